/*
 * Holds an auth code and user id, set once by the constructor, which takes auth_code first.
 */
package com.belveren.yuedatravelcar.net.request;

public class AliAuthInfo {

    /**
     * 支付宝 userId
     */
    private String userid;

    /**
     * 支付宝 auth_code
     */
    private String auth_code;

    public AliAuthInfo(String auth_code, String userid) {

        this.auth_code = auth_code;
        this.userid = userid;
    }


}
