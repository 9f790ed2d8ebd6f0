package com.belveren.yuedatravelcar.net.request;

/**
 * Bluetooth keys or charge state of a car device.
 */
public class BlueToothRequest {
    private String userId;
    private String token;
    private String sn;

    public BlueToothRequest(String userId, String token, String sn) {
        this.userId = userId;
        this.token = token;
        this.sn = sn;
    }
}
