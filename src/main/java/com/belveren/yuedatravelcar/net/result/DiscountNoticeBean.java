/*
 * Holds one notice string; with no setter it is null unless filled from outside.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * 充值优惠提示
 */
public class DiscountNoticeBean {
    private String tishi;

    public String getTishi() {
        return tishi;
    }
}
