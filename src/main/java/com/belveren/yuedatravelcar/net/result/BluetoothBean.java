package com.belveren.yuedatravelcar.net.result;

/**
 * Keys for the car device's Bluetooth.
 */
public class BluetoothBean {
    private String idc;
    private String password;

    public String getIdc() {
        return idc;
    }

    public String getPassword() {
        return password;
    }
}
