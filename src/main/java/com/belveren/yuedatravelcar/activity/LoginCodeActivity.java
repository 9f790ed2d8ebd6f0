/*
 * Drives the second step of a phone login, where the user enters the SMS code sent to the number
 * passed in the intent. Opening the screen requests a code and starts a one-second countdown on
 * the shared Handler. When the countdown finishes, a "get again" link takes its place. A complete
 * code from the CodeView sends a login request, then a status check on the returned user id. A
 * blocked account only gets a dialog; any other outcome runs completeLogin. That method stores the
 * session globally and in preferences, notifies other screens, and closes both login activities.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.utils.PrefsCompat;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.umeng.analytics.MobclickAgent;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.dialog.ConfirmDialog;
import com.belveren.yuedatravelcar.jpush.PushLogger;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.LoginRequestNew;
import com.belveren.yuedatravelcar.net.request.SendCodeRequest;
import com.belveren.yuedatravelcar.net.result.GetCodeBean;
import com.belveren.yuedatravelcar.net.result.LoginBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.UserStatusBean;
import com.belveren.yuedatravelcar.utils.CommonUtils;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;
import com.belveren.yuedatravelcar.view.CodeView;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LoginCodeActivity extends BaseActivity implements CodeView.CodeInputListener {

    /**
     * Phone number from the "phone_code" extra; it stays empty when the intent has no extras and
     * is reused for every resend and login attempt.
     */
    private String phoneCode = "";
    private TextView phoneCodeTv, countDownTv, regainCodeTv;
    private CodeView verificationCode;
    private ImageView backIv;
    /**
     * Runs countDownTask on the main thread; the same instance is cleared in onDestroy, so no tick
     * touches views after the screen is gone.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left before the resend link returns; countDownTask both reads and lowers it on each
     * tick.
     */
    private int countDown = 60;
    /**
     * Set by the first callback of a login request so that only one outcome is acted on;
     * onCodeInput clears it for each new attempt.
     */
    private boolean loginHandled = false;
    private String loginType = "1";

    @Override
    protected void initViews() {
        PushLogger.log("LoginCodeActivity", "initView");
        //状态栏
        Window window = getWindow();
        // The window flags are changed before setContentView so the layout is drawn under the
        // solid black status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//由窗口绘制系统栏背景
        window.setStatusBarColor(getResources().getColor(R.color.black));//设置状态栏颜色

        setContentView(R.layout.activity_login_code);

        findView();
        setListener();
    }

    private void findView() {
        PushLogger.log("LoginCodeActivity", "findView");
        backIv = (ImageView) findViewById(R.id.back_iv);
        phoneCodeTv = (TextView) findViewById(R.id.phone_code_tv);
        verificationCode = (CodeView) findViewById(R.id.verification_code);
        countDownTv = (TextView) findViewById(R.id.count_down_tv);
        regainCodeTv = (TextView) findViewById(R.id.regain_code_tv);
    }

    private void setListener() {
        PushLogger.log("LoginCodeActivity", "setListener");
        backIv.setOnClickListener(this);
        regainCodeTv.setOnClickListener(this);
        verificationCode.setInputListener(this);
    }

    /**
     * Relies on initViews having already bound phoneCodeTv and the other views, and sends a code
     * request as soon as the data is loaded.
     */
    @Override
    protected void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            phoneCode = getIntent().getExtras().getString("phone_code");
        }
        PushLogger.log("LoginCodeActivity", "initData phoneCode: " + phoneCode);
        phoneCodeTv.setText(phoneCode);
        requestVerifyCode(phoneCode);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        PushLogger.log("LoginCodeActivity", "onClick view: " + view);
        switch (view.getId()) {
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.regain_code_tv:
                clickRegainCode();
                break;
        }
    }

    /**
     * A resend uses the phone number from the intent, not anything typed on this screen.
     */
    private void clickRegainCode() {
        PushLogger.log("LoginCodeActivity", "clickRegainCodeTv");
        requestVerifyCode(phoneCode);
    }

    /**
     * The link is hidden and the countdown started before the request goes out, so the user cannot
     * request again while waiting; an error reverses all three steps.
     */
    private void requestVerifyCode(String phone) {
        regainCodeTv.setVisibility(View.GONE);
        countDownTv.setVisibility(View.VISIBLE);
        // Each call posts the task once; because the resend link is hidden while the count runs, a
        // second chain is not normally started.
        handler.post(countDownTask);
        SendCodeRequest request = new SendCodeRequest(phone,loginType,ServerApi.USER_TYPE);
        netManager.getPostData(ServerApi.Api.NEW_GET_CODE_FOR_LOGIN, request,
                new JsonCallback<GetCodeBean>(GetCodeBean.class) {
                    @Override
                    public void onSuccess(GetCodeBean bean, Call call, Response response) {
                        ToastCustom.showToast(LoginCodeActivity.this, "发送验证码成功");
                    }

                    @Override
                    public void onErrors(String code, String msg) {
                        ToastCustom.showToast(LoginCodeActivity.this, msg);
                        regainCodeTv.setVisibility(View.VISIBLE);
                        countDownTv.setVisibility(View.GONE);
                        // On failure the countdown stops where it was, without resetting
                        // countDown.
                        handler.removeCallbacks(countDownTask);
                    }
                });
    }

    /**
     * Called by the CodeView with the entered code; each call sends a new login request with the
     * same phone number and loginType.
     */
    @Override
    public void onCodeInput(String code) {
        PushLogger.log("LoginCodeActivity", "onFinish code: " + code);
        loginHandled = false;
        LoginRequestNew request = new LoginRequestNew(phoneCode, code,loginType,ServerApi.USER_TYPE);
        netManager.getPostData(ServerApi.Api.NEW_LOGIN_BY_CODE, request, new JsonCallback<LoginBean>(LoginBean.class) {
            @Override
            public void onSuccess(LoginBean bean, Call call, Response response) {
                if (loginHandled) return;
                loginHandled = true;
                // A null user id becomes "", so the status URL below is built with an empty id
                // segment.
                String uid = bean.getUserId() != null ? bean.getUserId() : "";
                checkUserStatus(uid, bean);
            }

            @Override
            public void onErrors(String code, String msg) {
                if (loginHandled) return;
                loginHandled = true;
                ToastCustom.showToast(LoginCodeActivity.this, msg);
            }
        });
    }

    private void checkUserStatus(String userId, LoginBean loginBean) {
        // The status URL is the base path plus the user id plus "/status", e.g. user id 42 gives
        // NEW_USERS_STATUS + "42/status".
        netManager.getData(ServerApi.Api.NEW_USERS_STATUS + userId + "/status", new JsonCallback<UserStatusBean>(UserStatusBean.class) {
            @Override
            public void onSuccess(UserStatusBean bean, Call call, Response response) {
                // A blocked account needs a success code of "0000", a non-null bean and
                // isIsBlocked true. In that case the dialog's confirm does nothing, completeLogin
                // never runs and the user stays on this screen.
                if (getErroCode().equals("0000") && bean != null && bean.isIsBlocked()) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(LoginCodeActivity.this);
                    confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                    confirmDialog.setTitleText("温馨提示");
                    confirmDialog.setContentText("抱歉，您的账号已冻结，请联系官方客服");
                    confirmDialog.setConfirmText("确定");
                    confirmDialog.show();
                } else {
                    completeLogin(loginBean);
                }
            }

            // If the status check itself fails, login still completes, so an unreachable status
            // endpoint does not block sign-in.
            @Override
            public void onErrors(String code, String msg) {
                super.onErrors(code, msg);
                completeLogin(loginBean);
            }
        });
    }

    /**
     * Sets the session fields first, because the analytics calls, saved preferences and the shared
     * request header below all read them.
     */
    private void completeLogin(LoginBean bean) {
        ServerApi.USER_PHONE = phoneCode.trim();
        ServerApi.USER_ID = bean.getUserId() != null ? bean.getUserId() : "";
        ServerApi.TOKEN = bean.getToken() != null ? bean.getToken() : "";
        CommonUtils.UmengMap(this, "user_login", "userid", ServerApi.USER_ID);
        MobclickAgent.onProfileSignIn(ServerApi.USER_ID);
        SharedPreferencesUtils.put(this, "isLogins", true);
        // Empty values are not saved, so an earlier stored id, token or phone is kept when the
        // server returns none.
        if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
            SharedPreferencesUtils.put(this, AppConstants.userIdKey, ServerApi.USER_ID);
        }
        if (!TextUtils.isEmpty(ServerApi.TOKEN)) {
            HttpHeaders headers = new HttpHeaders();
            headers.put("token", ServerApi.TOKEN);
            // Adding the token to OkGo's common headers makes every later request from that client
            // carry it.
            OkGo.getInstance().addCommonHeaders(headers);
            SharedPreferencesUtils.put(this, AppConstants.tokenKey, ServerApi.TOKEN);
        }
        if (!TextUtils.isEmpty(ServerApi.USER_PHONE)) {
            SharedPreferencesUtils.put(this, AppConstants.phoneKey, ServerApi.USER_PHONE);
        }
        app.onLoginSuccess();

        Intent local = new Intent();
        local.setAction(AppConstants.loginKey);
        local.putExtra("refreshHome", true);
        sendBroadcast(local);
        EventBus.getDefault().post(new MessageEvent("LoginActivity_login_in", "1"));
        // The first-login flag defaults to true when absent; its value is copied into both
        // "isshown_icon_white" and "isFirst".
        boolean isFirstLogin = (boolean) SharedPreferencesUtils.get(LoginCodeActivity.this, AppConstants.isFirstLoginKey, true);
        if (isFirstLogin) {
            SharedPreferencesUtils.put(LoginCodeActivity.this, "isshown_icon_white", true);
            SharedPreferencesUtils.put(LoginCodeActivity.this, "isFirst", true);
        } else {
            SharedPreferencesUtils.put(LoginCodeActivity.this, "isshown_icon_white", false);
            SharedPreferencesUtils.put(LoginCodeActivity.this, "isFirst", false);
        }
        EventBus.getDefault().post(new MessageEvent("getPushMessage", "1"));
        // Clears the map car-finding flag once login succeeds, so it is false for whatever screen
        // reads it next.
        if (preferences.getBoolean("isMapFindCar", false) == true) {
            //这里把key值取消（地图找车）
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isMapFindCar", false);
            PrefsCompat.apply(editor);
        }

        // 登录成功后，关闭App内所有之前的登录相关页面
        ActivityStack.getInstance().finishActivityByClass(LoginActivity.class);
        // Finishing both classes removes every instance on the stack, so back navigation does not
        // return to a login screen.
        ActivityStack.getInstance().finishActivityByClass(LoginCodeActivity.class);

    }

    /**
     * Shows the remaining seconds once a second. From 60 the labels run "60s", "59s" … "1s". When
     * countDown reaches 0 the resend link comes back instead, and the task stops re-posting
     * itself.
     */
    private Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            // Guards against a tick arriving before the views are found.
            if (countDownTv == null) {
                return;
            }
            if (countDown == 0) {
                regainCodeTv.setVisibility(View.VISIBLE);
                countDownTv.setVisibility(View.GONE);
                handler.removeCallbacks(this);
                countDown = 60;
            } else {
                countDownTv.setText(countDown + "s");
                handler.postDelayed(countDownTask, 1000);
            }
            countDown--;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
