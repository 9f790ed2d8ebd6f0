/*
 * Reads a car-info message from a frame at offset: four big-endian mileage bytes in metres, then
 * one percent byte, so the frame needs offset + 5 bytes.
 */
package com.belveren.yuedatravelcar.bluetooth;

/**
 * 车辆信息：里程 4 字节(米)，剩余电量/油量 1 字节(%)
 */
public class BleCarInfoPacket {
    public int serialNo;
    public long timestamp;
    public int mileage;
    public int power;

    public static BleCarInfoPacket parse(int serialNo, long timestamp, byte[] frame, int offset) {
        BleCarInfoPacket packet = new BleCarInfoPacket();
        packet.serialNo = serialNo;
        packet.timestamp = timestamp;
        packet.mileage = BleDataUtils.bytesToInt(frame, offset);
        // Example: bytes 00 00 27 10 50 give mileage 10000 and power 80.
        packet.power = BleDataUtils.byteToInt(frame[offset + 4]);
        return packet;
    }

    @Override
    public String toString() {
        return "BleCarInfoPacket{serialNo=" + serialNo + ", timestamp=" + timestamp + ", mileage=" + mileage + ", power=" + power + "}";
    }
}
