/*
 * Fills HistoreOrderActivity's five view fields with views looked up by id, and nulls them on
 * unbind. bind hands the work to InnerUnbinder, which holds the activity until unbind runs.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.belveren.yuedatravelcar.R;

public class HistoreOrderActivity$$ViewBinder<T extends HistoreOrderActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HistoreOrderActivity> implements Unbinder {
    protected T target;

    /**
     * Each field is required: a missing id or a view of another type makes the lookup throw,
     * naming the field in the message. The lookups do not depend on one another, so their order
     * does not matter.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.noOrderLayout = finder.findRequiredViewAsType(source, R.id.no_order_layout, "field 'noOrderLayout'", RelativeLayout.class);
      target.rlNoLogin = finder.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
      target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
      target.llImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
    }

    /**
     * Nulls all five fields and drops target, so a repeated unbind finds target null and throws
     * instead of silently doing nothing.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.noOrderLayout = null;
      target.rlNoLogin = null;
      target.tv_hint = null;
      target.llImageBack = null;
      target.mRvList = null;

      this.target = null;
    }
  }
}
