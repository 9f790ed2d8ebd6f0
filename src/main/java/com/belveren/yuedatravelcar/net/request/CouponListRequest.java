/*
 * Holds a userId and an optional page, with price, queryType, eventId and type preset by each
 * constructor.
 */
package com.belveren.yuedatravelcar.net.request;

public class CouponListRequest {
    private String userId;
    private String price;
    private String queryType;
    private String eventId;
    private String type;


    private String  page;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Presets price "0", queryType "1", eventId "0" and type "A"; page stays null, while the
     * two-argument constructor also sets it.
     */
    public CouponListRequest(String userId) {
        this.userId = userId;
        this.price = "0";
        this.queryType = "1";
        this.eventId = "0";
        this.type = "A";
    }

    public CouponListRequest(String userId,String page) {
        this.userId = userId;
        this.price = "0";
        this.queryType = "1";
        this.eventId = "0";
        this.type = "A";
        this.page = page;
    }

}
