/*
 * Binds the single invoice text box of EditInvoiceNameActivity to the field etInvoiceName and
 * clears it again on unbind. bind builds an InnerUnbinder that does the required lookup at once,
 * so the content view must already be set.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class EditInvoiceNameActivity$$ViewBinder<T extends EditInvoiceNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends EditInvoiceNameActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.etInvoiceName = finder.findRequiredViewAsType(source, R.id.et_invoice_name, "field 'etInvoiceName'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws, because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etInvoiceName = null;

      this.target = null;
    }
  }
}
