/*
 * Carries the mobile number and SMS code for a code login, plus login and user type strings, all
 * fixed at construction with no getters.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * 手机号 + 验证码登录（LOGIN_BY_CODE / NEW_LOGIN_BY_CODE）
 */
public class LoginRequestNew {
    private String mobile;
    private String code;
    private String loginType;
    private String userType;

    public LoginRequestNew(String mobile, String code, String loginType, String userType) {
        this.mobile = mobile;
        this.code = code;
        this.loginType = loginType;
        this.userType = userType;
    }
}
