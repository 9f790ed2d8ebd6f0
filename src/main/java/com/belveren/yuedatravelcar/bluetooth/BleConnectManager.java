/*
 * Keeps the single GATT link to the car's module for writing frames and receiving notifications.
 * connect opens the link, the callback discovers the service and writes the configuration
 * descriptor, and only a successful descriptor write sets CONNECT_SUCCESS, which write requires.
 * GATT callbacks are posted to the main handler before touching state or callbacks, and one 10
 * second timeout covers the whole setup. init must run before scanning or connecting.
 */
package com.belveren.yuedatravelcar.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * BLE 扫描与连接：设备服务 FFE0 下的 FFE1 特征既写指令也通知数据，回调都回到主线程
 */
public class BleConnectManager {

    private static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /**
     * Standard client characteristic configuration descriptor; writing the enable value to it
     * makes the module push changes of FFE1.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int CONNECT_TIMEOUT = 10 * 1000;

    private static volatile BleConnectManager instance;
    private Context context;
    private BluetoothAdapter adapter;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * -1 is passed to the scanner unchanged when no timeout was set.
     */
    private int scanTimeout = -1;
    /**
     * Volatile because the GATT thread reads it through isConnected while the main thread changes
     * it.
     */
    private volatile State state = State.DISCONNECT;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;
    private BleConnectCallback connectCallback;
    private BleNotifyCallback notifyCallback;

    private Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            // Runs when no GATT outcome arrived within 10 seconds; closing first resets state to
            // DISCONNECT before the caller is told.
            closeGatt();
            connectCallback.onConnectTimeout();
        }
    };

    private BleConnectManager() {
    }

    public static BleConnectManager getInstance() {
        if (instance == null) {
            synchronized (BleConnectManager.class) {
                if (instance == null) {
                    instance = new BleConnectManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept so the singleton never holds an activity.
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Scanning needs a non-null adapter; a missing manager leaves it null.
        adapter = manager != null ? manager.getAdapter() : null;
    }

    public BleConnectManager setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
        return this;
    }

    /**
     * 由应用调用时交给 scanner 计时，scanner 再回调这里开始扫描
     */
    public void startScan(BleScanner scanner) {
        // While the scanner is not yet scanning, only configure and start it; the LE scan itself
        // starts on a later call made with its scanning flag set.
        if (!scanner.scanning) {
            scanner.setScanner(this).setTimeout(scanTimeout).setScanEnabled(true).startScan();
            return;
        }
        updateState(State.SCAN_PROCESS);
        adapter.startLeScan(scanner);
    }

    public void stopScan(BleScanner scanner) {
        scanner.cancelTimeout();
        // Clearing the flag makes the next startScan go through the scanner again.
        scanner.scanning = false;
        adapter.stopLeScan(scanner);
    }

    public void updateState(State state) {
        this.state = state;
    }

    public boolean isConnected() {
        return state == State.CONNECT_SUCCESS;
    }

    public void connect(BluetoothLeDevice device, BleConnectCallback connectCallback, BleNotifyCallback notifyCallback) {
        this.connectCallback = connectCallback;
        this.notifyCallback = notifyCallback;
        // Any earlier link is closed first, so only one GATT connection is held at a time.
        closeGatt();
        updateState(State.CONNECT_PROCESS);
        // Removing before posting leaves a single pending timeout when connect is called again.
        handler.removeCallbacks(connectTimeout);
        handler.postDelayed(connectTimeout, CONNECT_TIMEOUT);
        gatt = device.getDevice().connectGatt(context, false, gattCallback);
    }

    /**
     * 写一帧数据，未连接时返回 false
     */
    public boolean write(byte[] data) {
        // State reaches CONNECT_SUCCESS only after notifications are on, so frames are refused
        // during discovery.
        if (!isConnected()) {
            return false;
        }
        characteristic.setValue(data);
        return gatt.writeCharacteristic(characteristic);
    }

    private void closeGatt() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        updateState(State.DISCONNECT);
    }

    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                bluetoothGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Captured before closeGatt resets state: a drop after CONNECT_SUCCESS reports
                // onDisconnect, anything earlier onConnectFailure with the GATT status.
                final boolean wasConnected = isConnected();
                final int lastStatus = status;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(connectTimeout);
                        closeGatt();
                        if (wasConnected) {
                            connectCallback.onDisconnect();
                        } else {
                            connectCallback.onConnectFailure(new BleException("connect failed, status " + lastStatus));
                        }
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
            BluetoothGattService service = bluetoothGatt.getService(SERVICE_UUID);
            // The discovery status is not checked; a missing service, characteristic or descriptor
            // all end in the failure branch below.
            characteristic = service != null ? service.getCharacteristic(CHARACTERISTIC_UUID) : null;
            BluetoothGattDescriptor descriptor = characteristic != null ? characteristic.getDescriptor(CLIENT_CONFIG_UUID) : null;
            if (descriptor == null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(connectTimeout);
                        closeGatt();
                        notifyCallback.onNotifyFailure(new BleException("notify characteristic not found"));
                        connectCallback.onConnectFailure(new BleException("notify characteristic not found"));
                    }
                });
                return;
            }
            // Local notification is switched on first, then the descriptor write asks the module
            // to send; the outcome arrives in onDescriptorWrite.
            bluetoothGatt.setCharacteristicNotification(characteristic, true);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            bluetoothGatt.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt bluetoothGatt, BluetoothGattDescriptor descriptor, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Setup has finished either way, so the timeout must not fire afterwards.
                    handler.removeCallbacks(connectTimeout);
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        closeGatt();
                        notifyCallback.onNotifyFailure(new BleException("enable notify failed, status " + status));
                        connectCallback.onConnectFailure(new BleException("enable notify failed, status " + status));
                        return;
                    }
                    updateState(State.CONNECT_SUCCESS);
                    connectCallback.onConnectSuccess(bluetoothGatt, status, BluetoothProfile.STATE_CONNECTED);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic changed) {
            // Read on the GATT thread and handed to the main thread, where the notify callback
            // handles it.
            final byte[] data = changed.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyCallback.onNotify(data);
                }
            });
        }
    };
}
