/*
 * Set through BleConnectManager.updateState; only CONNECT_SUCCESS lets frames be written.
 */
package com.belveren.yuedatravelcar.bluetooth;

/**
 * 蓝牙扫描、连接状态
 */
public enum State {
    SCAN_PROCESS,
    SCAN_TIMEOUT,
    CONNECT_PROCESS,
    CONNECT_SUCCESS,
    DISCONNECT
}
