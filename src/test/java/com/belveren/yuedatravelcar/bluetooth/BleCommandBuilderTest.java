/*
 * Checks the byte layout of a door-control frame built by BleCommandBuilder, and that
 * BleFrameParser takes a built reply frame as an acknowledgement. The first test reads the frame
 * field by field at fixed offsets and checks that building also queues the command. The second
 * feeds a reply straight into the parser and records the status its callback gets.
 */
package com.belveren.yuedatravelcar.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingDeque;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleCommandBuilderTest {

    @Test
    public void controlFrameCarriesCodeTimeAndPassword() {
        LinkedBlockingDeque<BleCommand> queue = new LinkedBlockingDeque<>();
        // buildControl returns the command and also adds one to the given queue, and getData gives
        // its raw bytes. The offsets below are header 2, length 2, sequence 2 (not checked),
        // command 2, control code 1, time 4, password 3 and checksum 2, so an 18-byte frame has
        // length field 14.
        byte[] frame = BleCommandBuilder.getInstance().buildControl(ControlCmd.CONTROL_CLOSE_DOOR.getCode(), "A1B2C3", queue).getData();

        assertEquals("7E10", BleByteUtils.bytesToHex(Arrays.copyOfRange(frame, 0, 2)));
        // The length field counts every byte after the header and the length field itself, so it
        // equals the total less 4.
        assertEquals(frame.length - 4, BleDataUtils.bytesToInt(new byte[]{frame[2], frame[3]}));
        assertEquals(661, BleDataUtils.bytesToInt(new byte[]{frame[6], frame[7]}));
        assertEquals(0x02, frame[8]);
        // The four bytes from offset 9 hold the build time in seconds. The 5-second margin lets
        // the test pass when the clock ticks between building and checking.
        assertTrue(Math.abs(BleDataUtils.bytesToInt(frame, 9) - TimeUtil.currentSeconds()) < 5);
        // The hex password is packed two digits per byte, so its six characters fill offsets 13 to
        // 15.
        assertEquals("A1B2C3", BleByteUtils.bytesToHex(Arrays.copyOfRange(frame, 13, 16)));
        // The sum starts at offset 4, past the header and length, and runs over frame.length - 6
        // bytes. For 18 bytes that covers offsets 4 to 15, stopping just before the checksum
        // bytes.
        assertEquals(BleDataUtils.checksum(frame, 4, frame.length - 6), BleDataUtils.bytesToInt(new byte[]{frame[16], frame[17]}));
        // The queued command is keyed by its control code as two hex digits, the same key the
        // parser reports when the car answers it.
        assertEquals("02", queue.peek().getCommandKey());
    }

    @Test
    public void parserTakesTheReplyFrameAsAnAcknowledgement() {
        // The value starts at -1 so the assertion fails if onCommandResult never runs. The
        // one-element array lets the anonymous callback write to it.
        final int[] ack = {-1};
        // Clears anything earlier work left in the parser from getInstance, so only the reply
        // below is parsed.
        BleFrameParser.getInstance().reset();
        // The reply frame's bytes are fed in as if they had arrived over the link.
        BleFrameParser.getInstance().receiveData(BleCommandBuilder.getInstance().buildReply(7).getData(), new BleCallback() {
            @Override
            public void onStatus(int drop) {
            }

            @Override
            public void onCommandResult(int status, int drop) {
                ack[0] = status;
            }

            @Override
            public void onCommandReceived(CommandBleDbBean data, String commandLocalTime, int errorCode) {
            }
        });
        assertEquals(0, ack[0]);
    }
}
