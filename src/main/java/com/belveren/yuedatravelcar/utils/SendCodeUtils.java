/*
 * Requests an SMS verification code by posting the phone, the type and the app's USER_TYPE to
 * NEW_GET_CODE_FOR_LOGIN, then shows a toast: a fixed success text or the server's message. The
 * returned GetCodeBean is not read, and the callback keeps a reference to context until the
 * request completes.
 */
package com.belveren.yuedatravelcar.utils;

import android.content.Context;

import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.net.NetManager;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.SendCodeRequest;
import com.belveren.yuedatravelcar.net.result.GetCodeBean;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Sends an SMS code of the given type to a phone and tells how it went.
 */
public class SendCodeUtils {
    public static void sendCode(final Context context, NetManager netManager, String phone, String type) {
        netManager.getPostData(ServerApi.Api.NEW_GET_CODE_FOR_LOGIN, new SendCodeRequest(phone, type, ServerApi.USER_TYPE),
                new JsonCallback<GetCodeBean>(GetCodeBean.class) {
                    @Override
                    public void onSuccess(GetCodeBean bean, Call call, Response response) {
                        ToastUtils.show(context, "发送验证码成功");
                    }

                    @Override
                    public void onErrors(String code, String msg) {
                        // Server errors show only msg; code does not change the text.
                        ToastUtils.show(context, msg);
                    }
                });
    }
}
