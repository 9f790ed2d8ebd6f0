/*
 * Shows one long-term rental order, fetched by the order number passed in the intent, and lets the
 * user act on it according to its status code: cancel (1), pay (0 and 3) or renew for 1 to 24
 * months (11). loadOrderDetail fills the views and stores orderDetails and orderStatus, which the
 * click, renewal and payment methods later read. Paying first fetches the wallet balance, then a
 * popup picks the balance or a third-party channel. Balance payments and Alipay results both end
 * in the result dialog, whose cancel path reopens payment.
 */
package com.belveren.yuedatravelcar.activity_new;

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

import com.bumptech.glide.Glide;
import com.dashen.dependencieslib.bean.WxPayBean;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.dependencieslib.util.PayResult;
import com.dashen.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.dialog.ConfirmDialog2;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.AskForInvoiceRequest;
import com.belveren.yuedatravelcar.net.request.UserRequest;
import com.belveren.yuedatravelcar.net.request.WXExtData;
import com.belveren.yuedatravelcar.net.result.AliMap;
import com.belveren.yuedatravelcar.net.result.OrderDetails;
import com.belveren.yuedatravelcar.net.result.WXAndAliPayBean;
import com.belveren.yuedatravelcar.net.result.WalletBean;
import com.belveren.yuedatravelcar.utils.CommonUtils;
import com.belveren.yuedatravelcar.utils.JsonUtils;
import com.belveren.yuedatravelcar.utils.NewPayUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;
import com.belveren.yuedatravelcar.view.PaymentPopup;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LongRentOrderDetailActivity extends BaseActivity {
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.imv_car)
    ImageView imvCar;
    @BindView(R.id.tv_car_model)
    TextView tvCarModel;
    @BindView(R.id.tv_car_detail)
    TextView tvCarDetail;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_use_car_time_long)
    TextView tvUseCarTimeLong;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_use_car_time)
    TextView tvUseCarTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_current_cost)
    TextView tvCurrentCost;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.tv_renewal)
    TextView tvRenewal;
    @BindView(R.id.ll_appointment)
    LinearLayout llAppointment;
    @BindView(R.id.rl_use_time)
    RelativeLayout rlUseTime;
    @BindView(R.id.ll_order_detail)
    LinearLayout llOrderDetail;
    @BindView(R.id.rl_current_cost)
    RelativeLayout rlCurrentCost;
    @BindView(R.id.rl_pay_way)
    RelativeLayout rlPayWay;
    @BindView(R.id.rl_order_status)
    RelativeLayout rlOrderStatus;
    @BindView(R.id.tv_cost_text)
    TextView tvCostText;
    @BindView(R.id.back_iv)
    ImageView imvBack;

    /**
     * Copied from the loaded order; setOnClick chooses cancel, pay or renew from this value.
     */
    private int orderStatus;
    /**
     * Null until the detail request succeeds; cancel, renew and both pay paths read ids and
     * amounts from it.
     */
    private OrderDetails orderDetails;
    private com.bigkoo.pickerview.view.OptionsPickerView<String> pickerView;


    private PaymentPopup paymentPopup;
    private ConfirmDialog2 confirmDialog;
    /**
     * Instalment amount due, set from the order only when its status is 0. It is the amount sent
     * by balance and third-party payments and the figure checked against the balance.
     */
    private double nextPayMoney = 0;
    /**
     * fetchWalletAndPay overwrites this, and showPayResultDialog reuses it to skip a second wallet
     * request.
     */
    private double walletBalance = -1; // 钱包余额，-1 表示尚未获取

    /**
     * Receives the Alipay result on the main thread. The WeakReference lets the activity be
     * collected while a message is still queued; handleMessage then returns without acting.
     */
    private static class PayResultHandler extends Handler {

        private WeakReference<LongRentOrderDetailActivity> activityRef;

        public PayResultHandler(LongRentOrderDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            LongRentOrderDetailActivity target = activityRef.get();
            // 支付宝支付结果
            if (msg.what == 1) {
                // The message object is cast to a string map and wrapped in PayResult to read its
                // result status.
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map<String, String>) msg.obj;
                PayResult payResult = new PayResult(map);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Status 9000 and every other status both open the result dialog, where the user
                // either closes the screen or pays again.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 支付成功 提示支付结果页
                    target.showPayResultDialog();
                } else {
                    // 支付失败 仍提示支付结果页
                    target.showPayResultDialog();
                }

            }
        }
    }

    /**
     * Created in initData and handed to the Alipay call in payWithThirdParty as the receiver of
     * its result.
     */
    private LongRentOrderDetailActivity.PayResultHandler payResultHandler = null;


    @Override
    protected void initViews() {

        // 设置状态栏颜色
        Window window = getWindow();
        // Clearing the translucent flag and enabling system bar backgrounds is what lets
        // setStatusBarColor take effect; that call needs API 21 or later.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));

        // bind must follow setContentView, since the binder looks the views up in the inflated
        // layout and throws if one is missing.
        setContentView(R.layout.activity_long_rent_order_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The handler is created before the detail request is sent, so it already exists when the
        // user can start a payment.
        payResultHandler = new LongRentOrderDetailActivity.PayResultHandler(this);

        // A missing extra gives null, which is passed on to the request unchanged.
        String orderNo = getIntent().getStringExtra("orderNo");
        loadOrderDetail(orderNo);
    }

    @OnClick({R.id.back_iv, R.id.button})
    public void setOnClick(View view) {
        // The button's action depends on orderStatus rather than on its label, though
        // loadOrderDetail sets both together.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.button:
                // Any status other than 0, 1, 3 or 11 makes the button do nothing.
                if (orderStatus == 1) {
                    // 取消订单
                    cancelOrder(orderDetails.getOrderId());

                } else if (orderStatus == 0 || orderStatus == 3) {
                    // 付款
                    fetchWalletAndPay();

                } else if (orderStatus == 11) {
                    // 续租
                    showRenewalPicker();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 加载订单详情数据
     */
    private void loadOrderDetail(String orderId) {
        // The loading overlay shown here is dismissed in both callbacks.
        LoadingHelper.getInstance().showLoading(this);
        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderId, "1");
        netManager.getPostData(ServerApi.Api.NEW_GET_ORDER_DETAILS, request, new JsonCallback<OrderDetails>(OrderDetails.class) {
            @Override
            public void onSuccess(OrderDetails details, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading(LongRentOrderDetailActivity.this);
                // A null body leaves every view as the layout defines it and orderStatus
                // unchanged.
                if (details != null) {
                    orderDetails = details;
                    // A missing picture URL becomes an empty string, which is still passed to
                    // Glide.
                    Glide.with(LongRentOrderDetailActivity.this).load(details.getVehPic() != null ? details.getVehPic() : "").into(imvCar);
                    String startTime = details.getStartTime() != null ? details.getStartTime() : "";
                    String endTime = details.getEndTime() != null ? details.getEndTime() : "";
                    orderStatus = details.getStatus();
                    // Status 1 shows brand and type with the appointment block. Every other status
                    // shows the plate number with the rental period block.
                    if (orderStatus == 1) {
                        // 待预约
                        String vehicleBrand = details.getVehicleBrand() != null ? details.getVehicleBrand() : "";
                        String vehicleType = details.getVehicleTypeName() != null ? details.getVehicleTypeName() : "";
                        tvCarModel.setText(vehicleBrand + vehicleType);

                        String isElectric = details.getVehicleIsElectricStr() != null ? details.getVehicleIsElectricStr() + " | " : "";
                        String speedMode = details.getSpeedMode() != null ? details.getSpeedMode() + " | " : "";
                        String seatNum = details.getSeatNum() != null ? details.getSeatNum() + "座" : "";
                        // A missing part drops out together with its separator: values A, B and
                        // seat count 5 give "A | B | 5座", while a null B gives "A | 5座".
                        tvCarDetail.setText(isElectric + speedMode + seatNum);

                        llAppointment.setVisibility(View.VISIBLE);
                        tvCreateTime.setText(details.getCreateTime() != null ? details.getCreateTime() : "");
                        tvUseCarTimeLong.setText(details.getUseTime() != null ? details.getUseTime() + "个月" : "");
                        button.setVisibility(View.VISIBLE);
                        button.setText("取消订单");

                    } else {
                        String vehNo = details.getVehNo() != null ? details.getVehNo() : "";
                        tvCarModel.setText(vehNo);
                        String vehicleBrand = details.getVehicleBrand() != null ? details.getVehicleBrand() + " " : "";
                        String vehicleTypeName = details.getVehicleTypeName() != null ? details.getVehicleTypeName() + " " : "";
                        String speedMode = details.getSpeedMode() != null ? details.getSpeedMode() + " " : "";
                        tvCarDetail.setText(vehicleBrand + vehicleTypeName + speedMode);
                        rlUseTime.setVisibility(View.VISIBLE);
                        llOrderDetail.setVisibility(View.VISIBLE);
                        // formatDate turns a missing or unparseable time into an empty string.
                        tvStartTime.setText(formatDate(startTime));
                        tvEndTime.setText(formatDate(endTime));
                        tvUseCarTime.setText(details.getUseTime() != null ? details.getUseTime() + "个月" : "");
                        // needPay arrives as text and formatMoney strips trailing zeros, so
                        // "1200.00" shows as "1200元".
                        tvOrderMoney.setText(details.getNeedPay() != null ? formatMoney(details.getNeedPay()) + "元" : "0元");
                        tvPayWay.setText(details.getPayWayDesc() != null ? details.getPayWayDesc() : "分期支付");
                        tvOrderStatus.setText(statusText(orderStatus));
                        // nextPayMoney is stored here because the payment popup and both payment
                        // requests read it from the field.
                        if (orderStatus == 0) {
                            nextPayMoney = details.getNextPayMoney();
                            // The double is turned into text before trimming, so 500.0 becomes
                            // "500." and then "500".
                            tvCurrentCost.setText(formatMoney(details.getNextPayMoney() + "") + "元");
                            button.setVisibility(View.VISIBLE);
                            button.setText("去支付");
                            rlCurrentCost.setVisibility(View.VISIBLE);
                            rlOrderStatus.setVisibility(View.GONE);
                        } else if (orderStatus == 3) {
                            // Status 3 reuses the cost row with a different label to show the
                            // arrears amount, leaving the button as the layout has it.
                            tvCostText.setText("欠费金额");
                            tvCurrentCost.setText(formatMoney(details.getArrearsPayMoney() + "") + "元");
                            rlCurrentCost.setVisibility(View.VISIBLE);
                            rlOrderStatus.setVisibility(View.GONE);
                        } else if (orderStatus == 11) {
                            // Status 11 shows the renewal button and note and hides the cost and
                            // status rows.
                            button.setVisibility(View.VISIBLE);
                            button.setText("续租");
                            rlCurrentCost.setVisibility(View.GONE);
                            rlOrderStatus.setVisibility(View.GONE);
                            tvRenewal.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onErrors(String errCode, String errMsg) {
                LoadingHelper.getInstance().dismissLoading(LongRentOrderDetailActivity.this);
                // The error path only shows the server message; the views stay unfilled.
                ToastCustom.showToast(LongRentOrderDetailActivity.this, errMsg);
            }
        });

    }

    /**
     * Trims only when the text has a dot after its first character. "12.50" becomes "12.5";
     * "12.00" becomes "12." and then "12". "1200", having no dot, is returned unchanged, so its
     * zeros survive.
     */
    private String formatMoney(String str) {
        if (str.indexOf(".") > 0) {
            //正则表达
            str = str.replaceAll("0+?$", "");//去掉后面无用的零
            str = str.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        return str;
    }

    /**
     * 取消订单
     */
    private void cancelOrder(int orderId) {
        LoadingHelper.getInstance().showLoading(this);
        Map<String, Object> parMap = new HashMap<>();
        // The id is sent both in the query string and in the body map.
        parMap.put("id", orderId);
        netManager.getPostData(ServerApi.Api.NEW_LONG_CANCEL_ORDER + "?id=" + orderId, parMap, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading(LongRentOrderDetailActivity.this);
                ToastUtils.showToast(LongRentOrderDetailActivity.this, "取消订单成功");
                // After a successful cancel the screen closes instead of reloading.
                finish();
            }

            @Override
            public void onErrors(String errCode, String errMsg) {
                super.onErrors(errCode, errMsg);
                LoadingHelper.getInstance().dismissLoading(LongRentOrderDetailActivity.this);
                ToastUtils.showToast(LongRentOrderDetailActivity.this, errMsg);
            }
        });

    }

    /**
     * 显示picker
     */
    private void showRenewalPicker() {
        // items holds the labels and items2 the matching counts, so picker index i means i + 1
        // months.
        ArrayList<String> items = new ArrayList<String>(24);
        final ArrayList<Integer> items2 = new ArrayList<Integer>(24);
        for (int i = 1; i < 25; i++) {
            items2.add(i);
            items.add(i + "个月");
        }
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this,
                new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
// 结束时间加上选中的月数（每月按30天计）
                        String endTime = orderDetails.getEndTime() != null ? orderDetails.getEndTime() : "";

                        // The end time must match yyyy-MM-dd HH:mm:ss. An empty or differently
                        // formatted value throws ParseException, no request is sent, and the
                        // picker still closes.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        Date dateFormat = null;
                        try {
                            dateFormat = simpleDateFormat.parse(endTime);
                            // With index 2 selected (3 months), addTime moves the end time forward
                            // 90 days, rolling over month and year boundaries.
                            String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(addTime(dateFormat, Calendar.DATE, items2.get(options1) * 30));
                            // A null needPay counts as 0.
                            double needPay = Double.parseDouble(orderDetails.getNeedPay() != null ? orderDetails.getNeedPay() : "0");
                            double v1 = orderDetails.getLongDayRent() * (items2.get(options1));

                            // The renewal cost is longDayRent times the month count, added to
                            // needPay. With needPay "1000", longDayRent 50 and 3 months, the total
                            // is 1150.0, sent as the text "1150.0".
                            String totalMoney = new BigDecimal(needPay).add(new BigDecimal(v1)).doubleValue() + "";
                            renewOrder(format, totalMoney, items2.get(options1) + "");


                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        pickerView.dismiss();
                    }
                }).setLayoutRes(R.layout.popup_use_car_time_length, new com.bigkoo.pickerview.listener.CustomListener() {

            @Override
            public void customLayout(View v) {
                // The custom layout supplies its own confirm view. returnData makes the picker
                // report the current selection to onOptionsSelect above.
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                tvTitle.setVisibility(View.VISIBLE);
                TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.returnData();
                    }
                });
            }
        }).build();
        // Only the text labels are shown; the counts stay in items2 for the selection callback.
        pickerView.setPicker(items);
        pickerView.show();
    }

    /**
     * 续租接口
     */
    private void renewOrder(String endTime, String needPay, String renewalMonth) {
        // Sends the new end time, the summed needPay and the month count, all as text; on success
        // the screen closes without reloading.
        LoadingHelper.getInstance().showLoading(this);
        Map<String, Object> parMap = new HashMap<>();
        parMap.put("userId", ServerApi.USER_ID);
        parMap.put("id", orderDetails.getOrderId() + "");
        parMap.put("endTime", endTime);
        parMap.put("companyTypeId", orderDetails.getCompanyTypeId() + "");
        parMap.put("needPay", needPay);
        parMap.put("renewalMonth", renewalMonth);

        netManager.getPostData(ServerApi.Api.NEW_LONG_ORDER_RENEWAL, parMap, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading(LongRentOrderDetailActivity.this);
                ToastUtils.showToast(LongRentOrderDetailActivity.this, "续租成功");
                finish();
            }

            @Override
            public void onErrors(String errCode, String errMsg) {
                super.onErrors(errCode, errMsg);
                LoadingHelper.getInstance().dismissLoading(LongRentOrderDetailActivity.this);
                ToastUtils.showToast(LongRentOrderDetailActivity.this, errMsg);

            }
        });

    }

    /**
     * 当要付款的时候获取钱包信息
     */
    private void fetchWalletAndPay() {
        // Each pay tap goes through here, so the popup shows a freshly fetched balance. A null
        // body closes the overlay and shows nothing.
        LoadingHelper.getInstance().showLoading(this);
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getPostData(ServerApi.Api.NEW_GET_WALLET_DATA, request, new JsonCallback<WalletBean>(WalletBean.class) {
            @Override
            public void onSuccess(WalletBean bean, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading(LongRentOrderDetailActivity.this);
                if (bean == null) {
                    return;
                }
                walletBalance = bean.getTotalFee();
                showPaymentPopup(walletBalance);
            }

            @Override
            public void onErrors(String code, String message) {
                LoadingHelper.getInstance().dismissLoading(LongRentOrderDetailActivity.this);
                ToastCustom.showToastCentre(LongRentOrderDetailActivity.this, message);
            }
        });
    }

    // 显示自定义的支付方式弹窗
    private void showPaymentPopup(final double balance) {
        // The previous popup is dropped without being dismissed, and a new one is built with the
        // given balance and the current nextPayMoney.
        if (paymentPopup != null) {
            paymentPopup = null;
        }
        paymentPopup = new PaymentPopup(this, balance + "", nextPayMoney, 0, new PaymentPopup.PaymentListener() {
            @Override
            public void onPaymentSelected(int payment) {
                // Choice 0 pays from the balance; any other value is sent as the third-party
                // payType text.
                if (payment == 0) {
                    // 余额
                    if (nextPayMoney > balance) {
                        ToastCustom.showToastCentre(LongRentOrderDetailActivity.this, "余额不足");
                        return;
                    }
                    payWithBalance();
                } else {

                    payWithThirdParty(payment + "", nextPayMoney);
                }
            }
        });
        paymentPopup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 使用余额支付
     */
    private void payWithBalance() {
        LoadingHelper.getInstance().showLoading(LongRentOrderDetailActivity.this);
        // Declared final because the success callback reuses it to rebuild the request URL.
        final Map<String, Object> params = new HashMap<>();
        params.put("userId", ServerApi.USER_ID);
        params.put("orderNo", orderDetails.getOrderNo() != null ? orderDetails.getOrderNo() : "");
        params.put("amount", CommonUtils.DoubleUtils(nextPayMoney) + "");
        params.put("eventId", "0");
        params.put("publishEventId", "0");
        params.put("castType", "6");
        params.put("discountType", "0");
        params.put("contractPayInfoId", orderDetails.getContractPayInfoId() + "");
        netManager.getPostData(ServerApi.Api.NEW_BALANCE_PAY, params, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                OkGo.delete(netManager.getRequestUrl(ServerApi.Api.NEW_BALANCE_PAY, params));
                // On success, pending OkGo requests are cancelled before the result dialog opens.
                OkGo.getInstance().cancelAll();
                LoadingHelper.getInstance().dismissLoading();
                showPayResultDialog();
            }

            @Override
            public void onErrors(String errCode, String errMsg) {
                super.onErrors(errCode, errMsg);
                LoadingHelper.getInstance().dismissLoading(LongRentOrderDetailActivity.this);
                ToastUtils.showToast(LongRentOrderDetailActivity.this, errMsg);
            }
        });
    }

    /**
     * 使用第三方支付【微信、支付宝】
     */
    private void payWithThirdParty(String payType, final double price) {
        Map<String, Object> parMap = new HashMap<>();
        parMap.put("userId", ServerApi.USER_ID);
        parMap.put("payType", payType);
        parMap.put("price", CommonUtils.DoubleUtils(price) + "");
        // Sends contractPayInfoId under the orderNo key; the balance payment sends the same id as
        // contractPayInfoId.
        parMap.put("orderNo", orderDetails.getContractPayInfoId() + "");
        netManager.getPostData(ServerApi.Api.NEW_LONG_RENT_PAY_ORDER, parMap, new JsonCallback<WXAndAliPayBean>(WXAndAliPayBean.class) {
            @Override
            public void onSuccess(WXAndAliPayBean bean, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading();
                // The isPaying flag is set before the payment app is launched, and is reset here
                // only when building the request throws.
                RentalApplication.isPaying = true;
                try {
                    String resultPayType = bean.getPayType();
                    // Type "1" copies the WeChat prepay fields one by one into WxPayBean. Type "2"
                    // passes the Alipay order string on with payResultHandler, which later
                    // receives the result. Any other type does nothing.
                    if ("1".equals(resultPayType)) {
                        WxPayBean payRequest = new WxPayBean();
                        payRequest.setPayType(bean.getPayType());
                        WxPayBean.ResultMapBean resultMap = new WxPayBean.ResultMapBean();
                        resultMap.setPackageX(bean.getResultMap().getPackageX());
                        resultMap.setAppid(bean.getResultMap().getAppid());
                        resultMap.setSign(bean.getResultMap().getSign());
                        resultMap.setPartnerid(bean.getResultMap().getPartnerid());
                        resultMap.setPrepayid(bean.getResultMap().getPrepayid());
                        resultMap.setNoncestr(bean.getResultMap().getNoncestr());
                        resultMap.setTimestamp(bean.getResultMap().getTimestamp());
                        payRequest.setResultMap(resultMap);
                        WXExtData data = new WXExtData(1, "4", orderDetails.getOrderNo() != null ? orderDetails.getOrderNo() : "");
                        NewPayUtils.wxPay(LongRentOrderDetailActivity.this, payRequest, JsonUtils.gsonString(data));

                    } else if ("2".equals(resultPayType)) {
                        AliMap resultMap = new AliMap();
                        resultMap.setPayType(bean.getPayType());
                        AliMap.ResultMapBean mapBean = new AliMap.ResultMapBean();
                        mapBean.setResult(bean.getResultMap().getResult());
                        resultMap.setResultMap(mapBean);

                        NewPayUtils.getNewPayUtils().aliPay(LongRentOrderDetailActivity.this, resultMap.getResultMap().getResult(), payResultHandler);

                    }
                } catch (Exception e) {
                    // A missing resultMap, or any other failure while building the request, lands
                    // here and shows a payment failure toast.
                    e.printStackTrace();
                    RentalApplication.isPaying = false;
                    ToastCustom.showToastCentre(LongRentOrderDetailActivity.this, "支付失败");
                }
            }

            @Override
            public void onErrors(String code, String message) {
                LoadingHelper.getInstance().dismissLoading();
                ToastCustom.showToastCentre(LongRentOrderDetailActivity.this, message);
            }
        });

    }


    // 显示支付结果
    private void showPayResultDialog() {
        // The dialog and its listener are built once and reused; later calls only show it again.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog2(this);
            confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    // 知道了
                    confirmDialog.dismiss();
                    // Closing goes through ActivityStack so the activity also leaves that stack.
                    ActivityStack.getInstance().finishActivity(LongRentOrderDetailActivity.this);
                }

                @Override
                public void onCancel() {
                    // 继续支付
                    confirmDialog.dismiss();
                    // Continuing reuses the cached balance when one was fetched and otherwise
                    // requests it first.
                    if (walletBalance != -1) {
                        showPaymentPopup(walletBalance);
                    } else {
                        fetchWalletAndPay();
                    }
                }
            });
        }
        confirmDialog.show();
    }


    /**
     * 在日期上增加指定数量的时间单位
     *
     * @param dateType 日历字段，如Calendar.DATE
     * @param amount   增加的数量
     */
    public Date addTime(Date date, int dateType, int amount) {
        // Uses the default calendar for the device's time zone and locale. A negative amount moves
        // the date backwards.
        Calendar c = Calendar.getInstance();

        c.setTime(date);
        c.add(dateType, amount);//这里可以增几月，几天...
        return c.getTime();
    }

    /**
     * Reformats yyyy-MM-dd HH:mm:ss text to month and day, so month 3, day 5 gives "03月05日". Null,
     * empty or badly formed input is caught and gives "".
     */
    private String formatDate(String date) {
        String startTime = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = null;
        try {
            date1 = format.parse(date);
            startTime = new SimpleDateFormat("MM月dd日").format(date1);
        } catch (Exception e) {
        }
        return startTime;
    }

    private String statusText(int orderStatus) {
        // Codes 2, 4 and 12 get their own labels; 6 and every unlisted code show as completed.
        String statusText = "已完成";
        if (orderStatus == 2) {
            statusText = "租用中";
        } else if (orderStatus == 4) {
            statusText = "违章查询中";
        } else if (orderStatus == 6) {
            statusText = "已完成";
        } else if (orderStatus == 12) {
            statusText = "违章核验中";
        }
        return statusText;
    }
}
