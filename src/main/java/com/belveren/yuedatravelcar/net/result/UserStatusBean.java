/*
 * Carries one flag saying whether the user's account is blocked.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * 账号状态（NEW_USERS_STATUS）
 */
public class UserStatusBean {
    private boolean isBlocked;

    public boolean isIsBlocked() {
        return isBlocked;
    }
}
