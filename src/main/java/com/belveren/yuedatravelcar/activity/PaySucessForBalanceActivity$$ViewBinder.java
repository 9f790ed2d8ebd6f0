/*
 * Binds the eight view fields that PaySucessForBalanceActivity uses, including the toolbar views,
 * to their views in the success layout, and clears them again on unbind. bind only creates an
 * InnerUnbinder. Its constructor does every lookup, so the views are bound once construction ends.
 * The unbinder holds the target until unbind, which nulls the fields and then its own reference.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class PaySucessForBalanceActivity$$ViewBinder<T extends PaySucessForBalanceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The target and source go to the constructor, which does the binding.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PaySucessForBalanceActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required. An id missing from the source, or a view of a different class,
      // makes the lookup fail, and the quoted field name appears in that failure.
      target.llImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
      target.tvCharge = finder.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
      target.tvBacktoorder = finder.findRequiredViewAsType(source, R.id.tv_backtoorder, "field 'tvBacktoorder'", TextView.class);
      target.tvBackMain = finder.findRequiredViewAsType(source, R.id.tv_back_main, "field 'tvBackMain'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call to unbind finds target already null and throws instead of nulling the fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llImageBack = null;
      target.tvTitle = null;
      target.ivRight = null;
      target.tvRight = null;
      target.rlToolbar = null;
      target.tvCharge = null;
      target.tvBacktoorder = null;
      target.tvBackMain = null;

      // Nulling the reference last keeps the target reachable until every field has been cleared.
      this.target = null;
    }
  }
}
