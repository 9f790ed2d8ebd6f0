package com.belveren.yuedatravelcar.cache;

import com.belveren.yuedatravelcar.net.result.UserInfo;

/**
 * The last user profile loaded from the server, kept in memory until logout.
 */
public class UserInfoCache {

    private static UserInfo userInfo;

    public static void save(UserInfo info) {
        userInfo = info;
    }

    public static void setUserInfo(UserInfo info) {
        save(info);
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void clear() {
        userInfo = null;
    }
}
