/*
 * Fills the six view fields of MsgAdapter.ViewHolder by looking up ids in a source view, and
 * clears them again. bind hands all the work to a new InnerUnbinder: its constructor does every
 * lookup and keeps the holder, and unbind sets each field back to null. unbind can run only once
 * per binding.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class MsgAdapter$ViewHolder$$ViewBinder<T extends MsgAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MsgAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a layout without one of these ids, or with a view of another
      // type, makes the lookup fail instead of leaving the field null.
      target.imgMsg = finder.findRequiredViewAsType(source, R.id.img_msg, "field 'imgMsg'", ImageView.class);
      target.imgStatus = finder.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
      target.msgTypeTitle = finder.findRequiredViewAsType(source, R.id.msg_type_title, "field 'msgTypeTitle'", TextView.class);
      target.msgTime = finder.findRequiredViewAsType(source, R.id.msg_time, "field 'msgTime'", TextView.class);
      target.msgContent = finder.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
      target.llMsg = finder.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null from the first call and throws instead of
      // silently clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgMsg = null;
      target.imgStatus = null;
      target.msgTypeTitle = null;
      target.msgTime = null;
      target.msgContent = null;
      target.llMsg = null;

      this.target = null;
    }
  }
}
