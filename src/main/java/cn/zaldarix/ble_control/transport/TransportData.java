/*
 * Builds and parses the byte frames of a Bluetooth request/response protocol. Each frame starts
 * with 0xFE and carries a two-byte command, a two-byte payload length, the payload and an XOR
 * check byte, then ends with 0xEF. A caller first sends buildRandCodeRequest and pulls the
 * four-byte random code out of the device reply with parseRandCode2. It then echoes that code in
 * buildControlRequest together with an operation code, and parseControlResponse turns the reply
 * into a BleResultEvent with a success flag and a readable message. Every frame check goes through
 * calculateCheckSum, and the command pairs and message tables are shared static state.
 */
package cn.zaldarix.ble_control.transport;

import cn.zaldarix.ble_control.util.ByteUtils;
import cn.zaldarix.ble_control.util.LogUtils;
import cn.zaldarix.ble_control.event.result.BleResultEvent;

import java.util.HashSet;
import java.util.Set;

/**
 * 这个类包含了蓝牙传输的数据协议,并且负责创建常用的传输数据
 */

public class TransportData {

    /**
     * Frame delimiters. calculateCheckSum starts at index 1, so the head byte never enters the
     * check byte, and the tail always sits after it.
     */
    public static byte frameHead = (byte) 0xFE;
    public static byte frameTail = (byte) 0xEF;

    /**
     * Two-byte command codes placed at indices 1 and 2 of a frame. The static block gives
     * randCommand and queryCommand the same pair 0x10 0x01, unlockCommand and lockCommand 0x10
     * 0x02, and controlCommand and alarmCommand 0x10 0x03.
     */
    public static byte[] randCommand = new byte[2];
    public static byte[] unlockCommand;
    public static byte[] controlCommand;
    public static byte[] queryCommand;
    public static byte[] lockCommand;
    public static byte[] alarmCommand;

    static {
        randCommand[0] = 0x10;
        randCommand[1] = 0x01;

        unlockCommand = new byte[2];
        unlockCommand[0] = 0x10;
        unlockCommand[1] = 0x02;

        controlCommand = new byte[2];
        controlCommand[0] = 0x10;
        controlCommand[1] = 0x03;

        queryCommand = new byte[2];
        queryCommand[0] = 0x10;
        queryCommand[1] = 0x01;

        lockCommand = new byte[2];
        lockCommand[0] = 0x10;
        lockCommand[1] = 0x02;

        alarmCommand = new byte[2];
        alarmCommand[0] = 0x10;
        alarmCommand[1] = 0x03;
    }

    /**
     * Indexed by operation code minus one, so code 1 selects the first entry; the order must match
     * operation codes 1 to 5.
     */
    public static final String[] successMessages = {"开门成功", "锁门成功", "鸣笛成功", "供电成功", "断电成功"};
    /**
     * Bit i of the failure field in a control reply selects entry i; the eleven entries cover bits
     * 0 to 10.
     */
    public static final String[] promptMessages = {"请确认车辆已熄火", "请关闭左前车门", "请关闭右前车门", "请关闭左后车门",
            "请关闭右后车门", "请关闭后备箱", "请关闭车窗", "请插好车钥匙", "请插好加油卡", "请关闭所有车灯", "请关闭天窗"};

    /**
     * 创建取得随机码的请求数据包
     *
     * @param timeStamp 时间戳
     * @return buffer 请求数据包, 校验码计算失败时返回 null
     */
    public static byte[] buildRandCodeRequest(int timeStamp) {
        // Layout: 0 head, 1-2 command, 3-4 payload length 4, 5-8 timestamp bytes, 9 check byte, 10
        // tail.
        byte[] temp = new byte[11];
        temp[0] = frameHead;
        temp[1] = randCommand[0];
        temp[2] = randCommand[1];
        temp[3] = 0x00;
        temp[4] = 0x04;
        byte[] timeStampBytes = ByteUtils.intToBytes(timeStamp);
        for (int i = 0; i < timeStampBytes.length; i++) {
            temp[(5 + i)] = timeStampBytes[i];
        }
        // The check byte covers indices 1 through 8. For example, command 0x10 0x01 and length
        // 0x00 0x04 give a running XOR of 0x15 before the timestamp bytes are folded in.
        Byte checkSum = calculateCheckSum(temp, 9);
        if (checkSum == null) {
            return null;
        }
        temp[9] = checkSum;

        temp[10] = frameTail;
        return temp;
    }

    /**
     * 解析设备返回的随机码
     */
    public static byte[] parseRandCode2(byte[] response) {
        // Only a minimum length is checked here. Head, tail, command and length bytes are not
        // inspected, and extra trailing bytes are ignored.
        if ((response == null) || (response.length < 11)) {
            LogUtils.d("TransportData", "parseRandCode() param response is null or response.length is not 11.");
            if (response != null) {
                LogUtils.d("TransportData", "response = " + ByteUtils.bytesToHexString(response));
            }
            return null;
        }
        byte currentCheckSum = response[9];
        Byte caculateCheckSum = calculateCheckSum(response, 9);
        if (caculateCheckSum == null) {
            LogUtils.e("TransportData", "parseRandCode() checkSum is null.");
            return null;
        }
        if (currentCheckSum != caculateCheckSum.byteValue()) {
            LogUtils.e("TransportData", "parseRandCode() checkSum is not right." +
                    " checkSum = " + currentCheckSum + ", aByte = " + caculateCheckSum);
            return null;
        }
        // Bytes 5 to 8 are the payload, and this array is what buildControlRequest takes back as
        // reverseCode.
        byte[] randomCode = new byte[4];
        for (int i = 0; i < randomCode.length; i++) {
            randomCode[i] = response[(5 + i)];
        }
        LogUtils.d("TransportData", "parseRandCode() randomCode = [" + ByteUtils.bytesToHexString(randomCode) + "]");


        return randomCode;
    }

    /**
     * 通用的下发控制码
     *
     * @param reverseCode 设备返回的4字节随机码
     * @param controlCode 控制码, 取值为 1~5
     */
    public static byte[] buildControlRequest(byte[] reverseCode, byte controlCode) {
        if ((reverseCode == null) || (reverseCode.length != 4)) {
            LogUtils.d("TransportData", "getQuestControllCode() fail, param random is null or its length is not 4");
            return null;
        }
        // Codes outside 1 to 5 are rejected because parseControlResponse and successMessages only
        // map those five operations.
        if ((controlCode != 1) && (controlCode != 2) && (controlCode != 3) && (controlCode != 4)
                && (controlCode != 5)) {
            LogUtils.d("TransportData", "getQuestControllCode() fail, param controll is not right");
            LogUtils.d("TransportData", "controll = " + controlCode);
            return null;
        }
        // Layout: 0 head, 1-2 command, 3-4 payload length 5, 5-8 random code, 9 control code, 10
        // check byte over indices 1-9, 11 tail.
        byte[] temp = new byte[12];
        temp[0] = frameHead;
        temp[1] = controlCommand[0];
        temp[2] = controlCommand[1];
        temp[3] = 0x00;
        temp[4] = 0x05;
        for (int i = 0; i < 4; i++) {
            temp[(5 + i)] = reverseCode[i];
        }
        temp[9] = controlCode;
        Byte checkSum = calculateCheckSum(temp, 10);

        if (checkSum == null) {
            LogUtils.d("TransportData", "getQuestControllCode(), checkSum build fail.");
            return null;
        }

        temp[10] = checkSum;

        temp[11] = frameTail;

        return temp;
    }

    /**
     * 控制后,返回的码
     */
    public static BleResultEvent parseControlResponse(byte[] response) {
        BleResultEvent result = new BleResultEvent(); //返回结果对象
        // Every early return below keeps success false and only sets a message.
        result.setSuccess(false); //默认是操作失败的
        if ((response == null) || (response.length < 11)) {
            LogUtils.d("TransportData", "parseControllCode() but param is null or its length is not 11");
            result.setMessage("数据被蒙面大汉拐走了,请重试!");
            return result;
        }
        //取出校验码并校验
        byte currentCheckSum = response[9];
        // The reply uses the same 11-byte layout as the random-code reply, with the check byte at
        // index 9 covering indices 1-8.
        Byte caculateCheckSum = calculateCheckSum(response, 9);
        if ((caculateCheckSum == null) || (currentCheckSum != caculateCheckSum.byteValue())) {
            LogUtils.e("TransportData", "buildCheckSum() is fail, or checkSum is not right.");
            LogUtils.d("TransportData",
                    "currentCheckSum = " + currentCheckSum + "caculateCheckSum = " + caculateCheckSum);
            result.setMessage("数据靓妹被换成了猥琐大叔,请重试!");
            return result;
        }

        // errorCode[0] holds the operation, errorCode[1] the status, and errorCode[2] and
        // errorCode[3] the failure bit field.
        byte[] errorCode = new byte[4];
        for (int i = 0; i < errorCode.length; i++) {
            errorCode[i] = response[(5 + i)];
        }

        StringBuilder sb = new StringBuilder("");

        //解析errorCode
        byte operationIndex;
        //找出操作对应的成功描述序号
        switch (errorCode[0]) {
            // Codes 1-5 map to themselves and anything else maps to -1, which later suppresses the
            // success text.
            case 1:
                operationIndex = 1;
                break;
            case 2:
                operationIndex = 2;
                break;
            case 3:
                operationIndex = 3;
                break;
            case 4:
                operationIndex = 4;
                break;
            case 5:
                operationIndex = 5;
                break;
            default:
                operationIndex = -1;
        }

        //errorCode[1] != 0 表示操作失败, 根据 errorCode[2], errorCode[3] 的各个位取出失败原因
        if (errorCode[1] != 0) {
            // Only the last two slots are filled, so the int built from this array carries just
            // the bits of errorCode[2] and errorCode[3], with the first two bytes zero.
            byte[] four = new byte[4];
            four[2] = errorCode[2];
            four[3] = errorCode[3];
            //解析错误码,取出失败的原因
            int errorCodeBits = ByteUtils.bytesToInt(four);
            //将所有错误原因罗列下来
            Set<String> errorCodeSet = new HashSet<>();
            // j walks the masks 1, 2, 4 … 2048 while currentbits counts 0 to 11. For example, a
            // value of 0x0005 has bits 0 and 2 set and yields "请确认车辆已熄火" and "请关闭右前车门". A set bit
            // at index 11 stops the scan, since no message exists for it.
            for (int j = 1, currentbits = 0; j < 4096; j <<= 1, currentbits++) {
                if ((j & errorCodeBits) == 0) {
                    continue;
                }
                if (currentbits >= promptMessages.length) {
                    break;
                }
                errorCodeSet.add(promptMessages[(currentbits)]);
            }

            if (errorCodeSet.size() == 0) {
                LogUtils.e("TransportData", "操作失败,但是没有失败原因" + " : status:" + ByteUtils.bytesToHexString(four));
                sb.append("外星生物出没,数据不见了");
            } else {
                //将所有失败原因用逗号拼接
                for (String innerMessage : errorCodeSet) {
                    sb.append(innerMessage);
                    sb.append(",");
                }
                sb.deleteCharAt(sb.length() - 1);
            }
        } else { //操作成功, 再根据相应的errorCode[0],组装这个成功的描述信息
            result.setSuccess(true); //设置返回的操作成功
            // An unknown operation code still reports success, but with an empty message.
            if (operationIndex > -1) {
                sb.append(successMessages[(operationIndex - 1)]);
            }
        }

        result.setMessage(sb.toString());


        LogUtils.d("TransportData", "parseControllCode() result : " + result.toString());
        return result;
    }

    /**
     * 计算校验码,
     *
     * @param buffer 完整的数据包, 第二个字节到校验码之间的每个字节进行异或计算得出
     * @param len    参与计算的字节截止位置(不含)
     */
    private static Byte calculateCheckSum(byte[] buffer, int len) {
        if ((buffer == null) || (buffer.length < 3)) {
            LogUtils.d("TransportData", "buildCheckSum() buffer is null or it's length small than 3");
            return null;
        }
        // len must stay below buffer.length so the check byte's own slot at index len exists. With
        // len of 2 or less, the result is just buffer[1].
        if (buffer.length <= len) {
            LogUtils.d("TransportData", "buildCheckSum() buffer.length small than param length");
            return null;
        }
        // The XOR starts from buffer[1], skipping the frame head. The result is boxed so callers
        // can tell a failure (null) from a computed byte.
        byte checkNum = buffer[1];
        for (int i = 2; i < len; i++) {
            checkNum = (byte) (checkNum ^ buffer[i]);
        }

        LogUtils.d("TransportData", "buildCheckSum() checkNum = " + checkNum);
        return Byte.valueOf(checkNum);
    }
}
