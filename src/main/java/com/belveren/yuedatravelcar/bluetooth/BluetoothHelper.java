/*
 * Static checks and requests made before any BLE use: hardware support, whether the adapter is on,
 * and asking the user to turn it on.
 */
package com.belveren.yuedatravelcar.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class BluetoothHelper {

    public static boolean isBleSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBluetoothEnabled(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // No manager or no adapter counts as disabled.
        return manager != null && manager.getAdapter() != null && manager.getAdapter().isEnabled();
    }

    /**
     * 请求打开蓝牙，结果回到 onActivityResult(requestCode)
     */
    public static void requestEnable(Activity activity, int requestCode) {
        // The system shows its own prompt; the answer arrives as RESULT_OK or RESULT_CANCELED.
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }
}
