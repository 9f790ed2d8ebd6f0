/*
 * Shows the user's wallet (deposit, cash balance, blocked amount, violation and accident deposits,
 * wish count and score) and offers recharge, withdrawal and an Alipay credit authorization.
 * initViews binds the views, registers with EventBus and wires every listener. Each onResume, and
 * each "refresh_wallet" event carrying 1, reloads the wallet from the server. handleWallet stores
 * the response in fields that the click handlers read later: walletInfo, deposit, the tip strings,
 * walletPrompt and wishState. The Alipay flow runs the SDK on a worker thread, comes back through
 * payHandler to post the auth code to the server, and on success sets marginStatus to 1, which
 * changes what the recharge-deposit tap does.
 */
package com.belveren.yuedatravelcar.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.AuthTask;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.cache.UserInfoCache;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.AliAuthInfo;
import com.belveren.yuedatravelcar.net.request.UserRequest;
import com.belveren.yuedatravelcar.net.request.WithDrawRequest;
import com.belveren.yuedatravelcar.net.result.AliScore;
import com.belveren.yuedatravelcar.net.result.DepositBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.UserInfo;
import com.belveren.yuedatravelcar.net.result.WalletBean;
import com.belveren.yuedatravelcar.utils.CommonUtils;
import com.belveren.yuedatravelcar.utils.IntegerUtils;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;
import com.belveren.yuedatravelcar.view.KeyboardVisibilityListener;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钱包首页
 */

public class NewWalletActivity extends BaseActivity {
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_recharge_deposit)   //充值保证金
            TextView tvRechargeDeposit;
    @BindView(R.id.tv_recharge_balance)
    TextView tvRechargeBalance;     //立即充值
    @BindView(R.id.tv_regulation_deposit)
    TextView tvRegulationDeposit;
    @BindView(R.id.tv_regulations_count)
    TextView tvRegulationsCount;
    @BindView(R.id.tv_accident_deposit)
    TextView tvAccidentDeposit;
    @BindView(R.id.tv_accident_count)
    TextView tvAccidentCount;
    @BindView(R.id.tv_wishes_deposit)
    TextView tvWishesDeposit;
    @BindView(R.id.tv_wishes_count)
    TextView tvWishesCount;     //如意抵押次数
    @BindView(R.id.tv_alipay_status)
    TextView tvAlipayStatus;    //支付宝芝麻分
    @BindView(R.id.ll_alipay_credit)
    LinearLayout llAlipayCredit;
    @BindView(R.id.tv_wish_wishdraw)
    TextView tvWishWishdraw;
    @BindView(R.id.tv_privilege)
    TextView tvPrivilege;
    @BindView(R.id.detail_tv)
    TextView detailTV;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.ll_deposit_msg)
    LinearLayout llDepositMsg;        //保证金
    @BindView(R.id.ll_deopsit_withdraw)     //保证金提取
            LinearLayout llDepositWithdraw;
    @BindView(R.id.iv_deposit_withdraw)
    ImageView ivDepositWithdraw;
    @BindView(R.id.tv_deposit_withdraw)
    TextView tvDepositWithdraw;
    @BindView(R.id.iv_wish_withdraw)
    ImageView ivWishWithdraw;
    @BindView(R.id.ll_wish_withdraw)         //如意提现
            LinearLayout llWishWithdraw;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.trading_record_tv)
    TextView tradingRecordTv;
    @BindView(R.id.one_hundred_tv)
    TextView oneHundredTv;
    @BindView(R.id.two_hundred_tv)
    TextView twoHundredTv;
    @BindView(R.id.five_hundred_tv)
    TextView fiveHundredTv;
    @BindView(R.id.input_money_ed)
    EditText inputMoneyEd;
    @BindView(R.id.tv_recharge_protocol)
    TextView tvRechargeProtocol;
    /**
     * Filled from the wallet response by updateWalletFields. totalFee is shown in tvCash and
     * blockedFee in tvPrivilege.
     */
    private double totalFee;
    private double blockedFee;
    private double accidentDeposit;
    private double regulationDeposit;
    /**
     * Shown in tvWishesCount, followed by the mei_only unit string.
     */
    private long wishCount;
    /**
     * The server prompt shown in both the Alipay credit dialog and the authorize dialog. It is
     * null until the first wallet load succeeds.
     */
    private String walletPrompt;
    private UserInfo userInfo;
    /**
     * Starts at 100 to match oneHundredTv, which initViews pre-selects. It changes when a preset
     * is tapped, or when the custom field loses focus holding a parsable number.
     */
    private double rechargeAmount = 100d;
    /**
     * Becomes 1 only after the Alipay result has been pushed to the server. While it is 0, tapping
     * recharge-deposit shows the authorize dialog instead of loading the margin.
     */
    private int marginStatus = 0;
    /**
     * The paid deposit from the last wallet load. A value of 0 or less sends deposit taps to the
     * cashier desk. The same value is sent as the amount in submitWithdraw.
     */
    private double deposit;
    /**
     * Margin returned by fetchMarginInfo and passed to the cashier desk when no tip comes back.
     */
    private double bondAmount;
    private String depositTip;
    private String wishesDepositTip;
    private String accidentDepositTip;
    private String regulationDepositTip;
    /**
     * The preset button that is highlighted again when the custom field loses focus with empty or
     * unparsable text.
     */
    private TextView selectedAmountView;
    /**
     * Stays null until a wallet load succeeds; deposit taps return without any feedback while it
     * is null.
     */
    private WalletBean walletInfo;

    @Override
    protected void initViews() {
        // The translucent flag is cleared and the system-bar-background flag is added because
        // setStatusBarColor only takes effect with that combination.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        setContentView(R.layout.activity_new_wallet);
        // Views must be bound before handleNetChange runs, since it calls methods on the bound
        // fields straight away.
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy. Without this registration, RefreshEvent
        // never receives the refresh posted after a withdrawal.
        EventBus.getDefault().register(this);
        handleNetChange();
        // userInfo from the launching Intent takes priority over the cache. If neither has it,
        // userInfo stays null, and the recharge and deposit taps only show a failure toast.
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("userInfo") != null) {
            userInfo = getIntent().getExtras().getParcelable("userInfo");
        } else if (UserInfoCache.getUserInfo() != null) {
            userInfo = UserInfoCache.getUserInfo();
        }
        // This pre-selection matches the default rechargeAmount of 100.
        oneHundredTv.setSelected(true);
        selectedAmountView = oneHundredTv;
    }

    /**
     * Left empty; wallet data is loaded in onResume so it refreshes each time the screen returns
     * to the front.
     */
    @Override
    protected void initData() {

    }

    /**
     * 设置点击与输入监听
     */
    private void handleNetChange() {
        // These click listeners all lead to this activity's onClick, which switches on the view
        // id.
        tvRechargeProtocol.setOnClickListener(this);
        tvAccidentDeposit.setOnClickListener(this);
        tvAccidentCount.setOnClickListener(this);
        tvWishesDeposit.setOnClickListener(this);
        tvRegulationDeposit.setOnClickListener(this);
        llDepositMsg.setOnClickListener(this);
        llAlipayCredit.setOnClickListener(this);
        llDepositWithdraw.setOnClickListener(this);
        llWishWithdraw.setOnClickListener(this);
        tvDeposit.setOnClickListener(this);
        tvRechargeDeposit.setOnClickListener(this);
        tvRechargeBalance.setOnClickListener(this);
        tvDeposit.setOnClickListener(this);
        tvCash.setOnClickListener(this);
        detailTV.setOnClickListener(this);
        backIv.setOnClickListener(this);
        tradingRecordTv.setOnClickListener(this);
        oneHundredTv.setOnClickListener(this);
        twoHundredTv.setOnClickListener(this);
        fiveHundredTv.setOnClickListener(this);
        // The focus listener flips the custom amount field between edit mode (plain digits) and
        // display mode ("¥" plus digits).
        inputMoneyEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String strAmount = inputMoneyEd.getText().toString().trim();
                //字数改变
                InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(hasFocus ? 4 : 5) {
                }};
                inputMoneyEd.setFilters(filters);
                inputMoneyEd.setHint(hasFocus ? "输入金额" : "其他");
                if (hasFocus) {
                    // While the field is focused no preset is highlighted, but rechargeAmount is
                    // only changed when focus leaves.
                    clearAmountSelection();
                    //获得焦点显示去除¥
                    if (!TextUtils.isEmpty(strAmount)) {
                        // The symbol is removed so that only digits are edited; "¥250" becomes
                        // "250".
                        inputMoneyEd.setText(strAmount.replaceAll("¥", ""));
                    }
                } else {
                    if (!TextUtils.isEmpty(strAmount)) {
                        strAmount = strAmount.replaceAll("¥", "");
                        // The text is parsed with -1 as the fallback. For example, "250" sets
                        // rechargeAmount to 250 and shows "¥250". "0" gives 0, and the recharge
                        // tap then rejects it with a toast.
                        int selectNum = IntegerUtils.parseInt(strAmount, -1);
                        if (selectNum != -1) {
                            rechargeAmount = selectNum;
                            inputMoneyEd.setText("¥" + strAmount);
                            inputMoneyEd.setSelected(true);
                        } else if (selectedAmountView != null) {
                            selectedAmountView.setSelected(true);
                        }
                    } else {
                        // An empty field also highlights the last preset again, and rechargeAmount
                        // is not touched.
                        if (selectedAmountView != null) {
                            selectedAmountView.setSelected(true);
                        }
                    }
                }
            }
        });
        inputMoneyEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String strAmount = inputMoneyEd.getText().toString().trim();
                // Size 13 applies to the hint and size 16 to an entered amount.
                inputMoneyEd.setTextSize(TextUtils.isEmpty(strAmount) ? 13 : 16);
            }
        });
        // When the keyboard hides, focus is cleared so that the focus-loss branch above applies
        // the typed amount.
        new KeyboardVisibilityListener(this).setKeyboardChangeListener(new KeyboardVisibilityListener.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardChanged(boolean visible, int visiableKeyboardHeight) {
                if (!visible && inputMoneyEd != null && inputMoneyEd.hasFocus()) {
                    inputMoneyEd.clearFocus();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.detail_tv:
            // Both the detail text and the trading-record text open the same detail screen after
            // logging one analytics event.
            case R.id.trading_record_tv:
                MobclickAgent.onEvent(this, "btn_sidebar_wallet_detail");
                openActivity(NewRechargeDetailActivity.class);
                break;
            case R.id.one_hundred_tv:
                selectOneHundred();
                break;
            case R.id.two_hundred_tv:
                selectTwoHundred();
                break;
            case R.id.five_hundred_tv:
                selectFiveHundred();
                break;
            case R.id.tv_recharge_protocol:   //充值协议
                NewAgreementActivity.start(this, "4", "充值协议");
                break;
            case R.id.ll_alipay_credit:     //芝麻分
                // The message is walletPrompt, which is null until the wallet has loaded.
                showConfirmDialog(walletPrompt);
                break;
            case R.id.tv_recharge_deposit:  //充值保证金
                // The same three-step guard appears in each account action: a missing userInfo
                // gives a toast, is_verfied equal to 2 allows the action, and any other value
                // opens AuthenticationNewActivity with turnTag and userInfo.
                if (userInfo == null) {
                    ToastUtils.show(NewWalletActivity.this, "获取用户信息失败");
                    return;
                }
                if (userInfo.getIs_verfied() == 2) {
                    CommonUtils.UmengMap(NewWalletActivity.this, "btn_sidebar_wallet_rechargeMargin", "userid", ServerApi.USER_ID);
                    // marginStatus starts at 0, so the tap offers authorization or recharge until
                    // the credit check passes; from then on it recharges at once.
                    if (marginStatus == 0) {
                        showAuthorizeDialog();
                    } else if (marginStatus == 1) {
                        fetchMarginInfo();    //重新充值保证金
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("turnTag", "UserInfoActivity");
                    bundle.putParcelable("userInfo", userInfo);
                    openActivityWithExtras(AuthenticationNewActivity.class, bundle);
                    MobclickAgent.onEvent(NewWalletActivity.this, "btn_sidebar_auth");
                }
                break;
            case R.id.ll_deopsit_withdraw:    //保证金提取
                // The type only picks the dialog text. Both rows lead to the same submitWithdraw
                // request.
                showWithdrawDialog(2);
                break;
            case R.id.ll_wish_withdraw:       //如意提取
                showWithdrawDialog(1);
                break;
            case R.id.tv_recharge_balance:   // 充值余额
                if (userInfo == null) {
                    ToastUtils.show(NewWalletActivity.this, "获取用户信息失败");
                    return;
                }
                if (userInfo.getIs_verfied() == 2) {
                    // rechargeAmount comes from a preset or the parsed custom field; 0 is rejected
                    // here with a toast.
                    if (rechargeAmount > 0) {
                        CashierDeskActivity.start(this, "1", rechargeAmount);
                    } else {
                        ToastCustom.showToastCentre(this, "充值金额不能小于0元");
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("turnTag", "UserInfoActivity");
                    bundle.putParcelable("userInfo", userInfo);
                    openActivityWithExtras(AuthenticationNewActivity.class, bundle);
                    MobclickAgent.onEvent(NewWalletActivity.this, "btn_sidebar_auth");
                }
                break;
            case R.id.ll_deposit_msg:
            case R.id.tv_deposit:
                if (userInfo == null) {
                    ToastUtils.show(NewWalletActivity.this, "获取用户信息失败");
                    return;
                }
                if (userInfo.getIs_verfied() == 2) {
                    // Returns with no message until the first wallet load has succeeded.
                    if (walletInfo == null) {
                        return;
                    }
                    // With no deposit paid, the cashier desk opens for the required deposit.
                    // Otherwise DepositActivity opens, but only when isCanPresent is 1 or 2; any
                    // other value shows the contact-service toast.
                    if (deposit <= 0) {
                        CashierDeskActivity.start(this, "2", walletInfo.getNeedDeposit());
                    } else {
                        if (walletInfo.getIsCanPresent() == 1 || walletInfo.getIsCanPresent() == 2) {
                            Intent intent = new Intent(NewWalletActivity.this, DepositActivity.class);
                            intent.putExtra("isCanPresent", walletInfo.getIsCanPresent());
                            intent.putExtra("deposit", deposit);
                            startActivity(intent);
                        } else {
                            ToastUtils.show(NewWalletActivity.this, "暂时不能提取押金，请联系客服~");
                        }
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("turnTag", "UserInfoActivity");
                    bundle.putParcelable("userInfo", userInfo);
                    openActivityWithExtras(AuthenticationNewActivity.class, bundle);
                    MobclickAgent.onEvent(NewWalletActivity.this, "btn_sidebar_auth");
                }
                break;
            case R.id.tv_wishes_deposit:  //如意抵押
                // All three tip taps use showTipDialog, which shows nothing when the tip is null
                // or empty.
                showTipDialog(wishesDepositTip);
                break;
            case R.id.tv_accident_deposit:   //事故押金
                showTipDialog(accidentDepositTip);
                break;
            case R.id.tv_regulation_deposit:  //违章押金
                showTipDialog(regulationDepositTip);
                break;
            default:
                break;
        }
    }

    /**
     * 选择100充值金额
     */
    private void selectOneHundred() {
        // All three preset handlers follow the same steps: deselect everything, highlight one
        // button, set the amount, remember the button, and end custom editing.
        clearAmountSelection();
        oneHundredTv.setSelected(true);
        rechargeAmount = 100d;
        selectedAmountView = oneHundredTv;
        // Clearing focus runs the field's focus-loss branch, which restores its hint and
        // 5-character limit.
        if (inputMoneyEd != null && inputMoneyEd.hasFocus()) {
            inputMoneyEd.clearFocus();
        }
    }

    /**
     * 选择200充值金额
     */
    private void selectTwoHundred() {
        clearAmountSelection();
        twoHundredTv.setSelected(true);
        rechargeAmount = 200d;
        selectedAmountView = twoHundredTv;
        if (inputMoneyEd != null && inputMoneyEd.hasFocus()) {
            inputMoneyEd.clearFocus();
        }
    }

    /**
     * 选择500充值金额
     */
    private void selectFiveHundred() {
        clearAmountSelection();
        fiveHundredTv.setSelected(true);
        rechargeAmount = 500d;
        selectedAmountView = fiveHundredTv;
        if (inputMoneyEd != null && inputMoneyEd.hasFocus()) {
            inputMoneyEd.clearFocus();
        }
    }

    /**
     * 取消其他充值金额选择
     */
    private void clearAmountSelection() {
        // The three presets and the custom field are each deselected only when currently selected,
        // so afterwards none of the four is highlighted.
        if (oneHundredTv != null && oneHundredTv.isSelected()) {
            oneHundredTv.setSelected(false);
        }
        if (twoHundredTv != null && twoHundredTv.isSelected()) {
            twoHundredTv.setSelected(false);
        }
        if (fiveHundredTv != null && fiveHundredTv.isSelected()) {
            fiveHundredTv.setSelected(false);
        }
        if (inputMoneyEd != null && inputMoneyEd.isSelected()) {
            inputMoneyEd.setSelected(false);
        }
    }

    /**
     * 自定义点击授权弹窗
     */
    private void showConfirmDialog(String message) {
        // The same custom_dialog layout serves all three confirmation dialogs; each one sets its
        // own text and button handlers.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(NewWalletActivity.this).inflate(R.layout.custom_dialog, null);
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog
                .Builder(NewWalletActivity.this)
                .create();
        // show() is called before setContentView so the dialog window already exists when the
        // custom layout replaces its content.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tv_dialog_message = layout.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = layout.findViewById(R.id.dialog_cancel);
        Button dialog_ok = layout.findViewById(R.id.dialog_ok);
        dialog_ok.setBackgroundResource(R.color.assist_color);
        tv_dialog_message.setText(message);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Authorization is requested before dismissing; the request is asynchronous, so
                // the dialog closes right away.
                requestAliAuthorization();
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also hides the shared loading indicator along with the dialog.
                LoadingHelper.getInstance().dismiss();
                dialog.dismiss();
            }
        });
    }

    /**
     * 结果获取
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 2 is handled; requestAliAuthorization posts exactly that code.
            switch (msg.what) {
                case 2:
                    // msg.obj is the result Map from authV2, and its string form is parsed as
                    // plain text below.
                    String resultInfo = msg.obj.toString();
                    // Takes the four characters at indices 14 to 17 of that text and compares them
                    // with "9000". Any other value ends handling silently, and marginStatus stays
                    // 0.
                    String resultStatus = resultInfo.substring(14, 18);
                    LogUtils.log("截取：" + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The code is the text between "auth_code=" (10 characters, hence start +
                        // 10) and the last "&scope". For example, "...auth_code=abc&scope..."
                        // yields "abc".
                        int start = resultInfo.indexOf("auth_code=");
                        int middle = resultInfo.lastIndexOf("&scope");
                        String auth_code = resultInfo.substring(start + 10, middle);
                        String user_id = ServerApi.USER_ID;
                        AliAuthInfo aliAuthInfo = new AliAuthInfo(auth_code, user_id);
                        netManager.getData(ServerApi.Api.PUSH_ALI_INFO_URL, aliAuthInfo, new JsonCallback<AliScore>(AliScore.class) {
                            @Override
                            public void onSuccess(AliScore obj, Call call, Response response) {
                                handleAliScore(obj, call, response);
                            }

                            public void handleAliScore(AliScore data, Call call, Response response) {
                                // View changes are posted to the main thread through the
                                // application before any view is touched.
                                RentalApplication.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The credit row stops responding to taps once the pass
                                        // text is shown.
                                        llAlipayCredit.setClickable(false);
                                        tvAlipayStatus.setText(getResources().getString(R.string.credit_score_pass));
                                        // From now on, tapping recharge-deposit calls
                                        // fetchMarginInfo directly instead of offering
                                        // authorization.
                                        marginStatus = 1;
                                        tvAlipayStatus.setTextColor(getResources().getColor(R.color.other_text));
                                    }
                                });
                            }

                            @Override
                            public void onErrors(String errorcode, String message) {
                                super.onErrors(errorcode, message);
                                ToastCustom.showToastCentre(NewWalletActivity.this, message);
                            }
                        });
                    }
            }
        }
    };

    /**
     * 支付宝授权
     */
    private void requestAliAuthorization() {
        // The server returns the authorization info string that the SDK call needs.
        netManager.getData(ServerApi.Api.ALI_AUTHORIZATION_URL, new Object(),
                new JsonCallback<Object>(Object.class) {
                    @Override
                    public void onSuccess(final Object obj, Call call, Response response) {
                        // Captured as a final local so the worker thread can use it.
                        final String aliAuthorization = obj.toString();
                        // 异步调用
                        Runnable authRunnabl = new Runnable() {
                            @Override
                            public void run() {
                                // 构造AuthTask 对象
                                AuthTask authTask = new AuthTask(NewWalletActivity.this);
                                // 调用授权接口，获取授权结果
                                Map<String, String> result = authTask.authV2(aliAuthorization, true);

                                Message msg = new Message();
                                msg.what = 2;
                                msg.obj = result;
                                payHandler.sendMessage(msg);
                            }
                        };

                        // authV2 blocks until the user finishes in Alipay, so it runs on its own
                        // thread. The result returns through payHandler, which handles it on the
                        // main thread.
                        Thread authThread = new Thread(authRunnabl);
                        authThread.start();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 重新充值保证金
     */
    private void fetchMarginInfo() {
        // Uses the user id and token held in ServerApi, like the other requests on this screen.
        UserRequest userRequest = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_MARGIN_NUM_NEW, userRequest, new JsonCallback<DepositBean>(DepositBean.class) {
            @Override
            public void onSuccess(DepositBean obj, Call call, Response response) {
                handleDeposit(obj, call, response);
            }

            public void handleDeposit(DepositBean data, Call call, Response response) {
                // A null response does nothing and opens no screen.
                if (data != null) {
                    bondAmount = data.getBond();
                    // Both prompts from the response are saved in shared preferences under these
                    // two keys.
                    SharedPreferencesUtils.put(NewWalletActivity.this, "WISHES_FOR_DEPOSIT_MSG", data.getPrompt());
                    SharedPreferencesUtils.put(NewWalletActivity.this, "WISHES_TIP", data.getWishPayPrompt());
                    String tip = data.getTip();
                    // A non-empty tip is shown as a toast and stops the recharge. Only an empty
                    // tip opens the cashier desk with bondAmount.
                    if (!TextUtils.isEmpty(tip)) {
                        ToastCustom.showToastCentre(NewWalletActivity.this, tip);
                    } else {
                        CashierDeskActivity.start(NewWalletActivity.this, "2", bondAmount);
                    }
                }
            }

            @Override
            public void onErrors(String errorcode, String message) {
                ToastCustom.showToastCentre(NewWalletActivity.this, message);
            }
        });
    }

    /**
     * 充值保证金弹窗(授权)
     */
    private void showAuthorizeDialog() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(NewWalletActivity.this).inflate(R.layout.custom_dialog, null);
        // Unlike showConfirmDialog, this uses the framework AlertDialog, but it loads the same
        // layout and follows the same show-then-set-content order.
        AlertDialog dialog = new AlertDialog.Builder(NewWalletActivity.this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tv_dialog_message = layout.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = layout.findViewById(R.id.dialog_cancel);
        Button dialog_ok = layout.findViewById(R.id.dialog_ok);
        ImageView iv_dialog_title = layout.findViewById(R.id.iv_dialog_title);
        iv_dialog_title.setImageResource(R.mipmap.ic_cry);
        dialog_ok.setBackgroundResource(R.color.assist_color);
        // The cancel button is relabelled so that declining authorization still lets the user pay
        // the margin through fetchMarginInfo.
        dialog_cancel.setText("冲保证金");
        dialog_ok.setText("去授权");
        tv_dialog_message.setText(walletPrompt);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In both buttons the dialog is dismissed first, and then the asynchronous request
                // starts.
                dialog.dismiss();
                requestAliAuthorization();    //芝麻分授权
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fetchMarginInfo();     //获取保证金信息
            }
        });
    }

    /**
     * 保证金/如意提现(提现确认)
     * type为 1 代表如意提现
     * type为 2 代表保证金提取
     */
    private void showWithdrawDialog(int type) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(NewWalletActivity.this).inflate(R.layout.custom_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(NewWalletActivity.this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tv_dialog_message = layout.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = layout.findViewById(R.id.dialog_cancel);
        Button dialog_ok = layout.findViewById(R.id.dialog_ok);
        ImageView iv_dialog_title = layout.findViewById(R.id.iv_dialog_title);
        iv_dialog_title.setImageResource(R.mipmap.ic_cry);
        dialog_ok.setBackgroundResource(R.color.assist_color);
        dialog_cancel.setText(R.string.extract_not);
        dialog_ok.setText(R.string.extract_yes);
        // Type 2 shows the deposit question, and every other type shows the wish question.
        if (type == 2) {
            tv_dialog_message.setText(R.string.extract_or_not_deposit);
        } else {
            tv_dialog_message.setText(R.string.extract_or_not_wished);
        }
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CommonUtils.UmengMap(NewWalletActivity.this, "deposit_confirm", "userid", ServerApi.USER_ID);
                // One request serves both types; the confirm event is logged before it is sent.
                submitWithdraw();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, so values changed in the cashier desk or deposit
        // screens appear without a manual refresh.
        loadWalletData();
    }

    /**
     * 保证金提现
     */
    private void submitWithdraw() {
        // The loading indicator is dismissed in onSuccess and onErrors. onMessage only shows a
        // toast.
        LoadingHelper.getInstance().show(NewWalletActivity.this);
        // The amount is deposit turned into text, so 500 is sent as "500.0".
        WithDrawRequest withDrawRequest = new WithDrawRequest(ServerApi.USER_ID, ServerApi.TOKEN, deposit + "");
        netManager.getData(ServerApi.Api.DEPOSIT_UPTHROW_NEW, withDrawRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object obj, Call call, Response response) {
                LoadingHelper.getInstance().dismiss(NewWalletActivity.this);
                // wishState from the last wallet load decides which row is greyed out: 0 greys the
                // deposit row and any other value greys the wish row. The row is also made
                // unclickable so it cannot be submitted again.
                if (wishState == 0) {
                    tvDepositWithdraw.setText(getResources().getString(R.string.str_margin_dealwith));
                    ivDepositWithdraw.setBackgroundResource(R.mipmap.icon_wallet_deposit_grey);
                    tvDepositWithdraw.setTextColor(getResources().getColor(R.color.gray));
                    llDepositWithdraw.setClickable(false);
                } else {
                    tvWishWishdraw.setText(getResources().getString(R.string.str_wishes_dealwith));
                    ivWishWithdraw.setBackgroundResource(R.mipmap.icon_get_wishes_grey);
                    tvWishWishdraw.setTextColor(getResources().getColor(R.color.gray));
                    llWishWithdraw.setClickable(false);
                }
                // This activity is registered with EventBus, so RefreshEvent receives this post
                // and reloads the wallet.
                EventBus.getDefault().post(new MessageEvent("refresh_wallet", 1));
            }

            @Override
            public void onErrors(String errorcode, String message) {
                LoadingHelper.getInstance().dismiss(NewWalletActivity.this);
            }

            @Override
            public void onMessage(String code, String message) {
                super.onMessage(code, message);
                ToastCustom.showToastCentre(NewWalletActivity.this, message);
            }
        });
    }

    /**
     * 加载首页钱包数据
     */
    private void loadWalletData() {
        LoadingHelper.getInstance().show(NewWalletActivity.this);
        UserRequest userRequest = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        // Unlike the other requests here, this one goes through getPostData.
        netManager.getPostData(ServerApi.Api.NEW_GET_WALLET_DATA, userRequest, new JsonCallback<WalletBean>(WalletBean.class) {
            @Override
            public void onSuccess(WalletBean obj, Call call, Response response) {
                handleWallet(obj, call, response);
            }

            public void handleWallet(WalletBean data, Call call, Response response) {
                LoadingHelper.getInstance().dismiss(NewWalletActivity.this);
                // A null response leaves every field and view as it was after the previous load.
                if (data == null) {
                    return;
                }
                // walletInfo and walletPrompt are stored first, so the click handlers can use them
                // as soon as this method returns.
                walletInfo = data;
                walletPrompt = data.getPrompt();
                updateWalletFields(data);
                // Besides the buttons, this sets canPresentState and wishState, which
                // submitWithdraw reads later.
                updateWithdrawButtons(data);
                depositTip = data.getDepositTip();
                wishesDepositTip = data.getRuyiDiyaTip();
                accidentDepositTip = data.getShiguDepositTip();
                regulationDepositTip = data.getWeizhangDepositTip();
            }

            @Override
            public void onErrors(String errorcode, String message) {
                LoadingHelper.getInstance().dismiss(NewWalletActivity.this);
                ToastCustom.showToastCentre(NewWalletActivity.this, message);
            }
        });
    }

    /**
     * Both are copied from the last wallet response in updateWithdrawButtons; wishState also
     * steers submitWithdraw.
     */
    private int canPresentState;
    private int wishState;

    /**
     * 提取按钮状态更新
     */
    private void updateWithdrawButtons(WalletBean data) {
        canPresentState = data.getIsCanPresent();
        wishState = data.getIsWish();
        // isCanPresent values: 0 greys both rows; 1 enables one row depending on wishState; 2
        // greys both and marks one row as being processed. Any other value matches no case, and
        // the buttons keep their previous look.
        switch (canPresentState) {
            case 0:
                tvDepositWithdraw.setText(getResources().getString(R.string.str_margin_get));
                tvDepositWithdraw.setTextColor(getResources().getColor(R.color.gray));
                llDepositWithdraw.setClickable(false);
                ivDepositWithdraw.setBackgroundResource(R.mipmap.icon_wallet_deposit_grey);

                tvWishWishdraw.setTextColor(getResources().getColor(R.color.gray));
                ivWishWithdraw.setBackgroundResource(R.mipmap.icon_get_wishes_grey);
                tvWishWishdraw.setText(getResources().getString(R.string.str_wishes_get));
                llWishWithdraw.setClickable(false);
                break;
            case 1:
                tvDepositWithdraw.setText(getResources().getString(R.string.str_margin_get));
                tvDepositWithdraw.setTextColor(getResources().getColor(R.color.master_color));
                llDepositWithdraw.setClickable(true);

                // When wishState is 1, only the wish row is active and the deposit row is greyed
                // out. Any other wishState makes the deposit row the active one.
                if (wishState == 1) {
                    tvWishWishdraw.setText(getResources().getString(R.string.str_wishes_get));
                    llWishWithdraw.setClickable(true);
                    ivWishWithdraw.setBackgroundResource(R.mipmap.icon_get_wishes);
                    tvWishWishdraw.setTextColor(getResources().getColor(R.color.red));
                    //如意提交提现后
                    tvDepositWithdraw.setText(getResources().getString(R.string.str_margin_get));
                    tvDepositWithdraw.setTextColor(getResources().getColor(R.color.gray));
                    llDepositWithdraw.setClickable(false);
                    ivDepositWithdraw.setBackgroundResource(R.mipmap.icon_wallet_deposit_grey);
                } else {
                    ivWishWithdraw.setBackgroundResource(R.mipmap.icon_get_wishes_grey);
                    tvWishWishdraw.setText(getResources().getString(R.string.str_wishes_get));
                    llWishWithdraw.setClickable(false);
                    tvWishWishdraw.setTextColor(getResources().getColor(R.color.gray));
                    ivDepositWithdraw.setBackgroundResource(R.mipmap.icon_wallet_deposit);
                    tvDepositWithdraw.setText(getResources().getString(R.string.str_margin_get));
                    tvDepositWithdraw.setTextColor(getResources().getColor(R.color.master_color));
                    llDepositWithdraw.setClickable(true);
                }
                break;
            case 2:
                tvDepositWithdraw.setTextColor(getResources().getColor(R.color.gray));
                llDepositWithdraw.setClickable(false);
                ivDepositWithdraw.setBackgroundResource(R.mipmap.icon_wallet_deposit_grey);
                tvWishWishdraw.setTextColor(getResources().getColor(R.color.gray));
                ivWishWithdraw.setBackgroundResource(R.mipmap.icon_get_wishes_grey);
                llWishWithdraw.setClickable(false);
                // With both rows disabled, the text shows which withdrawal is in progress: the
                // wish row when wishState is 1, otherwise the deposit row.
                if (wishState == 1) {
                    tvDepositWithdraw.setText(getResources().getString(R.string.str_margin_get));
                    tvWishWishdraw.setText(getResources().getString(R.string.str_wishes_dealwith));
                } else {
                    tvDepositWithdraw.setText(getResources().getString(R.string.str_margin_dealwith));
                    tvWishWishdraw.setText(getResources().getString(R.string.str_wishes_get));
                }
                break;
        }
    }

    /**
     * 更新钱包字段
     */
    private void updateWalletFields(WalletBean data) {
        deposit = data.getDeposit();
        // Doubles joined with "" print with a decimal point, so a deposit of 300 shows as "300.0".
        tvDeposit.setText(deposit + "");
        totalFee = data.getTotalFee();
        tvCash.setText(totalFee + "");
        blockedFee = data.getBlockedFee();
        tvPrivilege.setText(blockedFee + "");
        regulationDeposit = data.getWeizhangDeposit();
        // Amounts are followed by the yuan string, and the wish count by mei_only. Because
        // wishCount is a long, it shows with no decimal part.
        tvRegulationsCount.setText(regulationDeposit + getResources().getString(R.string.yuan));
        accidentDeposit = data.getShiguDeposit();
        tvAccidentCount.setText(accidentDeposit + getResources().getString(R.string.yuan));
        wishCount = data.getWishCount();
        tvWishesCount.setText(wishCount + getResources().getString(R.string.mei_only));
        tv_score.setText(data.getScore() + "");
    }

    /**
     * 显示提示弹窗
     */
    private void showTipDialog(final String message) {
        // The analytics event is logged before the empty check, so taps on missing tips are still
        // counted.
        MobclickAgent.onEvent(NewWalletActivity.this, "btn_sidebar_wallet_mark");
        if (message == null || TextUtils.isEmpty(message)) return;
        // The dialog is not cancelable, so it closes only through the confirm button.
        new android.app.AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                int whichButton) {
                                // The dismiss is posted 500 ms after the tap, on a Handler tied to
                                // the main thread where the click arrives.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                }, 500);
                            }
                        }).create().show();
    }

    /**
     * Events are delivered on the main thread, so loadWalletData can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshEvent(MessageEvent event) {
        switch (event.getTag()) {
            case "refresh_wallet":
                // Only the "refresh_wallet" tag with payload 1 reloads the data; any other tag or
                // payload is ignored.
                if ((int) event.getT() == 1) {
                    loadWalletData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in initViews. Without it, EventBus would keep the destroyed activity
        // and keep delivering refresh events to it.
        EventBus.getDefault().unregister(this);
    }
}
