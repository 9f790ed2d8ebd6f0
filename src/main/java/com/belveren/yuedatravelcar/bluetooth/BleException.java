/*
 * Carries the text reason for a failed BLE connection or notification setup; getDescription
 * returns that same message.
 */
package com.belveren.yuedatravelcar.bluetooth;

public class BleException extends Exception {

    public BleException(String description) {
        super(description);
    }

    public String getDescription() {
        return getMessage();
    }
}
