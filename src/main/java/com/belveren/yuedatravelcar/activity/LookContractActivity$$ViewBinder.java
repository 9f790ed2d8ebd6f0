/*
 * Binds the contract screen's five views onto LookContractActivity's fields and clears them again
 * on unbind. bind creates an InnerUnbinder, whose constructor looks up each id in the given source
 * through the finder and casts it to the field's type. The unbinder keeps the target until unbind
 * nulls every field, and a second unbind throws.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.barteksc.pdfviewer.PDFView;
import com.belveren.yuedatravelcar.R;

public class LookContractActivity$$ViewBinder<T extends LookContractActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LookContractActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a layout without one of these ids, or with a view of another
      // type, fails here at bind time.
      target.ll_image_back = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'll_image_back'", LinearLayout.class);
      target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.tv_right = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'toolbar'", RelativeLayout.class);
      target.pdfView = finder.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so this check makes a repeated unbind throw
      // instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ll_image_back = null;
      target.tv_title = null;
      target.tv_right = null;
      target.toolbar = null;
      target.pdfView = null;

      this.target = null;
    }
  }
}
