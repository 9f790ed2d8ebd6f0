/*
 * Receives BleCommandSender's calls around each write: start, result, then finish.
 */
package com.belveren.yuedatravelcar.bluetooth;

public interface BleCommandListener {

    void onSendStart();

    /**
     * @param result 0 写入成功，-1 写入失败
     */
    void onSendResult(BleSendData data, int result);

    void onSendFinish();
}
