/*
 * Binds the verification screen's code field and confirm button into a VerificationPhoneActivity.
 * InnerUnbinder's constructor looks up both views by id in the source, and its unbind clears them.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class VerificationPhoneActivity$$ViewBinder<T extends VerificationPhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VerificationPhoneActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // If either id is missing or holds a different view type, binding fails here.
      target.etCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
      target.btnConfirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etCode = null;
      target.btnConfirm = null;

      // Clearing the target makes any further unbind throw at the check above.
      this.target = null;
    }
  }
}
