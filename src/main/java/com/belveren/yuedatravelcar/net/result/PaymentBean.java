package com.belveren.yuedatravelcar.net.result;

/**
 * An order's amount with a coupon applied.
 */
public class PaymentBean {
    private String reducedMoney;
    private double totalAmount;

    public String getReducedMoney() {
        return reducedMoney;
    }

    public double getTotalAmount() {
        return totalAmount;
    }
}
