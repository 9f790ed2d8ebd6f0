/*
 * Holds one BLE GATT session's state in static fields for a fixed service. enableNotifications
 * clears that state, finds the service, records the write characteristic and each characteristic
 * whose properties equal 16, and enables notification on the first of them. enableNextNotification
 * then enables the rest, one per call. Once all are done it sets the flag that lets
 * onCharacteristicChanged pass non-empty values to the NotifyListener. writeData sends bytes
 * through the recorded write characteristic, so it fails until enableNotifications has found one.
 */
package com.elvitor.bluetoothsdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class GattOperations {

    public static BluetoothGattCharacteristic writeCharacteristic;
    private static BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * Filled in the order the service lists its characteristics; enabledCount indexes into it.
     */
    private static ArrayList<BluetoothGattCharacteristic> notifyCharacteristics = new ArrayList<>();

    protected static String serviceUuid = "0000fff0-0000-1000-8000-00805f9b34fb";
    protected static String notifyUuid = "0000fff1-0000-1000-8000-00805f9b34fb";
    /**
     * writeUuid is compared with UUID.toString output, which is lowercase, so it must stay
     * lowercase to match.
     */
    protected static String writeUuid = "0000fff2-0000-1000-8000-00805f9b34fb";
    protected static String extraUuid = "0000fff3-0000-1000-8000-00805f9b34fb";

    /**
     * Number of notify characteristics already requested, and so the index of the next one to
     * enable.
     */
    private static byte enabledCount = 0;
    /**
     * Gate for onCharacteristicChanged. It is set only by enableNextNotification after every
     * notify characteristic has been requested, and reset leaves it as it is.
     */
    private static boolean notifyEnabled = false;
    private static NotifyListener listener;
    private static String logTag = "BlueTooth";

    public static void setListener(NotifyListener notifyListener) {
        listener = notifyListener;
    }

    /**
     * listener is used without a null check, so setListener must be called before values can
     * arrive.
     */
    public static void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (null == gatt || null == characteristic) {
            Log.e(logTag, "invalid arguments");
            return;
        }

        if (!notifyEnabled) {
            Log.e(logTag, "The notifyCharacteristic not enabled");
            return;
        }
        String charaUuid = characteristic.getUuid().toString();
        byte[] data = characteristic.getValue();
        if (null != data && data.length > 0) {
            listener.onCharacteristicValue(gatt, charaUuid, data);
        }
    }

    private static void reset() {
        writeCharacteristic = null;
        notifyCharacteristic = null;
        notifyCharacteristics.clear();
        enabledCount = 0;
    }

    public static boolean enableNotifications(BluetoothGatt gatt) {
        // State is cleared before the argument checks, so even a failed call leaves no write or
        // notify characteristic from an earlier session.
        reset();
        if (null == gatt) {
            Log.e(logTag, "invalid arguments");
            return false;
        }
        BluetoothGattService mservice = gatt.getService(UUID.fromString(serviceUuid));
        if (null == mservice) {
            Log.e(logTag, "BluetoothGattService not found");
            return false;
        }
        List<BluetoothGattCharacteristic> characteristics = mservice.getCharacteristics();
        for (int i = 0; i < characteristics.size(); i++) {
            BluetoothGattCharacteristic charaC = characteristics.get(i);
            Log.d("BlueTooth", "遍历uuid############: " + charaC.getUuid().toString());
            Log.d("BlueTooth", "遍历uuid############: " + charaC.getProperties());
            if (charaC.getUuid().toString().equals(writeUuid)) {
                writeCharacteristic = charaC;
            }
            // 16 is BluetoothGattCharacteristic.PROPERTY_NOTIFY. The equality test selects only
            // characteristics whose sole property is notify, so one that also allows reads is
            // skipped.
            if (charaC.getProperties() == 16) {
                notifyCharacteristic = charaC;
                notifyCharacteristics.add(charaC);

                // Only the first notify characteristic is enabled here, raising enabledCount to 1.
                // If that request fails, the method returns false at once and stops scanning.
                if (notifyCharacteristics.size() == 1) {
                    if (setCharacteristicNotify(gatt, notifyCharacteristics.get(0), true)) {
                        enabledCount++;
                    } else {
                        return false;
                    }
                }
            }
        }

        // Also true when no notify characteristic was found. enabledCount and the list size are
        // then both 0, so the first enableNextNotification call sets notifyEnabled.
        return true;
    }

    public static boolean writeData(BluetoothGatt gatt, byte[] qppData) {
        if (null == gatt) {
            Log.e(logTag, "BluetoothAdapter not initialized !");
            return false;
        }
        if (null == qppData) {
            Log.e(logTag, "qppData = null !");
            return false;
        }
        if (null == writeCharacteristic) {
            Log.e(logTag, "writeCharacteristic not null !");
            return false;
        }

        return writeCharacteristicValue(gatt, writeCharacteristic, qppData);
    }

    private static boolean writeCharacteristicValue(BluetoothGatt gatt,
                                                    BluetoothGattCharacteristic characteristic,
                                                    byte[] qppData) {
        if (null == gatt) {
            Log.e(logTag, "BluetoothAdapter not initialized");
            return false;
        }
        // writeCharacteristic returning true means the write was started, not that the device
        // received it; the outcome arrives later in the GATT callback.
        characteristic.setValue(qppData);
        return gatt.writeCharacteristic(characteristic);
    }

    /**
     * Example with three notify characteristics: after enableNotifications, enabledCount is 1. Two
     * calls enable index 1 and index 2, raising it to 3, and the next call sees 3 == 3, sets
     * notifyEnabled and returns true. notify only affects the local setting; the descriptor is
     * always written with the enable value.
     */
    public static boolean enableNextNotification(BluetoothGatt gatt, boolean notify) {
        if (enabledCount == notifyCharacteristics.size()) {
            notifyEnabled = true;
            return true;
        } else {
            return setCharacteristicNotify(gatt, notifyCharacteristics.get(enabledCount++), notify);
        }
    }

    /**
     * Turns on local notification delivery, then writes the client configuration descriptor and
     * returns writeDescriptor's result. A missing descriptor gives false, while a caught
     * NullPointerException or IllegalArgumentException falls through to true.
     */
    private static boolean setCharacteristicNotify(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, boolean enable) {
        if (null == bluetoothGatt) {
            Log.w(logTag, "BluetoothAdapter not initialized");
            return false;
        }
        bluetoothGatt.setCharacteristicNotification(characteristic, enable);
        try {
            // 0x2902 is the standard Client Characteristic Configuration descriptor, whose value
            // tells the device to send notifications.
            BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (clientConfig == null) {
                Log.e(logTag, "descriptor is null");
                return false;
            }
            clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            return bluetoothGatt.writeDescriptor(clientConfig);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return true;
    }
}
