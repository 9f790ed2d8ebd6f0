/*
 * Drives a payment screen for one order. It loads the amount breakdown, user balance and coupon
 * count from the server, lets the user pick balance, WX or ali payment and an optional coupon,
 * then submits the payment. An empty `useType` sends every request to the order endpoints, and any
 * other value sends them to the long-rental endpoints. The load callbacks fill `totalMoney`,
 * `userBalance` and `discountNum`, and `updatePaymentView` uses them to preselect a method. A
 * coupon chosen in DiscountCouponActivity comes back as an EventBus "coupon" event. `applyCoupon`
 * then re-prices the order and sets `eventId`, which every later pay request sends.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.pay.WXPayInfo;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.AuthResult;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.dependencieslib.util.MoneyFormatter;
import com.dashen.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity_new.LongRentOrderDetailActivity;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.adapter.RechargeDetailAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.HourBalancePayRequest;
import com.belveren.yuedatravelcar.net.request.LongBalancePayRequest;
import com.belveren.yuedatravelcar.net.request.LongPayRequest;
import com.belveren.yuedatravelcar.net.request.MoneyDetailRequest;
import com.belveren.yuedatravelcar.net.request.PayRequest;
import com.belveren.yuedatravelcar.net.request.WXExtData;
import com.belveren.yuedatravelcar.net.result.AliMap;
import com.belveren.yuedatravelcar.net.result.CouponListBean;
import com.belveren.yuedatravelcar.net.result.LongBalancePaySuccBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.PayMoneyDetailBean;
import com.belveren.yuedatravelcar.net.result.PaymentBean;
import com.belveren.yuedatravelcar.net.result.WXAndAliPayBean;
import com.belveren.yuedatravelcar.utils.CommonUtils;
import com.belveren.yuedatravelcar.utils.JsonUtils;
import com.belveren.yuedatravelcar.utils.NewPayUtils;
import com.belveren.yuedatravelcar.view.ExpandableLayout;
import com.belveren.yuedatravelcar.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewRechargePayActivity extends BaseActivity {

    @BindView(R.id.act_new_recharge_pay_text_order_num)
    TextView mTextOrderNum;

    @BindView(R.id.act_new_recharge_pay_layout_btn_coupon)
    RelativeLayout mLayoutBtnCoupon;

    @BindView(R.id.act_new_recharge_pay_text_can_use_coupon)
    TextView mTextCouponHint;

    @BindView(R.id.act_new_recharge_pay_text_payment)
    TextView mTextPayment;

    @BindView(R.id.act_new_recharge_pay_layout_btn_balance_pay)
    RelativeLayout mLayoutBtnBalancePay;

    @BindView(R.id.act_new_recharge_pay_layout_btn_ali_pay)
    RelativeLayout mLayoutBtnAliPay;

    @BindView(R.id.act_new_recharge_pay_layout_btn_wx_pay)
    RelativeLayout mLayoutBtnWXPay;


    @BindView(R.id.act_new_recharge_pay_list_view)
    ScrollListView mlistViewMoneyDetail;
    @BindView(R.id.act_new_recharge_pay_text_total_money)
    TextView mToalaMoney;

    @BindView(R.id.expand_total_pay)
    ExpandableLayout expandTotalPay;

    @BindView(R.id.pay_balance_icon_check)
    ImageView mPayBalanceIconCheck;

    @BindView(R.id.pay_alipay_icon_check)
    ImageView mPayAlipayIconCheck;

    @BindView(R.id.pay_weichat_icon_check)
    ImageView mPayWeichatIconCheck;

    @BindView(R.id.act_new_balance_btn_confirm_pay)
    Button mBtnConfirmPay;

    @BindView(R.id.act_new_recharge_pay_)
    LinearLayout mLayout;

    @BindView(R.id.act_new_banlance_mybalance)
    TextView mBalance;

    @BindView(R.id.text_balance)
    TextView textPayByBalance;

    @BindView(R.id.text_btn_pay_tip)
    TextView mTextBtnPayTip;

    @BindView(R.id.coupon_desc)
    TextView mCouponDesc;
    private RechargeDetailAdapter moneyDetailAdapter;
    /**
     * Holds "0", "1" or "2", and only `selectPayType` writes it. The default "0" is overwritten by
     * `updatePaymentView` once a load finishes. `submitPay` reads it at confirm time.
     */
    private String payType = "0";
    /**
     * This list is shared with the adapter by reference. Each successful load appends to it rather
     * than replacing it.
     */
    private List<PayMoneyDetailBean.ItemListBean> itemList = new ArrayList<>();
    /**
     * The amount currently due. The load sets it first, and each successful `applyCoupon` replaces
     * it. Pay requests send it formatted through `CommonUtils.DoubleUtils`.
     */
    private double totalMoney = 0;
    private String orderNo;
    /**
     * Compared against `totalMoney` in `updatePaymentView` to decide whether balance payment is
     * offered.
     */
    private double userBalance;
    /**
     * Number of usable coupons from the load. When it is 0, tapping the coupon row does nothing.
     */
    private int discountNum;
    private String castType;
    /**
     * A snapshot of the total as first loaded. Coupon updates do not change it, so
     * DiscountCouponActivity always receives the pre-coupon price.
     */
    private double price;

    /**
     * Becomes true only after a load's success callback finishes. The error path leaves it false.
     */
    private boolean infoLoaded = false;

    /**
     * The chosen coupon's publish-event id as a string. "0" means no coupon. It is sent in every
     * pay and balance request.
     */
    private String eventId = "0";
    /**
     * Text for the tip dialog, taken from the load result. When it is empty, tapping the tip does
     * nothing.
     */
    private String prompt = "";

    /**
     * "" selects the order endpoints. Any other value selects the long-rental endpoints and is
     * also forwarded inside those requests.
     */
    private String useType = "";

    /**
     * Receives the ali payment outcome that `NewPayUtils.aliPay` is handed this handler for. The
     * no-argument Handler constructor binds to the looper of the thread creating the activity, so
     * `handleMessage` runs on that thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Only `what == 1` is handled. Its `obj` is expected to be the string map that
                // AuthResult parses.
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj);
                authResult.getResult();
                String code = authResult.getResultStatus();
                // The status "9000" takes the completion branch. Any other status only shows a
                // toast and leaves the screen open.
                if (TextUtils.equals(code, "9000")) {
                    ToastUtils.show(NewRechargePayActivity.this, "");
                    // Closes this screen and TrafficViolationDetailsActivity through the app's
                    // ActivityStack rather than by calling `finish()` directly.
                    ActivityStack.getInstance().finishActivity(NewRechargePayActivity.class);
                    ActivityStack.getInstance().finishActivity(TrafficViolationDetailsActivity.class);
                    ActivityStack.getInstance().finishActivity(NewRechargePayActivity.class);
                } else {
                    ToastUtils.show(NewRechargePayActivity.this, "");
                }
            }
        }
    };

    @Override
    protected void initViews() {
        // The views must be bound before `setListeners`, which dereferences the bound fields.
        setContentView(R.layout.act_new_recharge_pay);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.order_pay_title));
        setToolbarColor(getResources().getColor(R.color.white));
        // Each clickable view routes to this activity's `onClick`, which dispatches on the view
        // id.
        setListeners();
    }

    private void setListeners() {
        mLayoutBtnBalancePay.setOnClickListener(this);
        mLayoutBtnAliPay.setOnClickListener(this);
        mLayoutBtnWXPay.setOnClickListener(this);
        mLayoutBtnCoupon.setOnClickListener(this);
        mBtnConfirmPay.setOnClickListener(this);
        mTextBtnPayTip.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // `orderNo` is required by every request below. `castType` is read here for later use.
        orderNo = getIntent().getStringExtra("orderNo");
        castType = getIntent().getStringExtra("castType");
        try {
            useType = getIntent().getStringExtra("use_type");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The load is asynchronous. Setting the order number text afterwards does not depend on
        // it.
        loadPayInfo();
        mTextOrderNum.setText(orderNo);
    }

    private void loadPayInfo() {
        // An empty `useType` means a regular order, and any other value means a long rental.
        // `startOnlinePay` and `longBalancePay` repeat the same test.
        if (useType.equals("")) {
            loadOrderPayInfo();
        } else {
            loadLongPayInfo();
        }
    }


    /**
     * Same flow as `loadOrderPayInfo`, but the request carries `useType` and goes to the
     * long-pay-info endpoint.
     */
    private void loadLongPayInfo() {
        LoadingHelper.getInstance().show(this);
        MoneyDetailRequest request = new MoneyDetailRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, useType);

        netManager.getData(ServerApi.Api.GET_LONG_PAY_INFO_URL, request, new JsonCallback<PayMoneyDetailBean>(PayMoneyDetailBean.class) {
            @Override
            public void onSuccess(PayMoneyDetailBean result, Call call, Response response) {
                // A null result skips every field update, but `updatePaymentView` still runs with
                // the current values. On first load both are 0, so 0 > 0 is false and balance is
                // preselected.
                if (result != null) {
                    prompt = result.getBjmpPrompt();
                    itemList.addAll(result.getItemList());
                    // The adapter is created once over `itemList`. Later loads only refresh it.
                    if (moneyDetailAdapter == null) {
                        moneyDetailAdapter = new RechargeDetailAdapter(NewRechargePayActivity.this, itemList);
                    }
                    mlistViewMoneyDetail.setAdapter(moneyDetailAdapter);
                    moneyDetailAdapter.notifyDataSetChanged();

                    totalMoney = result.getTotalMoney();
                    userBalance = result.getUserMoney();
                    mBalance.setText("( " + MoneyFormatter.formatMoney(userBalance) + " )");
                    // `price` is fixed here and is what the coupon screen receives later.
                    price = totalMoney;
                    mToalaMoney.setText(MoneyFormatter.formatMoneyString(String.valueOf(totalMoney)));
                    discountNum = result.getDiscountNum();
                    // A count of 0 shows the gray "no coupon" string. For example, a count of 2
                    // shows the red text "2张优惠劵可用".
                    if (discountNum == 0) {
                        mTextCouponHint.setTextColor(getResources().getColor(R.color.text_gray));
                        mTextCouponHint.setText( getResources().getString(R.string.no_coupon_foruse));
                    } else {
                        mTextCouponHint.setTextColor(getResources().getColor(R.color.red));
                        mTextCouponHint.setText(discountNum + "张优惠劵可用");
                    }
                }
                // Chooses the default payment method from the freshly loaded amounts.
                updatePaymentView();
                LoadingHelper.getInstance().dismiss(NewRechargePayActivity.this);

                infoLoaded = true;
            }

            @Override
            public void onErrors(String error_code, String error_desc) {
                // On failure `infoLoaded` stays false, `payType` keeps its default "0", and the
                // error text is shown.
                LoadingHelper.getInstance().dismiss(NewRechargePayActivity.this);
                ToastUtils.show(NewRechargePayActivity.this, error_desc);
            }
        });

    }


    /**
     * The regular-order load. It sends no `useType`, and its callback has the same effect as the
     * long variant.
     */
    private void loadOrderPayInfo() {
        LoadingHelper.getInstance().show(this);
        MoneyDetailRequest request = new MoneyDetailRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);

        netManager.getData(ServerApi.Api.GET_PAY_INFO_URL, request, new JsonCallback<PayMoneyDetailBean>(PayMoneyDetailBean.class) {
            @Override
            public void onSuccess(PayMoneyDetailBean result, Call call, Response response) {
                if (result != null) {
                    prompt = result.getBjmpPrompt();
                    itemList.addAll(result.getItemList());
                    if (moneyDetailAdapter == null) {
                        moneyDetailAdapter = new RechargeDetailAdapter(NewRechargePayActivity.this, itemList);
                    }
                    mlistViewMoneyDetail.setAdapter(moneyDetailAdapter);
                    moneyDetailAdapter.notifyDataSetChanged();

                    totalMoney = result.getTotalMoney();
                    userBalance = result.getUserMoney();
                    mBalance.setText("( " + MoneyFormatter.formatMoney(userBalance) + " )");
                    price = totalMoney;
                    mToalaMoney.setText(MoneyFormatter.formatMoneyString(String.valueOf(totalMoney)));
                    discountNum = result.getDiscountNum();
                    // 初始状态，没有优惠劵显示灰字，有的话显示红字
                    if (discountNum == 0) {
                        mTextCouponHint.setTextColor(getResources().getColor(R.color.text_gray));
                        mTextCouponHint.setText( getResources().getString(R.string.no_coupon_foruse));
                    } else {
                        mTextCouponHint.setTextColor(getResources().getColor(R.color.red));
                        mTextCouponHint.setText(discountNum + "张优惠劵可用");
                    }
                }
                updatePaymentView();
                LoadingHelper.getInstance().dismiss(NewRechargePayActivity.this);

                infoLoaded = true;
            }

            @Override
            public void onErrors(String error_code, String error_desc) {
                LoadingHelper.getInstance().dismiss(NewRechargePayActivity.this);
                ToastUtils.show(NewRechargePayActivity.this, error_desc);
            }
        });
    }

    // 0 余额，1 微信，2 支付宝
    private void selectPayType(int type) {
        // Exactly one of the three check icons shows the selected image. Values other than 0, 1
        // and 2 change neither the icons nor `payType`. Case 1 lights the WX icon and case 2
        // lights the ali icon.
        switch (type) {
            case 0:
                mPayBalanceIconCheck.setBackgroundResource(R.mipmap.recharge_tu_pitch_on);
                mPayAlipayIconCheck.setBackgroundResource(R.mipmap.recharge_tu_unselected);
                mPayWeichatIconCheck.setBackgroundResource(R.mipmap.recharge_tu_unselected);
                payType = "0";
                break;
            case 1:
                mPayBalanceIconCheck.setBackgroundResource(R.mipmap.recharge_tu_unselected);
                mPayAlipayIconCheck.setBackgroundResource(R.mipmap.recharge_tu_unselected);
                mPayWeichatIconCheck.setBackgroundResource(R.mipmap.recharge_tu_pitch_on);
                payType = "1";
                break;
            case 2:
                mPayBalanceIconCheck.setBackgroundResource(R.mipmap.recharge_tu_unselected);
                mPayAlipayIconCheck.setBackgroundResource(R.mipmap.recharge_tu_pitch_on);
                mPayWeichatIconCheck.setBackgroundResource(R.mipmap.recharge_tu_unselected);
                payType = "2";
                break;
        }
    }

    private void updatePaymentView() {
        // Shows the amount due and decides whether the balance option is allowed. For example,
        // total 120 with balance 100 disables balance, grays its text and preselects 2. Total 80
        // with balance 100 enables balance and preselects 0. The comparison is strict, so equal
        // amounts still allow balance.
        mTextPayment.setText(MoneyFormatter.formatMoney(totalMoney));
        if (totalMoney > userBalance) {
            // `setOnClickListener` already made this view clickable. Clearing the flag here stops
            // taps from reaching `onClick`.
            mLayoutBtnBalancePay.setClickable(false);
            mBalance.setTextColor(getResources().getColor(R.color.gray));
            textPayByBalance.setTextColor(getResources().getColor(R.color.gray));
            selectPayType(2);

        } else {
            mLayoutBtnBalancePay.setClickable(true);
            mBalance.setTextColor(getResources().getColor(R.color.text_black));
            textPayByBalance.setTextColor(getResources().getColor(R.color.text_black));
            selectPayType(0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.act_new_recharge_pay_layout_btn_balance_pay:
                selectPayType(0);
                break;
            case R.id.act_new_recharge_pay_layout_btn_wx_pay:
                selectPayType(1);
                break;
            case R.id.act_new_recharge_pay_layout_btn_ali_pay:
                selectPayType(2);
                break;
            case R.id.act_new_recharge_pay_layout_btn_coupon:
                // The picker opens only when coupons exist. It receives the pre-coupon `price`,
                // the current `eventId` as the current selection, and `useType` to pick its
                // listing.
                if (discountNum != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("price", "" + price);
                    bundle.putString("turnTag", "RechargePayActivity");
                    bundle.putString("eventId", eventId);
                    bundle.putString("use_type", useType);
                    // The chosen coupon is handled in `getCouponEvent` when a "coupon"
                    // MessageEvent arrives on the bus.
                    openActivityForResultDefault(DiscountCouponActivity.class, bundle);
                }
                break;
            // 确认支付

            case R.id.act_new_balance_btn_confirm_pay:
                // Uses whatever `payType` the last `selectPayType` call left, whether the user
                // chose it or `updatePaymentView` preselected it.
                submitPay(payType);
                break;

            case R.id.text_btn_pay_tip:
                // Nothing happens unless the load supplied prompt text.
                if (!TextUtils.isEmpty(prompt)) {
                    CommonUtils.commonDialogShow(this, "", prompt, true);
                }
                break;
        }
    }

    private void submitPay(String type) {
        // "0" goes to balance payment. "1" and "2" both go to online payment, which reads
        // `payType` again itself. Any other value does nothing.
        switch (type) {
            //余额支付
            case "0":
                longBalancePay();
                break;
            //微信，支付宝
            case "1":
                startOnlinePay();
                break;
            case "2":
                startOnlinePay();
                break;
        }
    }

    private void startOnlinePay() {
        // Picks the request type and endpoint for the online payment by the same `useType` test
        // used for loading.
        if (useType.equals("")) {
            payOrder(payType);
        } else {
            payLongOrder(payType);
        }
    }

    private void payLongOrder(String payType) {
        LoadingHelper.getInstance().show(this);
        // Sends the order number, current coupon id, chosen type and `useType`. The server replies
        // with the data that the payment SDK call needs.
        LongPayRequest request = new LongPayRequest(ServerApi.USER_ID,
                ServerApi.TOKEN, orderNo, eventId, "" + payType, useType);

        netManager.getData(ServerApi.Api.LONG_ORDER_PAY, request, new JsonCallback<WXAndAliPayBean>(
                WXAndAliPayBean.class) {
            @Override
            public void onSuccess(WXAndAliPayBean result, Call call, Response response) {
                LoadingHelper.getInstance().dismissAll();
                // Set before the SDK handoff on every success, whichever branch follows.
                RentalApplication.payStarted = true;
                try {
                    // Branches on the payment type the server returned, not the local field. This
                    // shadows the method parameter.
                    String payType = result.getPayType();
                    //微信
                    if ("1".equals(payType)) {
                        WXPayInfo data = new WXPayInfo();
                        data.setPayType(result.getPayType());
                        WXPayInfo.ResultMap mapData = new WXPayInfo.ResultMap();
                        // Copies the server's result map field by field into the WXPayInfo
                        // structure that `NewPayUtils.wxPay` takes. `packageX` maps to
                        // `packageValue`.
                        mapData.setPackageValue(result.getResultMap().getPackageX());
                        mapData.setAppid(result.getResultMap().getAppid());
                        mapData.setSign(result.getResultMap().getSign());
                        mapData.setPartnerid(result.getResultMap().getPartnerid());
                        mapData.setPrepayid(result.getResultMap().getPrepayid());
                        mapData.setNoncestr(result.getResultMap().getNoncestr());
                        mapData.setTimestamp(result.getResultMap().getTimestamp());
                        data.setResultMap(mapData);

                        // The extra data is serialized to JSON and passed alongside. For long
                        // orders it carries 2 and the server's status, while `payOrder` passes 1
                        // and "4".
                        WXExtData wxExtData = new WXExtData(2, result.getStatus(), orderNo);
                        NewPayUtils.wxPay(NewRechargePayActivity.this, data, JsonUtils.gsonString(wxExtData));
                    } else if ("2".equals(payType)) {//支付宝
                        AliMap data = new AliMap();
                        data.setPayType(result.getPayType());
                        AliMap.ResultMapBean aliresult = new AliMap.ResultMapBean();
                        aliresult.setResult(result.getResultMap().getResult());
                        data.setResultMap(aliresult);

                        NewPayUtils.getNewPayUtils();
                        // The outcome returns asynchronously to `payHandler`, not to this
                        // callback.
                        NewPayUtils.aliPay(NewRechargePayActivity.this, data.getResultMap().getResult(), payHandler);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onErrors(String error_code, String error_desc) {
                LoadingHelper.getInstance().dismissAll();
                ToastUtils.show(NewRechargePayActivity.this, error_desc);
            }
        });
    }

    private void payOrder(String payType) {
        LoadingHelper.getInstance().show(this);
        // The amount is the current `totalMoney` after any coupon. `eventId` is sent in two
        // positions, alongside fixed "3", "" and "0" arguments.
        PayRequest request = new PayRequest(ServerApi.USER_ID, ServerApi.TOKEN, "3", payType + "",
                CommonUtils.DoubleUtils(totalMoney) + "", orderNo, "", eventId, "0", eventId);

        netManager.getData(ServerApi.Api.ORDER_PAY, request, new JsonCallback<WXAndAliPayBean>(WXAndAliPayBean.class) {
            @Override
            public void onSuccess(WXAndAliPayBean result, Call call, Response response) {
                LoadingHelper.getInstance().dismissAll();
                RentalApplication.payStarted = true;
                try {
                    String payType = result.getPayType();
                    //微信
                    if ("1".equals(payType)) {
                        WXPayInfo data = new WXPayInfo();
                        data.setPayType(result.getPayType());
                        WXPayInfo.ResultMap mapData = new WXPayInfo.ResultMap();
                        mapData.setPackageValue(result.getResultMap().getPackageX());
                        mapData.setAppid(result.getResultMap().getAppid());
                        mapData.setSign(result.getResultMap().getSign());
                        mapData.setPartnerid(result.getResultMap().getPartnerid());
                        mapData.setPrepayid(result.getResultMap().getPrepayid());
                        mapData.setNoncestr(result.getResultMap().getNoncestr());
                        mapData.setTimestamp(result.getResultMap().getTimestamp());
                        data.setResultMap(mapData);

                        WXExtData wxExtData = new WXExtData(1, "4", orderNo);
                        NewPayUtils.wxPay(NewRechargePayActivity.this, data, JsonUtils.gsonString(wxExtData));
                    } else if ("2".equals(payType)) {//支付宝
                        AliMap data = new AliMap();
                        data.setPayType(result.getPayType());
                        AliMap.ResultMapBean aliresult = new AliMap.ResultMapBean();
                        aliresult.setResult(result.getResultMap().getResult());
                        data.setResultMap(aliresult);

                        NewPayUtils.getNewPayUtils();
                        NewPayUtils.aliPay(NewRechargePayActivity.this, data.getResultMap().getResult(), payHandler);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onErrors(String error_code, String error_desc) {
                LoadingHelper.getInstance().dismissAll();
                ToastUtils.show(NewRechargePayActivity.this, error_desc);
            }
        });

    }

    public void longBalancePay() {
        // Despite the method's name, this dispatches on `useType` just like the online path: ""
        // calls `hourBalancePay`, and anything else calls `hourBalancePayLong`.
        if (useType.equals("")) {
            hourBalancePay();
        } else {
            hourBalancePayLong();
        }
    }


    private void hourBalancePayLong() {
        // Carries the current total and coupon id plus `useType`. Unlike `hourBalancePay`, this
        // method shows no loading dialog before the request.
        LongBalancePayRequest request = new LongBalancePayRequest(ServerApi.USER_ID, ServerApi.TOKEN, "3",
                orderNo, "", CommonUtils.DoubleUtils(totalMoney) + "", eventId, String.valueOf(0), useType);
        netManager.getData(ServerApi.Api.LONG_BALANCE_PAY, request, new JsonCallback<LongBalancePaySuccBean>(LongBalancePaySuccBean.class) {
            @Override
            public void onSuccess(LongBalancePaySuccBean result, Call call, Response response) {
                // Success also requires the callback's error code to equal "0000". Otherwise the
                // callback does nothing and the screen stays open.
                if (getErroCode().equals("0000")) {
                    // Status 10 or 11 opens the success screen without the order number extra. Any
                    // other status also passes it under `AppConstants.orderNoKey`. Both branches
                    // close LongRentOrderDetailActivity and this activity.
                    if (result.getStatus() == 11 || result.getStatus() == 10) {
                        Intent intent = new Intent(NewRechargePayActivity.this, PaySucessForBalanceActivity.class);
                        intent.putExtra("money", CommonUtils.DoubleUtils(totalMoney));
                        intent.putExtra("castType", "1");
                        startActivity(intent);
                        ActivityStack.getInstance().finishActivity(LongRentOrderDetailActivity.class);
                        finish();
                    } else {
                        ActivityStack.getInstance().finishActivity(LongRentOrderDetailActivity.class);
                        Intent intent = new Intent(NewRechargePayActivity.this, PaySucessForBalanceActivity.class);
                        intent.putExtra(AppConstants.orderNoKey, orderNo);
                        intent.putExtra("money", CommonUtils.DoubleUtils(totalMoney));
                        intent.putExtra("castType", "1");
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onErrors(String error_code, String error_desc) {
                // Only the loading dialogs are dismissed. No message is shown to the user here.
                LoadingHelper.getInstance().dismissAll();
            }
        });
    }

    private void hourBalancePay() {
        LoadingHelper.getInstance().show(this);
        HourBalancePayRequest request = new HourBalancePayRequest(ServerApi.USER_ID,
                ServerApi.TOKEN, "3",
                orderNo, "", CommonUtils.DoubleUtils(totalMoney) + "", eventId, String.valueOf(0), eventId);
        netManager.getData(ServerApi.Api.BALANCE_PAY, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                // Before navigating away, it also calls `cancelAll`, which cancels every request
                // still pending in OkGo.
                OkGo.delete(netManager.getRequestUrl(ServerApi.Api.BALANCE_PAY, request));
                OkGo.getInstance().cancelAll();
                LoadingHelper.getInstance().dismissAll();
                Intent intent = new Intent(NewRechargePayActivity.this, PaySucessForBalanceActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("money", CommonUtils.DoubleUtils(totalMoney));
                // Regular-order balance payments pass castType "3", while the long-rental path
                // passes "1".
                intent.putExtra("castType", "3");
                startActivity(intent);
                ActivityStack.getInstance().finishActivity(NewRechargePayActivity.class);
                ActivityStack.getInstance().finishActivity(TrafficViolationDetailsActivity.class);
                ActivityStack.getInstance().finishActivity(NewRechargePayActivity.class);
            }

            @Override
            public void onErrors(String error_code, String error_desc) {
                // The base callback's error handling runs first, then the dialog is dismissed and
                // the error shown.
                super.onErrors(error_code, error_desc);
                LoadingHelper.getInstance().dismiss(NewRechargePayActivity.this);
                ToastUtils.show(NewRechargePayActivity.this, error_desc);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCouponEvent(MessageEvent event) {
        switch (event.getTag()) {
            case "coupon":
                CouponListBean.DataBean tCoupon = (CouponListBean.DataBean) event.getT();
                if (tCoupon != null) {
                    // 再次选中当前优惠劵时取消使用
                    if (eventId.equals(String.valueOf(tCoupon.getPublishEventId()))) {
                        eventId = "0";
                        tCoupon.setPublishEventId(0);
                        tCoupon.setEventDesc(getString(R.string.text_coupon));
                    }
                    applyCoupon(tCoupon);
                }
                break;
        }
    }


    private void applyCoupon(CouponListBean.DataBean tCoupon) {
        // `eventId`, the description and the total change only in the success callback. A failed
        // request leaves the previous coupon and amount in place.
        LoadingHelper.getInstance().show(this);
        PayRequest request = new PayRequest(ServerApi.USER_ID,
                ServerApi.TOKEN, orderNo, String.valueOf(tCoupon.getPublishEventId()), useType);
        netManager.getData(ServerApi.Api.INIT_PAYMENT_URL, request, new JsonCallback<PaymentBean>(
                PaymentBean.class) {
            @Override
            public void onSuccess(PaymentBean result, Call call, Response response) {
                LoadingHelper.getInstance().dismiss(NewRechargePayActivity.this);
                eventId = String.valueOf(tCoupon.getPublishEventId());
                mCouponDesc.setText(tCoupon.getEventDesc());

                // The server's recalculated amount replaces `totalMoney`. `price` keeps the
                // original amount.
                totalMoney = result.getTotalAmount();
                // With no coupon, the hint falls back to the available-count text. With a coupon,
                // it shows the reduced amount the server returned.
                if (eventId.equals("0")) {
                    if (discountNum == 0) {
                        mTextCouponHint.setTextColor(getResources().getColor(R.color.text_gray));
                        mTextCouponHint.setText( getResources().getString(R.string.no_coupon_foruse));
                    } else {
                        mTextCouponHint.setTextColor(getResources().getColor(R.color.red));
                        mTextCouponHint.setText(discountNum + "张优惠劵可用");
                    }
                } else {
                    mTextCouponHint.setText(result.getReducedMoney());
                }
                // The new total can change which method is allowed. For example, total 120 with
                // balance 100, reduced by a coupon to 90, makes balance clickable and reselects
                // it.
                updatePaymentView();
            }

            @Override
            public void onErrors(String error_code, String error_desc) {
                LoadingHelper.getInstance().dismiss(NewRechargePayActivity.this);
                ToastUtils.show(NewRechargePayActivity.this, error_desc);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration lets `getCouponEvent` receive coupon events while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from `onCreate`. Without it, the bus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
