/*
 * Drives the login screen: a phone field, a 4-character code field, an agreement checkbox, and
 * links to register, reset the password, open agreements or log in by code. Three listeners keep
 * the login button clickable only while the phone has more than 10 characters, the code has
 * exactly 4 and the checkbox is ticked. A click on the button checks again, disables it and posts
 * a login request. On success the session goes into ServerApi static fields, a broadcast and
 * EventBus messages announce the login, and the activity finishes. A delayed Runnable and the two
 * callbacks share showLoading and loginHandled so a spinner shows only when the request takes more
 * than a second.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.dependencieslib.util.MoneyFormatter;
import com.dashen.utils.SharedPreferencesCompat;
import com.dashen.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.LoginRequestNew;
import com.belveren.yuedatravelcar.net.result.LoginBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.utils.CommonUtils;
import com.belveren.yuedatravelcar.utils.NetworkUtils;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in initViews and are null before that call.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_checkbox)
    CheckBox btnCheckbox;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.rent_deal)
    TextView rent_deal;
    @BindView(R.id.tv_reminder)
    TextView tv_reminder;

    /**
     * Holds the trimmed code text captured at the moment login is clicked; that value, not the
     * live field, is sent in the request.
     */
    private String password;
    private CodeCountDownTimer countDownTimer;

    /**
     * Reset to false at the start of each request; the first callback to arrive sets it, so only
     * one of onSuccess or onErrors acts per request.
     */
    boolean loginHandled = false;
    /**
     * Read by the delayed Runnable one second after the request starts; a callback that arrives
     * sooner clears it so the spinner is never shown.
     */
    private boolean showLoading = true;

    @Override
    protected void initViews() {
        // The layout must be set before bind, or the view lookups have nothing to search.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // 透明状态栏，内容延伸到状态栏下
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor exists only from API 21, hence the guard; older devices keep just the
        // layout flags above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setListeners();
        // Posted through the view's queue with a 50 ms delay, so focus and the soft keyboard are
        // requested after initViews has returned.
        etPhone.postDelayed(new Runnable() {
            // 手机号输入框获取焦点并弹出软键盘
            public void run() {
                etPhone.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(etPhone, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 50);
    }

    @Override
    protected void initData() {
        // Sixty seconds in total with a tick every second; onTick shows whole seconds left, so
        // 59999 ms shows as 59.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
    }


    private String loginType = "1";

    private boolean agreementChecked = false;

    /**
     * Starts one login request and manages the spinner by time. If a response comes at 600 ms,
     * showLoading becomes false and the Runnable at 1000 ms shows nothing. If it comes at 1500 ms,
     * the spinner is already up and the callback dismisses it.
     */
    private void handleNetChange() {
        loginHandled = false;
        showLoading = true;
        final long startTime = System.currentTimeMillis();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showLoading) {
                    LoadingHelper.getInstance().showLoading(LoginActivity.this);
                }
            }
        }, 1000);//延迟一秒作比较，避免小于一秒的时候也出现菊花转个不停
        // The phone is taken untrimmed from the field here, while the password is the trimmed
        // value captured on click.
        final LoginRequestNew request = new LoginRequestNew(etPhone.getText().toString(), password, loginType, ServerApi.USER_TYPE);
        netManager.getPostData(ServerApi.Api.LOGIN_BY_CODE, request, new JsonCallback<LoginBean>(LoginBean.class) {

            @Override
            public void onSuccess(LoginBean dataObject, Call call, Response response) {
                if (loginHandled) {
                    return;
                }
                loginHandled = true;
                // Under one second the spinner has not been shown yet, so it is suppressed rather
                // than dismissed.
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoading = false;
                } else {
                    LoadingHelper.getInstance().dismissLoading(LoginActivity.this);
                }
                // Undoes the setClickable(false) done in onClick before the request was sent.
                btnLogin.setClickable(true);

                // The session lives in ServerApi static fields; the password is kept only as the
                // MD5 hex of the trimmed code text.
                ServerApi.USER_PHONE = etPhone.getText().toString().trim();
                ServerApi.USER_PASSWORD = DigestUtils.md5Hex(etPassword.getText().toString().trim());
                ServerApi.USER_ID = dataObject.getUserId();
                ServerApi.TOKEN = dataObject.getToken();
                CommonUtils.UmengMap(LoginActivity.this, "user_login", "userid", ServerApi.USER_ID);

                // The application is notified first; then a broadcast with refreshHome set to true
                // and an EventBus message tell other screens that login happened.
                app.onUserLogin();
                Intent intent = new Intent();
                intent.setAction(AppConstants.loginKey);
                intent.putExtra("refreshHome", true);//标记
                sendBroadcast(intent);
                EventBus.getDefault().post(new MessageEvent("LoginActivity_login_in", "1"));

                // A missing isFirstLoginKey counts as true; its value is copied into both the
                // isshown_icon_white and isFirst flags.
                if ((boolean) SharedPreferencesUtils.get(LoginActivity.this, AppConstants.isFirstLoginKey, true)) {
                    SharedPreferencesUtils.put(LoginActivity.this, "isshown_icon_white", true);
                    SharedPreferencesUtils.put(LoginActivity.this, "isFirst", true);
                } else {
                    SharedPreferencesUtils.put(LoginActivity.this, "isshown_icon_white", false);
                    SharedPreferencesUtils.put(LoginActivity.this, "isFirst", false);
                }
                EventBus.getDefault().post(new MessageEvent("getPushMessage", "1"));

                if (preferences.getBoolean("", false)) {
                    SharedPreferences.Editor ed = preferences.edit();
                    ed.putBoolean("", false);
                    SharedPreferencesCompat.apply(ed);
                }
                // The activity is closed through ActivityStack, and the code countdown is stopped.
                ActivityStack.getInstance().finishActivity(LoginActivity.class);//销毁当前的activity
                countDownTimer.cancel();
            }

            @Override
            public void onErrors(String errorCode, String message) {
                // Unlike onSuccess, the spinner is handled before the loginHandled check, so it is
                // dealt with even for a callback that is otherwise ignored.
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoading = false;
                } else {
                    LoadingHelper.getInstance().dismissLoading(LoginActivity.this);
                }
                if (loginHandled) {
                    return;
                }
                loginHandled = true;
                // The server message is shown, the code field is cleared, and the code link is set
                // back to its resend state through onFinish.
                ToastUtils.show(LoginActivity.this, message);
                etPassword.setText("");
                countDownTimer.onFinish();
                btnLogin.setClickable(false);
            }
        });
    }

    /**
     * Clicks arrive here because setListeners registers this activity on each clickable view.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_reminder:
                // Both agreement links check the network first and open NewAgreementActivity with
                // a different first argument.
                if (!NetworkUtils.isNetWorkAvailable(this)) {
                    ToastUtils.show(this, "");
                    return;
                }
                NewAgreementActivity.start(this, "0", "");
                break;
            case R.id.rent_deal:
                if (!NetworkUtils.isNetWorkAvailable(this)) {
                    ToastUtils.show(this, "");
                    return;
                }
                NewAgreementActivity.start(this, "2", "");
                break;
            case R.id.tv_code: {
                if (!NetworkUtils.isNetWorkAvailable(this)) {
                    ToastUtils.show(this, "");
                    return;
                }
                // The phone must be non-empty and pass isMobileNumber; the trimmed number is then
                // passed on under "phone_code".
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, getString(R.string.str_tishi));
                    return;
                }
                if (!MoneyFormatter.isMobileNumber(phone)) {
                    ToastUtils.show(this, getString(R.string.error_phonenumber));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("phone_code", etPhone.getText().toString().trim());
                openActivityWithExtras(LoginCodeActivity.class, bundle);
                break;
            }
            case R.id.btn_login://登录按钮
                // The listeners already gate the button, but the code length and checkbox are
                // checked again here before anything is sent.
                password = etPassword.getText().toString().trim();
                if (password.length() != 4) {
                    ToastUtils.show(this, "");
                    return;
                }
                if (!btnCheckbox.isChecked()) {
                    ToastUtils.show(this, "");
                    return;
                }
                // The button is disabled to stop a second request while one is pending; onSuccess
                // re-enables it.
                btnLogin.setClickable(false);
                handleNetChange();
                break;
            case R.id.tv_register://注册
                Bundle bundle = new Bundle();
                bundle.putString("tag", RegisterActivity.class.getSimpleName());
                openActivityWithExtras(RegisterActivity.class, bundle);
                break;
            case R.id.tv_forget:
                MobclickAgent.onEvent(this, "user_forgetpwd");// 统计
                Bundle bundles = new Bundle();
                bundles.putString("tag", ForgetPasswordActivity.class.getSimpleName());
                openActivityWithExtras(ForgetPasswordActivity.class, bundles);// 跳转到忘记登录密码
                break;
            case R.id.close_iv:
                ActivityStack.getInstance().closeActivity(this);
                break;
        }
    }

    /**
     * Registers this activity as click listener, puts the login button in its disabled look, and
     * adds the three listeners that switch it on and off.
     */
    private void setListeners() {
        tv_reminder.setOnClickListener(this);
        rent_deal.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        btnLogin.setClickable(false);
        btnLogin.setBackgroundResource(R.drawable.btn_radiu_bg_white_quan_66ffffff);
        // #66FFFFFF is white with alpha 0x66, about 40% opacity, and it marks the disabled state
        // throughout.
        btnLogin.setTextColor(Color.parseColor("#66FFFFFF"));

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than 10 means at least 11 characters; with a 4-character code, clickability
                // and look then follow the checkbox. This check counts raw length, spaces
                // included.
                if (s.length() > 10 && etPassword.getText().length() == 4) {
                    btnLogin.setClickable(btnCheckbox.isChecked());
                    if (btnCheckbox.isChecked()) {
                        btnLogin.setBackgroundResource(R.drawable.btn_radiu_bg_white_quan_ffffff);
                        btnLogin.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        btnLogin.setBackgroundResource(R.drawable.btn_radiu_bg_white_quan_66ffffff);
                        btnLogin.setTextColor(Color.parseColor("#66FFFFFF"));
                    }
                } else {
                    btnLogin.setClickable(false);
                    btnLogin.setBackgroundResource(R.drawable.btn_radiu_bg_white_quan_66ffffff);
                    btnLogin.setTextColor(Color.parseColor("#66FFFFFF"));
                }
            }
        });

        btnCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreementChecked = isChecked;
                // The checkbox runs the same test as the text watchers, so ticking it last can
                // also enable the button.
                if (etPhone.getText().length() > 10 && etPassword.getText().length() == 4 && isChecked) {
                    btnLogin.setBackgroundResource(R.drawable.btn_radiu_bg_white_quan_ffffff);
                    btnLogin.setTextColor(getResources().getColor(R.color.white));
                    btnLogin.setClickable(true);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.btn_radiu_bg_white_quan_66ffffff);
                    btnLogin.setTextColor(Color.parseColor("#66FFFFFF"));
                    btnLogin.setClickable(false);
                }
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Here the phone is trimmed before counting, unlike in the phone watcher, so
                // leading or trailing spaces do not count.
                if (etPhone.getText().toString().trim().length() > 10 && s.length() == 4) {
                    btnLogin.setClickable(btnCheckbox.isChecked());
                    if (btnCheckbox.isChecked()) {
                        btnLogin.setBackgroundResource(R.drawable.btn_radiu_bg_white_quan_ffffff);
                        btnLogin.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        btnLogin.setBackgroundResource(R.drawable.btn_radiu_bg_white_quan_66ffffff);
                        btnLogin.setTextColor(Color.parseColor("#66FFFFFF"));
                    }
                } else {
                    btnLogin.setClickable(false);
                    btnLogin.setBackgroundResource(R.drawable.btn_radiu_bg_white_quan_66ffffff);
                    btnLogin.setTextColor(Color.parseColor("#66FFFFFF"));
                }
            }
        });
    }

    /**
     * Counts down on the code link, keeping it unclickable while ticking and restoring it when
     * finished.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Also called directly from onErrors, which restores the link without waiting for the
            // countdown.
            tvCode.setText(R.string.verify_again);
            tvCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setClickable(false);
            // Integer division drops the remainder, so 45300 ms shows as 45.
            tvCode.setText(getString(R.string.str_send) + millisUntilFinished / 1000 + "");
        }
    }
}
