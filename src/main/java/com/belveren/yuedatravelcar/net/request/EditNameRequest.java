/*
 * Carries the user id, token and the new nickname, set once by the constructor with no accessors.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * 修改昵称
 */
public class EditNameRequest {
    private String userId;
    private String token;
    private String nickName;

    public EditNameRequest(String userId, String token, String nickName) {
        this.userId = userId;
        this.token = token;
        this.nickName = nickName;
    }
}
