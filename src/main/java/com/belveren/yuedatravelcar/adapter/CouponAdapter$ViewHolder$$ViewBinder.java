/*
 * Fills a coupon row holder's five TextView fields from its source view, including the one named
 * imgDiscount; unbind nulls them all. bind returns an InnerUnbinder whose constructor does the
 * lookups and whose unbind may be called only once.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class CouponAdapter$ViewHolder$$ViewBinder<T extends CouponAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CouponAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvMark = finder.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
      target.tvDiscountAccount = finder.findRequiredViewAsType(source, R.id.tv_discount_account, "field 'tvDiscountAccount'", TextView.class);
      // imgDiscount is looked up as a TextView, which matches the field's declared type in
      // CouponAdapter.ViewHolder.
      target.imgDiscount = finder.findRequiredViewAsType(source, R.id.img_discount, "field 'imgDiscount'", TextView.class);
      target.couponTitle = finder.findRequiredViewAsType(source, R.id.coupon_title, "field 'couponTitle'", TextView.class);
      target.coupinInDate = finder.findRequiredViewAsType(source, R.id.coupin_in_date, "field 'coupinInDate'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a repeated call, because target is cleared at the end of the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvMark = null;
      target.tvDiscountAccount = null;
      target.imgDiscount = null;
      target.couponTitle = null;
      target.coupinInDate = null;

      this.target = null;
    }
  }
}
