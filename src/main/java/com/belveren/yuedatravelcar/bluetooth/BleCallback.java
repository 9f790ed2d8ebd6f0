/*
 * Callbacks that BleFrameParser invokes with sequence numbers, pairing codes and decoded reply
 * records.
 */
package com.belveren.yuedatravelcar.bluetooth;

public interface BleCallback {

    void onStatus(int drop);

    void onCommandResult(int status, int drop);

    void onCommandReceived(CommandBleDbBean data, String commandLocalTime, int errorCode);
}
