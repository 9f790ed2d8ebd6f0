package com.belveren.yuedatravelcar.net.request;

/**
 * Puts a vehicle on or off line.
 */
public class SwitchLineRequest {
    private int vehId;

    public SwitchLineRequest(int vehId) {
        this.vehId = vehId;
    }
}
