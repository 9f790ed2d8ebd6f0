package com.belveren.yuedatravelcar.utils;

/**
 * Network state callback: -1 none, 0 mobile, 1 wifi.
 */
public interface NetEvent {
    void onNetChange(int netState);
}
