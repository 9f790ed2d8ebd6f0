/*
 * Binds the back icon and two text views of the billing rules screen onto fields of
 * BillingRulesActivity. It also wires the back icon to the activity's setOnClick through a
 * debouncing listener. unbind clears the fields and removes that listener again.
 */
package com.belveren.yuedatravelcar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class BillingRulesActivity$$ViewBinder<T extends com.belveren.yuedatravelcar.activity.BillingRulesActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.belveren.yuedatravelcar.activity.BillingRulesActivity> implements Unbinder {
        protected T target;

        /**
         * Holds the back icon's view so that unbind can detach the listener after the activity
         * field has been nulled.
         */
        private View backIvView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The view is found once, cast into the field and given a click listener. The
            // debouncing wrapper lets a quick double tap call setOnClick only once.
            view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'setOnClick'");
            target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
            backIvView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.setOnClick(v);
                }
            });
            target.tvChargeStandard = finder.findRequiredViewAsType(source, R.id.tv_charge_standard, "field 'tvChargeStandard'", TextView.class);
            target.tvDayLimit = finder.findRequiredViewAsType(source, R.id.tv_day_limit, "field 'tvDayLimit'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.backIv = null;
            target.tvChargeStandard = null;
            target.tvDayLimit = null;

            // Removing the listener drops its reference to the target, whose fields were just
            // nulled.
            backIvView.setOnClickListener(null);
            backIvView = null;
            this.target = null;
        }
    }
}
