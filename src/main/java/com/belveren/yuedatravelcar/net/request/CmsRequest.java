/*
 * Holds a vehId and token with getters and setters; unlike the other requests, the constructor
 * takes vehId first.
 */
package com.belveren.yuedatravelcar.net.request;

public class CmsRequest {
    private String token;
    private int vehId;

    public CmsRequest(int vehId, String token) {
        this.vehId = vehId;
        this.token = token;
    }

    /**
     * Leaves token null until setToken is called.
     */
    public CmsRequest(int vehId) {
        this.vehId = vehId;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getVehId() {
        return vehId;
    }

    public void setVehId(int vehId) {
        this.vehId = vehId;
    }
}
