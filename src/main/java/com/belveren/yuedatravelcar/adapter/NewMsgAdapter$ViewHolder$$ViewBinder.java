/*
 * Wires a NewMsgAdapter.ViewHolder's three view fields to views found by id in a row, and clears
 * them again on unbind. bind builds an InnerUnbinder, which does every lookup in its constructor,
 * so the returned Unbinder must be kept to release the views later.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class NewMsgAdapter$ViewHolder$$ViewBinder<T extends NewMsgAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NewMsgAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Throws an exception naming the field if the row has no view with this id or that view is
      // not a RelativeLayout.
      target.rl_message = finder.findRequiredViewAsType(source, R.id.rl_message, "field 'rl_message'", RelativeLayout.class);
      target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end, so a second unbind reaches this check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rl_message = null;
      target.content = null;
      target.title = null;

      this.target = null;
    }
  }
}
