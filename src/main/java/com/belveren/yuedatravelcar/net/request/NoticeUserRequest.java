package com.belveren.yuedatravelcar.net.request;

/**
 * Asks to be told when a car is free at a branch (NEW_ORDER_HAVACARNOTIFY): the user, the
 * distance in metres he would walk, the branch id and his position.
 */
public class NoticeUserRequest {
    private String userId;
    private int distance;
    private int branchId;
    private String lng;
    private String lat;

    public NoticeUserRequest(String userId, int distance, int branchId, String lng, String lat) {
        this.userId = userId;
        this.distance = distance;
        this.branchId = branchId;
        this.lng = lng;
        this.lat = lat;
    }
}
