/*
 * Wraps a device found by a scan with its advertisement bytes; BleConnectManager.connect opens the
 * GATT link through getDevice.
 */
package com.belveren.yuedatravelcar.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的 BLE 设备及其广播数据
 */
public class BluetoothLeDevice {
    private BluetoothDevice device;
    private byte[] scanRecord;

    public BluetoothLeDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamp) {
        this.device = device;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        // May be null when the system has no name for the device.
        return device.getName();
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }
}
