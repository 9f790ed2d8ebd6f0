/*
 * Lets the user top up a balance: pick a preset amount from a grid or type one, choose WeChat or
 * Alipay, and start the payment. initData requests the preset list, whose callback preselects the
 * first clickable entry, and also wires the grid, the amount field and the buttons. The item click
 * handler, the text watcher and the dismiss button keep the field text, the checked entry,
 * selectedBalanceId and inputMoney in step. The flags isItemClicking and isFirstInput decide
 * whether a text change clears the selection or asks for a discount notice. Pressing pay sends a
 * recharge request, and the response launches the WeChat or Alipay call; Alipay results come back
 * through payHandler.
 */
package com.belveren.yuedatravelcar.activity;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.AuthResult;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.dependencieslib.pay.PayParams;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.BalanceAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.DiscountNoticeRequest;
import com.belveren.yuedatravelcar.net.request.RechargeDespositRequest;
import com.belveren.yuedatravelcar.net.request.RechargeDespositRequest2;
import com.belveren.yuedatravelcar.net.request.UserRequest;
import com.belveren.yuedatravelcar.net.result.AliMap;
import com.belveren.yuedatravelcar.net.result.BalanceBean;
import com.belveren.yuedatravelcar.net.result.BalanceListBean;
import com.belveren.yuedatravelcar.net.result.DiscountNoticeBean;
import com.belveren.yuedatravelcar.net.result.WXAndAliPayBean;
import com.belveren.yuedatravelcar.utils.NewPayUtils;
import com.belveren.yuedatravelcar.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NewBalancePayActivity extends BaseActivity {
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
    private BalanceAdapter balanceAdapter;
    private List<BalanceBean> balanceList = new ArrayList<>();
    /**
     * Id of the checked preset entry, or 0 when the amount was typed by hand or cleared; it is
     * sent with the recharge request.
     */
    private int selectedBalanceId = 0;
    private int payType = 1;// 0->是阿里支付  1->微信支付 默认是微信支付
    /**
     * Created on the activity's thread and handed to aliPay; only what == 1 is handled, with
     * msg.obj as the result map wrapped in AuthResult.
     */
    private Handler payHandler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1: {
                            AuthResult authResult = new AuthResult((Map<String, String>) msg.obj);

                            authResult.getResultInfo();
                            String resultStatus = authResult.getResultStatus();
                            // 判断resultStatus 为9000则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                ToastUtils.show(NewBalancePayActivity.this, "支付成功");
                                // On success these payment screens, this one included, are closed
                                // through the activity stack.
                                ActivityStack.getInstance().finishActivity(CashierDeskActivity.class);
                                ActivityStack.getInstance().finishActivity(TrafficViolationDetailsActivity.class);
                                ActivityStack.getInstance().finishActivity(NewRechargePayActivity.class);
                                ActivityStack.getInstance().finishActivity(NewBalancePayActivity.class);
                            } else {

                                ToastUtils.show(NewBalancePayActivity.this, "支付失败");
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            };
    /**
     * True only while the item click handler rewrites the amount field. The afterTextChanged call
     * that setText triggers then keeps the chosen entry checked.
     */
    private boolean isItemClicking = false;
    /**
     * Makes the first non-empty text change skip the discount request and the selection reset;
     * that change normally comes from the preselected amount that loadBalanceList writes.
     * loadBalanceList requests that notice itself.
     */
    private boolean isFirstInput = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.act_new_balance_pay);
        // Binding after setContentView is what fills the annotated fields from the
        // act_new_balance_pay layout.
        ButterKnife.bind(this);
        initToolbar(getString(R.string.str_money));
        setToolbarColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        loadBalanceList();

        handleNetChange();

    }

    private void handleNetChange() {


        setupInputMoney();
        // 设置充值样式的单击事件
        mScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Set before the setText below, so the watcher running inside setText neither
                // unchecks this entry nor skips the discount request.
                isItemClicking = true;

                BalanceBean balanceBean = balanceList.get(position);

                // Entries whose isClick is not 1 are listed but cannot be chosen; clicking one
                // only toasts and leaves the current selection as it was.
                if (balanceBean.getIsClick() == 1) {

                    // Checks the clicked entry and unchecks the others, matching by id rather than
                    // by position.
                    for (BalanceBean balanceBean1 : balanceList) {
                        if (balanceBean1.getId() == balanceBean.getId()) {
                            balanceBean1.setCheck(true);
                        } else {
                            balanceBean1.setCheck(false);
                        }
                    }

                    selectedBalanceId = balanceBean.getId();
                    // inputMoney takes the preset's real pay amount before setText, and the
                    // watcher then stores the same text into it again.
                    inputMoney = String.valueOf(balanceBean.getEventRealpay());
                    etInputMoney.setText(inputMoney);
                    balanceAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(NewBalancePayActivity.this, "当前金额暂时不允许充值");
                }

                isItemClicking = false;


            }
        });


        // 设置按钮的单点击事件
        mLayoutBtnWXPay.setOnClickListener(this);
        // All three buttons share this activity's onClick, which switches on the view id.
        mLayoutBtnAliPay.setOnClickListener(this);
        mLayoutGoToPay.setOnClickListener(this);

    }

    private void setupInputMoney() {
        rl_dismiss.setOnClickListener(this);
        // Decimal number input without the signed flag, so the filter below only has to deal with
        // digits and a dot.
        etInputMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // 开头输入0或.时补成"0."，小数点后最多两位
        etInputMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A leading "." or "0" in an empty field becomes "0.", so typing 0 then 5 gives
                // "0.5". Once two digits follow the dot, every further insert after the dot is
                // dropped, e.g. "12.34" accepts no third decimal.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (source.equals("0") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String mlength = dest.toString().substring(index);
                    if (mlength.length() == 3 && dstart > index) {
                        return "";
                    }
                }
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
            public void afterTextChanged(Editable s) {
                // Three cases follow. Empty text clears the selection and the notice. Values above
                // 10000000 are rejected. Anything else becomes the current amount.
                String input = s.toString();
                if (TextUtils.isEmpty(input)) {
                    // Unchecks the first checked entry it finds and stops there.
                    for (BalanceBean balanceBean : balanceList) {
                        if (balanceBean.isCheck()) {
                            balanceBean.setCheck(false);
                            break;
                        }
                    }
                    selectedBalanceId = 0;
                    // balanceAdapter is still null while the preset list has not arrived or came
                    // back empty; the catch absorbs the NullPointerException so the text change
                    // still completes.
                    try {
                        balanceAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    tv_notice.setText("");
                    isItemClicking = false;
                } else if (Double.valueOf(input) > 10000000) {
                    ToastUtils.show(NewBalancePayActivity.this, "输入金额过大");
                    etInputMoney.setText("");
                    for (BalanceBean balanceBean : balanceList) {
                        if (balanceBean.getIsClick() == 1) {
                            balanceBean.setCheck(false);
                        }
                    }
                    selectedBalanceId = 0;
                    try {
                        balanceAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    inputMoney = input;

                } else {
                    // The first non-empty change only records the amount. Later ones, whether
                    // typed or from a preset click, refresh the discount notice for the new text.
                    if (!isFirstInput) {
                        // A hand-typed change means the amount no longer matches a preset, so
                        // every clickable entry is unchecked and the id is reset to 0.
                        if (isItemClicking == false) {
                            for (BalanceBean balanceBean : balanceList) {
                                if (balanceBean.getIsClick() == 1) {
                                    balanceBean.setCheck(false);
                                }
                            }
                            selectedBalanceId = 0;
                            LogUtils.log("不是点击并且做了修改");
                        }
                        try {
                            balanceAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        requestDiscountNotice(input);
                    }
                    inputMoney = input;
                    isFirstInput = false;
                }

            }
        });
    }

    private String inputMoney;

    /**
     * Fetches the discount hint for the given amount and shows it in tv_notice. A null bean or
     * hint leaves the previous notice, and errors only toast.
     */
    private void requestDiscountNotice(String eventRealpay) {
        DiscountNoticeRequest discountNoticeRequest = new DiscountNoticeRequest(ServerApi.USER_ID, ServerApi.TOKEN, eventRealpay);
        netManager.getData(ServerApi.Api.GET_DISCOUNT_FOR_RECHARGE, discountNoticeRequest, new JsonCallback(DiscountNoticeBean.class) {

            @Override
            public void onSuccess(Object object, Call call, Response response) {
                showDiscountNotice((DiscountNoticeBean) object, call, response);
            }

            public void showDiscountNotice(DiscountNoticeBean bean, Call call, Response response) {
                if (bean != null && null != bean.getTishi()) {
                    tv_notice.setText(bean.getTishi());
                }
            }

            @Override
            public void onErrors(String code, String errorMessage) {

                ToastUtils.show(NewBalancePayActivity.this, errorMessage);
            }
        });
    }

    /**
     * Shows the loading dialog, fetches the preset amounts, appends them to balanceList and
     * creates the adapter only if none exists yet.
     */
    private void loadBalanceList() {

        LoadingHelper.getInstance().show(this);

        UserRequest userRequest = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_BALANCE_PAY_LIST, userRequest, new JsonCallback(BalanceListBean.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                showBalanceList((BalanceListBean) object, call, response);
            }

            public void showBalanceList(BalanceListBean bean, Call call, Response response) {
                LoadingHelper.getInstance().dismissFor(NewBalancePayActivity.this);
                // An empty list hides the grid and returns before any adapter is created, which is
                // why the other callers guard notifyDataSetChanged.
                if (bean.getData().isEmpty()) {
                    llScrollGridView.setVisibility(View.GONE);
                    return;
                }
                balanceList.addAll(bean.getData());
                if (balanceAdapter == null) {
                    balanceAdapter = new BalanceAdapter(NewBalancePayActivity.this, balanceList);
                }
                mScrollGridView.setAdapter(balanceAdapter);

                // Preselects the first entry whose isClick is 1. For isClick values 0, 1, 1, the
                // second entry is checked and its amount fills the field. The notice is fetched
                // here because isFirstInput stops the watcher from doing it.
                for (BalanceBean balanceBean : balanceList) {
                    if (balanceBean.getIsClick() == 1) {
                        balanceBean.setCheck(true);
                        selectedBalanceId = balanceBean.getId();
                        etInputMoney.setText(balanceBean.getEventRealpay() + "");
                        requestDiscountNotice(balanceBean.getEventRealpay() + "");
                        break;
                    }
                }

                balanceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrors(String code, String errorMessage) {
                LoadingHelper.getInstance().dismissFor(NewBalancePayActivity.this);
                ToastUtils.show(NewBalancePayActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first; the switch then handles this screen's own views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.act_balance_layout_btn_wx_pay:
                selectPayType(1);
                break;
            case R.id.act_balance_layout_btn_ali_pay:
                selectPayType(0);
                break;
            case R.id.act_balance_layout_btn_go_to_pay:
                LogUtils.log("充值id:" + selectedBalanceId);
                // hasInputMoney reads the field while the check below parses inputMoney; the
                // watcher stores each non-empty text into inputMoney.
                if (hasInputMoney()) {
                    // Amounts such as "0." or "0.00" parse to 0 and are refused with a toast.
                    if (Double.parseDouble(inputMoney) > 0) {
                        recharge();
                    } else {
                        ToastUtils.show(this, "请输入正确金额");
                    }
                } else {
                    ToastUtils.show(this, "请先选择金额再进行充值");
                }
                break;
            case R.id.rl_dismiss:
                //取消选择的金额.
                for (BalanceBean balanceBean : balanceList) {
                    if (balanceBean.isCheck()) {
                        balanceBean.setCheck(false);
                        break;
                    }
                }
                // The setText("") below also runs the watcher's empty branch, which repeats this
                // reset and clears the notice.
                selectedBalanceId = 0;
                try {
                    balanceAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                etInputMoney.setText("");
                tv_notice.setText("");
                isItemClicking = false;

            default:
                break;
        }
    }

    /**
     * Only tests for non-empty text; the positive-amount check is in onClick and the upper limit
     * is in the watcher.
     */
    private boolean hasInputMoney() {
        String inputMoneyStr = etInputMoney.getText().toString();
        return !TextUtils.isEmpty(inputMoneyStr);
    }


    /**
     * payType starts at 1, so without a tap on either method the recharge takes the WeChat path.
     */
    private void recharge() {

        // 判断点击充值时的支付的类型
        if (payType == 0) {// 阿里
            rechargeByAli();
        } else {// 微信
            rechargeByWx();
        }
    }

    /**
     * 微信充值
     */
    private void rechargeByWx() {
        // The second argument, "1" here and "2" for Alipay, is the same value the response handler
        // compares against the returned pay type.
        requestRecharge("1", "1", inputMoney);
    }

    /**
     * 阿里充值
     */
    private void rechargeByAli() {
        requestRecharge("1", "2", inputMoney);
    }

    /**
     * Any type other than 0 selects WeChat; both icons are reset, so exactly one shows as
     * selected.
     */
    private void selectPayType(int type) {
        if (type == 0) {
            mImageBtnAliIcon.setBackgroundResource(R.mipmap.recharge_tu_pitch_on);
            mImageBtnWXIcon.setBackgroundResource(R.mipmap.recharge_tu_unselected);

            payType = 0;
        } else {
            mImageBtnAliIcon.setBackgroundResource(R.mipmap.recharge_tu_unselected);
            mImageBtnWXIcon.setBackgroundResource(R.mipmap.recharge_tu_pitch_on);

            payType = 1;
        }
    }

    private void requestRecharge(String type, String pay_method, String numberMoney) {
        LoadingHelper.getInstance().show(this);

        Object request;
        if (!TextUtils.isEmpty(String.valueOf(selectedBalanceId))) {
            // selectedBalanceId goes out as a string, "0" when no preset is checked, alongside the
            // amount text.
            request = new RechargeDespositRequest2(ServerApi.USER_ID, ServerApi.TOKEN, type, pay_method, "" + numberMoney, String.valueOf(selectedBalanceId), "AA");
        } else {
            request = new RechargeDespositRequest(ServerApi.USER_ID, ServerApi.TOKEN, type, pay_method, "" + numberMoney, "AA");
        }

        // The pay type in the response, not the local payType field, decides which payment call is
        // made.
        netManager.getData(ServerApi.Api.RECHARGE, request, new JsonCallback(WXAndAliPayBean.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                handlePayResult((WXAndAliPayBean) object, call, response);
            }

            public void handlePayResult(WXAndAliPayBean bean, Call call, Response response) {
                LoadingHelper.getInstance().dismiss();
                try {
                    // Any other returned pay type launches nothing. An exception from a missing
                    // field is caught and printed after the dialog was already dismissed.
                    String payTypeReturn = bean.getPayType();
                    if ("1".equals(payTypeReturn)) {//微信
                        // Copies the server's resultMap fields one to one into PayParams.Info for
                        // NewPayUtils.wxPay.
                        PayParams payParams = new PayParams();

                        payParams.setPayType(bean.getPayType());
                        PayParams.Info info = new PayParams.Info();
                        info.setPackageValue(bean.getResultMap().getPackageX());
                        info.setAppId(bean.getResultMap().getAppid());
                        info.setSign(bean.getResultMap().getSign());
                        info.setPartnerId(bean.getResultMap().getPartnerid());
                        info.setPrepayId(bean.getResultMap().getPrepayid());
                        info.setNonceStr(bean.getResultMap().getNoncestr());
                        info.setTimestamp(bean.getResultMap().getTimestamp());

                        payParams.setInfo(info);


                        NewPayUtils.wxPay(NewBalancePayActivity.this, payParams);
                    } else if ("2".equals(payTypeReturn)) {// 阿里

                        // Only the result string is taken from resultMap; it goes to aliPay
                        // together with payHandler, which later receives the outcome.
                        AliMap aliMap = new AliMap();
                        aliMap.setPayType(bean.getPayType());
                        AliMap.ResultMapBean resultMapBean = new AliMap.ResultMapBean();
                        resultMapBean.setResult(bean.getResultMap().getResult());

                        aliMap.setResultMap(resultMapBean);


                        NewPayUtils.getNewPayUtils().aliPay(NewBalancePayActivity.this, aliMap.getResultMap().getResult(), payHandler);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onErrors(String code, String errorMessage) {

                // The dialog is dismissed on failure as well, so it does not stay up after a
                // failed recharge request.
                LoadingHelper.getInstance().dismiss();
                ToastUtils.show(NewBalancePayActivity.this, errorMessage);
            }
        });
    }


}
