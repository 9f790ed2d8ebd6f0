package com.belveren.yuedatravelcar.net.result;

/**
 * The order just created (INSERT_ORDER).
 */
public class InsertOrder {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
