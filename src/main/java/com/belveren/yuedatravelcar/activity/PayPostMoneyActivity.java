/*
 * Lets the user pay a postage amount for an order. initViews reads the order id and amount from
 * the intent extras and shows the amount. initData wires the two channel buttons and the confirm
 * button. Confirm sends the channel, amount and order id to the server. The reply's pay type
 * decides whether NewPayUtils receives a WxPayMap or an AliMap result string together with
 * payResultHandler. The handler, or an EventBus event, leads on to NewInvoiceDetailActivity with
 * orderId. payChannel and orderId are shared state: the listeners write payChannel, and the
 * request, handler and subscriber read both.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.bean.WxPayMap;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.AuthResult;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.PayPostMoneyRequest;
import com.belveren.yuedatravelcar.net.result.AliMap;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.WXAndAliPayBean;
import com.belveren.yuedatravelcar.utils.NewPayUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付邮费
 */
public class PayPostMoneyActivity extends BaseActivity {
    /**
     * The handler is built without a Looper argument, so it runs messages on the thread that
     * creates the activity. Only what == 1 is acted on; every other code is ignored.
     */
    private Handler payResultHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {

                    // The unchecked cast assumes msg.obj is a Map<String, String>. Any other
                    // object type throws ClassCastException here.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj);

                    authResult.getResult();

                    String resultStatus = authResult.getResultStatus();

                    // TextUtils.equals handles null, so a null status counts as a mismatch and
                    // reaches the failure toast.
                    if (TextUtils.equals(resultStatus, "")) {
                        ToastUtils.showToast(PayPostMoneyActivity.this, "");
                        // This screen and NewInvoiceEidtActivity are finished before the detail
                        // screen opens, so going back from the detail screen does not return to
                        // either of them.
                        ActivityStack.getInstance().finishActivity(PayPostMoneyActivity.class);
                        ActivityStack.getInstance().finishActivity(NewInvoiceEidtActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("", orderId);
                        openActivityWithExtras(NewInvoiceDetailActivity.class, bundle);
                    } else {
                        ToastUtils.showToast(PayPostMoneyActivity.this, "");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @BindView(R.id.act_payment_postage_btn_wx_pay)
    RelativeLayout mLayoutBtnWX;// 微信按钮
    @BindView(R.id.act_payment_postage_btn_ali_pay)
    RelativeLayout mLayoutBtnAli;// 支付宝按钮
    @BindView(R.id.wx_icon_icon_check)
    ImageView mImageIconWX; //微信选中图标
    @BindView(R.id.ali_icon_check)
    ImageView mImageIconAli; // 支付宝选中图标
    @BindView(R.id.act_payment_postage_btn_go_to_pay)
    Button mTextBtnOK; //  确认按钮
    @BindView(R.id.tv_payment)
    TextView mTvPayment;

    /**
     * The channel goes to the server as a string, 1 as "1" and 2 as "2". Any value other than 1 is
     * drawn as the Ali choice.
     */
    private int payChannel = 1; //  支付渠道1.微信，2.支付宝
    /**
     * orderId stays 0, and postageAmount 0.0, when the intent has no extras.
     */
    private int orderId = 0;  // 订单ID
    private double postageAmount = 0.0; //邮费

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_payment_postage);
        ButterKnife.bind(this);
        initToolbar("");
        // When there are no extras, the method returns early. The EventBus registration never
        // happens, orderId and postageAmount keep their defaults, and the amount text is not set.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;

        EventBus.getDefault().register(this);
        orderId = bundle.getInt("");
        postageAmount = bundle.getDouble("");
        // String.valueOf(double) gives, for example, "12.5" for 12.5 and "10.0" for 10.
        mTvPayment.setText(String.valueOf(postageAmount));
    }

    @Override
    protected void initData() {
        // 支付宝支付
        mLayoutBtnAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a channel only records it and redraws the icons. Nothing is sent until
                // the confirm button is pressed.
                payChannel = 2;
                refreshPayChannel();
            }
        });

        // 微信支付
        mLayoutBtnWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payChannel = 1;
                refreshPayChannel();
            }
        });

        mTextBtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPay(String.valueOf(payChannel));
            }
        });
    }

    /**
     * 支付
     */
    private void requestPay(String strPayChannel) {
        // The loading indicator is dismissed in both onSuccess and onErrors, so each finished
        // request hides it.
        LoadingHelper.getInstance().showLoading(this);
        // The amount and order id are sent as strings. With the defaults, they are sent as "0.0"
        // and "0".
        final PayPostMoneyRequest payPostMoneyRequest = new PayPostMoneyRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                String.valueOf(postageAmount), String.valueOf(orderId), strPayChannel);
        netManager.getData(ServerApi.Api.POST_PAY_ORDER_URL, payPostMoneyRequest, new JsonCallback<WXAndAliPayBean>(WXAndAliPayBean.class) {
            @Override
            public void onSuccess(WXAndAliPayBean wxAndAliPayBean, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading();
                // payStarted is reset as soon as any reply arrives, before either payment path
                // starts.
                RentalApplication.payStarted = false;
                // Any exception while reading the reply, such as a null result map, is only
                // printed. The loading indicator is already gone, and no toast appears.
                try {
                    String payType = wxAndAliPayBean.getPayType();
                    // The server's payType picks the path. This branch copies the seven signing
                    // fields of the result map into a WxPayMap for NewPayUtils.wxPay.
                    if ("".equals(payType)) {
                        WxPayMap wxEntity = new WxPayMap();
                        wxEntity.setPayType(wxAndAliPayBean.getPayType());
                        WxPayMap.ResultMapBean wxPay = new WxPayMap.ResultMapBean();
                        wxPay.setPackageX(wxAndAliPayBean.getResultMap().getPackageX());
                        wxPay.setAppid(wxAndAliPayBean.getResultMap().getAppid());
                        wxPay.setSign(wxAndAliPayBean.getResultMap().getSign());
                        wxPay.setPartnerid(wxAndAliPayBean.getResultMap().getPartnerid());
                        wxPay.setPrepayid(wxAndAliPayBean.getResultMap().getPrepayid());
                        wxPay.setNoncestr(wxAndAliPayBean.getResultMap().getNoncestr());
                        wxPay.setTimestamp(wxAndAliPayBean.getResultMap().getTimestamp());
                        wxEntity.setResultMap(wxPay);
                        NewPayUtils.wxPay(PayPostMoneyActivity.this, wxEntity);
                    } else if ("".equals(payType)) {
                        AliMap aliEntity = new AliMap();
                        aliEntity.setPayType(wxAndAliPayBean.getPayType());
                        AliMap.ResultMapBean resultMapbean = new AliMap.ResultMapBean();
                        resultMapbean.setResult(wxAndAliPayBean.getResultMap().getResult());
                        aliEntity.setResultMap(resultMapbean);
                        NewPayUtils.getNewPayUtils().aliPay(PayPostMoneyActivity.this,
                                aliEntity.getResultMap().getResult(), payResultHandler);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingHelper.getInstance().dismissLoading();

                // The server's message is shown as given. Nothing else changes, so the user can
                // press confirm again.
                ToastUtils.showToast(PayPostMoneyActivity.this, msg);
            }
        });
    }

    /**
     * 当前选中的是什么方式支付
     */
    private void refreshPayChannel() {
        // Exactly one icon shows as selected. It is the first one when payChannel is 1, and the
        // second one for any other value.
        if (payChannel == 1) {
            mImageIconAli.setBackgroundResource(R.mipmap.recharge_tu_unselected);
            mImageIconWX.setBackgroundResource(R.mipmap.recharge_tu_pitch_on);
        } else {
            mImageIconAli.setBackgroundResource(R.mipmap.recharge_tu_pitch_on);
            mImageIconWX.setBackgroundResource(R.mipmap.recharge_tu_unselected);
        }
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so starting an activity here is allowed.
     * This method receives events only if initViews registered the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCouponEvent(MessageEvent messageEvent) {
        String tag = messageEvent.getTag();
        // A switch on a null String throws NullPointerException, so every event must carry a tag.
        // Tags other than the listed case are ignored.
        switch (tag) {
            case "":
                Intent intent = new Intent(this, NewInvoiceDetailActivity.class);
                // orderId is put as an int extra, as in the handler's bundle.
                intent.putExtra("", orderId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
