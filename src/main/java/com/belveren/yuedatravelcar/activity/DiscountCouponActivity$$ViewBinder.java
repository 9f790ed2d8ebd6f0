/*
 * Binds the coupon screen's views to DiscountCouponActivity's fields and clears them again.
 * InnerUnbinder's constructor finds each view by id and casts it to the field's type, throwing if
 * an id is missing or the type differs. unbind nulls the same fields and the target, and throws if
 * called again afterwards. No click listeners are set here; the activity attaches its own.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.belveren.yuedatravelcar.R;

public class DiscountCouponActivity$$ViewBinder<T extends DiscountCouponActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DiscountCouponActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a repeated call.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
      target.rlNoLogin = finder.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
      target.noOrderLayout = finder.findRequiredViewAsType(source, R.id.no_order_layout, "field 'noOrderLayout'", RelativeLayout.class);
      target.tv_pastcoupon = finder.findRequiredViewAsType(source, R.id.tv_pastcoupon, "field 'tv_pastcoupon'", TextView.class);
      target.ll_nomore = finder.findRequiredViewAsType(source, R.id.ll_nomore, "field 'll_nomore'", LinearLayout.class);
      // Bound as a TextView because the activity declares ll_cdkey with that type.
      target.ll_cdkey = finder.findRequiredViewAsType(source, R.id.ll_cdkey, "field 'll_cdkey'", TextView.class);
      // The view with id rvList goes into the mRvList field.
      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
      target.et_cdkey = finder.findRequiredViewAsType(source, R.id.et_cdkey, "field 'et_cdkey'", EditText.class);
      target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind finds the target already nulled and fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_hint = null;
      target.rlNoLogin = null;
      target.noOrderLayout = null;
      target.tv_pastcoupon = null;
      target.ll_nomore = null;
      target.ll_cdkey = null;
      target.mRvList = null;
      target.et_cdkey = null;
      target.backIv = null;

      // Nulling the target is what marks these bindings as cleared.
      this.target = null;
    }
  }
}
