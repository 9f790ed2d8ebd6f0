/*
 * Callback contract for connection outcomes: failures, typed results, device credentials, state
 * codes and write failures.
 */
package com.elvitor.bluetoothsdk;

public interface ConnectionListener {

    void onRequestFailed(String info);
    void onResult(String data, int type);
    void onBleInfoReceived(String mac, String token);
    void onConnectionStateChanged(int resultCode);
    void onWriteFailed();

}
