/*
 * Holds one publishEventId, set only through the constructor, with no accessors.
 */
package com.belveren.yuedatravelcar.net.request.newreq;

public class CouponDetailReq {
    private String publishEventId;

    public CouponDetailReq(String publishEventId) {
        this.publishEventId = publishEventId;
    }
}
