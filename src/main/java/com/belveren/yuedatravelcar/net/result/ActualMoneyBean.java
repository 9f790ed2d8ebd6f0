/*
 * Holds three amounts and a uid with plain getters and setters; no arithmetic happens here, so
 * needPay is kept as given rather than derived from couponMoney or timeSlotDiscount.
 */
package com.belveren.yuedatravelcar.net.result;

public class ActualMoneyBean {

    /**
     * Amounts are Strings, so any arithmetic on them needs parsing by the caller.
     */
    private String couponMoney;
    private String timeSlotDiscount;
    private String needPay;
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getTimeSlotDiscount() {
        return timeSlotDiscount;
    }

    public void setTimeSlotDiscount(String timeSlotDiscount) {
        this.timeSlotDiscount = timeSlotDiscount;
    }

    public String getNeedPay() {
        return needPay;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }

}
