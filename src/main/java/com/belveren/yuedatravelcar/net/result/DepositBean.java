package com.belveren.yuedatravelcar.net.result;

/**
 * 保证金: the amount to pay (bond); a non-empty tip refuses the payment.
 */
public class DepositBean {
    private double bond;
    private String prompt;
    private String tip;
    private String wishPayPrompt;

    public double getBond() {
        return bond;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getTip() {
        return tip;
    }

    public String getWishPayPrompt() {
        return wishPayPrompt;
    }
}
