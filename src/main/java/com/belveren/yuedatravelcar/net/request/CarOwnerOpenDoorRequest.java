/*
 * Holds userId, token, vehSn and an int type, all set once by the constructor with no accessors.
 */
package com.belveren.yuedatravelcar.net.request;

public class CarOwnerOpenDoorRequest {
    private String userId;
    private String token;
    private String vehSn;
    private int type;

    public CarOwnerOpenDoorRequest(String userId, String token, String vehSn, int type) {
        this.userId = userId;
        this.token = token;
        this.vehSn = vehSn;
        this.type = type;
    }
}
