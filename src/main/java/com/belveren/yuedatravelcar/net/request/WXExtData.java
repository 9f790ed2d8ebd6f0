package com.belveren.yuedatravelcar.net.request;

/**
 * The extData of a WeChat pay request, sent as JSON and read back by WXPayEntryActivity.
 * type 1 = an hourly order (opens its trip when paid), 2 = a long-rent payment; status is the pay status the
 * server answered.
 */
public class WXExtData {

    private int type;
    private String status;
    private String orderNo;

    public WXExtData(int type, String status, String orderNo) {
        this.type = type;
        this.status = status;
        this.orderNo = orderNo;
    }

    public int getType() {
        return type;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
