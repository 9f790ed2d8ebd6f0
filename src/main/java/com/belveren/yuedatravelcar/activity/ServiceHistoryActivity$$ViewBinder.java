/*
 * Connects ServiceHistoryActivity's list view and empty-state layout to views found by id, and
 * releases them later. bind returns an InnerUnbinder whose constructor fills both fields. unbind
 * sets the fields and its own target to null, and a second call to unbind throws
 * IllegalStateException.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.belveren.yuedatravelcar.R;

public class ServiceHistoryActivity$$ViewBinder<T extends ServiceHistoryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ServiceHistoryActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
      target.mLayoutEmpty = finder.findRequiredViewAsType(source, R.id.no_order_layout, "field 'mLayoutEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRvList = null;
      target.mLayoutEmpty = null;

      // Setting the target to null marks this unbinder as used, so the check above rejects any
      // later unbind.
      this.target = null;
    }
  }
}
