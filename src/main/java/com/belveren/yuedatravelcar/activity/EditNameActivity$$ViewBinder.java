/*
 * Finds the nickname screen's three required views in the given source and stores them in the
 * target activity's fields; unbind later sets those fields and its own target reference back to
 * null.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class EditNameActivity$$ViewBinder<T extends com.belveren.yuedatravelcar.activity.EditNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.belveren.yuedatravelcar.activity.EditNameActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing from source or the view is not of the given class;
      // the quoted text names the field in that error message.
      target.etNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
      target.back_iv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
      target.tv_save = finder.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each instance can be unbound only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etNickname = null;
      target.back_iv = null;
      target.tv_save = null;

      this.target = null;
    }
  }
}
