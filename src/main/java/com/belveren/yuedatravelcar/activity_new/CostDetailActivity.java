/*
 * Shows the cost breakdown of one rental order and carries out its payment. initData takes an
 * OrderDetails extra or fetches the order by orderNo. showDetails then fills the views and, for
 * status 0 or 3, enables the coupon rows and the pay button and starts an enterprise-time check.
 * Taps go through setOnClick: a coupon picked in CouponsActivity comes back through
 * onActivityResult into applyDiscount, and pay loads the wallet before opening a PaymentPopup that
 * leads to balance, enterprise or external payment. The fields needPay, eventId, publishEventId,
 * discountType, isEnterpriseTime and totalFee carry state between these asynchronous callbacks,
 * and the payment paths end in showPaySuccess.
 */
package com.belveren.yuedatravelcar.activity_new;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dashen.dependencieslib.bean.WxPayInfo;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.AuthResult;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.activity.ContactServiceActivity;
import com.belveren.yuedatravelcar.activity.MainActivity;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.dialog.ConfirmDialog2;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.AskForInvoiceRequest;
import com.belveren.yuedatravelcar.net.request.UserRequest;
import com.belveren.yuedatravelcar.net.request.WXExtData;
import com.belveren.yuedatravelcar.net.result.ActualMoneyBean;
import com.belveren.yuedatravelcar.net.result.AliMap;
import com.belveren.yuedatravelcar.net.result.EnterpriseTimeBean;
import com.belveren.yuedatravelcar.net.result.OrderDetails;
import com.belveren.yuedatravelcar.net.result.SpecialDetailBean;
import com.belveren.yuedatravelcar.net.result.WXAndAliPayBean;
import com.belveren.yuedatravelcar.net.result.WalletBean;
import com.belveren.yuedatravelcar.utils.CommonUtils;
import com.belveren.yuedatravelcar.utils.JsonUtils;
import com.belveren.yuedatravelcar.utils.NewPayUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;
import com.belveren.yuedatravelcar.view.PaymentPopup;
import com.belveren.yuedatravelcar.view.SpecialDetailPopup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 费用明细
 */

public class CostDetailActivity extends BaseActivity {

    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tv_millage)
    TextView tvMillage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_standard)
    TextView tvStandard;
    @BindView(R.id.tv_millage_fee)
    TextView tvMillageFee;
    @BindView(R.id.tv_use_time_fee)
    TextView tvUseTimeFee;
    @BindView(R.id.tv_regardless_franchise)
    TextView tvRegardlessFranchise;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.rl_coupon_time)
    RelativeLayout rlCouponTime;
    @BindView(R.id.rl_already_coupon)
    RelativeLayout rlAlreadyCoupon;
    @BindView(R.id.rl_already_coupon_time)
    RelativeLayout rlAlreadyCouponTime;
    @BindView(R.id.tv_need_pay_text)
    TextView tvNeedPayText;
    @BindView(R.id.tv_need_pay_fee)
    TextView tvNeedPayFee;
    @BindView(R.id.bt_pay)
    Button btPay;
    @BindView(R.id.imv_preferential1)
    ImageView imvPreferential1;
    @BindView(R.id.imv_preferential2)
    ImageView imvPreferential2;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @BindView(R.id.tv_coupon_time_money)
    TextView tvCouponTimeMoney;
    @BindView(R.id.tv_coupon_breaks)
    TextView tvCouponBreaks;
    @BindView(R.id.tv_coupon_time_breaks)
    TextView tvCouponTimeBreaks;
    @BindView(R.id.tv_coupon_tip)
    TextView tvCouponTip;
    @BindView(R.id.tv_fee_question)
    TextView tvFeeQuestion;


    /**
     * Coupon count parsed from the order; it is shown again in tvCouponNum when option 1 is
     * re-selected.
     */
    private int couponNum = 0;
    /**
     * Stays 0 until the checkEnterpriseTime callback arrives, and is handed to each new
     * PaymentPopup; a popup opened before that response gets 0.
     */
    private int isEnterpriseTime = 0;

    private OrderDetails orderDetails;
    private SpecialDetailPopup specialDetailPopup;
    private PaymentPopup feePopup;

    /**
     * Amount actually charged. showDetails sets it for status 0 or 3, and each successful
     * applyDiscount that returns needPay replaces it; for other statuses it stays 0.00.
     */
    private double needPay = 0.00;
    /**
     * Cached wallet balance; -1.00 means not loaded yet, which the success dialog's cancel path
     * checks to decide whether to call loadWallet again.
     */
    private double totalFee = -1.00;
    private String orderNo;

    /**
     * Given to aliPay so its result is posted back on the main thread; it is created in initData.
     */
    private WeakActivityHandler handler = null;
    /**
     * Empty until a discount request succeeds, then sent with every balance, enterprise and
     * external payment.
     */
    private String eventId = "";
    private String publishEventId = "";
    private ConfirmDialog2 paySuccessDialog;
    /**
     * "0" until applyDiscount succeeds, then "1" for the mileage discount or "2" for the time-slot
     * discount, as set by the caller.
     */
    private String discountType = "0";

    @Override
    protected void initViews() {
        // The status bar is switched from translucent to a solid drawn background so the color set
        // below takes effect.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));

        // ButterKnife.bind must follow setContentView because the generated binder looks up
        // required ids in the inflated layout.
        setContentView(R.layout.activity_cost_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // A passed OrderDetails is shown directly; without one the order is fetched by orderNo,
        // and with neither the layout keeps its defaults and orderNo stays null.
        orderDetails = (OrderDetails) getIntent().getSerializableExtra("orderDetails");

        if (orderDetails == null) {
            orderNo = getIntent().getStringExtra("orderNo");
            if (orderNo != null) {
                loadOrderDetails(orderNo);
            }
        } else {
            showDetails(orderDetails);
        }
        // Created after showDetails; the payment path that uses it is only reached from a later
        // tap, by which time it exists.
        handler = new WeakActivityHandler(this);
    }

    @OnClick({R.id.back_iv, R.id.tv_coupon_num, R.id.tv_coupon_time_money, R.id.bt_pay, R.id.tv_fee_question, R.id.imv_preferential1, R.id.imv_preferential2, R.id.tv_preferential_text1, R.id.tv_preferential_text2})
    public void setOnClick(View view) {
        // One handler serves every bound click; each case is picked by view id.
        switch (view.getId()) {
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
            //里程优惠券
            case R.id.tv_coupon_num:
                Intent intent = new Intent(this, CouponsActivity.class);
                // Passes the order's original needPay string, not the discounted needPay field.
                // Request code 1001 is matched in onActivityResult.
                intent.putExtra("price", orderDetails.getNeedPay());
                intent.putExtra("type", "pay_use");
                startActivityForResult(intent, 1001);
                break;
            //时段优惠券
            case R.id.tv_coupon_time_money:
                // This tap shows the time-slot fee breakdown popup; it does not choose a discount.
                handleNetChange();
                break;
            case R.id.bt_pay:
                // Pay always re-fetches the wallet first, so the popup's balance is current.
                loadWallet();
                break;
            case R.id.tv_fee_question:
                openActivity(ContactServiceActivity.class);
                break;
            case R.id.imv_preferential1:
            case R.id.tv_preferential_text1:
                if (tvCouponNum.getText().toString().endsWith("")) {
                    // Switches the display back to the mileage coupon: shows the coupon count,
                    // hides the time-slot amount, swaps the icons to mark option 1 and re-enables
                    // the coupon picker. needPay and discountType are left unchanged here.
                    tvCouponNum.setText(couponNum + "");
                    tvCouponNum.setVisibility(View.VISIBLE);
                    tvCouponTimeMoney.setVisibility(View.GONE);
                    imvPreferential1.setImageResource(R.mipmap.icon_preferential_1);
                    imvPreferential2.setImageResource(R.mipmap.icon_preferential_2);
                    tvCouponNum.setEnabled(true);
                } else {
                    applyDiscount("1", eventId, publishEventId);
                }
                break;
            case R.id.imv_preferential2:
            case R.id.tv_preferential_text2:
                // Requests the time-slot discount with whatever eventId and publishEventId are
                // currently stored, which may be empty.
                applyDiscount("2", eventId, publishEventId);
                break;
        }
    }

    /**
     * Every getter that returns null falls back to "0" (or "" for the discount texts). Status 0 or
     * 3 gets the editable coupon rows and the pay button; any other status gets read-only rows
     * showing the discounts already applied.
     */
    private void showDetails(OrderDetails orderDetails) {
        if (orderDetails == null) return;

        // orderNo is replaced from the details and becomes "" when they carry none; all later
        // requests use this value.
        orderNo = orderDetails.getOrderNo() != null ? orderDetails.getOrderNo() : "";
        String mill = "0";
        String sl_time = "0";
        String sl_fee = "0";
        mill = orderDetails.getUseMileage() != null ? orderDetails.getUseMileage() : mill;
        sl_time = orderDetails.getUseTime() != null ? orderDetails.getUseTime() : sl_time;
        sl_fee = orderDetails.getTotalPay() != null ? orderDetails.getTotalPay() : sl_fee;
        tvMillage.setText(mill);//总里程
        tvTime.setText(sl_time);//总时长


        String millFee = "0";
        String slFee = "0";
        millFee = orderDetails.getMileageMoney() != null ? orderDetails.getMileageMoney() : millFee;
        slFee = orderDetails.getTimeMoney() != null ? orderDetails.getTimeMoney() : slFee;
        tvFee.setText(sl_fee);//总费用

        String hourMil = "0";
        String minuteMoney = "0";
        hourMil = orderDetails.getHourMileage() != null ? orderDetails.getHourMileage() : hourMil;
        minuteMoney = orderDetails.getMinuteMoney() != null ? orderDetails.getMinuteMoney() : minuteMoney;
        String s= hourMil + "" + minuteMoney + "";
        tvStandard.setText(s);

        // Fee and quantity are joined into one label, for example mileage fee "12" and mileage
        // "30" give "12(30".
        tvMillageFee.setText(millFee + "(" + mill + "");
        tvUseTimeFee.setText(slFee + "(" + sl_time + "");
        tvRegardlessFranchise.setText("" + (orderDetails.getBjmp() != null ? orderDetails.getBjmp() : "0"));

        tvTotalFee.setText(orderDetails.getTotalPay() != null ? orderDetails.getTotalPay() : "0");
        tvNeedPayFee.setText(orderDetails.getNeedPay() != null ? orderDetails.getNeedPay() : "0");

        int status = orderDetails.getStatus();

        if (status == 0 || status == 3) {
            // Integer.parseInt throws NumberFormatException on a non-integer count such as "2.0";
            // when called from loadOrderDetails, its catch block absorbs this.
            couponNum = orderDetails.getCouponNum() != null ? Integer.parseInt(orderDetails.getCouponNum()) : 0;
            tvCouponNum.setText(couponNum + "");
            tvCouponTimeMoney.setText("" + (orderDetails.getTimeSlotDiscount() != null ? orderDetails.getTimeSlotDiscount() : "0") + "");
            btPay.setVisibility(View.VISIBLE);
            rlCoupon.setVisibility(View.VISIBLE);
            rlCouponTime.setVisibility(View.VISIBLE);
            // The payable amount is parsed from text, for example "35.50" becomes 35.5, and is
            // later compared with the wallet balance.
            needPay = orderDetails.getNeedPay() != null ? Double.parseDouble(orderDetails.getNeedPay()) : 0.00;
            // The enterprise check runs only for payable statuses; for others isEnterpriseTime
            // stays 0.
            checkEnterpriseTime(orderNo);
        } else {
            // Read-only layout: the need-pay label is blanked and the "already applied" rows are
            // shown in place of the selectable ones.
            tvNeedPayText.setText("");
            rlAlreadyCoupon.setVisibility(View.VISIBLE);
            rlAlreadyCouponTime.setVisibility(View.VISIBLE);

            tvCouponTip.setVisibility(View.GONE);
            tvCouponBreaks.setText(orderDetails.getCouponMoney() != null ? "" + orderDetails.getCouponMoney() : "");
            tvCouponTimeBreaks.setText(orderDetails.getTimeSlotDiscount() != null ? "" + orderDetails.getTimeSlotDiscount() : "");

        }
    }

    private void loadOrderDetails(String orderNo) {
        // The loading dialog is dismissed in both callbacks.
        LoadingHelper.getInstance().showLoading(this);

        AskForInvoiceRequest askForInvoiceRequest = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);

        netManager.getPostData(ServerApi.Api.NEW_GET_ORDER_DETAILS, askForInvoiceRequest, new JsonCallback<OrderDetails>(OrderDetails.class) {
            @Override
            public void onSuccess(OrderDetails orderDetials, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading(CostDetailActivity.this);
                // A null result leaves the screen unfilled without any message.
                if (orderDetials != null) {
                    // The catch covers exceptions from showDetails, such as a number parse
                    // failure, which can leave the views partly filled.
                    try {
                        orderDetails = orderDetials;
                        showDetails(orderDetails);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrors(String code, String message) {
                // 请求失败
                LoadingHelper.getInstance().dismissLoading(CostDetailActivity.this);
                ToastCustom.showToast(CostDetailActivity.this, message);
            }
        });
    }

    //弹出时段费
    private void handleNetChange() {
        // Each success builds a new popup and replaces the previous reference; a null bean shows a
        // toast instead.
        LoadingHelper.getInstance().showLoading(this);
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);

        netManager.getPostData(ServerApi.Api.NEW_SPECIAL_DETAIL, params, new JsonCallback<SpecialDetailBean>(SpecialDetailBean.class) {
            @Override
            public void onSuccess(SpecialDetailBean specialDetailBean, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading(CostDetailActivity.this);
                if (specialDetailBean != null) {
                    specialDetailPopup = new SpecialDetailPopup(CostDetailActivity.this, specialDetailBean);
                    specialDetailPopup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    ToastUtils.showToast(CostDetailActivity.this, "");
                }
            }

            @Override
            public void onErrors(String code, String message) {
                LoadingHelper.getInstance().dismissLoading(CostDetailActivity.this);
                ToastCustom.showToast(CostDetailActivity.this, message);
            }
        });
    }


    //使用优惠券
    private void applyDiscount(final String discountType, final String eventId, final String publishEventId) {
        // The parameters are final so the callback can store them once the request succeeds.
        // publishEventId is not sent here but is kept for the payment requests.
        LoadingHelper.getInstance().showLoading(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", ServerApi.USER_ID);
        params.put("orderNo", orderNo);
        params.put("discountType", discountType);//discountType 1里程费，2时段费
        params.put("eventId", eventId);

        netManager.getPostData(ServerApi.Api.NEW_GET_ACTUAL_MONEY, params, new JsonCallback<ActualMoneyBean>(ActualMoneyBean.class) {

            @Override
            public void onSuccess(ActualMoneyBean actualMoneyBean, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading(CostDetailActivity.this);

                // The selection is saved only on success, so after a failed request the payments
                // keep using the previous discount.
                CostDetailActivity.this.eventId = eventId;
                CostDetailActivity.this.publishEventId = publishEventId;
                CostDetailActivity.this.discountType = discountType;
                // The display is switched according to the requested type, not according to the
                // response.
                if (discountType.equals("1")) {

                    tvCouponNum.setVisibility(View.VISIBLE);
                    String couponMoney = "";
                    if (actualMoneyBean.getCouponMoney() != null) {
                        couponMoney = couponMoney + actualMoneyBean.getCouponMoney();
                    }
                    tvCouponNum.setText(couponMoney);

                    tvCouponTimeMoney.setVisibility(View.GONE);

                    imvPreferential1.setImageResource(R.mipmap.icon_preferential_1);
                    imvPreferential2.setImageResource(R.mipmap.icon_preferential_2);

                    tvCouponNum.setEnabled(true);
                } else if (discountType.equals("2")) {
                    // With the time-slot discount the coupon count is hidden and the picker is
                    // disabled, so a mileage coupon cannot be chosen at the same time.
                    tvCouponNum.setVisibility(View.GONE);
                    tvCouponTimeMoney.setVisibility(View.VISIBLE);
                    String couponTimeMoney = "";
                    if (actualMoneyBean.getTimeSlotDiscount() != null) {
                        couponTimeMoney = couponTimeMoney + actualMoneyBean.getTimeSlotDiscount();
                    }
                    tvCouponTimeMoney.setText(couponTimeMoney);
                    imvPreferential1.setImageResource(R.mipmap.icon_preferential_2);
                    imvPreferential2.setImageResource(R.mipmap.icon_preferential_1);

                    tvCouponNum.setEnabled(false);

                }
                // needPay is replaced only when the response carries it, for example "28.00"
                // becomes 28.0 and is shown; otherwise the previous amount stays and a toast is
                // shown.
                if (actualMoneyBean != null && actualMoneyBean.getNeedPay() != null) {
                    needPay = actualMoneyBean.getNeedPay() != null ? Double.parseDouble(actualMoneyBean.getNeedPay()) : 0.00;
                    tvNeedPayFee.setText(actualMoneyBean.getNeedPay() != null ? actualMoneyBean.getNeedPay() : "0");
                } else {
                    ToastCustom.showToastCentre(CostDetailActivity.this, "");
                }
            }

            @Override
            public void onErrors(String code, String message) {
                LoadingHelper.getInstance().dismissLoading(CostDetailActivity.this);
                ToastCustom.showToastCentre(CostDetailActivity.this, message);
            }
        });
    }

    //是否是开放时段（企业客户）
    private void checkEnterpriseTime(String orderNo) {
        // No loading dialog is shown; the result lands asynchronously and only changes what later
        // popups receive.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("userId", ServerApi.USER_ID);
        netManager.getPostData(ServerApi.Api.NEW_IS_ENTERPRISE, params, new JsonCallback<EnterpriseTimeBean>(EnterpriseTimeBean.class) {

            @Override
            public void onSuccess(EnterpriseTimeBean bean, Call call, Response response) {
                // Read by the next showPaymentPopup.
                isEnterpriseTime = bean.getIsEnterpriseTime();
            }

            @Override
            public void onErrors(String code, String message) {
                super.onErrors(code, message);
            }
        });
    }

    private void loadWallet() {
        // The loading dialog is dismissed in both callbacks; a null wallet ends with no popup.
        LoadingHelper.getInstance().showLoading(this);

        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);

        netManager.getPostData(ServerApi.Api.NEW_GET_WALLET_DATA, request, new JsonCallback<WalletBean>(WalletBean.class) {
            @Override
            public void onSuccess(WalletBean walletBean, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading(CostDetailActivity.this);
                if (walletBean == null) return;
                // The balance is cached so that cancelling the success dialog can reopen the popup
                // without a new request.
                totalFee = walletBean.getTotalFee();
                showPaymentPopup(totalFee);
            }

            @Override
            public void onErrors(String code, String message) {
                LoadingHelper.getInstance().dismissLoading(CostDetailActivity.this);
                ToastCustom.showToastCentre(CostDetailActivity.this, message);
            }
        });
    }


    /**
     * The old popup reference is simply dropped. The new one captures the amount, needPay and
     * isEnterpriseTime as they are at this moment, so later discount changes need a new popup.
     */
    private void showPaymentPopup(final double amount) {
        if (feePopup != null) {
            feePopup = null;
        }

        feePopup = new PaymentPopup(CostDetailActivity.this, amount + "", needPay, isEnterpriseTime, new PaymentPopup.PaymentListener() {
            @Override
            public void onPaymentSelected(int index) {
                // Index 0 pays from the balance and is blocked locally when the balance is short,
                // for example needPay 30.0 against amount 25.0 shows a toast and sends no request.
                if (index == 0) {
                    if (needPay > amount) {
                        ToastCustom.showToastCentre(CostDetailActivity.this, "");
                    } else {
                        payWithBalance(eventId, discountType);
                    }
                } else if (index == 3) {
                    payEnterprise();
                } else {
                    payOrder(index + "", needPay, eventId, discountType);
                }
            }
        });

        feePopup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    //余额支付
    private void payWithBalance(final String eventId, final String discountType) {
        // The amount is needPay formatted by CommonUtils.DoubleUtils, and castType "1" is sent on
        // this path just as on the external one.
        LoadingHelper.getInstance().showLoading(CostDetailActivity.this);

        final Map<String, String> params = new HashMap<>();
        params.put("userId", ServerApi.USER_ID);
        params.put("orderNo", orderNo);
        params.put("amount", CommonUtils.DoubleUtils(needPay) + "");
        params.put("eventId", eventId);
        params.put("publishEventId", publishEventId);
        params.put("castType", "1");
        params.put("discountType", discountType);

        netManager.getPostData(ServerApi.Api.NEW_BALANCE_PAY, params, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                OkGo.delete(netManager.getRequestUrl(ServerApi.Api.NEW_BALANCE_PAY, params));
                // After success every pending OkGo request is cancelled and all loading dialogs
                // are closed before the success dialog opens.
                OkGo.getInstance().cancelAll();
                LoadingHelper.getInstance().dismissAll();

                showPaySuccess();
            }

            @Override
            public void onErrors(String code, String message) {
                super.onErrors(code, message);
                LoadingHelper.getInstance().dismissLoading(CostDetailActivity.this);
                ToastUtils.showToast(CostDetailActivity.this, message);
            }
        });
    }


    // 微信/支付宝支付
    private void payOrder(final String payType, final double price, final String eventId, final String discountType) {
        // No loading dialog is opened here, yet both callbacks call dismissAll, which also closes
        // any other open loader.
        Map<String, String> params = new HashMap<>();
        params.put("userId", ServerApi.USER_ID);
        params.put("castType", "1");
        params.put("payType", payType);
        params.put("price", CommonUtils.DoubleUtils(price) + "");
        params.put("eventId", eventId);
        params.put("violationId", "");
        params.put("publishEventId", publishEventId);
        params.put("isScore", "");
        params.put("orderNo", orderNo);
        params.put("discountType", discountType);


        netManager.getPostData(ServerApi.Api.NEW_PAY_ORDER, params, new JsonCallback<WXAndAliPayBean>(WXAndAliPayBean.class) {
            @Override
            public void onSuccess(WXAndAliPayBean bean, Call call, Response response) {
                LoadingHelper.getInstance().dismissAll();
                // The flag is raised before the payment app is started; in this method it is reset
                // to false only when building the payment call fails.
                RentalApplication.isPaying = true;

                try {
                    // The branch follows the payType the server returns, not the one sent: "1"
                    // goes to wxPay and "2" to aliPay; any other value does nothing after isPaying
                    // is set.
                    String payType = bean.getPayType();
                    if ("1".equals(payType)) {
                        WxPayInfo wxPayEntity = new WxPayInfo();
                        wxPayEntity.setPayType(bean.getPayType());
                        WxPayInfo.ResultMap wxPayResult = new WxPayInfo.ResultMap();
                        wxPayResult.setPackageX(bean.getResultMap().getPackageX());
                        wxPayResult.setAppid(bean.getResultMap().getAppid());
                        wxPayResult.setSign(bean.getResultMap().getSign());
                        wxPayResult.setPartnerid(bean.getResultMap().getPartnerid());
                        wxPayResult.setPrepayid(bean.getResultMap().getPrepayid());
                        wxPayResult.setNoncestr(bean.getResultMap().getNoncestr());
                        wxPayResult.setTimestamp(bean.getResultMap().getTimestamp());
                        wxPayEntity.setResultMap(wxPayResult);

                        // The order number travels to wxPay inside this object, serialized to
                        // JSON.
                        WXExtData wxExtData = new WXExtData(1, "4", orderNo);
                        NewPayUtils.wxPay(CostDetailActivity.this, wxPayEntity, JsonUtils.gsonString(wxExtData));
                    } else if ("2".equals(payType)) {
                        AliMap aliMap = new AliMap();
                        aliMap.setPayType(bean.getPayType());
                        AliMap.ResultMapBean aliMapRes = new AliMap.ResultMapBean();
                        aliMapRes.setResult(bean.getResultMap().getResult());
                        aliMap.setResultMap(aliMapRes);

                        // Passing handler routes the payment result back to WeakActivityHandler as
                        // a message.
                        NewPayUtils.getNewPayUtils().aliPay(CostDetailActivity.this, aliMap.getResultMap().getResult(), handler);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RentalApplication.isPaying = false;
                    ToastCustom.showToastCentre(CostDetailActivity.this, "支付失败");
                }
            }

            @Override
            public void onErrors(String code, String message) {
                LoadingHelper.getInstance().dismissAll();
                ToastCustom.showToastCentre(CostDetailActivity.this, message);
            }
        });
    }

    //企业客户支付
    private void payEnterprise() {
        LoadingHelper.getInstance().showLoading(this);
        // Same fields as the balance payment, without castType; the amount is the current needPay.
        Map<String, String> params = new HashMap<>();
        params.put("userId", ServerApi.USER_ID);
        params.put("orderNo", orderNo);
        params.put("amount", CommonUtils.DoubleUtils(needPay) + "");
        params.put("eventId", eventId);
        params.put("discountType", discountType);
        params.put("publishEventId", publishEventId);

        netManager.getPostData(ServerApi.Api.NEW_ENTERPRISE_PAY, params, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                LoadingHelper.getInstance().dismissAll();
                showPaySuccess();
            }

            @Override
            public void onErrors(String code, String message) {
                super.onErrors(code, message);
                LoadingHelper.getInstance().dismissLoading(CostDetailActivity.this);
                ToastUtils.showToast(CostDetailActivity.this, message);
            }
        });
    }

    private void showPaySuccess() {
        // The dialog is built once and reused; its callbacks read orderNo and totalFee at tap
        // time, not at creation.
        if (paySuccessDialog == null) {
            paySuccessDialog = new ConfirmDialog2(this);
            paySuccessDialog.setConfirmDialogListener(new ConfirmDialog2.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    // 返回到首页界面
                    paySuccessDialog.dismiss();
                    // MainActivity is started first and the trip details on top of it, then this
                    // screen finishes, so going back from the trip details lands on the main
                    // screen.
                    Intent toMain = new Intent(CostDetailActivity.this, MainActivity.class);
                    startActivity(toMain);

                    Intent toTrip = new Intent(CostDetailActivity.this, TripDetailsNewActivity.class);
                    toTrip.putExtra("orderNo", orderNo);
                    toTrip.putExtra("publishVehicleId", "");
                    startActivity(toTrip);

                    ActivityStack.getInstance().finishActivity(CostDetailActivity.this);
                }

                @Override
                public void onCancel() {
                    paySuccessDialog.dismiss();
                    // Cancel reopens the payment popup with the cached balance, or fetches the
                    // wallet again when none has been loaded.
                    if (totalFee != -1.00) {
                        showPaymentPopup(totalFee);
                    } else {
                        loadWallet();
                    }

                }
            });
        }
        paySuccessDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 from the coupon picker is handled; an eventId of -1 means nothing was
        // chosen, and a missing publishEventId is sent on as "-1".
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK && data != null) {
                    int eventId = data.getIntExtra("eventId", -1);
                    int publishEventId = data.getIntExtra("publishEventId", -1);
                    if (eventId != -1) {
                        applyDiscount("1", eventId + "", publishEventId + "");
                    }
                }
                break;
        }
    }

    /**
     * Static and held through a weak reference, so a pending payment message does not keep a
     * finished activity in memory.
     */
    private static class WeakActivityHandler extends Handler {

        private WeakReference<CostDetailActivity> activityRef;

        public WeakActivityHandler(CostDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When the activity has already been collected, the message is dropped.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            CostDetailActivity mActivity = activityRef.get();

            switch (msg.what) {
                case 1:
                    // msg.obj is cast unchecked to Map<String, String>; only what == 1 is handled,
                    // and other messages are ignored.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj);
                    authResult.getResult();

                    if (TextUtils.equals(authResult.getResultStatus(), "9000")) {
                        mActivity.showPaySuccess();
                    } else {
                        mActivity.showPaySuccess();
                    }
                    break;
            }
        }
    }
}
