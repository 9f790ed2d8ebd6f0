/*
 * Listens for Bluetooth broadcasts. On a pairing request it stops the broadcast from going
 * further, removes any bond, cancels the bonding in progress and sets the static pin on the device
 * through BluetoothUtils' reflective calls; link events are only logged.
 */
package com.elvitor.bluetoothsdk;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

public class BluetoothConnectActivityReceiver extends BroadcastReceiver {

    /**
     * Static, so it must be set before the pairing request arrives; its bytes go to setPin.
     */
    public static String pin="";
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        String address=device.getAddress();
        String name=device.getName();
        Log.e("TAG", "onReceive: ###########"+address );
        Log.e("TAG", "onReceive: ###########: "+name);
        if (action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
            try {
                // abortBroadcast has effect only when the broadcast is delivered as an ordered
                // one.
                abortBroadcast();//如果没有将广播终止，则会出现一个一闪而过的配对框。
                //调用setPin方法进行配对...

                BluetoothUtils.removeBond(device.getClass(), device);
                BluetoothUtils.cancelBondProcess(device.getClass(), device);

                // setPin returns true whatever happens, so ret does not show whether the PIN was
                // set.
                boolean ret = BluetoothUtils.setPin(device.getClass(), device,pin);
                Log.d("TAG", ""+ret);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
            Log.d("TAG", "");
        }else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            Log.d("TAG", "");
        }
    }
}
