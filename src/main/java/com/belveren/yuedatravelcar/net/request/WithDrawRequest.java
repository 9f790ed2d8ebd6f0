/*
 * Holds the user id, token and withdrawal amount; the amount is a String that the constructor
 * stores without parsing or checking it.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * 保证金提现
 */
public class WithDrawRequest {
    private String userId;
    private String token;
    private String deposit;

    public WithDrawRequest(String userId, String token, String deposit) {
        this.userId = userId;
        this.token = token;
        this.deposit = deposit;
    }
}
