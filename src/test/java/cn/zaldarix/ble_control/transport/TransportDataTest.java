/*
 * Checks that a control request is framed as head, command, length, four code bytes, control byte,
 * checksum and tail. It also checks that an answer flagging an open left front door is reported as
 * a failure with the matching message.
 */
package cn.zaldarix.ble_control.transport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.zaldarix.ble_control.event.result.BleResultEvent;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Robolectric gives the test a plain Application, so Android classes work on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransportDataTest {

    @Test
    public void controlRequestAndRefusal() {
        // The checksum is the XOR of 0x10, 0x03, 0x00, 0x05, 1, 2, 3, 4 and 2. Step by step it
        // goes 0x13, 0x13, 0x16, 0x17, 0x15, 0x16, 0x12 and ends at 0x10, the byte before the
        // tail.
        byte[] request = TransportData.buildControlRequest(new byte[]{1, 2, 3, 4}, (byte) 2);
        // head, command 10 03, length 5, random code, control, XOR of bytes 1..9, tail
        assertArrayEquals(new byte[]{(byte) 0xFE, 0x10, 0x03, 0x00, 0x05, 1, 2, 3, 4, 2, 0x10, (byte) 0xEF}, request);

        // the car refuses the lock: flag bit 1 (left front door open)
        byte[] answer = {(byte) 0xFE, 0x10, 0x03, 0x00, 0x04, 2, 1, 0, 2, 0, (byte) 0xEF};
        // Fills the checksum slot, index 9, with the XOR of bytes 1 to 8, 0x16 here, by the same
        // rule the request's checksum follows.
        answer[9] = (byte) (0x10 ^ 0x03 ^ 0x00 ^ 0x04 ^ 2 ^ 1 ^ 0 ^ 2);
        BleResultEvent result = TransportData.parseControlResponse(answer);
        assertFalse(result.isSuccess());
        // The expected message asks the user to close the left front door.
        assertEquals("请关闭左前车门", result.getMessage());
    }
}
