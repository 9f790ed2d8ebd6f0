/*
 * Holds one frame's status payload with its serial number and time; parse cuts the payload from a
 * frame, create takes it ready-made.
 */
package com.belveren.yuedatravelcar.bluetooth;

import java.util.Arrays;

/**
 * 状态消息：第 1 字节 bit0 车锁(1 已锁)，第 2 字节各位为车门(1 开)
 */
public class BleStatusPacket {
    public int serialNo;
    public long timestamp;
    public byte[] payload;

    /**
     * 取帧中 offset 到校验码之前的内容
     */
    public static BleStatusPacket parse(int serialNo, long timestamp, byte[] frame, int offset) {
        // Drops the last two bytes, the checksum; an offset beyond frame.length - 2 throws.
        return create(serialNo, timestamp, Arrays.copyOfRange(frame, offset, frame.length - 2));
    }

    public static BleStatusPacket create(int serialNo, long timestamp, byte[] payload) {
        BleStatusPacket packet = new BleStatusPacket();
        packet.serialNo = serialNo;
        packet.timestamp = timestamp;
        packet.payload = payload;
        return packet;
    }

    @Override
    public String toString() {
        return "BleStatusPacket{serialNo=" + serialNo + ", timestamp=" + timestamp
                + ", locked=" + ((payload[0] & 0x01) != 0) + ", doorsOpen=" + BleDataUtils.byteToInt(payload[1]) + "}";
    }
}
