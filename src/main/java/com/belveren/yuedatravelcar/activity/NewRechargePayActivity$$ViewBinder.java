/*
 * Connects the layout views of NewRechargePayActivity to its fields through ButterKnife and
 * releases them again. `bind` builds an InnerUnbinder, and its constructor looks up every view at
 * once and writes it into the activity. The returned Unbinder is the only handle for undoing that
 * work. `unbind` nulls the same set of fields and then clears its own reference, so a second call
 * fails instead of passing silently.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.ExpandableLayout;
import com.belveren.yuedatravelcar.view.ScrollListView;

/**
 * The type bound `T extends NewRechargePayActivity` lets this binder also serve subclasses of the
 * activity, because the fields are written through `T`.
 */
public class NewRechargePayActivity$$ViewBinder<T extends NewRechargePayActivity>
					implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T activity, Object source) {
    // All view lookups run inside the InnerUnbinder constructor. When this returns, the target's
    // fields are already filled. `source` is handed to the finder unchanged, and the finder
    // decides how ids are resolved against it.
    return new InnerUnbinder<>(activity, finder, source);
  }

  /**
   * Keeps the bound target so `unbind` can clear it later. It is protected and static, so it holds
   * no reference to the outer binder and a subclass binder can extend it.
   */
  protected static class InnerUnbinder<T extends NewRechargePayActivity> implements Unbinder {
    /**
     * This field is non-null only between construction and `unbind`. The null check in `unbind`
     * relies on that.
     */
    protected T target;

    protected InnerUnbinder(T target,
                          Finder finder,
                          Object source) {
      this.target = target;

      // `findRequiredViewAsType` resolves the id in `source` and casts the view to the given
      // class. If the view is missing or of the wrong type, ButterKnife throws, and the quoted
      // description names the field in the message. Lookups run in order, so a failure partway
      // leaves the earlier fields already assigned.
      target.mTextOrderNum = finder.findRequiredViewAsType(source,
          R.id.act_new_recharge_pay_text_order_num, "field 'mTextOrderNum'",TextView.class);
      target.mLayoutBtnCoupon = finder.findRequiredViewAsType(source,
          R.id.act_new_recharge_pay_layout_btn_coupon, "field 'mLayoutBtnCoupon'",
                RelativeLayout.class);
      target.mTextCouponHint = finder.findRequiredViewAsType(source, R.id.act_new_recharge_pay_text_can_use_coupon,
            "field 'mTextCouponHint'",TextView.class);
      target.mTextPayment = finder.findRequiredViewAsType(source, R.id.act_new_recharge_pay_text_payment,
            "field 'mTextPayment'",TextView.class);
      target.mLayoutBtnBalancePay = finder.findRequiredViewAsType(source,
          R.id.act_new_recharge_pay_layout_btn_balance_pay, "field 'mLayoutBtnBalancePay'",
                RelativeLayout.class);
      target.mLayoutBtnAliPay = finder.findRequiredViewAsType(source,
          R.id.act_new_recharge_pay_layout_btn_ali_pay, "field 'mLayoutBtnAliPay'",
                RelativeLayout.class);
      target.mLayoutBtnWXPay = finder.findRequiredViewAsType(source,
          R.id.act_new_recharge_pay_layout_btn_wx_pay, "field 'mLayoutBtnWXPay'",
                RelativeLayout.class);
      target.mlistViewMoneyDetail = finder.findRequiredViewAsType(source,
          R.id.act_new_recharge_pay_list_view, "field 'mlistViewMoneyDetail'",
                ScrollListView.class);
      target.mToalaMoney = finder.findRequiredViewAsType(source,
          R.id.act_new_recharge_pay_text_total_money, "field 'mToalaMoney'",
                TextView.class);
      target.expandTotalPay = finder.findRequiredViewAsType(source,
          R.id.expand_total_pay, "field 'expandTotalPay'", ExpandableLayout.class);
      target.mPayBalanceIconCheck = finder.findRequiredViewAsType(source,
          R.id.pay_balance_icon_check, "field 'mPayBalanceIconCheck'",
              ImageView.class);
      target.mPayAlipayIconCheck = finder.findRequiredViewAsType(source,
          R.id.pay_alipay_icon_check, "field 'mPayAlipayIconCheck'", ImageView.class);
      target.mPayWeichatIconCheck = finder.findRequiredViewAsType(source,
          R.id.pay_weichat_icon_check, "field 'mPayWeichatIconCheck'", ImageView.class);
      target.mBtnConfirmPay = finder.findRequiredViewAsType(source,
          R.id.act_new_balance_btn_confirm_pay, "field 'mBtnConfirmPay'",
              Button.class);
      target.mLayout = finder.findRequiredViewAsType(source,
          R.id.act_new_recharge_pay_, "field 'mLayout'",
              LinearLayout.class);
      target.mBalance = finder.findRequiredViewAsType(source,
          R.id.act_new_banlance_mybalance, "field 'mBalance'",
              TextView.class);
      target.textPayByBalance = finder.findRequiredViewAsType(source,
          R.id.text_balance, "field 'textPayByBalance'",
              TextView.class);
      target.mTextBtnPayTip = finder.findRequiredViewAsType(source,
          R.id.text_btn_pay_tip, "field 'mTextBtnPayTip'", TextView.class);
      target.mCouponDesc = finder.findRequiredViewAsType(source,
          R.id.coupon_desc, "field 'mCouponDesc'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means `unbind` has already run. Repeating the call is reported as an error
      // rather than ignored.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      // This list mirrors the assignments in the constructor field for field. A view field added
      // to one place must also be added to the other, or the activity keeps a stale view reference
      // after unbinding.
      target.mTextOrderNum = null;
      target.mLayoutBtnCoupon = null;
      target.mTextCouponHint = null;
      target.mTextPayment = null;
      target.mLayoutBtnBalancePay = null;
      target.mLayoutBtnAliPay = null;
      target.mLayoutBtnWXPay = null;
      target.mlistViewMoneyDetail = null;
      target.mToalaMoney = null;
      target.expandTotalPay = null;
      target.mPayBalanceIconCheck = null;
      target.mPayAlipayIconCheck = null;
      target.mPayWeichatIconCheck = null;
      target.mBtnConfirmPay = null;
      target.mLayout = null;
      target.mBalance = null;
      target.textPayByBalance = null;
      target.mTextBtnPayTip = null;
      target.mCouponDesc = null;

      // Dropping the target last lets the check at the top of `unbind` catch any later call.
      this.target = null;
    }
  }
}
