/* Host stand-in for the Alipay SDK's AuthTask (authorisation goes through the Alipay app, which is not here):
   answers as the user who authorises does, "9000" with an auth code made from the request. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** authInfo is "key=value&..." (app_id, scope, target_id, ...); the result echoes them with the granted auth_code. */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> request = new HashMap<>();
        for (String pair : authInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                request.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        StringBuilder code = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("SHA-256").digest(authInfo.getBytes(StandardCharsets.UTF_8))) {
                code.append(String.format("%02x", b));
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&app_id=" + request.get("app_id") + "&auth_code="
                + code.substring(0, 32) + "&scope=" + request.get("scope") + "&target_id=" + request.get("target_id"));
        result.put("memo", "");
        return result;
    }
}
