package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.lastToast;
import static com.belveren.yuedatravelcar.Testing.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import cn.zaldarix.ble_control.BleControlManager;

import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.net.api.ServerApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarControllerActivityBleTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** Holds the button for a second, as the screen wants before it sends. */
    private static void hold(View v) throws Exception {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    /** The car's module got the random-code request and then the control frame with this code. */
    private static void assertControlFrame(int before, int control) {
        List<byte[]> frames = BleControlManager.CAR.received();
        assertEquals(before + 2, frames.size());
        byte[] frame = frames.get(frames.size() - 1);
        assertArrayEquals(new byte[]{(byte) 0xFE, 0x10, 0x03, 0x00, 0x05}, Arrays.copyOf(frame, 5));
        assertEquals(control, frame[9]);
    }

    @Test
    public void unlockAndLockGoThroughTheCarsModuleWhenTheServerCannotReachIt() throws Exception {
        Backend.get().reset();
        Testing.newUser("20002");
        String orderNo = Testing.post(ServerApi.Api.INSERT_ORDER, "userId", "20002", "publishVehId", 5001,
                "rentType", "0", "takeTime", "2024-06-01 10:00:00", "returnTime", "2024-06-01 10:30:00").get("orderNo").getAsString();
        Backend.get().find("devices", "vehId", "1001").addProperty("offline", true);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);

        // as the order detail opens it for the booked order
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        CarControllerActivity.start(detail, 5001, orderNo, 0, 1, 0);
        CarControllerActivity screen = Robolectric.buildActivity(CarControllerActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        settle();

        // the server sends the app to the car's Bluetooth module (199), the user agrees, and holds again
        hold(screen.findViewById(R.id.iv_unlock));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        int before = BleControlManager.CAR.received().size();
        hold(screen.findViewById(R.id.iv_unlock));
        assertControlFrame(before, 1);
        assertFalse(BleControlManager.CAR.isLocked());
        assertEquals("车门已开", lastToast());

        before = BleControlManager.CAR.received().size();
        hold(screen.findViewById(R.id.iv_lock));
        assertControlFrame(before, 2);
        assertTrue(BleControlManager.CAR.isLocked());
        assertEquals("车门已锁", lastToast());
        assertEquals(2, Backend.integer(Backend.get().find("orders", "orderNo", orderNo), "status", 0));
    }
}
