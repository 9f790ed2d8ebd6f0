/*
 * Created and queued by BleCommandBuilder.buildControl and carried in its BleSendData, so a reply
 * can be matched to it by control code.
 */
package com.belveren.yuedatravelcar.bluetooth;

/**
 * 等待设备回复的控制指令，回复后记下时间和结果码
 */
public class BleCommand {
    private String commandKey;//控制码
    private String time;
    private String code;//设备结果码

    public BleCommand(String commandKey) {
        this.commandKey = commandKey;
    }

    public String getCommandKey() {
        return commandKey;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
