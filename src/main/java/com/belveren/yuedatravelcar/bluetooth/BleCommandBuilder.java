/*
 * Builds outgoing frames, one method per command, all passing through buildFrame, which stamps the
 * next sequence number and appends the checksum. The singleton owns that counter, so frames from
 * any thread share one numbering.
 */
package com.belveren.yuedatravelcar.bluetooth;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * 生成发给设备的数据帧：
 * 帧头 7E 10 | 长度(2) | 帧序号(2) | 命令(2) | 内容 | 校验和(2)
 * 长度为帧序号到校验和的字节数，校验和为帧序号到内容的累加（见 BleFrameParser）
 */
public class BleCommandBuilder {

    public static final byte[] FRAME_HEAD = {0x7E, 0x10};
    public static final int CMD_CONTROL = 661;//控制，设备以同一命令回复结果
    public static final int CMD_GPS = 643;
    public static final int CMD_STATE = 2567;
    public static final int CMD_CAR_INFO = 665;
    public static final int CMD_REPLY = 24577;//应答(0x6001)

    private static volatile BleCommandBuilder instance;
    /**
     * Last sequence number used; starts at 0, so the first frame carries 1.
     */
    private int sequence;

    private BleCommandBuilder() {
    }

    public static BleCommandBuilder getInstance() {
        if (instance == null) {
            synchronized (BleCommandBuilder.class) {
                if (instance == null) {
                    instance = new BleCommandBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * 控制帧内容：控制码(1) | 手机时间秒(4) | 蓝牙密码；指令进入等待回复的队列
     *
     * @param cmd ControlCmd 的 code
     * @param pwd 十六进制的蓝牙密码
     */
    public BleSendData buildControl(String cmd, String pwd, LinkedBlockingDeque<BleCommand> commandQueue) {
        int time = TimeUtil.currentSeconds();
        byte[] payload = BleDataUtils.concat(new byte[][]{BleByteUtils.decode(cmd),
                {(byte) (time >> 24), (byte) (time >> 16), (byte) (time >> 8), (byte) time}, BleByteUtils.decode(pwd)});
        BleCommand command = new BleCommand(cmd);
        // The command is queued before any write happens, so a reply that arrives quickly still
        // finds it waiting.
        commandQueue.offer(command);
        return new BleSendData(buildFrame(CMD_CONTROL, payload), command);
    }

    public BleSendData buildGps() {
        // Query frames carry no payload; as the first frame built, a GPS query is 7E 10 00 06 00
        // 01 02 83 00 86, its checksum being 0x00+0x01+0x02+0x83 = 0x86.
        return new BleSendData(buildFrame(CMD_GPS, new byte[0]));
    }

    public BleSendData buildState() {
        return new BleSendData(buildFrame(CMD_STATE, new byte[0]));
    }

    public BleSendData buildCarInfo() {
        return new BleSendData(buildFrame(CMD_CAR_INFO, new byte[0]));
    }

    /**
     * 应答设备的一帧：被应答的帧序号(2) | 结果 0
     */
    public BleSendData buildReply(int replySequence) {
        return new BleSendData(buildFrame(CMD_REPLY, new byte[]{(byte) (replySequence >> 8), (byte) replySequence, 0}));
    }

    /**
     * Synchronized so concurrent callers never reuse or skip a sequence number.
     */
    private synchronized byte[] buildFrame(int command, byte[] payload) {
        // Wraps from 65535 to 0, keeping the number within the two bytes it is written into.
        sequence = (sequence + 1) & 0xFFFF;
        byte[] body = BleDataUtils.concat(new byte[][]{BleDataUtils.shortToBytes((short) sequence),
                BleDataUtils.shortToBytes((short) command), payload});
        byte[] checkCode = BleDataUtils.shortToBytes((short) BleDataUtils.checksum(body, 0, body.length));
        // Length is the body plus the two checksum bytes, so an empty payload gives 6.
        return BleDataUtils.concat(new byte[][]{FRAME_HEAD, BleDataUtils.shortToBytes((short) (body.length + 2)), body, checkCode});
    }
}
