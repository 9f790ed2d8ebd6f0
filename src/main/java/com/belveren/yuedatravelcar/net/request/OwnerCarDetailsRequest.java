package com.belveren.yuedatravelcar.net.request;

/**
 * One of the owner's vehicles.
 */
public class OwnerCarDetailsRequest {
    private int vehId;

    public OwnerCarDetailsRequest(int vehId) {
        this.vehId = vehId;
    }
}
