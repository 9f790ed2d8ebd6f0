/*
 * Holds the user id and token returned by login; both are read-only and null when absent.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * 登录结果
 */
public class LoginBean {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
