/*
 * Holds userId, token, mobile and code, set by the constructor with no accessors.
 */
package com.belveren.yuedatravelcar.net.request;

public class ChangePhoneSendCodeRequest {
    private String userId;
    private String token;
    private String mobile;
    private String code;

    public ChangePhoneSendCodeRequest(String userId, String token, String mobile, String code) {
        this.userId = userId;
        this.token = token;
        this.mobile = mobile;
        this.code = code;
    }

    /**
     * Leaves code null; the four-argument constructor sets it.
     */
    public ChangePhoneSendCodeRequest(String userId, String token, String mobile) {
        this.userId = userId;
        this.token = token;
        this.mobile = mobile;
    }




}
