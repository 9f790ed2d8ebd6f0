/*
 * Converts hexadecimal text to bytes, and bytes to uppercase hex text, two characters per byte.
 */
package com.elvitor.bluetoothsdk;

import java.util.Locale;

public class PayloadCipher {

    public static byte[] hexStringToBytes(String hexData) {
        if (null == hexData || hexData.isEmpty()) {
            return null;
        }

        hexData = hexData.toUpperCase(Locale.US);
        // Odd-length input drops its last character after validation: "abc" becomes "ABC", length
        // 3, so one byte 0xAB is produced.
        int qppDataLen = hexData.length() >> 1;
        char[] echar = hexData.toCharArray();
        int iloop = 0;
        do {
            // Every character must be a hex digit, with case ignored after toUpperCase; otherwise
            // the result is null.
            if ("0123456789ABCDEF".indexOf(echar[iloop++]) == -1) {
                return null;
            }
        } while (iloop < hexData.length());
        byte abyte0[] = new byte[qppDataLen];
        for (iloop = 0; iloop < qppDataLen; iloop++) {
            int hightBit = (hexCharToNibble(echar[2 * iloop]) << 4);
            abyte0[iloop] = (byte) (hightBit | hexCharToNibble(echar[2 * iloop + 1]));
        }

        return abyte0;
    }

    private static byte hexCharToNibble(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /*字节数组转换为String*/
    public static String bytesToHexString(byte[] b) {
        if (null == b) {
            return "";
        }

        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int j = 0; j < b.length; j++) {
            appendHexByte(sb, b[j]);
        }

        return sb.toString();
    }

    private static void appendHexByte(StringBuffer sb, byte b) {
        // Masking with 0xf undoes sign extension: for b = -1, b >> 4 is -1, masked to 15, so the
        // byte prints as FF.
        sb.append("0123456789ABCDEF".charAt((b >> 4) & 0xf)).append("0123456789ABCDEF".charAt(b & 0xf));
    }

}
