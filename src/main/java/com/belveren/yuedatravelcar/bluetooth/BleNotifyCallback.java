/*
 * Receives raw notification frames from BleConnectManager on the main thread, or a failure if
 * notifications cannot be enabled.
 */
package com.belveren.yuedatravelcar.bluetooth;

public interface BleNotifyCallback {

    void onNotify(byte[] data);

    void onNotifyFailure(BleException exception);
}
