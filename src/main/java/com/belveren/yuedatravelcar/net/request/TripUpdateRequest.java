/*
 * Carries a planned trip: origin and destination ids, time, remark, appointment id and delivery
 * site.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * Save a planned trip.
 */
public class TripUpdateRequest {
    private String userId;
    private String token;
    private int originId;
    private int destinationId;
    private String time;
    private String remark;
    /**
     * Identifies the trip being saved; TripDelRequest uses the same id.
     */
    private int makeAppointmentId;
    private String sendCarSite;

    /**
     * Three ints sit among five strings; keep this order.
     */
    public TripUpdateRequest(String userId, String token, int originId, int destinationId, String time, String remark, int makeAppointmentId, String sendCarSite) {
        this.userId = userId;
        this.token = token;
        this.originId = originId;
        this.destinationId = destinationId;
        this.time = time;
        this.remark = remark;
        this.makeAppointmentId = makeAppointmentId;
        this.sendCarSite = sendCarSite;
    }
}
