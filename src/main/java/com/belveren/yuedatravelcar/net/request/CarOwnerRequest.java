/*
 * Holds userId, token, vehSn and an int vehId, each set once by the constructor with no accessors.
 */
package com.belveren.yuedatravelcar.net.request;

public class CarOwnerRequest {
    private String userId;
    private String token;
    private int vehId;
    private String vehSn;

    public CarOwnerRequest(String userId, String token, int vehId,String vehSn) {
        this.userId = userId;
        this.token = token;
        this.vehId = vehId;
        this.vehSn = vehSn;
    }
}
