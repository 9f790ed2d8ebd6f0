/*
 * A payment screen that shows a charge type and amount passed in its Intent and pays that amount
 * with Alipay or WeChat Pay. start builds the Intent, initViews reads the extras, and initData
 * wires the listeners, whose clicks are routed through onClick. The pay button sends rechargeMoney
 * to the server, and the reply picks which payment SDK call to make; Alipay results come back
 * through payHandler. An amount field, with an input filter and a text watcher, keeps the grid
 * selection (balanceList, selectedId) in step with the typed text and asks the server for a
 * discount notice.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.pay.WxPayReq;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.AuthResult;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.LogUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.BalanceAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.DiscountNoticeRequest;
import com.belveren.yuedatravelcar.net.request.RechargeDespositRequest;
import com.belveren.yuedatravelcar.net.request.RechargeDespositRequest2;
import com.belveren.yuedatravelcar.net.result.AliMap;
import com.belveren.yuedatravelcar.net.result.BalanceBean;
import com.belveren.yuedatravelcar.net.result.DiscountNoticeBean;
import com.belveren.yuedatravelcar.net.result.WXAndAliPayBean;
import com.belveren.yuedatravelcar.utils.NewPayUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;
import com.belveren.yuedatravelcar.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 收银台
 */
public class CashierDeskActivity extends BaseActivity {

    @BindView(R.id.act_new_balance_pay_grid_view)
    ScrollGridView mScrollGridView;
    @BindView(R.id.ll_scroll_grid_view)
    LinearLayout llScrollGridView;
    @BindView(R.id.act_balance_layout_btn_wx_pay)
    RelativeLayout mLayoutBtnWXPay;
    @BindView(R.id.act_balance_layout_btn_ali_pay)
    RelativeLayout mLayoutBtnAliPay;
    @BindView(R.id.ali_icon_check)
    ImageView mImageBtnAliIcon;
    @BindView(R.id.wx_icon_icon_check)
    ImageView mImageBtnWXIcon;
    @BindView(R.id.act_balance_layout_btn_go_to_pay)
    Button mLayoutGoToPay;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.et_input_money)
    EditText etInputMoney;
    @BindView(R.id.rl_dismiss)
    RelativeLayout rl_dismiss;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.trading_record_tv)
    TextView trading_record_tv;
    @BindView(R.id.tv_charge)
    TextView tv_charge;
    @BindView(R.id.tv_chargeType)
    TextView tv_chargeType;

    /**
     * Grid entries; each carries an id, an isClick flag (1 means it may be chosen), a real pay
     * amount and a checked flag that marks the current selection.
     */
    private List<BalanceBean> balanceList = new ArrayList<>();
    private BalanceAdapter balanceAdapter;
    private String chargeType;
    /**
     * Amount read from the Intent; this, not the text in the amount field, is what the pay button
     * checks and sends.
     */
    private double rechargeMoney;

    /**
     * Zero means no grid entry is selected; it is reset to zero whenever the amount is cleared or
     * typed by hand.
     */
    private int selectedId = 0;// 点击时充值的id,默认0
    /**
     * Set by selectPayType: 0 for Alipay, 1 for WeChat.
     */
    private int payType = 0;//默认支付宝支付
    /**
     * True only while onItemClick writes the chosen amount into the field, so the text watcher can
     * tell that change from typing and keep the selection.
     */
    private boolean fromItemClick = false;//是否通过点击，默认否
    /**
     * Lets the first non-empty text change only record the text, skipping selection clearing and
     * the discount request.
     */
    private boolean firstInput = true;//第一次输入标识

    /**
     * Created with the looper of the thread that builds the activity, so the Alipay result passed
     * to it is handled on that thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // The message object for what 1 must be a Map of result strings; the cast is
                    // unchecked and any other type fails here.
                    AuthResult resultad = new AuthResult((Map<String, String>) msg.obj);
                    resultad.getResult();
                    // 判断resultStatus 为9000则代表支付成功
                    String resultStatus = resultad.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastCustom.showToastCentre(CashierDeskActivity.this, "支付成功");
                        // On success the screen is closed through the activity stack; on failure
                        // it stays open so the user can try again.
                        ActivityStack.getInstance().finishActivityByClass(CashierDeskActivity.class);
                    } else {
                        ToastCustom.showToastCentre(CashierDeskActivity.this, "支付失败");
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void initViews() {
        Window window = getWindow();
        // Clearing the translucent flag and drawing bar backgrounds are both needed for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        // The layout must be set before ButterKnife.bind, since binding looks the views up in the
        // current content.
        setContentView(R.layout.act_cashier_desk);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.str_money));
        // The chargeType extra must be present, because equals is called on it directly; callers
        // should go through start, which always supplies it.
        chargeType = getIntent().getStringExtra("chargeType");
        if (chargeType.equals("2")) {//2为押金
            tv_chargeType.setText("支付用车押金");
        }
        // A missing extra gives 0, which later makes the pay button refuse. The label shows the
        // double's text form, e.g. 50 becomes "50.0".
        rechargeMoney = getIntent().getDoubleExtra("rechargeMoney", 0);
        tv_charge.setText(rechargeMoney + "");
    }

    /**
     * The extra keys written here must match the ones initViews reads.
     */
    public static void start(Context context, String chargeType, double rechargeMoney) {
        Intent intent = new Intent(context, CashierDeskActivity.class);
        intent.putExtra("chargeType", chargeType);
        intent.putExtra("rechargeMoney", rechargeMoney);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        handleNetChange();
    }

    private void handleNetChange() {
        //输入金额监听
        setupInputMoney();
        // 用网格布局来布置 充值按钮
        mScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before setText below, because setText runs the text watcher straight away
                // and the watcher reads this flag.
                fromItemClick = true;
                BalanceBean balanceBean = balanceList.get(position);
                // Single selection: with entries of ids 3 and 5, clicking 5 checks it and unchecks
                // 3. Entries whose isClick is not 1 only show a toast.
                if (balanceBean.getIsClick() == 1) {
                    for (BalanceBean bas : balanceList) {
                        if (bas.getId() == balanceBean.getId()) {
                            bas.setCheck(true);
                        } else {
                            bas.setCheck(false);
                        }
                    }
                    selectedId = balanceBean.getId();
                    inputMoney = String.valueOf(balanceBean.getEventRealpay());
                    // With fromItemClick still true, the watcher keeps this selection, refreshes
                    // the grid and requests the discount notice for the new amount.
                    etInputMoney.setText(inputMoney);
                    balanceAdapter.notifyDataSetChanged();
                } else {
                    ToastCustom.showToastCentre(CashierDeskActivity.this, "当前金额暂时不允许充值");
                }
                // Reset after the synchronous watcher call so that later typing counts as manual
                // input.
                fromItemClick = false;
            }
        });
        // The activity itself is the click listener, and onClick routes by view id.
        mLayoutBtnWXPay.setOnClickListener(this);
        mLayoutBtnAliPay.setOnClickListener(this);
        mLayoutGoToPay.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        trading_record_tv.setOnClickListener(this);
    }

    /**
     * The last text the watcher accepted, or the amount chosen from the grid.
     */
    private String inputMoney;

    private void setupInputMoney() {
        rl_dismiss.setOnClickListener(this);
        // Shows a numeric keyboard that also allows a decimal point.
        etInputMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etInputMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // In an empty field, typing "." or "0" is replaced by "0.", so a leading zero is
                // always followed by decimals.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (source.equals("0") && dest.toString().length() == 0) {
                    return "0.";
                }
                // Caps the field at two decimals. For "12.34", substring from the dot is ".34",
                // length 3, so any further insertion after the dot is rejected.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    // Only insertions after the dot are blocked; digits may still be added before
                    // it once two decimals are present.
                    if (mlength == 3 && dstart > index) {
                        return "";
                    }
                }
                // Returning null keeps the typed text unchanged.
                return null;
            }
        }});
        etInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputStr = editable.toString();
                // An emptied field clears the first checked entry, the selection and the notice.
                if (TextUtils.isEmpty(inputStr)) {
                    for (BalanceBean bas : balanceList) {
                        if (bas.isCheck()) {
                            bas.setCheck(false);
                            break;
                        }
                    }
                    selectedId = 0;
                    try {
                        // The refresh is wrapped so that an exception from the adapter is printed
                        // instead of ending the watcher.
                        balanceAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tv_notice.setText("");
                    fromItemClick = false;
                } else {
                    // Amounts over 10,000,000 are rejected. setText("") runs this watcher again
                    // through the empty branch, and after that call returns inputMoney is set to
                    // the rejected text.
                    if (Double.valueOf(inputStr) > 10000000) {
                        ToastCustom.showToastCentre(CashierDeskActivity.this, "输入金额过大");
                        etInputMoney.setText("");
                        for (BalanceBean bas : balanceList) {
                            if (bas.getIsClick() == 1)
                                bas.setCheck(false);
                        }
                        selectedId = 0;
                        try {
                            balanceAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        inputMoney = inputStr;
                    } else {
                        // After the first input, typing by hand unchecks every selectable entry
                        // and clears selectedId, while a grid click keeps its selection; both
                        // refresh the grid and request a notice.
                        if (!firstInput) {//避免第一次初始化
                            if (!fromItemClick) {
                                for (BalanceBean bas : balanceList) {
                                    if (bas.getIsClick() == 1)
                                        bas.setCheck(false);
                                }
                                selectedId = 0;
                                LogUtils.log("不是点击并且做了修改");
                            }
                            try {
                                balanceAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs once per change. Typing "100" from empty sends requests for
                            // "10" and "100", since the first change ("1") is skipped.
                            requestDiscountNotice(inputStr);
                        }
                        inputMoney = inputStr;
                        firstInput = false;
                    }
                }
            }
        });
    }

    /**
     * 获取充值优惠提示
     */
    private void requestDiscountNotice(String money) {
        // The server works out the discount notice from the current user, token and amount text.
        DiscountNoticeRequest discountNoticeRequest = new DiscountNoticeRequest(ServerApi.USER_ID, ServerApi.TOKEN, money);
        netManager.getData(ServerApi.Api.GET_DISCOUNT_FOR_RECHARGE, discountNoticeRequest, new JsonCallback<DiscountNoticeBean>(DiscountNoticeBean.class) {
            @Override
            public void onSuccess(DiscountNoticeBean discountNoticeBean, Call call, Response response) {
                // A null body or a null notice leaves the previous notice text on screen.
                if (discountNoticeBean != null && discountNoticeBean.getTishi() != null) {
                    tv_notice.setText(discountNoticeBean.getTishi());
                }
            }

            @Override
            public void onErrors(String errorCode, String error) {
                ToastCustom.showToastCentre(CashierDeskActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, and then the cases below handle this screen's
        // views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.act_balance_layout_btn_ali_pay:
                selectPayType(0);
                break;
            case R.id.act_balance_layout_btn_wx_pay:
                selectPayType(1);
                break;
            case R.id.act_balance_layout_btn_go_to_pay:
                LogUtils.log("充值id:" + selectedId);
                // The check uses the amount from the Intent, so whatever is typed in the field
                // does not decide whether payment starts.
                if (rechargeMoney > 0) {
                    pay(chargeType);
                } else {
                    ToastCustom.showToastCentre(CashierDeskActivity.this, "请输入正确金额");
                }
                break;
            case R.id.rl_dismiss://消除
                // Only the first checked entry is unchecked; with single selection that is the
                // only one.
                for (BalanceBean bas : balanceList) {
                    if (bas.isCheck()) {
                        bas.setCheck(false);
                        break;
                    }
                }
                selectedId = 0;
                try {
                    balanceAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing the field also runs the watcher's empty branch.
                etInputMoney.setText("");
                tv_notice.setText("");
                fromItemClick = false;
                break;
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.trading_record_tv:
                // Opens the transaction record screen.
                openActivity(NewRechargeDetailActivity.class);
                break;
            default:
                break;
        }

    }

    private void pay(String chargeType) {
        // Routes by payType, which defaults to Alipay until the WeChat button is tapped.
        if (payType == 0) {//0为支付宝，1为微信
            payWithAli(chargeType);
        } else {
            payWithWx(chargeType);
        }
    }

    /**
     * 用微信支付
     */
    private void payWithWx(String chargeType) {
        // The server code for WeChat is "1" and for Alipay "2", which differs from payType, where
        // Alipay is 0.
        requestRecharge(chargeType, "1", "" + rechargeMoney);
    }

    /**
     * 用支付宝支付
     */
    private void payWithAli(String chargeType) {
        requestRecharge(chargeType, "2", "" + rechargeMoney);
    }

    /**
     * 选择支付方式
     *
     * @param defaultPay 0为支付宝，1为微信
     */
    private void selectPayType(int defaultPay) {
        if (defaultPay == 0) {
            // The selected method's icon gets the filled ring and the other gets the empty ring,
            // so only one shows as chosen.
            mImageBtnAliIcon.setBackgroundResource(R.drawable.dot_ring_cb);
            mImageBtnWXIcon.setBackgroundResource(R.drawable.not_dot_ring_cb);
            payType = 0;
        } else {
            mImageBtnAliIcon.setBackgroundResource(R.drawable.not_dot_ring_cb);
            mImageBtnWXIcon.setBackgroundResource(R.drawable.dot_ring_cb);
            payType = 1;
        }
    }

    private void requestRecharge(String chargeType, final String payWayNum, final String amount) {
        // The loading dialog is dismissed in both callbacks below.
        LoadingHelper.getInstance().show(this);
        Object postRequest;
        // String.valueOf of an int is never empty, so this branch is always taken and selectedId
        // is sent even when it is 0.
        if (!TextUtils.isEmpty(String.valueOf(selectedId))) {
            postRequest = new RechargeDespositRequest2(ServerApi.USER_ID, ServerApi.TOKEN, chargeType, payWayNum, "" + amount, String.valueOf(selectedId), "AA");
        } else {
            postRequest = new RechargeDespositRequest(ServerApi.USER_ID, ServerApi.TOKEN, chargeType, payWayNum, "" + amount, "AA");
        }
        // The reply's payType, not the field of the same name, decides which payment SDK is
        // called.
        netManager.getPostData(ServerApi.Api.NEW_RECHARGE, postRequest, new JsonCallback<WXAndAliPayBean>(WXAndAliPayBean.class) {
            @Override
            public void onSuccess(WXAndAliPayBean wxAndAliPayBean, Call call, Response response) {
                LoadingHelper.getInstance().dismiss();
                try {
                    String payType = wxAndAliPayBean.getPayType();
                    // "1": the WeChat order fields from resultMap are copied one by one into the
                    // request passed to the WeChat pay call.
                    if ("1".equals(payType)) {
                        WxPayReq wxPayReq = new WxPayReq();
                        wxPayReq.setPayType(wxAndAliPayBean.getPayType());
                        WxPayReq.Params params = new WxPayReq.Params();
                        params.setPackageValue(wxAndAliPayBean.getResultMap().getPackageX());
                        params.setAppId(wxAndAliPayBean.getResultMap().getAppid());
                        params.setSign(wxAndAliPayBean.getResultMap().getSign());
                        params.setPartnerId(wxAndAliPayBean.getResultMap().getPartnerid());
                        params.setPrepayId(wxAndAliPayBean.getResultMap().getPrepayid());
                        params.setNonceStr(wxAndAliPayBean.getResultMap().getNoncestr());
                        params.setTimestamp(wxAndAliPayBean.getResultMap().getTimestamp());
                        wxPayReq.setParams(params);
                        NewPayUtils.wxPay(CashierDeskActivity.this, wxPayReq);
                    } else if ("2".equals(payType)) {
                        AliMap aliMap = new AliMap();
                        aliMap.setPayType(wxAndAliPayBean.getPayType());
                        AliMap.ResultMapBean resultMapBean = new AliMap.ResultMapBean();
                        resultMapBean.setResult(wxAndAliPayBean.getResultMap().getResult());
                        aliMap.setResultMap(resultMapBean);
                        NewPayUtils.getNewPayUtils().aliPay(CashierDeskActivity.this, aliMap.getResultMap().getResult(), payHandler);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String errorCode, String error) {
                LoadingHelper.getInstance().dismiss();
                // Server or network errors are shown as a toast, and the screen stays open.
                ToastCustom.showToastCentre(CashierDeskActivity.this, error);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews also calls ButterKnife.bind; each call repeats the view lookups on the current
        // content.
        ButterKnife.bind(this);
    }
}
