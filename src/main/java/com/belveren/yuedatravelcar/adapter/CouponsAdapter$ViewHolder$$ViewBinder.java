/*
 * Fills the eight coupon-row widget fields of a CouponsAdapter.ViewHolder from views found in the
 * given source, and returns an Unbinder that later clears them. bind hands all lookups to the
 * InnerUnbinder constructor, and unbind nulls the same fields and then drops its target reference.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class CouponsAdapter$ViewHolder$$ViewBinder<T extends CouponsAdapter.ViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder holds the target, so every field is already assigned by the time bind
    // returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CouponsAdapter.ViewHolder> implements Unbinder {

    protected T target;

    /**
     * Each lookup is required: if an id is not present in source, Butter Knife fails with a
     * message naming the field in quotes.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvRmbSymbol = finder.findRequiredViewAsType(source, R.id.tv_rmb_symbol, "field 'tvRmbSymbol'", TextView.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      target.tvDiscountNum = finder.findRequiredViewAsType(source, R.id.tv_discount_num, "field 'tvDiscountNum'", TextView.class);
      target.tvDiscountText = finder.findRequiredViewAsType(source, R.id.tv_discount_text, "field 'tvDiscountText'", TextView.class);
      target.tvCouponName = finder.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
      target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
      target.tvUseRules = finder.findRequiredViewAsType(source, R.id.tv_use_rules, "field 'tvUseRules'", TextView.class);
      // The use button is cast to Button, while the other seven views are cast to TextView.
      target.btGotoUse = finder.findRequiredViewAsType(source, R.id.bt_goto_use, "field 'btGotoUse'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so calling it a second time throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvRmbSymbol = null;
      target.tvAmount = null;
      target.tvDiscountNum = null;
      target.tvDiscountText = null;
      target.tvCouponName = null;
      target.tvDate = null;
      target.tvUseRules = null;
      target.btGotoUse = null;

      // Clearing the target last turns any later unbind call into the exception above.
      this.target = null;
    }
  }
}
