/*
 * Looks up each view field of OrderSubmitActivity in a layout source and assigns it, then clears
 * those fields again on request. bind hands the work to InnerUnbinder, whose constructor does
 * every lookup at once through the Finder and keeps the target activity. The returned Unbinder is
 * the only handle that undoes the binding: unbind nulls each field it set and then drops the
 * target, so it can run once per bind. The ids and view classes used here must match the @BindView
 * fields declared on the activity, since each value is cast to the declared field type.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.view.ExpandableLayout;

/**
 * The bound T extends OrderSubmitActivity lets the same binder serve the activity or any subclass
 * of it; it writes the activity's package-private fields directly, so it has to stay in the same
 * package as the activity.
 */
public class OrderSubmitActivity$$ViewBinder<T extends OrderSubmitActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups happen inside the InnerUnbinder constructor, so if a required view is absent
    // bind fails with an exception before any Unbinder is returned; a normal return means every
    // field assigned below holds a view.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity between binding and unbinding; the protected constructor and field
   * leave room for a subclass to extend the binding.
   */
  protected static class InnerUnbinder<T extends OrderSubmitActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind runs; null is the marker that the bindings were
     * already cleared.
     */
    protected T target;

    /**
     * The target is stored first and then each field is filled in turn; if a lookup throws part
     * way, the fields assigned before it stay set on the activity.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each call finds the view with the given id inside source and casts it to the class passed
      // last; the quoted field name is only used in the exception message when the view is missing
      // or of another type.
      target.tvOrderTakecar = finder.findRequiredViewAsType(source, R.id.tv_order_takecar, "field 'tvOrderTakecar'", TextView.class);
      target.tvOrderReturncar = finder.findRequiredViewAsType(source, R.id.tv_order_returncar, "field 'tvOrderReturncar'", TextView.class);
      target.tvOrderReturnTime = finder.findRequiredViewAsType(source, R.id.tv_order_returntime, "field 'tvOrderReturnTime'", TextView.class);
      target.tvOrderTakeTime = finder.findRequiredViewAsType(source, R.id.tv_order_taketime, "field 'tvOrderTakeTime'", TextView.class);
      target.rlOrderReturnTime = finder.findRequiredViewAsType(source, R.id.rl_order_returntime, "field 'rlOrderReturnTime'", RelativeLayout.class);
      target.rlOrderTakeTime = finder.findRequiredViewAsType(source, R.id.rl_order_taketime, "field 'rlOrderTakeTime'", RelativeLayout.class);
      target.tvAll = finder.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
      target.tvPay = finder.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
      target.llOrderReturn = finder.findRequiredViewAsType(source, R.id.ll_order_return, "field 'llOrderReturn'", LinearLayout.class);
      // Field names do not always follow the ids: sdv_order_pic goes to orderPic, and further down
      // rl_number goes to rlCarNumber and rl_deposit to rlDepositSwitch, so renaming a layout id
      // has to be mirrored both here and in the activity's annotations.
      target.orderPic = finder.findRequiredViewAsType(source, R.id.sdv_order_pic, "field 'orderPic'", SimpleDraweeView.class);
      target.ll_confirm = finder.findRequiredViewAsType(source, R.id.ll_confirm, "field 'll_confirm'", LinearLayout.class);
      // The class argument must match the field's declared type in the activity, LinearLayout
      // here, or the cast inside the lookup fails at bind time.
      target.rl_privilege_confirm = finder.findRequiredViewAsType(source, R.id.rl_privilege_confirm, "field 'rl_privilege_confirm'", LinearLayout.class);
      target.tvOrderToatal = finder.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderToatal'", TextView.class);
      target.tvPayTotal = finder.findRequiredViewAsType(source, R.id.tv_paytotal, "field 'tvPayTotal'", TextView.class);
      target.tvOrderPaid = finder.findRequiredViewAsType(source, R.id.tv_order_paid, "field 'tvOrderPaid'", TextView.class);
      target.tvOrderDebt = finder.findRequiredViewAsType(source, R.id.tv_order_debt, "field 'tvOrderDebt'", TextView.class);
      target.tvOrderRental = finder.findRequiredViewAsType(source, R.id.tv_order_rental, "field 'tvOrderRental'", TextView.class);
      target.tvOrderService = finder.findRequiredViewAsType(source, R.id.tv_order_service, "field 'tvOrderService'", TextView.class);
      target.tvOrderAssurance = finder.findRequiredViewAsType(source, R.id.tv_order_assurance, "field 'tvOrderAssurance'", TextView.class);
      target.tvOrderDeposit = finder.findRequiredViewAsType(source, R.id.tv_order_deposit, "field 'tvOrderDeposit'", TextView.class);
      target.tvOrderFree = finder.findRequiredViewAsType(source, R.id.tv_order_free, "field 'tvOrderFree'", TextView.class);
      target.tvOrderGive = finder.findRequiredViewAsType(source, R.id.tv_order_give, "field 'tvOrderGive'", TextView.class);
      target.tvOrderTake = finder.findRequiredViewAsType(source, R.id.tv_order_take, "field 'tvOrderTake'", TextView.class);
      target.rlOrderTake = finder.findRequiredViewAsType(source, R.id.rl_order_take, "field 'rlOrderTake'", RelativeLayout.class);
      target.rlOrderGive = finder.findRequiredViewAsType(source, R.id.rl_order_give, "field 'rlOrderGive'", RelativeLayout.class);
      target.rlOrderDebt = finder.findRequiredViewAsType(source, R.id.rl_order_debt, "field 'rlOrderDebt'", RelativeLayout.class);
      target.rlOrderPaid = finder.findRequiredViewAsType(source, R.id.rl_order_paid, "field 'rlOrderPaid'", RelativeLayout.class);
      // The four switches are bound as Switch, so the layout must use that widget for these ids;
      // the activity later attaches change listeners to three of them and reads all four when
      // submitting.
      target.swDeposit = finder.findRequiredViewAsType(source, R.id.sw_deposit, "field 'swDeposit'", Switch.class);
      target.swTake = finder.findRequiredViewAsType(source, R.id.sw_take, "field 'swTake'", Switch.class);
      target.swFree = finder.findRequiredViewAsType(source, R.id.sw_free, "field 'swFree'", Switch.class);
      target.swGive = finder.findRequiredViewAsType(source, R.id.sw_give, "field 'swGive'", Switch.class);
      target.rlOrderFree = finder.findRequiredViewAsType(source, R.id.rl_order_free, "field 'rlOrderFree'", RelativeLayout.class);
      target.rlOrderDeposit = finder.findRequiredViewAsType(source, R.id.rl_order_deposit, "field 'rlOrderDeposit'", RelativeLayout.class);
      target.rlDepositSwitch = finder.findRequiredViewAsType(source, R.id.rl_deposit, "field 'rlDepositSwitch'", RelativeLayout.class);
      target.tvOrderModern = finder.findRequiredViewAsType(source, R.id.tv_order_modern, "field 'tvOrderModern'", TextView.class);
      target.tvOrderNumber = finder.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
      target.tvOrderType = finder.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
      target.rlCarNumber = finder.findRequiredViewAsType(source, R.id.rl_number, "field 'rlCarNumber'", RelativeLayout.class);
      target.rl_cartype = finder.findRequiredViewAsType(source, R.id.rl_cartype, "field 'rl_cartype'", RelativeLayout.class);
      target.rl_seatnum = finder.findRequiredViewAsType(source, R.id.rl_seatnum, "field 'rl_seatnum'", RelativeLayout.class);
      target.rl_carelectric = finder.findRequiredViewAsType(source, R.id.rl_carelectric, "field 'rl_carelectric'", RelativeLayout.class);
      target.rl_carmile = finder.findRequiredViewAsType(source, R.id.rl_carmile, "field 'rl_carmile'", RelativeLayout.class);
      target.rl_carmode = finder.findRequiredViewAsType(source, R.id.rl_carmode, "field 'rl_carmode'", RelativeLayout.class);
      target.tvOrderName = finder.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
      target.mIvQuestionCarRental = finder.findRequiredViewAsType(source, R.id.iv_question_car_rental, "field 'mIvQuestionCarRental'", ImageView.class);
      target.mIvQuestionServiceFee = finder.findRequiredViewAsType(source, R.id.iv_question_service_fee, "field 'mIvQuestionServiceFee'", ImageView.class);
      target.mIvQuestionBaseInsurance = finder.findRequiredViewAsType(source, R.id.iv_question_base_insurance, "field 'mIvQuestionBaseInsurance'", ImageView.class);
      target.mIvQuestionNoDeposit = finder.findRequiredViewAsType(source, R.id.iv_question_no_deposit, "field 'mIvQuestionNoDeposit'", ImageView.class);
      target.mIvQuestionNoMakeup = finder.findRequiredViewAsType(source, R.id.iv_question_no_makeup, "field 'mIvQuestionNoMakeup'", ImageView.class);
      target.mIvQuestionSendCar = finder.findRequiredViewAsType(source, R.id.iv_question_send_car, "field 'mIvQuestionSendCar'", ImageView.class);
      target.mIvQuestionTakeCar = finder.findRequiredViewAsType(source, R.id.iv_question_take_car, "field 'mIvQuestionTakeCar'", ImageView.class);
      // el_car and el_company are cast to the app's own ExpandableLayout, so the layout must
      // declare that class for these two ids.
      target.el_car = finder.findRequiredViewAsType(source, R.id.el_car, "field 'el_car'", ExpandableLayout.class);
      target.ll_time = finder.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
      target.el_company = finder.findRequiredViewAsType(source, R.id.el_company, "field 'el_company'", ExpandableLayout.class);
      target.rl_detailsdata = finder.findRequiredViewAsType(source, R.id.rl_detailsdata, "field 'rl_detailsdata'", LinearLayout.class);
      target.mLayoutLevelDiscount = finder.findRequiredViewAsType(source, R.id.layout_level_discount, "field 'mLayoutLevelDiscount'", LinearLayout.class);
      target.mTextLevelNum = finder.findRequiredViewAsType(source, R.id.text_level_discount_num, "field 'mTextLevelNum'", TextView.class);
      target.ll_give_get = finder.findRequiredViewAsType(source, R.id.ll_give_get, "field 'll_give_get'", LinearLayout.class);
    }

    /**
     * Clears every field that the constructor set, so the activity stops holding references into
     * the view tree; it may be called at most once per bind.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Fields are cleared in the same order they were bound; any code in the activity that reads
      // one of them after this point sees null.
      target.tvOrderTakecar = null;
      target.tvOrderReturncar = null;
      target.tvOrderReturnTime = null;
      target.tvOrderTakeTime = null;
      target.rlOrderReturnTime = null;
      target.rlOrderTakeTime = null;
      target.tvAll = null;
      target.tvPay = null;
      target.llOrderReturn = null;
      target.orderPic = null;
      target.ll_confirm = null;
      target.rl_privilege_confirm = null;
      target.tvOrderToatal = null;
      target.tvPayTotal = null;
      target.tvOrderPaid = null;
      target.tvOrderDebt = null;
      target.tvOrderRental = null;
      target.tvOrderService = null;
      target.tvOrderAssurance = null;
      target.tvOrderDeposit = null;
      target.tvOrderFree = null;
      target.tvOrderGive = null;
      target.tvOrderTake = null;
      target.rlOrderTake = null;
      target.rlOrderGive = null;
      target.rlOrderDebt = null;
      target.rlOrderPaid = null;
      target.swDeposit = null;
      target.swTake = null;
      target.swFree = null;
      target.swGive = null;
      target.rlOrderFree = null;
      target.rlOrderDeposit = null;
      target.rlDepositSwitch = null;
      target.tvOrderModern = null;
      target.tvOrderNumber = null;
      target.tvOrderType = null;
      target.rlCarNumber = null;
      target.rl_cartype = null;
      target.rl_seatnum = null;
      target.rl_carelectric = null;
      target.rl_carmile = null;
      target.rl_carmode = null;
      target.tvOrderName = null;
      target.mIvQuestionCarRental = null;
      target.mIvQuestionServiceFee = null;
      target.mIvQuestionBaseInsurance = null;
      target.mIvQuestionNoDeposit = null;
      target.mIvQuestionNoMakeup = null;
      target.mIvQuestionSendCar = null;
      target.mIvQuestionTakeCar = null;
      target.el_car = null;
      target.ll_time = null;
      target.el_company = null;
      target.rl_detailsdata = null;
      target.mLayoutLevelDiscount = null;
      target.mTextLevelNum = null;
      target.ll_give_get = null;

      // The target reference is dropped last, after all fields, so the guard above trips on any
      // later call.
      this.target = null;
    }
  }
}
