/*
 * Wires and clears the three text views of an invoice row holder: bind hands back an unbinder
 * whose constructor looks up each view by id in the source and stores it on the holder, and unbind
 * later nulls those same fields.
 */
package com.belveren.yuedatravelcar.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class InvoiceListAdapter$ViewHolder$$ViewBinder<T extends InvoiceListAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InvoiceListAdapter$ViewHolder$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends InvoiceListAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup is required, so if the row layout lacks the id the finder fails here,
            // with the quoted field name in its message, instead of leaving a null field.
            target.mTextMoney = finder.findRequiredViewAsType(source, R.id.text_money, "field 'mTextMoney'", TextView.class);
            target.mTextName = finder.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
            target.mTextState = finder.findRequiredViewAsType(source, R.id.text_state, "field 'mTextState'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second call to unbind lands here, because the first call cleared target.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.mTextMoney = null;
                target.mTextName = null;
                target.mTextState = null;
                this.target = null;
            }
        }
    }
}
