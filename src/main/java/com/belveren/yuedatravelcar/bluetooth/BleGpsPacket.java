/*
 * Parses a GPS message from a frame at offset into degrees, needing offset + 8 bytes.
 */
package com.belveren.yuedatravelcar.bluetooth;

/**
 * GPS 消息：纬度、经度各 4 字节，单位百万分之一度
 */
public class BleGpsPacket {
    public int serialNo;
    public long timestamp;
    public double latitude;
    public double longitude;

    public static BleGpsPacket parse(int serialNo, long timestamp, byte[] frame, int offset) {
        BleGpsPacket packet = new BleGpsPacket();
        packet.serialNo = serialNo;
        packet.timestamp = timestamp;
        // The raw value is a signed big-endian int, so negative coordinates survive; for example
        // 0x01C9C380 is 30000000, giving 30.0.
        packet.latitude = BleDataUtils.bytesToInt(frame, offset) / 1e6;
        packet.longitude = BleDataUtils.bytesToInt(frame, offset + 4) / 1e6;
        return packet;
    }

    @Override
    public String toString() {
        return "BleGpsPacket{serialNo=" + serialNo + ", timestamp=" + timestamp + ", latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
