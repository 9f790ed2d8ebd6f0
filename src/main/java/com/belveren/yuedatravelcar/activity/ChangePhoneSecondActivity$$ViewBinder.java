/*
 * Wires the activity's five view fields to their layout views and clears them again. bind returns
 * an InnerUnbinder whose constructor looks each view up by id in source through the Finder and
 * assigns it, cast to the field's type. unbind nulls the same fields and then drops the target, so
 * a second unbind call throws.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class ChangePhoneSecondActivity$$ViewBinder<T extends ChangePhoneSecondActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChangePhoneSecondActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent or the view is not of the given class;
      // the quoted field name appears in that error.
      target.back_iv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
      target.mEditNewPhone = finder.findRequiredViewAsType(source, R.id.act_change_phone_first_text_phone_num, "field 'mEditNewPhone'", EditText.class);
      target.mTextBtnSendCode = finder.findRequiredViewAsType(source, R.id.act_change_phone_first_text_btn_send_code, "field 'mTextBtnSendCode'", TextView.class);
      target.mEditBtnCode = finder.findRequiredViewAsType(source, R.id.edit_btn_code, "field 'mEditBtnCode'", EditText.class);
      target.mBtnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call is reported instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back_iv = null;
      target.mEditNewPhone = null;
      target.mTextBtnSendCode = null;
      target.mEditBtnCode = null;
      target.mBtnNext = null;

      // Releasing the activity reference lets it be collected and arms the check above.
      this.target = null;
    }
  }
}
