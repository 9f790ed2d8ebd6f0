/*
 * Binds the view fields of a NewWalletActivity to the views with matching layout ids, and clears
 * them again. bind passes the target, finder and source to InnerUnbinder, whose constructor looks
 * up 29 views and stores each one on the target. unbind sets the same fields to null and then
 * drops its own target reference, so a second unbind call throws. Binding has to happen after the
 * activity's content view is set, because every lookup is required and fails when its id is
 * absent.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belveren.yuedatravelcar.R;

public class NewWalletActivity$$ViewBinder<T extends NewWalletActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // A new unbinder is made on each call, and all view lookups run inside its constructor, so the
    // returned object already holds the bound views.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NewWalletActivity> implements Unbinder {
    /**
     * The activity whose fields were filled. unbind sets it to null, and that null is what marks
     * the bindings as cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when the id is missing from the source or the view is not of
      // the given class. The quoted field name only labels that error message.
      target.tvDeposit = finder.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
      target.tvCash = finder.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
      target.tvRechargeDeposit = finder.findRequiredViewAsType(source, R.id.tv_recharge_deposit, "field 'tvRechargeDeposit'", TextView.class);
      target.tvRechargeBalance = finder.findRequiredViewAsType(source, R.id.tv_recharge_balance, "field 'tvRechargeBalance'", TextView.class);
      target.tvRegulationDeposit = finder.findRequiredViewAsType(source, R.id.tv_regulation_deposit, "field 'tvRegulationDeposit'", TextView.class);
      target.tvRegulationsCount = finder.findRequiredViewAsType(source, R.id.tv_regulations_count, "field 'tvRegulationsCount'", TextView.class);
      target.tvAccidentDeposit = finder.findRequiredViewAsType(source, R.id.tv_accident_deposit, "field 'tvAccidentDeposit'", TextView.class);
      target.tvAccidentCount = finder.findRequiredViewAsType(source, R.id.tv_accident_count, "field 'tvAccidentCount'", TextView.class);
      target.tvWishesDeposit = finder.findRequiredViewAsType(source, R.id.tv_wishes_deposit, "field 'tvWishesDeposit'", TextView.class);
      target.tvWishesCount = finder.findRequiredViewAsType(source, R.id.tv_wishes_count, "field 'tvWishesCount'", TextView.class);
      target.tvAlipayStatus = finder.findRequiredViewAsType(source, R.id.tv_alipay_status, "field 'tvAlipayStatus'", TextView.class);
      // Rows such as this one are LinearLayouts, and the icons further down are ImageViews. The
      // class argument has to match the field type declared in the activity.
      target.llAlipayCredit = finder.findRequiredViewAsType(source, R.id.ll_alipay_credit, "field 'llAlipayCredit'", LinearLayout.class);
      target.tvWishWishdraw = finder.findRequiredViewAsType(source, R.id.tv_wish_wishdraw, "field 'tvWishWishdraw'", TextView.class);
      target.tvPrivilege = finder.findRequiredViewAsType(source, R.id.tv_privilege, "field 'tvPrivilege'", TextView.class);
      target.detailTV = finder.findRequiredViewAsType(source, R.id.detail_tv, "field 'detailTV'", TextView.class);
      target.tv_score = finder.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
      target.llDepositMsg = finder.findRequiredViewAsType(source, R.id.ll_deposit_msg, "field 'llDepositMsg'", LinearLayout.class);
      // The layout id is ll_deopsit_withdraw exactly as written, while the field it fills is
      // llDepositWithdraw. Both spellings must stay in step with the layout file.
      target.llDepositWithdraw = finder.findRequiredViewAsType(source, R.id.ll_deopsit_withdraw, "field 'llDepositWithdraw'", LinearLayout.class);
      target.ivDepositWithdraw = finder.findRequiredViewAsType(source, R.id.iv_deposit_withdraw, "field 'ivDepositWithdraw'", ImageView.class);
      target.tvDepositWithdraw = finder.findRequiredViewAsType(source, R.id.tv_deposit_withdraw, "field 'tvDepositWithdraw'", TextView.class);
      target.ivWishWithdraw = finder.findRequiredViewAsType(source, R.id.iv_wish_withdraw, "field 'ivWishWithdraw'", ImageView.class);
      target.llWishWithdraw = finder.findRequiredViewAsType(source, R.id.ll_wish_withdraw, "field 'llWishWithdraw'", LinearLayout.class);
      target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
      target.tradingRecordTv = finder.findRequiredViewAsType(source, R.id.trading_record_tv, "field 'tradingRecordTv'", TextView.class);
      target.oneHundredTv = finder.findRequiredViewAsType(source, R.id.one_hundred_tv, "field 'oneHundredTv'", TextView.class);
      target.twoHundredTv = finder.findRequiredViewAsType(source, R.id.two_hundred_tv, "field 'twoHundredTv'", TextView.class);
      target.fiveHundredTv = finder.findRequiredViewAsType(source, R.id.five_hundred_tv, "field 'fiveHundredTv'", TextView.class);
      // The only editable view bound here; the activity reads the custom recharge amount from it.
      target.inputMoneyEd = finder.findRequiredViewAsType(source, R.id.input_money_ed, "field 'inputMoneyEd'", EditText.class);
      target.tvRechargeProtocol = finder.findRequiredViewAsType(source, R.id.tv_recharge_protocol, "field 'tvRechargeProtocol'", TextView.class);
    }

    @Override
    public void unbind() {
      // The field is copied to a local so the null check and all the clearing writes below use the
      // same reference.
      T target = this.target;
      // Calling unbind twice lands here, because the first call left target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Each view field bound in the constructor is reset here in the same order, so the activity
      // keeps no view references through these fields after unbinding.
      target.tvDeposit = null;
      target.tvCash = null;
      target.tvRechargeDeposit = null;
      target.tvRechargeBalance = null;
      target.tvRegulationDeposit = null;
      target.tvRegulationsCount = null;
      target.tvAccidentDeposit = null;
      target.tvAccidentCount = null;
      target.tvWishesDeposit = null;
      target.tvWishesCount = null;
      target.tvAlipayStatus = null;
      target.llAlipayCredit = null;
      target.tvWishWishdraw = null;
      target.tvPrivilege = null;
      target.detailTV = null;
      target.tv_score = null;
      target.llDepositMsg = null;
      target.llDepositWithdraw = null;
      target.ivDepositWithdraw = null;
      target.tvDepositWithdraw = null;
      target.ivWishWithdraw = null;
      target.llWishWithdraw = null;
      target.backIv = null;
      target.tradingRecordTv = null;
      target.oneHundredTv = null;
      target.twoHundredTv = null;
      target.fiveHundredTv = null;
      target.inputMoneyEd = null;
      target.tvRechargeProtocol = null;

      // Cleared last, after the fields, so a repeated call is rejected by the check above rather
      // than writing into the activity again.
      this.target = null;
    }
  }
}
