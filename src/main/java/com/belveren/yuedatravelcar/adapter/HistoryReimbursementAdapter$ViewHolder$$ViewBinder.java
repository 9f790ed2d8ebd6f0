/*
 * Binds the status, time and reason text views of a reimbursement row to
 * HistoryReimbursementAdapter.ViewHolder, and clears them again. The InnerUnbinder constructor
 * looks up each id in the source. Its unbind nulls the three fields and drops the target, so each
 * bind permits one unbind.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class HistoryReimbursementAdapter$ViewHolder$$ViewBinder<T extends HistoryReimbursementAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HistoryReimbursementAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails when the id is missing or is not a TextView.
      target.mTextStatus = finder.findRequiredViewAsType(source, R.id.text_status, "field 'mTextStatus'", TextView.class);
      target.mTextTime = finder.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
      target.mTextReason = finder.findRequiredViewAsType(source, R.id.text_reason, "field 'mTextReason'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTextStatus = null;
      target.mTextTime = null;
      target.mTextReason = null;

      this.target = null;
    }
  }
}
