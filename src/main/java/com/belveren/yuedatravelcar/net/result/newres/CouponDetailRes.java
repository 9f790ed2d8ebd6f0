/*
 * Holds one coupon's type, its two prices, event title and start and end dates as text.
 */
package com.belveren.yuedatravelcar.net.result.newres;

/**
 * 优惠券详情
 */
public class CouponDetailRes {
    private int couponType;
    /**
     * Both prices are doubles; the type is an int whose values are not defined in this class.
     */
    private double couponPrice;
    private double couponFullPrice;
    private String eventTitle;
    private String startDate;
    private String endDate;

    public int getCouponType() {
        return couponType;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public double getCouponFullPrice() {
        return couponFullPrice;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
