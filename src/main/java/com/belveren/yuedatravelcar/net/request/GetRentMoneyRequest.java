/*
 * Carries the pick-up and return times, the car, the rent type and the user's id and token for a
 * rent price query. All six values are set once by the constructor.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * The rent of one car between two times ("yyyy-MM-dd HH:mm:ss").
 */
public class GetRentMoneyRequest {
    private String takeTime;
    private String returnTime;
    /**
     * Names one published car; GetRentMoneyRequest2 sends a model id in this place instead.
     */
    private String publishVehId;
    private String rentType;
    private String userId;
    private String token;

    public GetRentMoneyRequest(String takeTime, String returnTime, String publishVehId, String rentType, String userId,
                               String token) {
        this.takeTime = takeTime;
        this.returnTime = returnTime;
        this.publishVehId = publishVehId;
        this.rentType = rentType;
        this.userId = userId;
        this.token = token;
    }
}
