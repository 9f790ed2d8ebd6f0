/*
 * Connection outcomes from BleConnectManager, all posted to the main thread; success comes only
 * once notifications are enabled.
 */
package com.belveren.yuedatravelcar.bluetooth;

import android.bluetooth.BluetoothGatt;

public interface BleConnectCallback {

    void onConnectSuccess(BluetoothGatt gatt, int status, int newState);

    void onConnectFailure(BleException exception);

    void onDisconnect();

    void onConnectTimeout();
}
