/*
 * Converts between byte arrays and hex text, two characters per byte, as used for frames and
 * control codes.
 */
package com.belveren.yuedatravelcar.bluetooth;

/**
 * 字节数组与十六进制字符串互转（大写）
 */
public class BleByteUtils {

    private static final String HEX = "0123456789ABCDEF";

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking each nibble with 0x0F keeps sign extension out, so byte -1 becomes "FF".
            sb.append(HEX.charAt((b >> 4) & 0x0F)).append(HEX.charAt(b & 0x0F));
        }
        return sb.toString();
    }

    public static byte[] decode(String hex) {
        // An odd-length string drops its last character; a pair that is not hex throws
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
