/*
 * Shows one order loaded from the server by its order number and turns the order's status into
 * visible rows, amounts, a right-hand toolbar action and a main button action. initData reads
 * intent extras, initViews binds the views, registers on EventBus and routes clicks to onClick,
 * and every onResume calls loadOrderDetails. The success callback of that load stores the
 * OrderDetails, replaces status with the server value, calls updateButtonsByStatus, fills the fee,
 * address, deposit and vehicle rows and finishes with showDiscountInfo. onClick, the cancel flow
 * and the evaluation flow all read the stored orderDetails and status. Evaluation runs from a
 * server grid through an EvaluateFragment and EventBus messages into commitEvaluate, and onDestroy
 * unregisters from the bus.
 */
package com.belveren.yuedatravelcar.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.dependencieslib.util.MoneyFormatter;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.fragment.EvaluateFragment;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.AskForInvoiceRequest;
import com.belveren.yuedatravelcar.net.request.CancelOrderRequest;
import com.belveren.yuedatravelcar.net.request.OrderEvaluateRequest;
import com.belveren.yuedatravelcar.net.request.UserRequest;
import com.belveren.yuedatravelcar.net.result.CommonDetailsBean;
import com.belveren.yuedatravelcar.net.result.EvaluationGrid;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.OrderDetails;
import com.belveren.yuedatravelcar.utils.CommonUtils;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.view.ExpandableLayout;
import com.belveren.yuedatravelcar.view.MyListView;

import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
@Deprecated
public class OrderDetailActivity extends BaseActivity implements
        EvaluateFragment.OnEvaluateListener {

    @BindView(R.id.details_order_no)
    TextView detailsOrderNo;
    @BindView(R.id.order_state)
    TextView orderState;
    @BindView(R.id.get_car_time)
    TextView getCarTime;
    @BindView(R.id.return_car_time)
    TextView returnCarTime;
    @BindView(R.id.get_car_address)
    TextView getCarAddress;
    @BindView(R.id.return_car_address)
    TextView returnCarAddress;
    @BindView(R.id.rent_car_money)
    TextView rentCarMoney;
    @BindView(R.id.basic_insurance)
    TextView basicInsurance;
    @BindView(R.id.switch_no_pledge)
    Switch switchNoPledge;
    @BindView(R.id.cash_pledge)
    TextView cashPledge;
    @BindView(R.id.switch_franchise)
    Switch switchFranchise;
    @BindView(R.id.franchise_fees)
    TextView franchiseFees;
    @BindView(R.id.discounts_robbing)
    TextView discountsRobbing;
    @BindView(R.id.layout_basic_insurance)
    LinearLayout mLayoutBasicInsurance;
    @BindView(R.id.layout_service_money)
    LinearLayout mLayoutServiceMoney;
    @BindView(R.id.switch_send_visit)
    Switch switchSendVisit;
    @BindView(R.id.switch_get_visit)
    Switch switchGetVisit;
    @BindView(R.id.btn_confirm_use)
    Button btnConfirmUse;
    @BindView(R.id.order_logo_details)
    SimpleDraweeView orderLogoDetails;//车辆的logo
    @BindView(R.id.btn_show_fee)
    RelativeLayout btnShowFee;//显示费用详情的箭头按钮
    @BindView(R.id.ll_fee)
    LinearLayout llFee;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;//公司名称
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.order_scroll)
    ScrollView orderScroll;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;//车牌号
    @BindView(R.id.tv_car_type)
    TextView tvCarType;//车类型
    @BindView(R.id.rl_sale)
    RelativeLayout rl_sale;//优惠券界面
    @BindView(R.id.tv_speed_type)
    TextView tvSpeedType;//车速度模式
    @BindView(R.id.tv_send_fee)
    TextView tvSendFee;
    @BindView(R.id.ll_send_car)
    LinearLayout llSendCar;
    @BindView(R.id.tv_get_fee)
    TextView tvGetFee;
    @BindView(R.id.ll_get_car)
    LinearLayout llGetCar;
    @BindView(R.id.ll_no_cashpledge)
    LinearLayout llNoCashpledge;
    @BindView(R.id.ll_cash_pledge)
    LinearLayout llCashPledge;
    @BindView(R.id.ll_no_compensate)
    LinearLayout llNoCompensate;
    @BindView(R.id.layout_non_money)
    LinearLayout mLayoutNonMoney;
    @BindView(R.id.tv_service_fee)
    TextView tvServiceFee;
    @BindView(R.id.tv_event)
    TextView tv_event;
    @BindView(R.id.fee_sale)
    TextView fee_sale;
    @BindView(R.id.money_total)
    TextView moneyTotal;
    @BindView(R.id.tv_to_right)
    TextView tvMoneyHint;//图标后面的金额说明（预付金额、实付金额）
    @BindView(R.id.order_payment)
    TextView orderPayment;
    @BindView(R.id.order_debt)
    TextView orderDebt;
    @BindView(R.id.ll_payment)
    LinearLayout llPayment;
    @BindView(R.id.ll_debt)
    LinearLayout llDebt;
    @BindView(R.id.rl_confirm)
    LinearLayout rlConfirm;//确认用车布局
    @BindView(R.id.order_pay_type)
    TextView orderPayType;   //完成支付item的类型
    @BindView(R.id.order_pay_num)
    TextView orderPayNum;
    @BindView(R.id.ll_order_pay)
    LinearLayout llOrderPay;
    @BindView(R.id.look_contract)
    RelativeLayout lookContract;
    @BindView(R.id.ask_for_invoice)
    RelativeLayout askForInvoice;
    @BindView(R.id.type_invoice_order)
    TextView typeInvoiceOrder;
    @BindView(R.id.vh_no)
    LinearLayout vh_no;
    @BindView(R.id.iv_question_car_rental)
    ImageView mIvQuestionCarRental;
    @BindView(R.id.iv_question_service_fee)
    ImageView mIvQuestionServiceFee;
    @BindView(R.id.iv_question_base_insurance)
    ImageView mIvQuestionBaseInsurance;
    @BindView(R.id.iv_question_no_deposit)
    ImageView mIvQuestionNoDeposit;
    @BindView(R.id.iv_question_no_makeup)
    ImageView mIvQuestionNoMakeup;
    @BindView(R.id.iv_question_send_car)
    ImageView mIvQuestionSendCar;
    @BindView(R.id.iv_question_take_car)
    ImageView mIvQuestionTakeCar;
    @BindView(R.id.tv_money_not_in_return_area)
    TextView mTvMoneyNotInReturnArea;
    @BindView(R.id.ll_not_in_return_area)
    LinearLayout mLlNotInReturnArea;
    @BindView(R.id.tv_money_park)
    TextView mTvMoneyPark;
    @BindView(R.id.ll_money_park)
    LinearLayout mLlMoneyPark;
    @BindView(R.id.rl_contract)
    RelativeLayout rl_contract;
    @BindView(R.id.ex_company)
    ExpandableLayout ex_company;
    @BindView(R.id.layout_integral)
    LinearLayout mLayoutIntegral;
    @BindView(R.id.text_integral_money)
    TextView mTextIntegral;
    @BindView(R.id.layout_level_discount)
    LinearLayout mLayoutBtnLevelDiscount;
    @BindView(R.id.iv_question_level_discount)
    ImageView mImageBtnLevelDiscount;
    @BindView(R.id.text_level_discount_num)
    TextView mTextLevelDiscount;
    @BindView(R.id.ll_discounts_robbing)
    LinearLayout mlldiscountsRobbing;
    @BindView(R.id.user_car_time)
    TextView userCarTime;
    @BindView(R.id.user_car_mile)
    TextView userCarMile;
    @BindView(R.id.use_car_fee)
    TextView useCarFee;
    @BindView(R.id.ex_current_fee)
    ExpandableLayout ex_current_fee;
    @BindView(R.id.tv_seat_num)
    TextView tvSeat_num;//座位数
    @BindView(R.id.tv_killometer)
    TextView tvKillometer;//续航里程
    @BindView(R.id.tv_no_breakrule)
    TextView tvNoBreakrule;//没有违章记录
    @BindView(R.id.ll_no_breakrule)
    RelativeLayout llNoBreakrule;//没有违章记录界面
    @BindView(R.id.lv_breakrule)
    MyListView lvBreakrule;//有违章界面，显示有多少条记录
    /**
     * Replaced on each successful load. BreakRuleAdapter reads this field directly for its count
     * and items, so the list shown always follows the latest load.
     */
    List<OrderDetails.ViolationListBean> violationList;
    private OrderDetails.ViolationListBean violation;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.rl_mile)
    RelativeLayout rlMile;
    @BindView(R.id.rl_electric)
    RelativeLayout rlElectric;
    @BindView(R.id.expand_fee)
    ExpandableLayout expandFee;
    @BindView(R.id.tv_bettery)
    TextView tvBettery;
    @BindView(R.id.ll_red_bag)
    LinearLayout mLayoutRedBag;
    @BindView(R.id.text_red_bag)
    TextView mTextRedBag;
    private int flag;
    /**
     * Starts from the intent extra, which defaults to 6, and is overwritten with the server status
     * on each successful load. updateButtonsByStatus, onClick and getUnitText all branch on it.
     */
    private int status;
    /**
     * Comes only from the intent, defaulting to 0, and is never refreshed from the server. Types
     * 0, 1 and 2 form one group in several checks, the same grouping isExtendedOrderType tests.
     */
    private int orderType;
    /**
     * The order number read from the intent. It is the key for the detail load, the cancel request
     * and the evaluation submit.
     */
    private String orderNo;
    /**
     * Copied from each loaded order and passed to CarControllerActivity. It stays 0 until a load
     * succeeds.
     */
    private int publishVehicleId;
    /**
     * Starts from an intent extra and is replaced by the server vehicle number near the end of
     * each successful load. Payment bundles pass it on, and for status 1 on other order types its
     * emptiness hides the confirm row.
     */
    private String vehNo;
    /**
     * The last response from the detail call. It is null until the first successful load and
     * becomes null again if a later response is null, because it is assigned before the null
     * check.
     */
    private OrderDetails orderDetails;
    private String extraValue;
    private String serviceCharge;//服务费
    private String insuranceMoney;//基础保险费
    /**
     * Shared by the one-second delayed spinner task and the load callbacks. A response that
     * arrives within the second sets it false so the spinner never appears. Nothing sets it back
     * to true, so once false it stays false for this activity instance.
     */
    private boolean showLoading = true;
    /**
     * Computed on each load as needPay minus prepay minus the level discount, with the discount
     * clamped to at least 0. For example, 120.00 − 50.00 − 10.00 gives 60.0. It is the amount
     * shown and paid for status 3.
     */
    private double payableMoney;
    /**
     * Created on the first evaluation grid and kept afterwards. Because showEvaluateDialog only
     * acts while this is null, the evaluation panel opens at most once per activity instance.
     */
    private EvaluateFragment evaluateFragment;
    private boolean pendingFlag = false;

    @Override
    protected void initViews() {
        // The content view is set before binding because every bound view is required and must
        // already exist in the hierarchy.
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so ChangecarEvent receives messages only
        // while the activity exists.
        EventBus.getDefault().register(this);
        initToolbar(getString(R.string.str_order_details));
        setToolbarColor(getResources().getColor(R.color.white));
        // Despite its name, this call only attaches the click listeners for the main button, the
        // contract and invoice rows and the question icons.
        handleNetChange();
    }

    /**
     * 弹出评价面板
     */
    private void showEvaluateDialog(EvaluationGrid grid) {
        // The null check makes this a one-shot dialog. Later loads of an order that is still
        // unevaluated call in again but do not create or show a second panel.
        if (null == evaluateFragment) {
            evaluateFragment = EvaluateFragment.newInstance();
            // The grid is handed to the fragment before it is shown, so the panel has its data
            // when it first appears.
            evaluateFragment.setData(grid);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The fragment is shown through a new transaction, tagged with the fragment's simple
            // class name.
            evaluateFragment.show(fragmentTransaction, EvaluateFragment.class.getSimpleName());
        }

    }


    private void handleNetChange() {
        // Every view registered here goes to this activity's onClick, which tells them apart by
        // view id.
        btnConfirmUse.setOnClickListener(this);
        lookContract.setOnClickListener(this);
        askForInvoice.setOnClickListener(this);
        mIvQuestionCarRental.setOnClickListener(this);
        mIvQuestionServiceFee.setOnClickListener(this);
        mIvQuestionBaseInsurance.setOnClickListener(this);
        mIvQuestionNoDeposit.setOnClickListener(this);
        mIvQuestionNoMakeup.setOnClickListener(this);
        mIvQuestionSendCar.setOnClickListener(this);
        mIvQuestionTakeCar.setOnClickListener(this);
        mImageBtnLevelDiscount.setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        loadOrderDetails(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void initData() {
        // Only orderNo is essential. Without it the detail request has no order key, and the
        // cancel action stays disabled because it checks for a non-empty orderNo.
        orderNo = getIntent().getStringExtra("orderNo");
        flag = getIntent().getIntExtra("flag", 0);
        // Status 6 is the fallback when the caller passes no status. The real status replaces it
        // as soon as the detail load succeeds.
        status = getIntent().getIntExtra("status", 6);
        orderType = getIntent().getIntExtra("orderType", 0);
        vehNo = getIntent().getStringExtra("");
        extraValue = getIntent().getStringExtra("");
        serviceCharge = getIntent().getStringExtra("serviceCharge");
        insuranceMoney = getIntent().getStringExtra("insuranceMoney");
    }

    /**
     * Maps the current status to the main button label, the visibility of the confirm and payment
     * rows, the right toolbar image and text, and the invoice row. Each case sets only the views
     * it lists, so views not mentioned keep whatever an earlier call or layout gave them. Statuses
     * outside 0–7 change nothing.
     */
    private void updateButtonsByStatus() {
        switch (status) {
            case 0:
                // For status 0, the payment row is labelled as a total, the button submits
                // payment, and the delete icon on the right opens the cancel dialog through
                // onClick.
                orderPayType.setText(R.string.str_total);
                btnConfirmUse.setText(R.string.str_pay_submit);
                rlConfirm.setVisibility(View.VISIBLE);
                llOrderPay.setVisibility(View.VISIBLE);
                rightImage.setImageResource(R.mipmap.ic_delete);
                rightImage.setVisibility(View.VISIBLE);
                break;
            case 1:
                llOrderPay.setVisibility(View.GONE);
                // Order types 0, 1 and 2 get the car-control label and always show the confirm
                // row. Every other type gets the pay label instead.
                if (orderType == 0 || orderType == 1 || orderType == 2) {
                    btnConfirmUse.setText(R.string.controal_car);
                    rlConfirm.setVisibility(View.VISIBLE);
                    rightImage.setImageResource(R.mipmap.ic_delete);
                    rightImage.setVisibility(View.VISIBLE);
                    askForInvoice.setVisibility(View.GONE);
                } else {
                    btnConfirmUse.setText(R.string.ok_to_pay_money_str);
                    rightImage.setImageResource(R.mipmap.ic_delete);
                    rightImage.setVisibility(View.VISIBLE);
                    askForInvoice.setVisibility(View.GONE);
                    // This runs before the load copies the server vehicle number into vehNo. On
                    // the first load it therefore tests the intent value, and on later loads it
                    // tests the previous response's value.
                    if (TextUtils.isEmpty(vehNo)) {
                        rlConfirm.setVisibility(View.GONE);
                    } else {
                        rlConfirm.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                // Both right-side toolbar controls are hidden here. The load's own status-2 branch
                // may show the right text again, depending on the change-car application flag.
                rightText.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
                btnConfirmUse.setText(R.string.str_use);
                rlConfirm.setVisibility(View.VISIBLE);
                askForInvoice.setVisibility(View.GONE);
                break;
            case 3:
                btnConfirmUse.setText(R.string.str_pay_submit);
                rlConfirm.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.GONE);
                llOrderPay.setVisibility(View.VISIBLE);
                askForInvoice.setVisibility(View.GONE);
                setRightTextColor("", R.color.master_color);
                // The status-3 branch hides the coupon row that the load may have made visible,
                // because the load calls this method after its coupon check.
                rl_sale.setVisibility(View.GONE);
                break;
            case 4:
                rlConfirm.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
                askForInvoice.setVisibility(View.GONE);
                setRightTextColor("", R.color.master_color);
                break;
            case 5:
                btnConfirmUse.setText(R.string.str_violation);
                rlConfirm.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.GONE);
                askForInvoice.setVisibility(View.GONE);
                setRightTextColor("", R.color.master_color);
                break;
            case 6:
                rlConfirm.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
                askForInvoice.setVisibility(View.GONE);
                setRightTextColor("", R.color.master_color);
                break;
            case 7:
                rlConfirm.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
                askForInvoice.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the id switch below adds this screen's
        // actions.
        super.onClick(view);
        switch (view.getId()) {
            //开发票
            case R.id.ask_for_invoice:
                // The invoice and contract screens need the loaded order number, so taps before
                // the first successful load do nothing.
                if (null == orderDetails) break;
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", orderDetails.getOrderNo());
                // The invoice status travels with the order number so the invoice screen can start
                // from the order's current invoicing state.
                bundle.putInt("invoiceStatus", orderDetails.getInvoiceStatus());
                openActivityWithExtras(NewInvoiceListActivity.class, bundle);
                break;
            //查看合约
            case R.id.look_contract:
                if (null == orderDetails) break;
                Intent intent = new Intent(OrderDetailActivity.this, LookContractActivity.class);
                intent.putExtra("orderNo", orderDetails.getOrderNo());
                startActivity(intent);
                break;
            case R.id.tv_right:
                // For status 2 orders with no change-car application yet, the right text opens the
                // change-car screen. Every other case opens the trip detail screen for the same
                // order.
                if (null != orderDetails && null != orderDetails.getOrderNo()) {
                    if (status == 2 && orderDetails.getIsApply() == 0) { //已用车未申请更换车辆
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("orderNo", orderDetails.getOrderNo());
                        openActivityWithExtras(ChangeCarActivity.class, bundle1);
                    } else {
                        CommonUtils.UmengMap(this, "findVeh_useVeh_vehManage_return_confirm_checkTrip_share", "tag", "orderDetails");
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("orderNo", orderDetails.getOrderNo());
                        openActivityWithExtras(TripDetailNewActivity.class, bundle1);
                    }
                }
                break;
            //取消订单
            case R.id.iv_right:
                // Cancelling needs both the intent order number and a loaded order, because
                // cancelOrder reads the order type from orderDetails.
                if (!TextUtils.isEmpty(orderNo) && null != orderDetails) {
                    showCancelDialog();
                }
                break;
            case R.id.btn_confirm_use: //确认用车，开始用车，完成支付，请输入管控码
                // The tap is reported with the current status before branching. Statuses 4, 6 and
                // 7 match no case below, so for them the button only produces this report.
                CommonUtils.UmengMap(this, "findVeh_useVeh_vehManage_return_confirm_payment", "status", "" + status);
                switch (status) {
                    // For status 0, the prepay amount and the main order number go to the payment
                    // screen with typeFlag "1". Status 3 sends typeFlag "3" with a different order
                    // number, so the payment screen can tell the two cases apart.
                    case 0:  //待支付
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("money", "" + orderDetails.getPrepay());
                        bundle1.putString("orderNo", orderDetails.getOrderNo());
                        bundle1.putString("tag", "OrderDetailActivity");
                        bundle1.putString("typeFlag", "1");
                        bundle1.putString("", vehNo);
                        bundle1.putString("orderType", orderType + "");
                        bundle1.putString("use_type", "");
                        openActivityWithExtras(NewRechargePayActivity.class, bundle1);
                        break;
                    case 1:  //已下单
                    case 2: //已用车
                        // Statuses 1 and 2 both open car control. The vehicle id comes from the
                        // last load, and the other arguments are read fresh from the stored order.
                        CarControllerActivity.start(OrderDetailActivity.this, publishVehicleId, orderDetails.getOrderNo(), orderDetails.getOrderType(), orderDetails.getStatus(), orderDetails.getIsComeTakeCar());
                        break;
                    case 3:  //待补充,去支付
                        Bundle bundle2 = new Bundle();
                        // For status 3 the amount is payableMoney, the remaining balance, not the
                        // full needPay. The order number sent is the separate pay order number
                        // from the server.
                        bundle2.putString("money", "" + payableMoney);
                        bundle2.putString("", vehNo);
                        bundle2.putString("orderNo", orderDetails.getPayOrderNo());
                        bundle2.putString("orderType", orderType + "");
                        bundle2.putString("tag", "OrderDetailActivity");
                        bundle2.putString("typeFlag", "3");
                        bundle2.putString("use_type", "");
                        openActivityWithExtras(NewRechargePayActivity.class, bundle2);
                        break;
                    case 5:  //违章   查看违章
                        openActivity(TrafficViolationActivity.class);
                        break;
                }
                break;
            case R.id.iv_question_car_rental:
                if (null != orderDetails) {
                    // Statuses 0–2 explain rental cost from the time and mileage money only. Later
                    // statuses also put the order's time length and mileage in front of each
                    // amount.
                    switch (status) {
                        case 0://待支付
                        case 1://已支付
                        case 2://已用车
                            showQuestionDialog("", "" + getUnitText() + "", MoneyFormatter.formatAmount(orderDetails.getTimeMoney()), "" + getUnitText() + "", MoneyFormatter.formatAmount(orderDetails.getMileageMoney()), true);
                            break;
                        default:
                            showQuestionDialog("", "" + orderDetails.getOrderTimeLen() + "" + getUnitText() + "", MoneyFormatter.formatAmount(orderDetails.getTimeMoney()) + "\n", "" + orderDetails.getOrderMileage() + "" + getUnitText() + "", MoneyFormatter.formatAmount(orderDetails.getMileageMoney()), true);
                            break;

                    }
                }
                break;
            case R.id.iv_question_service_fee:
                // Shows whatever the service fee row currently displays, so the dialog reflects
                // the last successful load.
                showQuestionDialog("", "", tvServiceFee.getText().toString(), "", "", true);
                break;
            case R.id.iv_question_base_insurance:
                showQuestionDialog("", "必选，只需承担一定金额以内的车辆损失费，当前收费：", basicInsurance.getText().toString(), "", "", false);
                break;
            case R.id.iv_question_no_deposit:
                showQuestionDialog("", "用户可使用保证金来抵扣每次的租车押金。保证金一直有效，在最后一次租车完成15天后，用户可以直接通过APP申请退回保证金，申请后15个工作日内，保证金原路退回至用户。", "", "", "", false);
                break;
            case R.id.iv_question_no_makeup:
                showQuestionDialog("", "客户不必承担保险范围内的任何赔偿", "", "", franchiseFees.getText().toString(), false);
                break;
            case R.id.iv_question_send_car:
                showQuestionDialog("", "指定范围内，可有偿送车上门，超出范围，不提供该服务", "", "", "", false);
                break;
            case R.id.iv_question_take_car:
                showQuestionDialog("", "指定范围内，可有偿上门取车，超出范围，不提供该服务", "", "", "", false);
                break;
            case R.id.iv_question_level_discount:
                // The rule text comes from the loaded order, so this icon reads orderDetails when
                // tapped.
                showQuestionDialog(getString(R.string.str_level_discount), orderDetails.getLevelRule(), "", "", "", true);
                break;
        }
    }

    private String getUnitText() {
        String str = "";
        switch (status) {
            case 0://待支付
            case 1://已支付
            case 2://已用车
                str = "";
                break;
            default:
                str = "";
                break;
        }
        return str;
    }


    /**
     * Builds a dialog with up to two lines, each made of a plain message followed by highlighted
     * text. Only the highlighted part is coloured red: for message1 "abc" and coletText1 "12.00",
     * the span runs from index 3 to 8. isVisible only changes the content's gravity; it does not
     * hide anything.
     */
    private void showQuestionDialog(String title, String message1, String coletText1, String message2, String coletText2, boolean isVisible) {
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog_question_explain, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced. An AlertDialog installs its
        // own content when first shown, so setting the view earlier would be overwritten.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        //初始化布局控件
        TextView tvDialogTitle = (TextView) layout.findViewById(R.id.tv_dialog_title);
        TextView tvDialogMessage1 = (TextView) layout.findViewById(R.id.tv_dialog_message1);
        TextView tvDialogMessage2 = (TextView) layout.findViewById(R.id.tv_dialog_message2);
        LinearLayout llDialogContent = (LinearLayout) layout.findViewById(R.id.ll_dialog_content);
        TextView tvOk = (TextView) layout.findViewById(R.id.tv_ok);
        //初始化布局数据
        tvDialogTitle.setText(title);
        SpannableStringBuilder ssb1 = new SpannableStringBuilder(message1 + coletText1);
        //状态颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
        // SPAN_EXCLUSIVE_INCLUSIVE also extends the red colour to any text later appended at the
        // end of the line.
        ssb1.setSpan(colorSpan, message1.length(), (message1 + coletText1).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvDialogMessage1.setText(ssb1);
        tvDialogMessage1.setGravity(Gravity.CENTER_HORIZONTAL);
        tvDialogMessage2.setGravity(Gravity.CENTER_HORIZONTAL);
        // The second line appears only when message2 has text. coletText2 on its own, with an
        // empty message2, is not displayed.
        if (!TextUtils.isEmpty(message2)) {
            SpannableStringBuilder ssb2 = new SpannableStringBuilder(message2 + coletText2);
            ssb2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), message2.length(), (message2 + coletText2).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvDialogMessage2.setText(ssb2);
        } else {
            tvDialogMessage2.setVisibility(View.GONE);
        }
        if (isVisible) {
            llDialogContent.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            llDialogContent.setGravity(Gravity.CENTER_VERTICAL);
        }

        // The OK button only dismisses. The dialog keeps no state, so each question tap builds a
        // fresh one.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 显示取消订单弹框
     */
    private void showCancelDialog() {
        // The same show-then-setContentView order as the question dialog is used. Only the confirm
        // button triggers cancellation; the other button just closes the dialog.
        final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tvDialogMessage = (TextView) layout.findViewById(R.id.tv_dialog_message);
        Button btDialogCancel = (Button) layout.findViewById(R.id.dialog_cancel);
        Button btDialogOk = (Button) layout.findViewById(R.id.dialog_ok);
        btDialogOk.setBackgroundResource(R.color.assist_color);
        tvDialogMessage.setText("");
        btDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel tap is reported, then the request is started, and the dialog closes
                // without waiting for the server reply.
                CommonUtils.UmengMap(OrderDetailActivity.this, "order_cancle", "tag", "orderdetails");
                cancelOrder();
                dialog.dismiss();
            }
        });
        btDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // The loading overlay opened here is dismissed in each of the three callbacks, so every
        // reply path clears it.
        LoadingHelper.getInstance().showLoading(this);
        CancelOrderRequest cancelOrderRequest;
        // Order type 6, taken from the loaded order, sends cancel type "2" with the order number
        // in the fourth argument. All other types send type "1" with the order number in the fifth
        // argument.
        if (orderDetails.getOrderType() == 6) {
            cancelOrderRequest = new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "2", orderNo, "", ServerApi.TRACKID);
        } else {
            cancelOrderRequest = new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "1", "", orderNo, ServerApi.TRACKID);
        }
        netManager.getData(ServerApi.Api.CANCEL_CALL_CAR, cancelOrderRequest, new JsonCallback<Object>(Object.class) {

            @Override
            public void onSuccess(Object responseData, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading(OrderDetailActivity.this);
                Intent intent = new Intent();
                // After a successful cancel, a broadcast with the loginKey action and refreshHome
                // set to true tells listening screens to refresh, and then this activity is
                // finished through the activity stack.
                intent.setAction(AppConstants.loginKey);
                intent.putExtra("refreshHome", true);
                sendBroadcast(intent);
                ActivityStack.getInstance().finishActivity(OrderDetailActivity.this);
            }

            @Override
            public void onErrors(String errorCode, String errorMsg) {
                LoadingHelper.getInstance().dismissLoading(OrderDetailActivity.this);
            }

            @Override
            public void onMessage(String msgCode, String message) {
                // Server messages, as opposed to errors, are shown to the user after the overlay
                // is dismissed.
                super.onMessage(msgCode, message);
                LoadingHelper.getInstance().dismissLoading(OrderDetailActivity.this);
                ToastUtils.showToast(OrderDetailActivity.this, message);
            }
        });

    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetails(boolean statusChange) {
        // The spinner is delayed by one second, and the callbacks compare the elapsed time against
        // startTime. A reply at 400 ms sets showLoading false, so the task at 1000 ms shows
        // nothing. A reply at 1500 ms finds the spinner already up and dismisses it.
        final long startTime = System.currentTimeMillis();
        // The Handler is created on the calling thread, here the main thread from onResume, so the
        // delayed task touches the loading UI on that thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (showLoading) LoadingHelper.getInstance().showLoading(OrderDetailActivity.this);
            }
        }, 1000L);
        // The detail call sends the user id, token and the intent order number, packed in an
        // AskForInvoiceRequest.
        AskForInvoiceRequest orderDetailsRequest = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getData(ServerApi.Api.GET_ORDER_DETAILS, orderDetailsRequest, new JsonCallback<OrderDetails>(OrderDetails.class) {

            @Override
            public void onSuccess(OrderDetails orderDetails, Call call, Response response) {
                // This first show-or-dismiss check runs before any parsing, so the spinner is
                // handled even if filling the screen later throws.
                if (System.currentTimeMillis() - startTime < 1000L) {
                    showLoading = false;
                } else {
                    LoadingHelper.getInstance().dismissLoading(OrderDetailActivity.this);
                }
                try {
                    // The response is stored before the null check. A null reply clears the
                    // previous order, and later taps then see no order.
                    OrderDetailActivity.this.orderDetails = orderDetails;
                    if (null != orderDetails) {
                        // An order still marked unevaluated, flag 0, fetches the evaluation grid
                        // on each load. showEvaluateDialog opens the panel only the first time.
                        if (orderDetails.getIsEvaluation() == 0) {
                            //0 未评价 1 已评价
                            requestEvaluateGrid();
                        }

                        boolean noHourPrepay = false;
                        // noHourPrepay records whether the order has no hourly prepay. It decides
                        // the hint text for statuses 0 and 1 and the payment text for statuses 1
                        // and 7.
                        if (orderDetails.getHourRentPrepay() == 0) {
                            noHourPrepay = true;
                        } else {
                            noHourPrepay = false;
                        }
                        // 显示红包金额
                        if (orderDetails.getRedMoney() == 0) {
                            mLayoutRedBag.setVisibility(View.GONE);
                        } else {
                            mLayoutRedBag.setVisibility(View.VISIBLE);
                            mTextRedBag.setText(getResources().getString(R.string.money)
                                    + MoneyFormatter.formatMoney(orderDetails.getRedMoney() + ""));
                        }
                        //优惠券金额
                        if (null != orderDetails.getCouponMoney() && !TextUtils.isEmpty(orderDetails.getCouponMoney())
                                && Double.parseDouble(orderDetails.getCouponMoney()) > 0) {
                            rl_sale.setVisibility(View.VISIBLE);
                        }
                        // Order types 13, 14, 3, 4 and 5 open the fee section here. The status
                        // switch below can still hide it (statuses 1 and 7) or show it (statuses 2
                        // to 6).
                        if (orderDetails.getOrderType() == 13 || orderDetails.getOrderType() == 14 || orderDetails.getOrderType() == 3 ||
                                orderDetails.getOrderType() == 4 || orderDetails.getOrderType() == 5) {
                            expandFee.setVisibility(View.VISIBLE);
                        }
                        // 额外增加费用
                        if (MoneyFormatter.parseMoney(orderDetails.getAddedPay()) > 0) {
                            mLlNotInReturnArea.setVisibility(View.VISIBLE);
                            mTvMoneyNotInReturnArea.setText(MoneyFormatter.formatAmount(orderDetails.getAddedPay()));
                        }
                        //停车费用
                        if (MoneyFormatter.parseMoney(orderDetails.getParking_fee()) > 0) {
                            mLlMoneyPark.setVisibility(View.VISIBLE);
                            mTvMoneyPark.setText(MoneyFormatter.formatAmount(orderDetails.getParking_fee()));
                        }
                        //订单编号
                        detailsOrderNo.setText(orderDetails.getOrderNo() != null ? orderDetails.getOrderNo() : "");
                        //折扣后实付金额
                        double levelDiscountMoney = MoneyFormatter.parseMoney(orderDetails.getLevelDiscountMoney());
                        // A negative level discount is treated as no discount, so it cannot raise
                        // the payable amount: −5 becomes 0.
                        if (levelDiscountMoney < 0) {
                            levelDiscountMoney = 0.0;
                        }
                        payableMoney = MoneyFormatter.parseMoney(orderDetails.getNeedPay()) - MoneyFormatter.parseMoney(orderDetails.getPrepay()) - levelDiscountMoney;
                        // The server status replaces the intent status before the buttons are
                        // refreshed, so updateButtonsByStatus works from the server value.
                        OrderDetailActivity.this.status = orderDetails.getStatus();
                        // onResume always passes true, so every successful load refreshes the
                        // buttons.
                        if (statusChange) {
                            updateButtonsByStatus();
                        }
                        // This first status switch sets the state label and its colour, the amount
                        // hint, and the visibility of the fee sections. A second switch further
                        // down fills in the amounts.
                        switch (orderDetails.getStatus()) {
                            case 0:   //待支付
                                rlConfirm.setVisibility(View.VISIBLE);//下单和待支付显示
                                llOrderPay.setVisibility(View.VISIBLE);
                                orderState.setText(R.string.status_nopay);
                                orderState.setTextColor(getResources().getColor(R.color.status_red));
                                if (noHourPrepay) {
                                    tvMoneyHint.setText("");
                                }
                                break;
                            case 1://已下单
                                expandFee.setVisibility(View.GONE);
                                orderState.setText(R.string.status_order);
                                orderState.setTextColor(getResources().getColor(R.color.status_blue));
                                if (noHourPrepay) {
                                    tvMoneyHint.setText("");
                                }
                                break;
                            case 2://已用车
                                rightImage.setVisibility(View.GONE);
                                ex_current_fee.setVisibility(View.VISIBLE);
                                expandFee.setVisibility(View.VISIBLE);
                                // A pending change request (isApply 1) on an order type other than
                                // 0–2 shows a grey, unclickable request-change label. Otherwise
                                // the change-car label is prepared but left hidden.
                                if (orderDetails.getIsApply() == 1 && orderType != 0 && orderType != 1 && orderType != 2) {
                                    setRightTextColor(getResources().getString(R.string.request_change), R.color.gray);
                                    rightText.setClickable(false);
                                    rightText.setVisibility(View.VISIBLE);
                                } else {
                                    setRightTextColor(getResources().getString(R.string.change_car), R.color.master_color);
                                    rightText.setClickable(true);
                                    rightText.setVisibility(View.GONE);
                                }
                                orderState.setText(R.string.status_use);
                                orderState.setTextColor(getResources().getColor(R.color.status_green));
                                tvMoneyHint.setVisibility(View.GONE);
                                break;
                            case 3://待补充
                                orderPayType.setText(R.string.debt_text);
                                // For status 3 the payment row shows the remaining payableMoney
                                // worked out above, labelled as debt.
                                orderPayNum.setText(getResources().getString(R.string.money) + MoneyFormatter.formatMoney(payableMoney + ""));

                                orderState.setText(R.string.status_debt);
                                orderState.setTextColor(getResources().getColor(R.color.status_red));
                                tvMoneyHint.setText(getResources().getString(R.string.total_money));
                                expandFee.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                orderState.setText(R.string.status_search);
                                orderState.setTextColor(getResources().getColor(R.color.status_blue));
                                expandFee.setVisibility(View.VISIBLE);
                                tvMoneyHint.setText("");
                                // Statuses 4, 5 and 6 also show the points money, and only when it
                                // is positive.
                                showIntegral(orderDetails.getScoreMoney());
                                break;
                            case 5://已违章
                                orderState.setText(R.string.status_dealwith);
                                orderState.setTextColor(getResources().getColor(R.color.status_red));
                                expandFee.setVisibility(View.VISIBLE);
                                tvMoneyHint.setText("");
                                showIntegral(orderDetails.getScoreMoney());

                                break;
                            case 6://订单完成
                                orderState.setText(R.string.status_finish);
                                orderState.setTextColor(getResources().getColor(R.color.other_text));
                                tvMoneyHint.setText("");
                                expandFee.setVisibility(View.VISIBLE);
                                showIntegral(orderDetails.getScoreMoney());
                                break;
                            case 7://已取消
                                orderState.setText(R.string.status_cancel);
                                orderState.setTextColor(getResources().getColor(R.color.other_text));
                                tvMoneyHint.setText("");
                                expandFee.setVisibility(View.GONE);
                                break;
                        }

                        getCarTime.setText(orderDetails.getUseBeginTime() != null ? orderDetails.getUseBeginTime() : "");
                        returnCarTime.setText(orderDetails.getUseEndTime() != null ? orderDetails.getUseEndTime() : "");
                        // Without delivery (flag 0), the pickup address is the branch name and the
                        // delivery row is hidden. With delivery, the delivery address is shown
                        // along with its fee.
                        if (orderDetails.getIsSendCar() == 0) {
                            switchSendVisit.setChecked(false);
                            llSendCar.setVisibility(View.GONE);
                            getCarAddress.setText(orderDetails.getPickupBranchName() != null ? orderDetails.getPickupBranchName() : "");
                        } else {
                            switchSendVisit.setChecked(true);
                            llSendCar.setVisibility(View.VISIBLE);
                            tvSendFee.setText(getResources().getString(R.string.money) + MoneyFormatter.formatMoney(orderDetails.getSendCarMoney()));
                            getCarAddress.setText(orderDetails.getSendCarAddress() != null ? orderDetails.getSendCarAddress() : "");
                        }
                        // Return works the same way: the return branch name when there is no
                        // collection, otherwise the collection address and its fee.
                        if (orderDetails.getIsComeTakeCar() == 0) {
                            switchGetVisit.setChecked(false);
                            llGetCar.setVisibility(View.GONE);
                            returnCarAddress.setText(orderDetails.getReturnBranchName() != null ? orderDetails.getReturnBranchName() : "");

                        } else {
                            switchGetVisit.setChecked(true);
                            llGetCar.setVisibility(View.VISIBLE);
                            tvGetFee.setText(getResources().getString(R.string.money) + MoneyFormatter.formatMoney(orderDetails.getTakeCarMoney()));
                            returnCarAddress.setText(orderDetails.getTakeCarAddress() != null ? orderDetails.getTakeCarAddress() : "");
                        }
                        basicInsurance.setText(getResources().getString(R.string.money) + MoneyFormatter.formatMoney(orderDetails.getInsurance()));

                        // The no-deposit row is always hidden. The deposit row's visibility is
                        // decided below from the stored deposit type and the order's deposit
                        // status.
                        llNoCashpledge.setVisibility(View.GONE);
                        // The deposit type is read from shared preferences under "DepositType",
                        // defaulting to 0. With type 1, deposit status 0 shows the deposit amount,
                        // and any other status checks the no-deposit switch and hides the amount.
                        int depositType = (int) SharedPreferencesUtils.get(OrderDetailActivity.this, "DepositType", 0);
                        if (depositType == 1) {
                            if (orderDetails.getDepositStatus() == 0) {
                                switchNoPledge.setChecked(false);
                                llCashPledge.setVisibility(View.VISIBLE);
                                cashPledge.setText(getResources().getString(R.string.money)
                                        + MoneyFormatter.formatMoney(orderDetails.getDeposit()));
                            } else {
                                switchNoPledge.setChecked(true);
                                llCashPledge.setVisibility(View.GONE);
                            }
                        } else {
                            // With any other deposit type, the deposit amount is shown only when
                            // the deposit status is 2 and the order type is outside 0–2. The
                            // no-deposit switch is always left unchecked in this branch.
                            if (orderDetails.getDepositStatus() == 2 && isExtendedOrderType(orderDetails.getOrderType())) {
                                llCashPledge.setVisibility(View.VISIBLE);
                                cashPledge.setText(getResources().getString(R.string.money)
                                        + MoneyFormatter.formatMoney(orderDetails.getDeposit()));
                            } else {
                                llCashPledge.setVisibility(View.GONE);
                            }
                            switchNoPledge.setChecked(false);
                        }
                        // This sets the franchise switch and row from bjmpStatus. showDiscountInfo
                        // then sets them again from the bjmp text, and that later result is what
                        // stays on screen.
                        if (orderDetails.getBjmpStatus() == 0) {
                            switchFranchise.setChecked(false);
                            llNoCompensate.setVisibility(View.GONE);
                        } else {
                            switchFranchise.setChecked(true);
                            llNoCompensate.setVisibility(View.VISIBLE);
                            franchiseFees.setText(getResources().getString(R.string.money) + orderDetails.getBjmp());
                        }

                        // The debt line defaults to the no-money text, so statuses that don't set
                        // a debt show none.
                        orderDebt.setText(getResources().getString(R.string.money_no));
                        switch (orderDetails.getStatus()) {
                            case 0://待支付
                                moneyTotal.setText(getResources().getString(R.string.money) + orderDetails.getPrepay());
                                orderPayment.setText(getResources().getString(R.string.money) + orderDetails.getPrepay());
                                orderPayNum.setText(getResources().getString(R.string.money) + orderDetails.getPrepay());
                                orderDebt.setText(getResources().getString(R.string.money_no));

                                break;
                            case 1://已下单
                                moneyTotal.setText(getResources().getString(R.string.money) + orderDetails.getPrepay());

                                // For status 1, an order without hourly prepay shows no payment,
                                // and one with prepay shows the formatted prepay.
                                if (orderDetails.getHourRentPrepay() == 0) {
                                    //判断小时租是否有预付金额 0 没有 1有预付金额
                                    orderPayment.setText(getResources().getString(R.string.money_no));
                                } else {
                                    orderPayment.setText(getResources().getString(R.string.money) + MoneyFormatter.formatMoney(orderDetails.getPrepay()));
                                }

                                break;
                            case 2://已用车
                                moneyTotal.setText(getResources().getString(R.string.money) + orderDetails.getPrepay());
                                orderPayment.setText(getResources().getString(R.string.money) + orderDetails.getPrepay());
                                orderDebt.setText(getResources().getString(R.string.money_no));
                                break;
                            case 3://待补充
                                moneyTotal.setText(getResources().getString(R.string.money) + orderDetails.getNeedPay());
                                orderPayment.setText(getResources().getString(R.string.money) + orderDetails.getPrepay());
                                orderDebt.setText(getResources().getString(R.string.money) + MoneyFormatter.formatMoney(payableMoney + ""));
                                break;
                            // Statuses 4 and 5 have no break, so they run on into case 6. All
                            // three end with prepay as the total, needPay as the payment and the
                            // no-money text as the debt.
                            case 4:
                                moneyTotal.setText(getResources().getString(R.string.money) + orderDetails.getPrepay());
                                orderPayment.setText(getResources().getString(R.string.money) + orderDetails.getNeedPay());
                            case 5://已违章
                                moneyTotal.setText(getResources().getString(R.string.money) + orderDetails.getPrepay());
                                orderPayment.setText(getResources().getString(R.string.money) + orderDetails.getNeedPay());
                            case 6://订单完成
                                moneyTotal.setText(getResources().getString(R.string.money) + orderDetails.getPrepay());
                                orderPayment.setText(getResources().getString(R.string.money) + orderDetails.getNeedPay());
                                orderDebt.setText(getResources().getString(R.string.money_no));
                                break;
                            // For a cancelled order, the payment shows the no-money text when
                            // there was no hourly prepay, and the formatted needPay otherwise.
                            case 7://已取消
                                moneyTotal.setText(getResources().getString(R.string.money) + orderDetails.getPrepay());
                                orderPayment.setText((noHourPrepay) ? getResources().getString(R.string.money_no) : getResources().getString(R.string.money) + MoneyFormatter.formatMoney(orderDetails.getNeedPay()));
                                orderDebt.setText(getResources().getString(R.string.money_no));
                                break;
                        }
                        // vehNo is refreshed only here, after updateButtonsByStatus has already
                        // run. The confirm-row check for status 1 therefore sees this value on the
                        // next load, not on this one.
                        vehNo = orderDetails.getVehNo();
                        // The rental cost shown is time money plus mileage money. For example,
                        // 30.5 + 12 gives 42.5, which is then formatted.
                        double bottomMoney = MoneyFormatter.parseMoney(orderDetails.getTimeMoney()) + MoneyFormatter.parseMoney(orderDetails.getMileageMoney());
                        rentCarMoney.setText(getResources().getString(R.string.money) + MoneyFormatter.formatMoney(bottomMoney + ""));
                        tvServiceFee.setText(getResources().getString(R.string.money) + MoneyFormatter.formatMoney(orderDetails.getServiceMoney()));
                        // This first fill of the single-discount text is replaced in
                        // showDiscountInfo with a "#.00" formatted value whenever that discount is
                        // non-zero.
                        discountsRobbing.setText(getResources().getString(R.string.money) + MoneyFormatter.formatMoney(orderDetails.getSingleDiscount() + ""));
                        // The coupon amount is written only when it is not the exact string "0".
                        // Values such as "0.00" are still written.
                        if (null != orderDetails.getCouponMoney() && !orderDetails.getCouponMoney().equals("0"))
                            fee_sale.setText(getResources().getString(R.string.money) + orderDetails.getCouponMoney());
                        if (!TextUtils.isEmpty(orderDetails.getVehNo())) {
                            tvCarNo.setText(orderDetails.getVehNo());
                            vh_no.setVisibility(View.VISIBLE);
                        } else {
                            vh_no.setVisibility(View.GONE);
                        }
                        //获取违章的条数
                        violationList = orderDetails.getViolationList();
                        if (violationList.size() > 0) {
                            llNoBreakrule.setVisibility(View.GONE);
                            violation = new OrderDetails.ViolationListBean();
                            BreakRuleAdapter ruleAdapter = new BreakRuleAdapter();
                            lvBreakrule.setAdapter(ruleAdapter);
                        } else {
                            llNoBreakrule.setVisibility(View.VISIBLE);
                        }
                        tvCarType.setText(orderDetails.getVehicleBrand() + orderDetails.getVehicleSubType() + " " + orderDetails.getVehicleTypeName() + orderDetails.getVehicleType());
                        tvKillometer.setText(orderDetails.getMileage() != null ? orderDetails.getMileage() + "" : "");
                        if (orderDetails.getMileage() != null && (orderDetails.getMileage().contains("") || orderDetails.getMileage().contains("-"))) {
                            rlMile.setVisibility(View.GONE);
                        }
                        tvBettery.setText(orderDetails.getElectric() != null ? orderDetails.getElectric() : "");
                        if (orderDetails.getElectric() != null) {
                            tvText.setText(orderDetails.getIsElectric() == 1 ? "" : "");
                            if (orderDetails.getElectric().contains("")) {
                                rlElectric.setVisibility(View.GONE);
                            }
                        }
                        tvSeat_num.setText(orderDetails.getSeatNum() != null ? orderDetails.getSeatNum() + "" : "");
                        tvSpeedType.setText(orderDetails.getSpeedMode() != null ? orderDetails.getSpeedMode() : "");
                        tvCompanyName.setText(orderDetails.getCompanyName() != null ? orderDetails.getCompanyName() : "");
                        // The vehicle image is loaded from the server's picture string. A null
                        // picture is turned into an empty string before the call.
                        orderLogoDetails.setImageURI(orderDetails.getVehPic() != null ? orderDetails.getVehPic() : "");
                        publishVehicleId = orderDetails.getPublishVehicleId();
                        // Invoice status 1 shows the applying label, status 2 shows the processed
                        // label, and any other value hides the label.
                        if (orderDetails.getInvoiceStatus() == 1) {  //开票申请中
                            typeInvoiceOrder.setText(R.string.str_apply);
                            typeInvoiceOrder.setVisibility(View.VISIBLE);
                        } else if (orderDetails.getInvoiceStatus() == 2) {   //开票已处理
                            typeInvoiceOrder.setText(R.string.str_deawith);
                            typeInvoiceOrder.setVisibility(View.VISIBLE);
                        } else {
                            typeInvoiceOrder.setVisibility(View.GONE);
                        }
                        // The level discount row appears when the value parses as zero or more, so
                        // a zero discount is still listed. Empty text hides the row, and
                        // non-numeric text throws into the catch below.
                        if (!TextUtils.isEmpty(orderDetails.getLevelDiscountMoney()) && Double.parseDouble(orderDetails.getLevelDiscountMoney()) >= 0) {
                            mLayoutBtnLevelDiscount.setVisibility(View.VISIBLE);
                            mTextLevelDiscount.setText(getResources().getString(R.string.money) + MoneyFormatter.formatMoney(orderDetails.getLevelDiscountMoney()));
                        } else {
                            mLayoutBtnLevelDiscount.setVisibility(View.GONE);
                        }
                    }
                    // A second show-or-dismiss check runs after the UI has been filled. It repeats
                    // the first check, so an overlay that appeared in the meantime is still
                    // dismissed.
                    if (System.currentTimeMillis() - startTime < 1000L) {
                        showLoading = false;
                    } else {
                        LoadingHelper.getInstance().dismissLoading(OrderDetailActivity.this);
                    }
                } catch (Resources.NotFoundException nfe) {
                    nfe.printStackTrace();
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                // showDiscountInfo runs for any non-null response, even one whose fill stopped on
                // a caught exception.
                if (null != orderDetails) {
                    showDiscountInfo(orderDetails);
                }
            }

            @Override
            public void onErrors(String errorCode, String errorMsg) {
                // Errors get the same spinner handling as success, so a fast failure also
                // suppresses the delayed spinner, and the server's error text is shown.
                if (System.currentTimeMillis() - startTime < 1000L) {
                    showLoading = false;
                } else {
                    LoadingHelper.getInstance().dismissLoading(OrderDetailActivity.this);
                }
                ToastUtils.showToast(OrderDetailActivity.this, errorMsg);
            }
        });
    }

    private void requestEvaluateGrid() {
        // The grid request needs only the user id and token; it is not tied to this order.
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_EVALUATION_GRID_URL, request, new JsonCallback<EvaluationGrid>(EvaluationGrid.class) {
            @Override
            public void onSuccess(EvaluationGrid grid, Call call, Response response) {
                // A null grid is ignored, so no panel is created and a later load can still try
                // again.
                if (grid == null) {
                    return;
                }
                showEvaluateDialog(grid);

            }

            @Override
            public void onErrors(String errorCode, String errorMsg) {
                ToastUtils.showToast(OrderDetailActivity.this, errorMsg);
            }

            @Override
            public void onMessage(String msgCode, String message) {
                super.onMessage(msgCode, message);
            }
        });
    }

    /**
     * 积分的展示
     */
    private void showIntegral(double money) {

        // The points row is only ever shown, for an amount above 0. Zero or negative amounts leave
        // the row's visibility unchanged.
        if (money > 0) {
            mLayoutIntegral.setVisibility(View.VISIBLE);
            mTextIntegral.setText(MoneyFormatter.formatDouble(money));
        }
    }

    /**
     * 费用及优惠信息展示
     */
    private void showDiscountInfo(OrderDetails orderDetails) {
        // Each usage line is written only when its source field is non-null, so lines without data
        // keep their layout text.
        if (null != orderDetails.getUseTime()) {
            userCarTime.setText(
                    getResources().getString(R.string.money) + orderDetails.getTimeMoney() + ""
                            + orderDetails.getUseTime() + ""
            );
        }
        if (null != orderDetails.getUseMoney()) {
            useCarFee.setText(
                    getResources().getString(R.string.money) + orderDetails.getUseMoney()
            );
        }
        if (null != orderDetails.getUseMileage()) {
            userCarMile.setText(
                    getResources().getString(R.string.money) + orderDetails.getMileageMoney() + ""
                            + orderDetails.getUseMileage() + ""
            );
        }
        // The franchise switch and rows are set again from the bjmp text, replacing the result
        // from bjmpStatus. Empty text or exactly "0.00" hides them, while a value like "0" would
        // still show.
        if (TextUtils.isEmpty(orderDetails.getBjmp()) || orderDetails.getBjmp().equals("0.00")) {
            switchFranchise.setChecked(false);
            llNoCompensate.setVisibility(View.GONE);
            mLayoutNonMoney.setVisibility(View.GONE);
        } else {
            switchFranchise.setChecked(true);
            llNoCompensate.setVisibility(View.VISIBLE);
            mLayoutNonMoney.setVisibility(View.VISIBLE);
            franchiseFees.setText(
                    getResources().getString(R.string.money) + this.orderDetails.getBjmp()
            );
        }
        // The basic insurance row is hidden for empty text or exactly "0.00", and shown for any
        // other text.
        if (TextUtils.isEmpty(orderDetails.getInsurance()) || orderDetails.getInsurance().equals("0.00")) {
            mLayoutBasicInsurance.setVisibility(View.GONE);
        } else {
            mLayoutBasicInsurance.setVisibility(View.VISIBLE);
        }

        // A non-zero single discount is formatted with "#.00", so 5.5 shows as "5.50" and 0.5
        // shows as ".50", since that pattern drops the leading zero.
        if (orderDetails.getSingleDiscount() != 0) {
            mlldiscountsRobbing.setVisibility(View.VISIBLE);
            discountsRobbing.setText(
                    getResources().getString(R.string.money) + new DecimalFormat("#.00").format(this.orderDetails.getSingleDiscount())
            );
        } else {
            mlldiscountsRobbing.setVisibility(View.GONE);
        }
        // The service fee row follows the same rule as insurance: hidden only for empty text or
        // exactly "0.00".
        if (TextUtils.isEmpty(orderDetails.getServiceMoney()) || orderDetails.getServiceMoney().equals("0.00")) {
            mLayoutServiceMoney.setVisibility(View.GONE);
        } else {
            mLayoutServiceMoney.setVisibility(View.VISIBLE);
        }

        // The listener is installed after this method's own setChecked call, so that call does not
        // trigger it the first time. Each load installs a new listener that replaces the previous
        // one, and a user toggle then shows or hides the franchise fee row.
        switchFranchise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchFranchise.isChecked()) {
                    mLayoutNonMoney.setVisibility(View.VISIBLE);
                } else {
                    mLayoutNonMoney.setVisibility(View.GONE);
                }
            }
        });
    }



    /**
     * Runs on the main thread because it changes views directly. Each case is keyed by the event's
     * tag string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangecarEvent(MessageEvent event) {
        switch (event.getTag()) {

            case "":
                // The right text becomes a grey, unclickable request-change label. It is shown
                // only for order types outside 0–2; for those three types it is hidden.
                setRightTextColor(getResources().getString(R.string.request_change), R.color.gray);
                if (orderType != 0 && orderType != 1 && orderType != 2) {
                    rightText.setVisibility(View.VISIBLE);
                    rightText.setClickable(false);
                    rightImage.setVisibility(View.GONE);
                } else {
                    rightText.setVisibility(View.GONE);
                }
                break;
            case "DISMISS_EVALUATE":
                // The panel is closed only if it was created; otherwise the message is ignored.
                if (evaluateFragment != null) {
                    evaluateFragment.dismiss();
                }
                break;
            case "COMMIT_EVALUATE":
                // The payload must be a CommonDetailsBean. Its soft star goes in as the
                // service-star argument, car star as the score, and service star as the nps.
                CommonDetailsBean bean = (CommonDetailsBean) event.getT();
                int score = bean.getCarStar();
                String message = bean.getDescription();
                int nps = bean.getServiceStar();
                commitEvaluate(bean.getSoftStar(), score, nps, message, bean.getSelectOptions());

                break;
        }
    }

    /**
     * 订单评价
     */
    private void commitEvaluate(int servicesStar, final int score, final int nps, final String content, final String selectOptions) {
        // The overlay shown here is dismissed in both the success and error callbacks.
        LoadingHelper.getInstance().showLoading(this);
        OrderEvaluateRequest r = new OrderEvaluateRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo,
                servicesStar, score, nps, content, selectOptions);
        netManager.getData(ServerApi.Api.ORDER_EVALUATE_COMMIT, r, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object responseData, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading(OrderDetailActivity.this);
                ToastUtils.showToast(OrderDetailActivity.this, "");
                // A successful submit closes the panel if it exists and then finishes the
                // activity, so the user leaves the order screen.
                if (evaluateFragment != null) evaluateFragment.dismiss();
                finish();
            }

            @Override
            public void onErrors(String erroCode, String errorMsg) {
                // The base error handling runs first, then the overlay is dismissed and the
                // server's error message is shown.
                super.onErrors(erroCode, errorMsg);
                LoadingHelper.getInstance().dismissLoading(OrderDetailActivity.this);
                ToastUtils.showToast(OrderDetailActivity.this, errorMsg);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in initViews, so no EventBus messages reach
        // this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the four text views of one violation row so recycled rows skip the findViewById
     * lookups.
     */
    class BreakRuleHolder {

        private TextView dateView;
        private TextView costView;
        private TextView pointView;
        private TextView statusView;


        public BreakRuleHolder(View view) {
            dateView = (TextView) view.findViewById(R.id.tv_break_date);
            costView = (TextView) view.findViewById(R.id.tv_break_cost);
            pointView = (TextView) view.findViewById(R.id.tv_break_point);
            statusView = (TextView) view.findViewById(R.id.tv_break_status);

        }
    }

    /**
     * Reads the activity's violationList on every call rather than copying it, so its count and
     * items always follow that field.
     */
    public class BreakRuleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return violationList.size();
        }

        @Override
        public Object getItem(int i) {
            return violationList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            BreakRuleHolder breakRuleHolder;
            // A recycled row brings its holder back through the view tag, and a new row is
            // inflated and tagged once.
            if (convertView != null) {
                breakRuleHolder = (BreakRuleHolder) convertView.getTag();
            } else {
                convertView = View.inflate(OrderDetailActivity.this, R.layout.item_breakrule_details, null);
                breakRuleHolder = new BreakRuleHolder(convertView);
                convertView.setTag(breakRuleHolder);
            }

            int score = violationList.get(i).getPoint();
            String stateIdx = violationList.get(i).getStatusX();
            int cost = violationList.get(i).getPayment();
            String str = violationList.get(i).getDateStr();

            if (violationList.size() > 0) {
                // Shows the first ten characters of the date string, so each date must be at least
                // ten characters long or substring throws.
                breakRuleHolder.dateView.setText(str.substring(0, 10));
                breakRuleHolder.costView.setText("" + cost + "");
                // Points are shown with a leading minus sign: a point value of 3 shows as "-3".
                breakRuleHolder.pointView.setText("-" + score + "");

                if (stateIdx.equals("")) {
                    breakRuleHolder.statusView.setText("");
                } else if (stateIdx.equals("")) {
                    breakRuleHolder.statusView.setText("");
                }
            }


            return convertView;
        }

    }

    /**
     * 是否为展期类型订单
     *
     * @param orderType 订单类型
     */
    private boolean isExtendedOrderType(int orderType) {
        // Treats every order type other than 0, 1 and 2 as extended: type 6 gives true and type 2
        // gives false. The load uses this to decide whether a deposit with status 2 is shown.
        return orderType != 0 && orderType != 1 && orderType != 2;
    }
}
