/*
 * Carries a branch id with the user's id and token for a branch detail query.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * One branch's details.
 */
public class ParkingDetailsRequest {
    private String branchId;
    private String userId;
    private String token;

    public ParkingDetailsRequest(String branchId, String userId, String token) {
        this.branchId = branchId;
        this.userId = userId;
        this.token = token;
    }
}
