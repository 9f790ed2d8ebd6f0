/*
 * Binds the list and the empty layout of MonthRankFragment by id onto its fields, and clears both
 * fields on unbind; calling unbind twice throws because the target is dropped after the first
 * call.
 */
package com.belveren.yuedatravelcar.fragment;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.belveren.yuedatravelcar.R;

public class MonthRankFragment$$ViewBinder<T extends MonthRankFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MonthRankFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
      // mLayoutEmpty takes the view with id no_order_layout; the quoted name appears in the error
      // if the lookup fails.
      target.mLayoutEmpty = finder.findRequiredViewAsType(source, R.id.no_order_layout, "field 'mLayoutEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRvList = null;
      target.mLayoutEmpty = null;

      this.target = null;
    }
  }
}
