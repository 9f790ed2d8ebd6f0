/*
 * Binds the layout views of NewBalancePayActivity under the ButterKnife ViewBinder contract, and
 * clears them again. bind creates an InnerUnbinder, and its constructor does all the lookups. Each
 * view is found by id in the source, cast to the declared type and assigned to the matching
 * package-visible field of the target. findRequiredViewAsType fails with the given field
 * description when a view is missing or has another type. unbind nulls the same ten fields and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.ScrollGridView;

public class NewBalancePayActivity$$ViewBinder<T extends NewBalancePayActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends NewBalancePayActivity> implements Unbinder {
        /**
         * Holds the target only until unbind; null here marks the bindings as cleared.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The quoted field names feed the error raised for a missing view, so they should
            // match the target's field names.
            target.mScrollGridView = finder.findRequiredViewAsType(source, R.id.act_new_balance_pay_grid_view, "field 'mScrollGridView'",
                    ScrollGridView.class);
            target.llScrollGridView = finder.findRequiredViewAsType(source, R.id.ll_scroll_grid_view, "field 'llScrollGridView'",
                    LinearLayout.class);
            target.mLayoutBtnWXPay = finder.findRequiredViewAsType(source, R.id.act_balance_layout_btn_wx_pay, "field 'mLayoutBtnWXPay'",
                    RelativeLayout.class);
            target.mLayoutBtnAliPay = finder.findRequiredViewAsType(source, R.id.act_balance_layout_btn_ali_pay, "field 'mLayoutBtnAliPay'",
                    RelativeLayout.class);
            target.mImageBtnAliIcon = finder.findRequiredViewAsType(source, R.id.ali_icon_check, "field 'mImageBtnAliIcon'",
                    ImageView.class);
            target.mImageBtnWXIcon = finder.findRequiredViewAsType(source, R.id.wx_icon_icon_check, "field 'mImageBtnWXIcon'",
                    ImageView.class);
            target.mLayoutGoToPay = finder.findRequiredViewAsType(source, R.id.act_balance_layout_btn_go_to_pay, "field 'mLayoutGoToPay'",
                    Button.class);
            target.tv_notice = finder.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
            target.etInputMoney = finder.findRequiredViewAsType(source, R.id.et_input_money, "field 'etInputMoney'", EditText.class);
            target.rl_dismiss = finder.findRequiredViewAsType(source, R.id.rl_dismiss, "field 'rl_dismiss'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            // Copies the field into a local so the null check and the clearing below act on the
            // same reference.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mScrollGridView = null;
            target.llScrollGridView = null;
            target.mLayoutBtnWXPay = null;
            target.mLayoutBtnAliPay = null;
            target.mImageBtnAliIcon = null;
            target.mImageBtnWXIcon = null;
            target.mLayoutGoToPay = null;
            target.tv_notice = null;
            target.etInputMoney = null;
            target.rl_dismiss = null;

            this.target = null;
        }
    }
}
