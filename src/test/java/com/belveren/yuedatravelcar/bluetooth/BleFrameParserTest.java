/*
 * Drives BleFrameParser with frames laid out as the car sends them and records every callback as a
 * string, in order. carFrame builds those frames, so each test controls the sequence, the command
 * and the payload, and setUp resets the parser between tests. The tests cover a frame split over
 * two packets, a frame with a bad checksum followed by a good one, and an empty packet between
 * frames.
 */
package com.belveren.yuedatravelcar.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleFrameParserTest {

    /**
     * This is the parser from getInstance. The control test queues its command in this parser's
     * own queue so that the result frame can be matched.
     */
    private final BleFrameParser parser = BleFrameParser.getInstance();
    /**
     * Holds the callback strings in arrival order, so the assertions check the order of the
     * callbacks as well as their content.
     */
    private final List<String> results = new ArrayList<>();
    private final BleCallback callback = new BleCallback() {
        @Override
        public void onStatus(int drop) {
            // In these tests the value passed here equals the frame's sequence number: 1, 3, 4 and
            // 5 below.
            results.add("status " + drop);
        }

        @Override
        public void onCommandResult(int status, int drop) {
            results.add("ack " + status);
        }

        @Override
        public void onCommandReceived(CommandBleDbBean data, String commandKey, int errorCode) {
            results.add("type " + data.getType() + " [" + commandKey + "] " + errorCode);
        }
    };

    /** A frame as the car sends it: 7E 10, length, sequence, command, payload, 16-bit sum of sequence..payload. */
    static byte[] carFrame(int seq, int command, int... payload) {
        // Ten fixed bytes surround the payload: header 2, length 2, sequence 2, command 2 and
        // checksum 2.
        byte[] frame = new byte[payload.length + 10];
        frame[0] = 0x7E;
        frame[1] = 0x10;
        // Only the low length byte is set, so a payload must be 249 bytes or fewer. The value is
        // the total less 4, as the builder test checks for built frames.
        frame[3] = (byte) (payload.length + 6);
        frame[4] = (byte) (seq >> 8);
        frame[5] = (byte) seq;
        frame[6] = (byte) (command >> 8);
        frame[7] = (byte) command;
        // Payload values are added as given, so they must be 0 to 255 for the sum to match the
        // bytes written. For example, carFrame(3, 2567, 0x01, 0x00) sums 0+3+10+7+1+0 = 21,
        // written as 00 15.
        int sum = (seq >> 8) + (seq & 0xFF) + (command >> 8) + (command & 0xFF);
        for (int i = 0; i < payload.length; i++) {
            frame[8 + i] = (byte) payload[i];
            sum += payload[i];
        }
        // Only the low 16 bits of the sum survive the byte casts.
        frame[frame.length - 2] = (byte) (sum >> 8);
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    @Before
    public void setUp() {
        parser.reset();
    }

    @Test
    public void controlResultSplitOverTwoPacketsIsJoined() {
        // Queues an open-door command keyed 01, so the result frame below is matched and reported
        // with that key.
        BleCommandBuilder.getInstance().buildControl(ControlCmd.CONTROL_OPEN_DOOR.getCode(), "A1B2C3", parser.getCommandQueue());
        // control code 01, result 0, device time
        byte[] frame = carFrame(1, 661, 0x01, 0x00, 0x5F, 0x00, 0x00, 0x01);

        // These nine bytes are the header, length, sequence, command and first payload byte. No
        // callback may fire until the rest arrives.
        parser.receiveData(Arrays.copyOfRange(frame, 0, 9), callback);
        assertTrue(results.isEmpty());
        parser.receiveData(Arrays.copyOfRange(frame, 9, frame.length), callback);

        // The joined frame is reported once, as type 4 with key 01 and error 0, and then onStatus
        // gets sequence 1.
        assertEquals(Arrays.asList("type 4 [01] 0", "status 1"), results);
    }

    @Test
    public void brokenFrameIsRejected() {
        byte[] broken = carFrame(2, 2567, 0x01, 0x00);
        // Changes the first payload byte from 01 to 00 without updating the checksum.
        broken[8] ^= 0x01;
        parser.receiveData(broken, callback);
        assertTrue(results.isEmpty());

        // A good frame after the rejected one still parses, so the rejected bytes do not spoil the
        // next frame.
        parser.receiveData(carFrame(3, 2567, 0x01, 0x00), callback);
        // With no command queued, this frame is reported with an empty key and error -1.
        assertEquals(Arrays.asList("type 2 [] -1", "status 3"), results);
    }

    @Test
    public void emptyPacketAfterAFrameIsIgnored() {
        parser.receiveData(carFrame(4, 2567, 0x01, 0x00), callback);
        // A zero-length packet gives no callback and leaves the next frame to parse as usual.
        parser.receiveData(new byte[0], callback);
        parser.receiveData(carFrame(5, 2567, 0x01, 0x00), callback);

        assertEquals(Arrays.asList("type 2 [] -1", "status 4", "type 2 [] -1", "status 5"), results);
    }
}
