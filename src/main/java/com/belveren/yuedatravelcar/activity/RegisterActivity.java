/*
 * Registers a user by phone and SMS code, using the same endpoints as code login. Tapping tv_code
 * requests a code for the trimmed phone, and tapping btn_register sends the phone and code to the
 * code-login endpoint. On success the returned user id and token go into ServerApi's static fields
 * and the token becomes a common OkGo header. The application and EventBus subscribers are then
 * told of the login. Identity verification opens with turnTag "RegisterActivity", and both the
 * login screen and this one are finished.
 */
package com.belveren.yuedatravelcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.LoginRequestNew;
import com.belveren.yuedatravelcar.net.request.SendCodeRequest;
import com.belveren.yuedatravelcar.net.result.GetCodeBean;
import com.belveren.yuedatravelcar.net.result.LoginBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.utils.ToastCustom;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册：手机号和短信验证码，与验证码登录相同（新手机号即新用户）；注册后去身份认证（turnTag "RegisterActivity"）
 */
public class RegisterActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etCode;
    /**
     * Login type "1" goes into both the code request and the login request, so the two calls
     * always use the same type.
     */
    private String loginType = "1";

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_register);
        initToolbar("注册");
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.tv_code).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_code:
                // The phone is only trimmed, with no local check, so an empty field is sent as an
                // empty string and any error comes back as a toast.
                requestVerifyCode(etPhone.getText().toString().trim());
                break;
            case R.id.btn_register:
                register(etPhone.getText().toString().trim(), etCode.getText().toString().trim());
                break;
        }
    }

    private void requestVerifyCode(String phone) {
        SendCodeRequest request = new SendCodeRequest(phone, loginType, ServerApi.USER_TYPE);
        netManager.getPostData(ServerApi.Api.NEW_GET_CODE_FOR_LOGIN, request, new JsonCallback<GetCodeBean>(GetCodeBean.class) {
            @Override
            public void onSuccess(GetCodeBean bean, Call call, Response response) {
                ToastCustom.showToast(RegisterActivity.this, "发送验证码成功");
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastCustom.showToast(RegisterActivity.this, msg);
            }
        });
    }

    /**
     * phone is final because the success callback stores it in ServerApi.USER_PHONE after the
     * request returns.
     */
    private void register(final String phone, String code) {
        LoginRequestNew request = new LoginRequestNew(phone, code, loginType, ServerApi.USER_TYPE);
        netManager.getPostData(ServerApi.Api.NEW_LOGIN_BY_CODE, request, new JsonCallback<LoginBean>(LoginBean.class) {
            @Override
            public void onSuccess(LoginBean bean, Call call, Response response) {
                ServerApi.USER_PHONE = phone;
                // The static id and token must be set before the header is built and before
                // onUserLogin and the event run, since those read the new values.
                ServerApi.USER_ID = bean.getUserId();
                ServerApi.TOKEN = bean.getToken();
                HttpHeaders headers = new HttpHeaders();
                headers.put("token", ServerApi.TOKEN);
                // After this, every later OkGo request carries the token header, not only the ones
                // sent from this screen.
                OkGo.getInstance().addCommonHeaders(headers);
                app.onUserLogin();
                // The login event is posted under the LoginActivity key with value "1", so
                // subscribers that react to a normal login also react to a registration.
                EventBus.getDefault().post(new MessageEvent("LoginActivity_login_in", "1"));

                Bundle bundle = new Bundle();
                bundle.putString("turnTag", "RegisterActivity");
                openActivityWithExtras(AuthenticationNewActivity.class, bundle);
                // Finishing LoginActivity by class means Back from identity verification skips the
                // login screen as well as this one.
                ActivityStack.getInstance().finishActivityByClass(LoginActivity.class);
                ActivityStack.getInstance().finishActivity(RegisterActivity.this);
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastCustom.showToast(RegisterActivity.this, msg);
            }
        });
    }
}
