package com.belveren.yuedatravelcar.net.result;

/**
 * The long-rent order just reserved (RESERVE_LONG_RENT_URL).
 */
public class ReserveLongRentBean {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
