/*
 * Carries a car command with the device id and password, the order, the control mode and track id.
 * An optional rent-kind marker is also included.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * A command to an order's car (OPEN_DOOR, LOCK_DOOR, SEARCH_CAR, RETURN_CAR...); controlMode 0 by network, 1 after Bluetooth; useType "A" short rent, "B" long rent.
 */
public class SendCommandRequest {
    private String userId;
    private String snId;
    private String snPassword;
    private String command;
    private String orderNo;
    /**
     * A plain int, so it is always sent; 0 means the network path.
     */
    private int controlMode;
    private String trackId;
    private String useType;

    /**
     * Leaves useType null; the eight-argument form adds it last.
     */
    public SendCommandRequest(String userId, String snId, String snPassword, String command, String orderNo,
                              int controlMode, String trackId) {
        this.userId = userId;
        this.snId = snId;
        this.snPassword = snPassword;
        this.command = command;
        this.orderNo = orderNo;
        this.controlMode = controlMode;
        this.trackId = trackId;
    }

    /**
     * Same order as the seven-argument form, with useType appended.
     */
    public SendCommandRequest(String userId, String snId, String snPassword, String command, String orderNo,
                              int controlMode, String trackId, String useType) {
        this.userId = userId;
        this.snId = snId;
        this.snPassword = snPassword;
        this.command = command;
        this.orderNo = orderNo;
        this.controlMode = controlMode;
        this.trackId = trackId;
        this.useType = useType;
    }
}
