package com.belveren.yuedatravelcar.net.request;

/**
 * Whether the user may rent (CHECK_USER_CAN_USE_CAR): status 2 = verified, qianfei 0 = no arrears,
 * deposit still to pay and its tip.
 */
public class UserStatus {
    private int status;
    private int qianfei;
    private double deposit;
    private String depositTip;

    public int getStatus() {
        return status;
    }

    public int getQianfei() {
        return qianfei;
    }

    public double getDeposit() {
        return deposit;
    }

    public String getDepositTip() {
        return depositTip;
    }
}
