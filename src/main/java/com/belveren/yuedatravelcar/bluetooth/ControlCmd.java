/*
 * Each code becomes one byte through BleByteUtils.decode and goes first in the payload built by
 * BleCommandBuilder.buildControl.
 */
package com.belveren.yuedatravelcar.bluetooth;

/**
 * 车辆控制指令，code 为帧中控制码的十六进制
 */
public enum ControlCmd {
    CONTROL_OPEN_DOOR("01"),//开门
    CONTROL_CLOSE_DOOR("02"),//关门
    CONTROL_REMOTE_LOOK_FOR_CAR("03"),//鸣笛寻车
    CONTROL_OPEN_DOOR_POWER("04"),//开门+上电
    CONTROL_CLOSE_DOOR_OUTAGE("05");//关门+断电

    private final String code;

    ControlCmd(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
