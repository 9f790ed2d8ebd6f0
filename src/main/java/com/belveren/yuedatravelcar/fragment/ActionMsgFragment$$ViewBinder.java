/*
 * Finds the message fragment's four views in the given source by resource id and stores them in
 * its fields. It returns an unbinder that later nulls those same fields. bind only creates the
 * unbinder, whose constructor does every lookup, so a required view missing from the layout fails
 * at bind time.
 */
package com.belveren.yuedatravelcar.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.belveren.yuedatravelcar.R;

public class ActionMsgFragment$$ViewBinder<T extends com.belveren.yuedatravelcar.fragment.ActionMsgFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.belveren.yuedatravelcar.fragment.ActionMsgFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.noOrderLayout = finder.findRequiredViewAsType(source, R.id.no_order_layout, "field 'noOrderLayout'", RelativeLayout.class);
      target.rlNoLogin = finder.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
      target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each bind must be unbound exactly
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.noOrderLayout = null;
      target.rlNoLogin = null;
      target.tv_hint = null;
      target.mRvList = null;

      this.target = null;
    }
  }
}
