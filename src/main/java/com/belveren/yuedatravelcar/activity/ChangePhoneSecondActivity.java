/*
 * Screen where the user enters a new phone number, requests a verification code for it, then
 * submits number and code to change the account's phone. Sending a code locks the send button; a
 * successful send starts a 60-second CodeTimer that shows the remaining seconds and unlocks the
 * button when it ends. Submitting validates both fields and posts the change. On success it stores
 * the new number in ServerApi and shared preferences, posts an EventBus refresh event and closes.
 * Every request failure shows the server's message.
 */
package com.belveren.yuedatravelcar.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.dependencieslib.util.MoneyFormatter;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.SendCodeRequest;
import com.belveren.yuedatravelcar.net.request.newreq.NewChangePhoneSendCodeRequest;
import com.belveren.yuedatravelcar.net.result.GetCodeBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ChangePhoneSecondActivity extends BaseActivity {
    @BindView(R.id.act_change_phone_first_text_btn_send_code)
    TextView mTextBtnSendCode;
    @BindView(R.id.act_change_phone_first_text_phone_num)
    EditText mEditNewPhone;
    @BindView(R.id.edit_btn_code)
    EditText mEditBtnCode;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.back_iv)
    ImageView back_iv;

    /**
     * Created in initData and used by both request callbacks and onDestroy; it is still null if
     * the activity is destroyed before initData runs.
     */
    private CodeTimer codeTimer;

    /**
     * Number tied to the change: set after a code is sent successfully and again just before the
     * change request, then copied into ServerApi.USER_PHONE when the change succeeds.
     */
    private String pendingPhone = "";

    @Override
    protected void initViews() {
        setContentView(R.layout.act_change_phone_second);


        Window window = getWindow();
        // Clearing translucent status and enabling system bar background drawing are needed for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        // Binding has to come after setContentView, because the binder finds the views in the
        // layout inflated there.
        ButterKnife.bind(this);


        initToolbar("验证新手机号");

    }

    @Override
    protected void initData() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mTextBtnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only a non-empty, valid number locks the button before the request, so repeated
                // taps cannot start a second send while one is in flight.
                String phoneNum = mEditNewPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastCustom.showToastCentre(ChangePhoneSecondActivity.this, getString(R.string.str_tishi));
                } else if (!MoneyFormatter.isPhoneNumber(phoneNum)) {
                    ToastCustom.showToastCentre(ChangePhoneSecondActivity.this, getString(R.string.error_phonenumber));
                } else {
                    //发送验证码
                    mTextBtnSendCode.setClickable(false);
                    sendVerifyCode();
                }
            }
        });

        // 60000 ms in total with a 1000 ms interval gives about one onTick per second for a
        // minute, then onFinish.
        codeTimer = new CodeTimer(60000, 1000);

        mEditBtnCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = mEditNewPhone.getText().toString().trim();
                String code = mEditBtnCode.getText().toString().trim();
                // Checks stop at the first failure, in order: empty number, invalid number, empty
                // code, code not exactly 4 characters. For example, the code "123" shows the
                // wrong-code toast and sends no request.
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastCustom.showToastCentre(ChangePhoneSecondActivity.this, getString(R.string.str_tishi));
                } else if (!MoneyFormatter.isPhoneNumber(phoneNum)) {
                    ToastCustom.showToastCentre(ChangePhoneSecondActivity.this, getString(R.string.error_phonenumber));
                } else if (TextUtils.isEmpty(code)) {
                    ToastCustom.showToastCentre(ChangePhoneSecondActivity.this, "请输入验证码");
                } else if (code.length() != 4) {
                    ToastCustom.showToastCentre(ChangePhoneSecondActivity.this, "请输入正确验证码");
                } else {
                    handleNetChange();
                }

            }
        });

    }

    private void handleNetChange() {
        // The loading dialog is dismissed in both callbacks, so it closes on success and on error
        // alike.
        LoadingHelper.getInstance().showLoading(this);
        pendingPhone = mEditNewPhone.getText().toString().trim();
        NewChangePhoneSendCodeRequest bean = new NewChangePhoneSendCodeRequest(ServerApi.USER_ID, pendingPhone, mEditBtnCode.getText().toString().trim());
        netManager.getPostData(ServerApi.Api.NEW_USER_MODIFYMOBILE, bean, new JsonCallback<GetCodeBean>(GetCodeBean.class) {
            @Override
            public void onSuccess(GetCodeBean getCodeBean, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading();
                // Stops the countdown so no further tick updates the button while the screen is
                // closing.
                codeTimer.cancel();
                ServerApi.USER_PHONE = pendingPhone;
                // Updates both the in-memory user phone and its stored copy under phoneKey, so
                // they agree after the change.
                SharedPreferencesUtils.put(ChangePhoneSecondActivity.this, AppConstants.phoneKey, ServerApi.USER_PHONE);
                ToastCustom.showToastCentre(ChangePhoneSecondActivity.this, "更换成功");
                // The refresh event, with its tag string and value 1, is posted before finish, so
                // subscribers get it while this screen closes.
                EventBus.getDefault().post(new MessageEvent("event_bus_refresh_user_info", 1));
                finish();

            }

            @Override
            public void onErrors(String errCode, String errMsg) {
                LoadingHelper.getInstance().dismissLoading();
                // Cancels the countdown, then calls onFinish directly to restore the send button's
                // enabled look so no later tick disables it again.
                codeTimer.cancel();
                codeTimer.onFinish();
                ToastCustom.showToastCentre(ChangePhoneSecondActivity.this, errMsg);
            }
        });
    }


    private void sendVerifyCode() {
        // The button was already made unclickable by the click handler; this method only issues
        // the request.
        LoadingHelper.getInstance().showLoading(this);
        SendCodeRequest sendCodeRequest = new SendCodeRequest(mEditNewPhone.getText().toString().trim(), "3", ServerApi.USER_TYPE);
        netManager.getPostData(ServerApi.Api.NEW_GET_CODE_FOR_LOGIN, sendCodeRequest, new JsonCallback<GetCodeBean>(GetCodeBean.class) {
            @Override
            public void onSuccess(GetCodeBean getCodeBean, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading();
                // The countdown starts only after a successful send; its ticks keep the button
                // locked for the full minute.
                codeTimer.start();
                ToastCustom.showToastCentre(ChangePhoneSecondActivity.this, "发送验证码成功");
                pendingPhone = mEditNewPhone.getText().toString().trim();
            }

            @Override
            public void onErrors(String errCode, String errMsg) {
                LoadingHelper.getInstance().dismissLoading();
                ToastCustom.showToastCentre(ChangePhoneSecondActivity.this, errMsg);
                // No timer was started on this path, so the button has to be unlocked here
                // directly.
                mTextBtnSendCode.setClickable(true);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks that would otherwise update views of a destroyed
        // activity; the null check covers destruction before initData.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * A non-static inner class, so it can reach the activity's views and resources; it keeps a
     * reference to the activity until it is cancelled or finishes.
     */
    class CodeTimer extends CountDownTimer {

        public CodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Switches the label to the resend text and restores the clickable state, colour and
            // "on" background; the change-request error path also calls it directly.
            mTextBtnSendCode.setText(R.string.verify_again);
            mTextBtnSendCode.setClickable(true);
            mTextBtnSendCode.setTextColor(getResources().getColor(R.color.master_color));
            mTextBtnSendCode.setBackgroundResource(R.mipmap.bg_edt_code_on);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Locking the button on every tick keeps it unclickable for the whole countdown,
            // whatever state it had before.
            mTextBtnSendCode.setClickable(false);
            // Integer division drops the fraction: with 42500 ms left, 42500 / 1000 = 42, so the
            // label ends in "42s".
            mTextBtnSendCode.setText(getString(R.string.str_send) + millisUntilFinished / 1000 + "s");
            mTextBtnSendCode.setTextColor(getResources().getColor(R.color.gray));
            mTextBtnSendCode.setBackgroundResource(R.mipmap.bg_edt_code_off);
        }
    }


}
