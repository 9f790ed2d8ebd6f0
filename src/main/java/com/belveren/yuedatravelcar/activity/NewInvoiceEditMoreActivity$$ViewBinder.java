/*
 * Performs the ButterKnife view binding for NewInvoiceEditMoreActivity. bind creates an
 * InnerUnbinder, whose constructor looks up each required view by id, stores it in the matching
 * activity field, and routes the back icon and confirm button to onViewClicked through debouncing
 * listeners. unbind undoes all of this: it nulls every bound field, detaches both listeners and
 * clears the target. Because the target is cleared, a second unbind throws instead of running
 * again.
 */
package com.belveren.yuedatravelcar.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class NewInvoiceEditMoreActivity$$ViewBinder<T extends NewInvoiceEditMoreActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends NewInvoiceEditMoreActivity> implements Unbinder {
        protected T target;
        /**
         * Keeps the two views that were given click listeners, so unbind can detach them after the
         * activity fields have been cleared.
         */
        private View confirmView;
        private View backIvView;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView fails when the id is absent from the inflated layout; the
            // description string names the field and method in that error.
            view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
            target.backIv = (ImageView) finder.castView(view, R.id.back_iv, "field 'backIv'");
            backIvView = view;
            // Clicks pass through a DebouncingOnClickListener, which suppresses repeat clicks in
            // quick succession before they reach onViewClicked.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            // Each findRequiredViewAsType both finds the view and checks it against the given
            // class, so a layout with a different widget type fails here rather than later.
            target.invoiceTv = finder.findRequiredViewAsType(source, R.id.invoice_tv, "field 'invoiceTv'", TextView.class);
            target.titleContainRl = finder.findRequiredViewAsType(source, R.id.title_contain_rl, "field 'titleContainRl'", RelativeLayout.class);
            target.tvNum1 = finder.findRequiredViewAsType(source, R.id.tv_num1, "field 'tvNum1'", TextView.class);
            target.edtAddress = finder.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", EditText.class);
            target.edtTel = finder.findRequiredViewAsType(source, R.id.edt_tel, "field 'edtTel'", EditText.class);
            target.tvNum2 = finder.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum2'", TextView.class);
            target.edtBankName = finder.findRequiredViewAsType(source, R.id.edt_bankName, "field 'edtBankName'", EditText.class);
            target.edtAcount = finder.findRequiredViewAsType(source, R.id.edt_acount, "field 'edtAcount'", EditText.class);
            target.tvNum3 = finder.findRequiredViewAsType(source, R.id.tv_num3, "field 'tvNum3'", TextView.class);
            target.edtRemark = finder.findRequiredViewAsType(source, R.id.edt_remark, "field 'edtRemark'", EditText.class);
            view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
            target.tvConfirm = (TextView) finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
            confirmView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target marks bindings that were already cleared, so unbind may only run once
            // per binder.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.backIv = null;
            target.invoiceTv = null;
            target.titleContainRl = null;
            target.tvNum1 = null;
            target.edtAddress = null;
            target.edtTel = null;
            target.tvNum2 = null;
            target.edtBankName = null;
            target.edtAcount = null;
            target.tvNum3 = null;
            target.edtRemark = null;
            target.tvConfirm = null;

            // Detaching the listeners stops the views from holding callbacks that refer to the
            // activity after unbinding.
            backIvView.setOnClickListener(null);
            backIvView = null;
            confirmView.setOnClickListener(null);
            confirmView = null;

            // Cleared last, so the null check above rejects any later call.
            this.target = null;
        }
    }
}
