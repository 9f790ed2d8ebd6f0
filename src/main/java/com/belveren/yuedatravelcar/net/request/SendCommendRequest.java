/*
 * Carries a device id, a command and the user's token and id for an owner car command.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * A command for the owner's car device.
 */
public class SendCommendRequest {
    private String snId;
    private String command;
    private String token;
    private String userId;

    /**
     * Order is snId, command, token, userId, unlike most requests, which start with userId.
     */
    public SendCommendRequest(String snId, String command, String token, String userId) {
        this.snId = snId;
        this.command = command;
        this.token = token;
        this.userId = userId;
    }
}
