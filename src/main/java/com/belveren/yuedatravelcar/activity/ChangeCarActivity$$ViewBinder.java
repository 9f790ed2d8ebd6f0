/*
 * Binds eight views of the car change layout, including the toolbar parts, to fields of a
 * ChangeCarActivity and clears them again. bind creates an InnerUnbinder, whose constructor looks
 * up each view by resource id and casts it to the field's type. unbind sets the same fields to
 * null and drops the target, so it can run only once.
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

import com.belveren.yuedatravelcar.R;

public class ChangeCarActivity$$ViewBinder<T extends ChangeCarActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChangeCarActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      // The target is kept so that unbind can clear the same fields later.
      this.target = target;

      // Each lookup is required; a missing or wrongly typed view makes it throw and name the field
      // from the description string.
      target.llImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
      target.tvOrderNo = finder.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
      target.etChangeReason = finder.findRequiredViewAsType(source, R.id.et_change_reason, "field 'etChangeReason'", EditText.class);
      target.tvReturnConfirm = finder.findRequiredViewAsType(source, R.id.tv_return_confirm, "field 'tvReturnConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llImageBack = null;
      target.tvTitle = null;
      target.ivRight = null;
      target.tvRight = null;
      target.rlToolbar = null;
      target.tvOrderNo = null;
      target.etChangeReason = null;
      target.tvReturnConfirm = null;

      // Clearing the target is what marks the bindings as cleared.
      this.target = null;
    }
  }
}
