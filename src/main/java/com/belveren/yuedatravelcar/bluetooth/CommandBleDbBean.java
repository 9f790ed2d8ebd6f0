/*
 * One received device message, kept as its type, receive time and whole frame in hex.
 */
package com.belveren.yuedatravelcar.bluetooth;

/**
 * 设备上传或回复的一条消息：类型(1 GPS/授权记录, 2 状态, 3 离线记录/车辆信息, 4 控制回复)和内容
 */
public class CommandBleDbBean {
    private long time;
    private int commandType;
    private String response;//帧的十六进制

    public void setTime(long time) {
        this.time = time;
    }

    public void setCommandType(int commandType) {
        this.commandType = commandType;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public int getType() {
        return commandType;
    }

    public String getData() {
        return response;
    }

    /**
     * 帧序号（帧的第 4、5 字节）
     */
    public int getSerial() {
        // Reads bytes 4 and 5, after the head and length; a frame starting 7E 10 00 06 00 01 gives
        // 1.
        byte[] frame = BleByteUtils.decode(response);
        return BleDataUtils.bytesToInt(new byte[]{frame[4], frame[5]});
    }
}
