/*
 * Static helpers for hex text, an XOR checksum over hex text, and reflective calls to hidden
 * BluetoothDevice bonding methods. BleConnector uses the hex and checksum helpers to build and
 * check frames, and the pairing receiver uses the bonding ones.
 */
package com.elvitor.bluetoothsdk;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BluetoothUtils {
    private final static char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 解除配对
     */
    public static boolean removeBond(Class<?> btClass, BluetoothDevice btDevice)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The hidden methods are looked up by name at run time; reflection and invocation
        // exceptions pass to the caller.
        Method removeBondMethod = btClass.getMethod("removeBond");
        Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }
    /**
     * 手机和蓝牙配对
     */
    public static boolean setPin(Class<? extends BluetoothDevice> class1,
                                 BluetoothDevice obj, String str) {
        try {
            //获取明文参数必须要与让你要配对的蓝牙设备明文一致
            Method removeBondMethod = class1.getDeclaredMethod("setPin",
                    new Class[] { byte[].class });
            Boolean booleanInvoke = (Boolean) removeBondMethod.invoke(obj,
                    new Object[] { str.getBytes() });
            Log.e("TAG", "returnValue:" + booleanInvoke);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Failures are only printed, and true is returned in every case.
        return true;
    }
    /**
     * 取消配对过程
     */
    public static boolean cancelBondProcess(Class<?> btClass,
                                     BluetoothDevice device)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method createBondMethod = btClass.getMethod("cancelBondProcess");
        Boolean returnValue = (Boolean) createBondMethod.invoke(device);
        return returnValue.booleanValue();
    }

    public static String bytesToHex(byte[] raw) {
        char[] hex = new char[2 * raw.length];
        int pos = 0;

        for (byte b : raw) {
            int v = b;
            if(v<0){
                // Java bytes are signed, so adding 256 maps -128..-1 to 128..255; byte -1 becomes
                // 255 and prints as ff.
                v+=256;
            }
            hex[pos++] = HEX_CHARS[v / 16];
            hex[pos++] = HEX_CHARS[v % 16];

        }
        return new String(hex);
    }
    public static String xorChecksum(String content ) {
        int strCheck = 0;
        int index = 0;
        while (index < content.length()) {
            // Reads two hex digits at a time and XORs them: for 0310 the result is 03^10 = 13.
            // Odd-length input throws StringIndexOutOfBoundsException, and empty input gives 00.
            int codePoint = Integer.parseInt(content.substring(index, index + 2), 16);
            strCheck ^= codePoint;
            index += 2;
        }
        return toPaddedHex(strCheck);
    }


    /**
     * Pads to an even number of digits and upper-cases, so 5 gives 05 and 171 gives AB; any XOR of
     * bytes therefore comes out as two characters.
     */
    public static String toPaddedHex(int value) {
        String hex = Integer.toHexString(value);
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        return hex.toUpperCase();
    }
}
