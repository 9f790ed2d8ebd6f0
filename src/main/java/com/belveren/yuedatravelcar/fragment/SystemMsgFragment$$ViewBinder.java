/*
 * Fills the five view fields of a SystemMsgFragment from the given source when bind is called, and
 * sets all five to null on unbind. The returned InnerUnbinder keeps the fragment until unbind,
 * which works once and throws IllegalStateException on a second call.
 */
package com.belveren.yuedatravelcar.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.belveren.yuedatravelcar.R;

public class SystemMsgFragment$$ViewBinder<T extends SystemMsgFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SystemMsgFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each id must be present in source with the named class, or the lookup fails and its
      // message names the quoted field.
      target.noOrderLayout = finder.findRequiredViewAsType(source, R.id.no_order_layout, "field 'noOrderLayout'", RelativeLayout.class);
      target.rlNoLogin = finder.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
      target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
      // The frag_system_msg id is bound as the TextView that SystemMsgFragment fills with its
      // empty-list text.
      target.mTextEmptyStr = finder.findRequiredViewAsType(source, R.id.frag_system_msg, "field 'mTextEmptyStr'", TextView.class);
    }

    @Override 
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.noOrderLayout = null;
      target.rlNoLogin = null;
      target.tv_hint = null;
      target.mRvList = null;
      target.mTextEmptyStr = null;

      this.target = null;
    }
  }
}
