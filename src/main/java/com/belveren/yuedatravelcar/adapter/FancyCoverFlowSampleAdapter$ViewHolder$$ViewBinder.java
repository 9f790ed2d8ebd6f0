/*
 * Binds the six views of a coupon cover-flow card to the fields of
 * FancyCoverFlowSampleAdapter.ViewHolder, and clears them again. bind hands the work to an
 * InnerUnbinder. Its constructor looks up each view by id in the source and stores it on the
 * target. Its unbind nulls those same fields and drops the target, so each bind allows exactly one
 * unbind.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;

public class FancyCoverFlowSampleAdapter$ViewHolder$$ViewBinder<T extends FancyCoverFlowSampleAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FancyCoverFlowSampleAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent from the source or the view is not of
      // the given class. The quoted string names the field in that error, so every id must exist
      // in the card layout.
      target.sdv_privilege = finder.findRequiredViewAsType(source, R.id.sdv_privilege, "field 'sdv_privilege'", SimpleDraweeView.class);
      target.tv_coupons_detail = finder.findRequiredViewAsType(source, R.id.tv_coupons_detail, "field 'tv_coupons_detail'", TextView.class);
      target.tv_coupons_price = finder.findRequiredViewAsType(source, R.id.tv_coupons_price, "field 'tv_coupons_price'", TextView.class);
      target.tv_coupons_usetime = finder.findRequiredViewAsType(source, R.id.tv_coupons_usetime, "field 'tv_coupons_usetime'", TextView.class);
      target.tv_no_coupons = finder.findRequiredViewAsType(source, R.id.tv_no_coupons, "field 'tv_no_coupons'", TextView.class);
      target.imgDiscount = finder.findRequiredViewAsType(source, R.id.img_discount, "field 'imgDiscount'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because unbind nulls this.target at its end, a second unbind on the same instance hits
      // this check and throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sdv_privilege = null;
      target.tv_coupons_detail = null;
      target.tv_coupons_price = null;
      target.tv_coupons_usetime = null;
      target.tv_no_coupons = null;
      target.imgDiscount = null;

      this.target = null;
    }
  }
}
