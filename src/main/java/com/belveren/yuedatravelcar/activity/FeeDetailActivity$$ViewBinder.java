/*
 * Binds the 22 views of the fee detail screen from the given source into the target activity's
 * fields, and clears them again on unbind. Every view is required, so a missing id or a view of
 * the wrong class makes binding throw. Field names do not always follow the id, as the mappings
 * below show.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class FeeDetailActivity$$ViewBinder<T extends com.belveren.yuedatravelcar.activity.FeeDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.belveren.yuedatravelcar.activity.FeeDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The car image field imgCar comes from the id order_logo_details, not from an id named
      // after the field.
      target.imgCar = finder.findRequiredViewAsType(source, R.id.order_logo_details, "field 'imgCar'", ImageView.class);
      target.mTvBrand = finder.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
      target.mTvFeeSummarize = finder.findRequiredViewAsType(source, R.id.tv_fee_summarize, "field 'mTvFeeSummarize'", TextView.class);
      // mTvFee1 to mTvFee7 map in order to tv_fee_1 to tv_fee_7, and FeeDetailActivity fills them
      // with the half-hour to six-hour prices.
      target.mTvFee1 = finder.findRequiredViewAsType(source, R.id.tv_fee_1, "field 'mTvFee1'", TextView.class);
      target.mTvFee2 = finder.findRequiredViewAsType(source, R.id.tv_fee_2, "field 'mTvFee2'", TextView.class);
      target.mTvFee3 = finder.findRequiredViewAsType(source, R.id.tv_fee_3, "field 'mTvFee3'", TextView.class);
      target.mTvFee4 = finder.findRequiredViewAsType(source, R.id.tv_fee_4, "field 'mTvFee4'", TextView.class);
      target.mTvFee5 = finder.findRequiredViewAsType(source, R.id.tv_fee_5, "field 'mTvFee5'", TextView.class);
      target.mTvFee6 = finder.findRequiredViewAsType(source, R.id.tv_fee_6, "field 'mTvFee6'", TextView.class);
      target.mTvFee7 = finder.findRequiredViewAsType(source, R.id.tv_fee_7, "field 'mTvFee7'", TextView.class);
      // mLlTimeList and ll_time_minute, bound last, are the two layouts FeeDetailActivity switches
      // between by template type.
      target.mLlTimeList = finder.findRequiredViewAsType(source, R.id.ll_time_list, "field 'mLlTimeList'", LinearLayout.class);
      target.tv_milefee = finder.findRequiredViewAsType(source, R.id.tv_milefee, "field 'tv_milefee'", TextView.class);
      target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
      target.tv_premium = finder.findRequiredViewAsType(source, R.id.tv_premium, "field 'tv_premium'", TextView.class);
      // ll_permium keeps the id's spelling; it is the row FeeDetailActivity hides when the
      // insurance amount is zero.
      target.ll_permium = finder.findRequiredViewAsType(source, R.id.ll_permium, "field 'll_permium'", LinearLayout.class);
      // ll_milage is hidden for monthly rent, and ll_service with tv_service shows the per-order
      // service charge.
      target.ll_milage = finder.findRequiredViewAsType(source, R.id.ll_milage, "field 'll_milage'", LinearLayout.class);
      target.ll_service = finder.findRequiredViewAsType(source, R.id.ll_service, "field 'll_service'", LinearLayout.class);
      target.tv_service = finder.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
      target.ll_shichang = finder.findRequiredViewAsType(source, R.id.ll_shichang, "field 'll_shichang'", LinearLayout.class);
      target.tv_fee_day = finder.findRequiredViewAsType(source, R.id.tv_fee_day, "field 'tv_fee_day'", TextView.class);
      target.ll_desc = finder.findRequiredViewAsType(source, R.id.ll_desc, "field 'll_desc'", LinearLayout.class);
      target.ll_time_minute = finder.findRequiredViewAsType(source, R.id.ll_time_minute, "field 'll_time_minute'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After the first unbind target is null, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field assigned above is reset in the same order, so the activity holds no view
      // references after unbind.
      target.imgCar = null;
      target.mTvBrand = null;
      target.mTvFeeSummarize = null;
      target.mTvFee1 = null;
      target.mTvFee2 = null;
      target.mTvFee3 = null;
      target.mTvFee4 = null;
      target.mTvFee5 = null;
      target.mTvFee6 = null;
      target.mTvFee7 = null;
      target.mLlTimeList = null;
      target.tv_milefee = null;
      target.tv_desc = null;
      target.tv_premium = null;
      target.ll_permium = null;
      target.ll_milage = null;
      target.ll_service = null;
      target.tv_service = null;
      target.ll_shichang = null;
      target.tv_fee_day = null;
      target.ll_desc = null;
      target.ll_time_minute = null;

      // Clearing target last lets the check above detect repeated calls.
      this.target = null;
    }
  }
}
