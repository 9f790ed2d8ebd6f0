/*
 * Wires each view field of OrderDetailActivity to a view found in its content hierarchy, and later
 * clears those fields again. bind only creates an InnerUnbinder. That object's constructor does
 * every lookup through the Finder, checks the view against the requested widget class and assigns
 * it to the matching field on the target. unbind sets the same fields to null and drops the
 * target, and a second unbind throws. The lookups are required ones, so binding only works once
 * the activity's layout holding all these ids is in place.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.ExpandableLayout;
import com.belveren.yuedatravelcar.view.MyListView;

/**
 * The type parameter is bounded by OrderDetailActivity, so the same binder can populate the
 * activity or any subclass of it, because the fields are reached through T.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All view lookups happen inside the InnerUnbinder constructor. A missing or mistyped view
    // therefore fails during this call, before the caller ever receives an Unbinder.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the only reference to the bound activity. It is non-null from construction until the
   * first unbind, and unbind uses null as its marker that the bindings are already cleared.
   */
  protected static class InnerUnbinder<T extends OrderDetailActivity> implements Unbinder {
    protected T target;

    /**
     * The Finder searches source for each id. findRequiredViewAsType throws when the id is absent
     * or the view is not of the requested class. The quoted text names the field in that error
     * message, so the message points to which binding failed.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      // The target is kept so unbind can reach the same instance. If any lookup below throws, the
      // constructor never completes and no unbinder exists to clear a half-bound target.
      this.target = target;

      // The assignment order here matches the null-out order in unbind. A new bound field needs
      // one line in each place, or unbind will leave a stale view reference behind.
      target.detailsOrderNo = finder.findRequiredViewAsType(source, R.id.details_order_no, "field 'detailsOrderNo'", TextView.class);
      target.orderState = finder.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
      target.getCarTime = finder.findRequiredViewAsType(source, R.id.get_car_time, "field 'getCarTime'", TextView.class);
      target.returnCarTime = finder.findRequiredViewAsType(source, R.id.return_car_time, "field 'returnCarTime'", TextView.class);
      target.getCarAddress = finder.findRequiredViewAsType(source, R.id.get_car_address, "field 'getCarAddress'", TextView.class);
      target.returnCarAddress = finder.findRequiredViewAsType(source, R.id.return_car_address, "field 'returnCarAddress'", TextView.class);
      target.rentCarMoney = finder.findRequiredViewAsType(source, R.id.rent_car_money, "field 'rentCarMoney'", TextView.class);
      target.basicInsurance = finder.findRequiredViewAsType(source, R.id.basic_insurance, "field 'basicInsurance'", TextView.class);
      // The three Switch fields are looked up as Switch. The layout must declare switch_no_pledge,
      // switch_franchise, switch_send_visit and switch_get_visit as Switch or a subclass,
      // otherwise binding throws.
      target.switchNoPledge = finder.findRequiredViewAsType(source, R.id.switch_no_pledge, "field 'switchNoPledge'", Switch.class);
      target.cashPledge = finder.findRequiredViewAsType(source, R.id.cash_pledge, "field 'cashPledge'", TextView.class);
      target.switchFranchise = finder.findRequiredViewAsType(source, R.id.switch_franchise, "field 'switchFranchise'", Switch.class);
      target.franchiseFees = finder.findRequiredViewAsType(source, R.id.franchise_fees, "field 'franchiseFees'", TextView.class);
      target.discountsRobbing = finder.findRequiredViewAsType(source, R.id.discounts_robbing, "field 'discountsRobbing'", TextView.class);
      // Several of these layout fields carry an m prefix while others do not. Only the field name
      // and the requested class matter to the lookup.
      target.mLayoutBasicInsurance = finder.findRequiredViewAsType(source, R.id.layout_basic_insurance, "field 'mLayoutBasicInsurance'", LinearLayout.class);
      target.mLayoutServiceMoney = finder.findRequiredViewAsType(source, R.id.layout_service_money, "field 'mLayoutServiceMoney'", LinearLayout.class);
      target.switchSendVisit = finder.findRequiredViewAsType(source, R.id.switch_send_visit, "field 'switchSendVisit'", Switch.class);
      target.switchGetVisit = finder.findRequiredViewAsType(source, R.id.switch_get_visit, "field 'switchGetVisit'", Switch.class);
      target.btnConfirmUse = finder.findRequiredViewAsType(source, R.id.btn_confirm_use, "field 'btnConfirmUse'", Button.class);
      // The vehicle image is requested as SimpleDraweeView from the drawee library. The activity
      // calls setImageURI with a string on it, which needs that type rather than a plain
      // ImageView.
      target.orderLogoDetails = finder.findRequiredViewAsType(source, R.id.order_logo_details, "field 'orderLogoDetails'", SimpleDraweeView.class);
      // btnShowFee is looked up as a RelativeLayout despite its prefix. Its layout element must be
      // a RelativeLayout or the cast check fails.
      target.btnShowFee = finder.findRequiredViewAsType(source, R.id.btn_show_fee, "field 'btnShowFee'", RelativeLayout.class);
      target.llFee = finder.findRequiredViewAsType(source, R.id.ll_fee, "", LinearLayout.class);
      target.tvCompanyName = finder.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
      target.llCompany = finder.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
      target.orderScroll = finder.findRequiredViewAsType(source, R.id.order_scroll, "field 'orderScroll'", ScrollView.class);
      target.tvCarNo = finder.findRequiredViewAsType(source, R.id.tv_car_no, "", TextView.class);
      target.tvCarType = finder.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
      target.rl_sale = finder.findRequiredViewAsType(source, R.id.rl_sale, "field 'rl_sale'", RelativeLayout.class);
      target.tvSpeedType = finder.findRequiredViewAsType(source, R.id.tv_speed_type, "field 'tvSpeedType'", TextView.class);
      target.tvSendFee = finder.findRequiredViewAsType(source, R.id.tv_send_fee, "field 'tvSendFee'", TextView.class);
      target.llSendCar = finder.findRequiredViewAsType(source, R.id.ll_send_car, "field 'llSendCar'", LinearLayout.class);
      target.tvGetFee = finder.findRequiredViewAsType(source, R.id.tv_get_fee, "field 'tvGetFee'", TextView.class);
      target.llGetCar = finder.findRequiredViewAsType(source, R.id.ll_get_car, "field 'llGetCar'", LinearLayout.class);
      target.llNoCashpledge = finder.findRequiredViewAsType(source, R.id.ll_no_cashpledge, "field 'llNoCashpledge'", LinearLayout.class);
      target.llCashPledge = finder.findRequiredViewAsType(source, R.id.ll_cash_pledge, "field 'llCashPledge'", LinearLayout.class);
      target.llNoCompensate = finder.findRequiredViewAsType(source, R.id.ll_no_compensate, "field 'llNoCompensate'", LinearLayout.class);
      target.mLayoutNonMoney = finder.findRequiredViewAsType(source, R.id.layout_non_money, "field 'mLayoutNonMoney'", LinearLayout.class);
      target.tvServiceFee = finder.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tvServiceFee'", TextView.class);
      target.tv_event = finder.findRequiredViewAsType(source, R.id.tv_event, "field 'tv_event'", TextView.class);
      target.fee_sale = finder.findRequiredViewAsType(source, R.id.fee_sale, "field 'fee_sale'", TextView.class);
      target.moneyTotal = finder.findRequiredViewAsType(source, R.id.money_total, "field 'moneyTotal'", TextView.class);
      // The field is tvMoneyHint, but the id looked up is tv_to_right. Renaming either the layout
      // id or the field must keep this pairing in step.
      target.tvMoneyHint = finder.findRequiredViewAsType(source, R.id.tv_to_right, "field 'tvMoneyHint'", TextView.class);
      target.orderPayment = finder.findRequiredViewAsType(source, R.id.order_payment, "field 'orderPayment'", TextView.class);
      target.orderDebt = finder.findRequiredViewAsType(source, R.id.order_debt, "field 'orderDebt'", TextView.class);
      target.llPayment = finder.findRequiredViewAsType(source, R.id.ll_payment, "field 'llPayment'", LinearLayout.class);
      target.llDebt = finder.findRequiredViewAsType(source, R.id.ll_debt, "field 'llDebt'", LinearLayout.class);
      // rlConfirm is requested as a LinearLayout. Field prefixes here do not reflect the widget
      // class; the requested class is what the layout must match.
      target.rlConfirm = finder.findRequiredViewAsType(source, R.id.rl_confirm, "field 'rlConfirm'", LinearLayout.class);
      target.orderPayType = finder.findRequiredViewAsType(source, R.id.order_pay_type, "field 'orderPayType'", TextView.class);
      target.orderPayNum = finder.findRequiredViewAsType(source, R.id.order_pay_num, "field 'orderPayNum'", TextView.class);
      target.llOrderPay = finder.findRequiredViewAsType(source, R.id.ll_order_pay, "field 'llOrderPay'", LinearLayout.class);
      target.lookContract = finder.findRequiredViewAsType(source, R.id.look_contract, "field 'lookContract'", RelativeLayout.class);
      target.askForInvoice = finder.findRequiredViewAsType(source, R.id.ask_for_invoice, "field 'askForInvoice'", RelativeLayout.class);
      target.typeInvoiceOrder = finder.findRequiredViewAsType(source, R.id.type_invoice_order, "field 'typeInvoiceOrder'", TextView.class);
      target.vh_no = finder.findRequiredViewAsType(source, R.id.vh_no, "field 'vh_no'", LinearLayout.class);
      target.mIvQuestionCarRental = finder.findRequiredViewAsType(source, R.id.iv_question_car_rental, "field 'mIvQuestionCarRental'", ImageView.class);
      target.mIvQuestionServiceFee = finder.findRequiredViewAsType(source, R.id.iv_question_service_fee, "field 'mIvQuestionServiceFee'", ImageView.class);
      target.mIvQuestionBaseInsurance = finder.findRequiredViewAsType(source, R.id.iv_question_base_insurance, "field 'mIvQuestionBaseInsurance'", ImageView.class);
      target.mIvQuestionNoDeposit = finder.findRequiredViewAsType(source, R.id.iv_question_no_deposit, "field 'mIvQuestionNoDeposit'", ImageView.class);
      target.mIvQuestionNoMakeup = finder.findRequiredViewAsType(source, R.id.iv_question_no_makeup, "field 'mIvQuestionNoMakeup'", ImageView.class);
      target.mIvQuestionSendCar = finder.findRequiredViewAsType(source, R.id.iv_question_send_car, "field 'mIvQuestionSendCar'", ImageView.class);
      target.mIvQuestionTakeCar = finder.findRequiredViewAsType(source, R.id.iv_question_take_car, "field 'mIvQuestionTakeCar'", ImageView.class);
      target.mTvMoneyNotInReturnArea = finder.findRequiredViewAsType(source, R.id.tv_money_not_in_return_area, "field 'mTvMoneyNotInReturnArea'", TextView.class);
      target.mLlNotInReturnArea = finder.findRequiredViewAsType(source, R.id.ll_not_in_return_area, "field 'mLlNotInReturnArea'", LinearLayout.class);
      target.mTvMoneyPark = finder.findRequiredViewAsType(source, R.id.tv_money_park, "field 'mTvMoneyPark'", TextView.class);
      target.mLlMoneyPark = finder.findRequiredViewAsType(source, R.id.ll_money_park, "field 'mLlMoneyPark'", LinearLayout.class);
      target.rl_contract = finder.findRequiredViewAsType(source, R.id.rl_contract, "field 'rl_contract'", RelativeLayout.class);
      // ex_company, ex_current_fee and expandFee are the project's ExpandableLayout type. The
      // activity only toggles the visibility of ex_current_fee and expandFee.
      target.ex_company = finder.findRequiredViewAsType(source, R.id.ex_company, "field 'ex_company'", ExpandableLayout.class);
      target.mLayoutIntegral = finder.findRequiredViewAsType(source, R.id.layout_integral, "field 'mLayoutIntegral'", LinearLayout.class);
      target.mTextIntegral = finder.findRequiredViewAsType(source, R.id.text_integral_money, "field 'mTextIntegral'", TextView.class);
      target.mLayoutBtnLevelDiscount = finder.findRequiredViewAsType(source, R.id.layout_level_discount, "field 'mLayoutBtnLevelDiscount'", LinearLayout.class);
      target.mImageBtnLevelDiscount = finder.findRequiredViewAsType(source, R.id.iv_question_level_discount, "field 'mImageBtnLevelDiscount'", ImageView.class);
      target.mTextLevelDiscount = finder.findRequiredViewAsType(source, R.id.text_level_discount_num, "field 'mTextLevelDiscount'", TextView.class);
      target.mlldiscountsRobbing = finder.findRequiredViewAsType(source, R.id.ll_discounts_robbing, "field 'mlldiscountsRobbing'", LinearLayout.class);
      target.userCarTime = finder.findRequiredViewAsType(source, R.id.user_car_time, "field 'userCarTime'", TextView.class);
      target.userCarMile = finder.findRequiredViewAsType(source, R.id.user_car_mile, "field 'userCarMile'", TextView.class);
      target.useCarFee = finder.findRequiredViewAsType(source, R.id.use_car_fee, "", TextView.class);
      target.ex_current_fee = finder.findRequiredViewAsType(source, R.id.ex_current_fee, "field 'ex_current_fee'", ExpandableLayout.class);
      target.tvSeat_num = finder.findRequiredViewAsType(source, R.id.tv_seat_num, "field 'tvSeat_num'", TextView.class);
      target.tvKillometer = finder.findRequiredViewAsType(source, R.id.tv_killometer, "field 'tvKillometer'", TextView.class);
      target.tvNoBreakrule = finder.findRequiredViewAsType(source, R.id.tv_no_breakrule, "field 'tvNoBreakrule'", TextView.class);
      // llNoBreakrule is a RelativeLayout even though it carries an ll prefix. The activity shows
      // it when the order has no violation entries.
      target.llNoBreakrule = finder.findRequiredViewAsType(source, R.id.ll_no_breakrule, "field 'llNoBreakrule'", RelativeLayout.class);
      // The violation list uses the project's MyListView. The activity attaches a fresh
      // BreakRuleAdapter to it on each load that has violation entries.
      target.lvBreakrule = finder.findRequiredViewAsType(source, R.id.lv_breakrule, "field 'lvBreakrule'", MyListView.class);
      target.tvText = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
      target.rlMile = finder.findRequiredViewAsType(source, R.id.rl_mile, "field 'rlMile'", RelativeLayout.class);
      target.rlElectric = finder.findRequiredViewAsType(source, R.id.rl_electric, "field 'rlElectric'", RelativeLayout.class);
      target.expandFee = finder.findRequiredViewAsType(source, R.id.expand_fee, "field 'expandFee'", ExpandableLayout.class);
      target.tvBettery = finder.findRequiredViewAsType(source, R.id.tv_bettery, "field 'tvBettery'", TextView.class);
      target.mLayoutRedBag = finder.findRequiredViewAsType(source, R.id.ll_red_bag, "field 'mLayoutRedBag'", LinearLayout.class);
      // This is the last lookup. Every field assigned in this constructor has a matching null
      // assignment in unbind.
      target.mTextRedBag = finder.findRequiredViewAsType(source, R.id.text_red_bag, "field 'mTextRedBag'", TextView.class);
    }

    /**
     * unbind can succeed only once per InnerUnbinder. After it runs, the target reference is gone
     * and any further call is rejected.
     */
    @Override
    public void unbind() {
      // Reading the field into a local lets the null check and all the clears below work on one
      // consistent reference.
      T target = this.target;
      // A null target means unbind already ran. Calling it again raises IllegalStateException
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing every bound field stops the activity from holding its view objects after
      // unbinding. Any code that reads these fields later sees null.
      target.detailsOrderNo = null;
      target.orderState = null;
      target.getCarTime = null;
      target.returnCarTime = null;
      target.getCarAddress = null;
      target.returnCarAddress = null;
      target.rentCarMoney = null;
      target.basicInsurance = null;
      target.switchNoPledge = null;
      target.cashPledge = null;
      target.switchFranchise = null;
      target.franchiseFees = null;
      target.discountsRobbing = null;
      target.mLayoutBasicInsurance = null;
      target.mLayoutServiceMoney = null;
      target.switchSendVisit = null;
      target.switchGetVisit = null;
      target.btnConfirmUse = null;
      target.orderLogoDetails = null;
      target.btnShowFee = null;
      target.llFee = null;
      target.tvCompanyName = null;
      target.llCompany = null;
      target.orderScroll = null;
      target.tvCarNo = null;
      target.tvCarType = null;
      target.rl_sale = null;
      target.tvSpeedType = null;
      target.tvSendFee = null;
      target.llSendCar = null;
      target.tvGetFee = null;
      target.llGetCar = null;
      target.llNoCashpledge = null;
      target.llCashPledge = null;
      target.llNoCompensate = null;
      target.mLayoutNonMoney = null;
      target.tvServiceFee = null;
      target.tv_event = null;
      target.fee_sale = null;
      target.moneyTotal = null;
      target.tvMoneyHint = null;
      target.orderPayment = null;
      target.orderDebt = null;
      target.llPayment = null;
      target.llDebt = null;
      target.rlConfirm = null;
      target.orderPayType = null;
      target.orderPayNum = null;
      target.llOrderPay = null;
      target.lookContract = null;
      target.askForInvoice = null;
      target.typeInvoiceOrder = null;
      target.vh_no = null;
      target.mIvQuestionCarRental = null;
      target.mIvQuestionServiceFee = null;
      target.mIvQuestionBaseInsurance = null;
      target.mIvQuestionNoDeposit = null;
      target.mIvQuestionNoMakeup = null;
      target.mIvQuestionSendCar = null;
      target.mIvQuestionTakeCar = null;
      target.mTvMoneyNotInReturnArea = null;
      target.mLlNotInReturnArea = null;
      target.mTvMoneyPark = null;
      target.mLlMoneyPark = null;
      target.rl_contract = null;
      target.ex_company = null;
      target.mLayoutIntegral = null;
      target.mTextIntegral = null;
      target.mLayoutBtnLevelDiscount = null;
      target.mImageBtnLevelDiscount = null;
      target.mTextLevelDiscount = null;
      target.mlldiscountsRobbing = null;
      target.userCarTime = null;
      target.userCarMile = null;
      target.useCarFee = null;
      target.ex_current_fee = null;
      target.tvSeat_num = null;
      target.tvKillometer = null;
      target.tvNoBreakrule = null;
      target.llNoBreakrule = null;
      target.lvBreakrule = null;
      target.tvText = null;
      target.rlMile = null;
      target.rlElectric = null;
      target.expandFee = null;
      target.tvBettery = null;
      target.mLayoutRedBag = null;
      target.mTextRedBag = null;

      // Clearing the target releases the activity from this unbinder and arms the already-cleared
      // check for any later call.
      this.target = null;
    }
  }
}
