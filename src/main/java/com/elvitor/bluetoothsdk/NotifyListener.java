/*
 * Receives each non-empty characteristic value that GattOperations.onCharacteristicChanged
 * forwards.
 */
package com.elvitor.bluetoothsdk;

import android.bluetooth.BluetoothGatt;

public interface NotifyListener {

    void onCharacteristicValue(BluetoothGatt gatt, String uuid, byte[] data);

}
