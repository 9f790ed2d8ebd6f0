/*
 * Carries the user, token and the appointment id of the trip to delete.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * Delete a planned trip.
 */
public class TripDelRequest {
    private String userId;
    private String token;
    private int makeAppointmentId;

    public TripDelRequest(String userId, String token, int makeAppointmentId) {
        this.userId = userId;
        this.token = token;
        this.makeAppointmentId = makeAppointmentId;
    }
}
