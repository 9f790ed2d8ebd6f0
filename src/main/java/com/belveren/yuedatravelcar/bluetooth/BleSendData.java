/*
 * Carries one outgoing BLE packet: the bytes to write, the optional BleCommand it belongs to, its
 * send type, tag and remark, and whether it has been sent. data and command have no setters and
 * stay as given at construction.
 */
package com.belveren.yuedatravelcar.bluetooth;

public class BleSendData {
    private byte[] data;
    private BleCommand command;
    private MsgSendType sendType;//发送类型
    private String tag;//ble do 指令标签
    private String remark;//备注
    /**
     * Starts false and changes only through setSent.
     */
    private boolean sent;

    public BleSendData() {
    }


    public BleSendData(byte[] data, BleCommand command) {
        this.data = data;
        this.command = command;
    }

    /**
     * Leaves command, sendType, tag and remark null.
     */
    public BleSendData(byte[] data) {
        this.data = data;
    }

    public BleSendData(byte[] data, BleCommand command, MsgSendType sendType, String tag, String remark) {
        this.data = data;
        this.command = command;
        this.sendType = sendType;
        this.tag = tag;
        this.remark = remark;
    }

    public byte[] getData() {
        return data;
    }

    public BleCommand getCommand() {
        return command;
    }


    public MsgSendType getSendType() {
        return sendType;
    }

    public void setSendType(MsgSendType sendType) {
        this.sendType = sendType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }
}
