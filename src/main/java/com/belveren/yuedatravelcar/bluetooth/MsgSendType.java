package com.belveren.yuedatravelcar.bluetooth;

/**
 * 蓝牙指令的发送类型
 */
public enum MsgSendType {
    MSG_NORMAL,//回复设备
    MSG_CONTROL,//控制指令
    MSG_GPS,//查询GPS
    MSG_STATE,//查询状态
    MSG_CAR//查询车辆信息
}
