/*
 * Connects each annotated view field of a DiscountDetailActivity to its view in the layout, and
 * later clears those references. bind creates an InnerUnbinder, and its constructor does every
 * lookup through the Finder against the given source. The caller keeps the returned Unbinder and
 * calls unbind once, when the views are no longer needed. Binding must happen after the activity's
 * content view is set, because each lookup is a required lookup that fails rather than leaving a
 * field null.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class DiscountDetailActivity$$ViewBinder<T extends DiscountDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target so that unbind can clear exactly the fields the constructor assigned; target
   * is set to null after the first unbind.
   */
  protected static class InnerUnbinder<T extends DiscountDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
      target.tv_use = finder.findRequiredViewAsType(source, R.id.tv_use, "field 'tv_use'", TextView.class);
      target.tvMark = finder.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
      target.tvDiscountAccount = finder.findRequiredViewAsType(source, R.id.tv_discount_account, "field 'tvDiscountAccount'", TextView.class);
      // imgDiscount is looked up as a TextView, which matches the field type declared in the
      // activity.
      target.imgDiscount = finder.findRequiredViewAsType(source, R.id.img_discount, "field 'imgDiscount'", TextView.class);
      target.couponTitle = finder.findRequiredViewAsType(source, R.id.coupon_title, "field 'couponTitle'", TextView.class);
      target.coupinInDate = finder.findRequiredViewAsType(source, R.id.coupin_in_date, "field 'coupinInDate'", TextView.class);
      target.tvValdTime = finder.findRequiredViewAsType(source, R.id.tv_vald_time, "field 'tvValdTime'", TextView.class);
      target.tvCouponPrice = finder.findRequiredViewAsType(source, R.id.tv_couponPrice, "field 'tvCouponPrice'", TextView.class);
      target.tvCouponPriceTitle = finder.findRequiredViewAsType(source, R.id.tv_couponPrice_title, "field 'tvCouponPriceTitle'", TextView.class);
      target.tvCouponFullPrice = finder.findRequiredViewAsType(source, R.id.tv_couponFullPrice, "field 'tvCouponFullPrice'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws instead of passing quietly, because the first call set target
      // to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backIv = null;
      target.tv_use = null;
      target.tvMark = null;
      target.tvDiscountAccount = null;
      target.imgDiscount = null;
      target.couponTitle = null;
      target.coupinInDate = null;
      target.tvValdTime = null;
      target.tvCouponPrice = null;
      target.tvCouponPriceTitle = null;
      target.tvCouponFullPrice = null;

      this.target = null;
    }
  }
}
