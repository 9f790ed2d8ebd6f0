/*
 * Byte helpers for frames: joining parts, big-endian integers and the 16-bit additive checksum
 * used by BleCommandBuilder.
 */
package com.belveren.yuedatravelcar.bluetooth;

/**
 * 蓝牙帧的字节运算：拼接、大端整数、校验和
 */
public class BleDataUtils {

    public static byte[] concat(byte[][] arrays) {
        int length = 0;
        for (byte[] array : arrays) {
            length += array.length;
        }
        byte[] result = new byte[length];
        int pos = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, pos, array.length);
            pos += array.length;
        }
        return result;
    }

    /**
     * 大端字节转整数，如 {0x02, 0x95} 为 661
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            // Each byte shifts the value left by 8, so only the last four bytes survive, and a
            // first byte of 0x80 or more gives a negative int.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * 从 offset 起读 4 字节大端整数
     */
    public static int bytesToInt(byte[] bytes, int offset) {
        // Needs offset + 4 bytes; used for GPS coordinates and mileage.
        return bytesToInt(new byte[]{bytes[offset], bytes[offset + 1], bytes[offset + 2], bytes[offset + 3]});
    }

    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    public static byte[] shortToBytes(short value) {
        // Example: 661 gives {0x02, 0x95}, the reverse of bytesToInt.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /**
     * 校验和：data 从 offset 起 len 个字节的无符号累加，取低 16 位
     */
    public static int checksum(byte[] data, int offset, int len) {
        int sum = 0;
        for (int i = offset; i < offset + len; i++) {
            sum += data[i] & 0xFF;
        }
        // Example: bytes 00 01 02 83 sum to 134, returned as 0x0086; a sum past 65535 keeps only
        // its low 16 bits.
        return sum & 0xFFFF;
    }

    public static String toHexString(byte[] bytes) {
        return BleByteUtils.bytesToHex(bytes);
    }
}
