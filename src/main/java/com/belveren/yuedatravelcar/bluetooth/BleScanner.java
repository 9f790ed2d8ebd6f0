/*
 * Base for a BLE scan with an optional timeout. Subclasses implement onDeviceFound and
 * onScanTimeout, and are configured through the chained setters. startScan hands the object to the
 * BleConnectManager as its scan callback, and each onLeScan result is wrapped and forwarded to
 * onDeviceFound. A positive timeout runs on the main looper, stops the scan through the manager
 * and reports SCAN_TIMEOUT.
 */
package com.belveren.yuedatravelcar.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

/**
 * BLE的扫描处理类
 */
public abstract class BleScanner implements BluetoothAdapter.LeScanCallback {
    protected BleConnectManager scanner;
    //执行任务的Handler
    protected Handler handler;
    //扫描超时时间
    protected int timeoutMs;
    //开始扫描
    protected boolean scanEnabled;
    //是否在扫描中
    protected boolean scanning = false;

    public BleScanner() {
        handler = new Handler(Looper.getMainLooper());
        // -1 means no timeout; only positive values schedule one.
        timeoutMs = -1;
        scanEnabled = true;
    }

    public BleScanner setScanner(BleConnectManager scanner) {
        this.scanner = scanner;
        return this;
    }

    public BleScanner setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public BleScanner setScanEnabled(boolean scanEnabled) {
        this.scanEnabled = scanEnabled;
        return this;
    }

    /**
     * Stops the scan instead when scanning is disabled. A second call while scanning does nothing,
     * so no second timeout is scheduled.
     */
    public void startScan() {
        if (scanEnabled) {
            if (scanning) {
                return;
            }
            if (timeoutMs > 0) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        scanning = false;
                        if (scanner != null) {
                            scanner.updateState(State.SCAN_TIMEOUT);
                            scanner.stopScan(BleScanner.this);
                        }
                        onScanTimeout();
                    }

                }, timeoutMs);
            }
            scanning = true;
            if (scanner != null) {
                scanner.startScan(BleScanner.this);
            }
        } else {
            scanning = false;
            if (scanner != null) {
                scanner.stopScan(BleScanner.this);
            }
        }
    }

    /**
     * 取消超时操作
     */
    public BleScanner cancelTimeout() {
        // Removes every pending task on this handler, not only the timeout; scanning stays true.
        handler.removeCallbacksAndMessages(null);
        return this;
    }

    /**
     * 发现设备
     */
    public abstract void onDeviceFound(BluetoothLeDevice device);

    /**
     * 扫描超时
     */
    public abstract void onScanTimeout();

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Adds the receive time in milliseconds to each result.
        onDeviceFound(new BluetoothLeDevice(device, rssi, scanRecord, System.currentTimeMillis()));
    }

}
