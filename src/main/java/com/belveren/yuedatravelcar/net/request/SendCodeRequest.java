/*
 * Carries the mobile number, code purpose and user type for an SMS code request.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * 发送短信验证码（NEW_GET_CODE_FOR_LOGIN），type "1" 登录，"3" 更换手机号
 */
public class SendCodeRequest {
    private String mobile;
    private String type;
    private String userType;

    public SendCodeRequest(String mobile, String type, String userType) {
        this.mobile = mobile;
        this.type = type;
        this.userType = userType;
    }
}
