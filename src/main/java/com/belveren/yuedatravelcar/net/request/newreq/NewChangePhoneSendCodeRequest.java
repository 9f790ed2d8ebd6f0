/*
 * Carries userId, mobile and code, set only by the constructor; the class never reads them back.
 */
package com.belveren.yuedatravelcar.net.request.newreq;

public class NewChangePhoneSendCodeRequest {
    private String userId;
    private String mobile;
    private String code;

    public NewChangePhoneSendCodeRequest(String userId, String mobile, String code) {
        this.userId = userId;
        this.mobile = mobile;
        this.code = code;
    }
}
