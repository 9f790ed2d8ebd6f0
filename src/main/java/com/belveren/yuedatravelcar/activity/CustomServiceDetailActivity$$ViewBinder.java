/*
 * Binds the five view fields of CustomServiceDetailActivity (title, question and answer texts,
 * plus the phone and back icons) from a source, and clears them on unbind. Every lookup is
 * required, so ButterKnife throws, naming the quoted field, if the layout lacks an id or the view
 * has another type. InnerUnbinder keeps the target only until its single allowed unbind call.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class CustomServiceDetailActivity$$ViewBinder<T extends CustomServiceDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CustomServiceDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.tv_queston = finder.findRequiredViewAsType(source, R.id.tv_queston, "field 'tv_queston'", TextView.class);
      target.tv_answer = finder.findRequiredViewAsType(source, R.id.tv_answer, "field 'tv_answer'", TextView.class);
      target.tel_iv = finder.findRequiredViewAsType(source, R.id.tel_iv, "field 'tel_iv'", ImageView.class);
      target.back_iv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Guards against a second unbind after the target has been dropped.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_title = null;
      target.tv_queston = null;
      target.tv_answer = null;
      target.tel_iv = null;
      target.back_iv = null;

      this.target = null;
    }
  }
}
