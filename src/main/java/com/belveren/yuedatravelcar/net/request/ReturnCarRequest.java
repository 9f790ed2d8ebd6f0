/*
 * Carries a car return: the order, whether the car stands in the return area, a remark, the track
 * id and the position. Everything is a string fixed at construction.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * Returns an order's car at a position, with a remark.
 */
public class ReturnCarRequest {
    private String userId;
    private String token;
    private String orderNo;
    /**
     * A string flag, not a boolean; its values are set by the caller.
     */
    private String isInReturnArea;
    private String remark;
    private String trackId;
    private String lat;
    private String lng;

    public ReturnCarRequest(String userId, String token, String orderNo, String isInReturnArea, String remark,
                            String trackId, String lat, String lng) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.isInReturnArea = isInReturnArea;
        this.remark = remark;
        this.trackId = trackId;
        this.lat = lat;
        this.lng = lng;
    }
}
