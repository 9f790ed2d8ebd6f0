/*
 * Reassembles BLE notification packets into frames and dispatches their replies. receiveData joins
 * any leftover fragment with the new packet and splits the buffer at every 0x7E 0x10 header. It
 * then checks each frame's checksum and sequence number and passes the frames that pass through
 * handleFrame and handleData to a BleCallback. The singleton keeps state across calls: the pending
 * fragment in frameQueue, the last sequence handled, the last raw packet, and the command queue
 * that a 661 reply is matched against. Call reset before a new session so sequence numbering
 * starts again from -1.
 */
package com.belveren.yuedatravelcar.bluetooth;

import com.dashen.utils.LogUtils;
import com.google.gson.Gson;
import com.belveren.yuedatravelcar.jpush.PushLogger;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 蓝牙数据帧解析：处理粘包拆包，校验后分发回复
 */
public class BleFrameParser {

    //指令队列
    private LinkedBlockingDeque<BleCommand> commandQueue;
    //拆包后未处理完的数据片段队列
    private LinkedBlockingDeque<byte[]> frameQueue;
    /**
     * Highest sequence handled so far; frames at or below it are skipped, and -1 lets sequence 0
     * through.
     */
    private int lastSequence = -1;
    /**
     * Last raw packet received; an identical packet arriving right after it is dropped as a
     * repeat.
     */
    private byte[] lastFrame;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile BleFrameParser instance;

    private BleFrameParser() {
        commandQueue = new LinkedBlockingDeque<>();
        frameQueue = new LinkedBlockingDeque<>();
        lastFrame = new byte[0];
    }

    public static BleFrameParser getInstance() {
        if (instance == null) {
            synchronized (BleFrameParser.class) {
                if (instance == null) {
                    instance = new BleFrameParser();
                }
            }
        }
        return instance;

    }

    /**
     * Requires a non-null callback and throws otherwise; a null packet is ignored. synchronized
     * because frameQueue, lastFrame and lastSequence are read and written across calls.
     */
    public synchronized void receiveData(byte[] rawData, BleCallback callback) {
        if (callback == null) {
            throw new RuntimeException("");
        }
        if (rawData == null) {
            return;
        }
        // Compares content with the previous packet, so two equal consecutive packets count as
        // one.
        if (Arrays.equals(lastFrame, rawData)) {
            return;
        }
        lastFrame = rawData;

        byte[] data;
        // frameQueue holds at most one fragment: one is polled here and at most one is offered at
        // the end of the call.
        if (frameQueue.isEmpty()) {
            data = rawData;
        } else {
            data = BleDataUtils.concat(new byte[][]{frameQueue.poll(), rawData});
        }
        int allLength = data.length;
        int startPos;
        //去掉粘包拆包，记录每个帧头在数据中的位置
        LinkedBlockingDeque<Integer> positions = new LinkedBlockingDeque<>();
        byte[] temp = data;
        // Each match is found in the shrinking suffix temp, so adding allLength - tempLength turns
        // it back into an index in data. Example: with 20 bytes and headers at 0 and 8, the first
        // pass records 0 and cuts temp to 18 bytes; the second pass finds the header at 6 and
        // records 6 + 20 - 18 = 8.
        while ((startPos = PatternSearcher.indexOf(temp, new byte[]{0x7E, 0x10})) != -1) {
            int tempLength = temp.length;
            positions.offer(startPos + allLength - tempLength);
            int skipLen = startPos + 2;
            temp = Arrays.copyOfRange(temp, skipLen, tempLength);
        }

        int lastIndex;
        if (!positions.isEmpty()) {
            //第一个帧头位置
            lastIndex = positions.poll();
            int start = lastIndex;
            // Each frame runs from one header up to the next; the last header is kept in lastIndex
            // so its bytes are handled as the tail below.
            while (!positions.isEmpty()) {
                //下一个帧头位置
                int end = positions.poll();
                if (positions.isEmpty()) {//剩下最后一个位置
                    lastIndex = end;
                }
                byte[] frame = Arrays.copyOfRange(data, start, end);
                // Bytes 4 and 5 hold the sequence number, so a frame must be longer than 5 bytes;
                // frames that fail the check are dropped without notice.
                if (isValidFrame(frame) && frame.length > 5) {
                    int seq = BleDataUtils.bytesToInt(new byte[]{frame[4], frame[5]});
                    if (lastSequence < seq) {//帧序号，只处理比上次大的
                        lastSequence = seq;
                        handleFrame(frame, callback);
                    }
                }
                start = end;
            }
        } else {
            // No header found, so the whole buffer becomes the tail.
            lastIndex = 0;
        }
        //最后一个帧头之后的数据
        byte[] lastBytes = Arrays.copyOfRange(data, lastIndex, allLength);

        // A single trailing byte may be the first half of a header split across packets, so it is
        // kept for the next call; a longer tail that does not start with a header is discarded.
        if (lastBytes.length == 1) {
            frameQueue.offer(lastBytes);
        } else if (lastBytes.length > 1 && lastBytes[0] == 0x7E && lastBytes[1] == 0x10) {
            // Bytes 2 and 3 give the length after the four header and length bytes; a value of 10
            // means the frame is complete once 14 bytes are present, and any bytes past it are not
            // kept.
            if (lastBytes.length > 3) {
                int frameLen = BleDataUtils.bytesToInt(new byte[]{0x00, 0x00, lastBytes[2], lastBytes[3]}, 0);
                if (lastBytes.length >= frameLen + 4) {
                    byte[] frame = Arrays.copyOfRange(lastBytes, 0, frameLen + 4);
                    if (isValidFrame(frame) && frame.length > 5) {
                        int seq = BleDataUtils.bytesToInt(new byte[]{frame[4], frame[5]});
                        if (lastSequence < seq) {//帧序号，只处理比上次大的
                            lastSequence = seq;
                            handleFrame(frame, callback);
                        }
                    }
                } else {
                    //帧不完整，等待下一包数据
                    frameQueue.offer(lastBytes);
                }
            } else {
                // Header seen but the length bytes have not arrived yet; the 2 or 3 bytes wait for
                // the next packet.
                frameQueue.offer(lastBytes);
            }
        }
    }

    /**
     * Expects 2 header bytes, 2 length bytes, the body, then a 2-byte check code equal to
     * BleDataUtils.checksum over everything from byte 4 up to the check code. At least 7 bytes are
     * needed to pass.
     */
    private boolean isValidFrame(byte[] frame) {
        if (frame.length > 4) {
            byte[] frameData = Arrays.copyOfRange(frame, 4, frame.length);
            if (frameData.length > 2) {
                byte[] checkCode = new byte[]{frameData[frameData.length - 2], frameData[frameData.length - 1]};
                byte[] realCheckCode = BleDataUtils.shortToBytes((short) BleDataUtils.checksum(Arrays.copyOfRange(frameData, 0, frameData.length - 2), 0, frameData.length - 2));
                if (Arrays.equals(checkCode, realCheckCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Logs the frame as hex, then reads the command from bytes 6 and 7; frames of 8 bytes or fewer
     * are not dispatched. lastSequence is passed on as drop.
     */
    private void handleFrame(byte[] receivedData, BleCallback callback) {
        String hexData = BleByteUtils.bytesToHex(receivedData);
        PushLogger.log("receiver", hexData);
        int resultLength = receivedData.length;
        if (resultLength > 7) {
            int command = BleDataUtils.bytesToInt(new byte[]{receivedData[6], receivedData[7]});
            handleData(command, receivedData, resultLength, hexData, lastSequence, callback);
        }
    }


    /**
     * Maps each known command to a record type (4 for the control reply, 1, 2 and 3 for the
     * uploads) that is handed to notifyResult; pairing replies go to handleResetBP, and any other
     * command is ignored.
     */
    private void handleData(int command, byte[] receivedData, int resultLength, String hexData, int drop, BleCallback callback) {
        CommandBleDbBean commandBdDb = new CommandBleDbBean();
        commandBdDb.setTime(System.currentTimeMillis());
        if (661 == command) {//控制指令回复
            if (resultLength > 5) {
                //queue containing control instruction
                if (commandQueue.size() == 1 && commandQueue.peek() != null) {
                    BleCommand bleCommand = commandQueue.poll();
                    int code = BleDataUtils.byteToInt(receivedData[resultLength - 7]);
                    bleCommand.setTime(String.valueOf(System.currentTimeMillis()));
                    bleCommand.setCode(String.valueOf(code));
                    String mLog = new Gson().toJson(bleCommand);
                    PushLogger.log("data", mLog);
                    notifyResult(commandBdDb, mLog, drop, 4, bleCommand.getCommandKey(), code, callback);
                } else {
                    LogUtils.log("有多条控制指令没有处理:" + commandQueue.size());
                }
                commandQueue.clear();
            }

        } else if (643 == command) {//上传授权记录

            notifyResult(commandBdDb, hexData, drop, 1, "", -1, callback);

        } else if (2567 == command) {//上传状态

            notifyResult(commandBdDb, hexData, drop, 2, "", -1, callback);

        } else if (665 == command) {//上传离线记录

            notifyResult(commandBdDb, hexData, drop, 3, "", -1, callback);

        } else if (24577 == command) {//配对回复
            handleResetBP(receivedData, drop, resultLength, callback);
        }
    }

    /**
     * Fills in the type and response, then calls onCommandReceived before onStatus with the
     * current sequence number.
     */
    private void notifyResult(CommandBleDbBean commandBdDb, String response, int drop, int commandType, String commandKey, int code, BleCallback callback) {
        commandBdDb.setCommandType(commandType);
        commandBdDb.setResponse(response);
        callback.onCommandReceived(commandBdDb, commandKey, code);
        callback.onStatus(drop);
    }

    /**
     * 处理配对结果
     */
    private void handleResetBP(byte[] receivedData, int drop, int resultLength, BleCallback callback) {
        // The result code is byte 10; only codes 0 and 2 are reported, and any other code is
        // ignored.
        if (resultLength > 10) {
            int code = BleDataUtils.byteToInt(receivedData[10]);
            if (code == 0 || code == 2) {
                callback.onCommandResult(code, drop);
            }
        }
    }

    /**
     * Clears both queues and the sequence so a new session's low sequence numbers are accepted;
     * lastFrame is kept, so a repeat of the very last packet is still dropped.
     */
    public void reset() {
        clearCommands();
        clearFrames();
        lastSequence = -1;
    }

    public void clearCommands() {
        if (!commandQueue.isEmpty()) {
            commandQueue.clear();
        }
    }

    private void clearFrames() {
        if (!frameQueue.isEmpty()) {
            frameQueue.clear();
        }
    }


    /**
     * Returns the live queue, not a copy, so commands offered to it are what handleData matches
     * against.
     */
    public LinkedBlockingDeque<BleCommand> getCommandQueue() {
        return commandQueue;
    }
}
