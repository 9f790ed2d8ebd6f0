package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.lastToast;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import cn.zaldarix.ble_control.BleControlManager;

import com.belveren.yuedatravelcar.Testing;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.belveren.yuedatravelcar.backend.CarBluetoothModule;
import com.belveren.yuedatravelcar.net.api.ServerApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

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

    /** The control screen of a booked order of one of the seed's cars that the server cannot reach. */
    private static CarControllerActivity offlineCar(int publishVehId) throws Exception {
        Backend.get().reset();
        Testing.newUser("20002");
        String orderNo = Testing.post(ServerApi.Api.INSERT_ORDER, "userId", "20002", "publishVehId", publishVehId,
                "rentType", "0", "takeTime", "2024-06-01 10:00:00", "returnTime", "2024-06-01 10:30:00").get("orderNo").getAsString();
        if (publishVehId == 5004) { // its company takes prepayment: paid from the balance, as the pay screen does
            Testing.post(ServerApi.Api.BALANCE_PAY, "userId", "20002", "orderNo", orderNo);
        }
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);

        // as the order detail opens it for the booked order
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        CarControllerActivity.start(detail, publishVehId, orderNo, 0, 1, 0);
        CarControllerActivity screen = Robolectric.buildActivity(CarControllerActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        settle();
        return screen;
    }

    /** Lets the clock and the Bluetooth threads run until done holds. */
    private static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 50 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            settle();
        }
        assertTrue(done.call());
    }

    @Test
    public void unlockAndLockGoThroughTheCarsModuleWhenTheServerCannotReachIt() throws Exception {
        CarControllerActivity screen = offlineCar(5004);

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
        assertEquals(2, Backend.integer(Backend.get().find("orders", "userId", "20002"), "status", 0));
    }

    @Test
    public void unlockAndLockGoOverTheOwnFrameProtocolToAModuleThatSpeaksIt() throws Exception {
        CarControllerActivity screen = offlineCar(5002);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH);
        CarBluetoothModule.Car car = CarBluetoothModule.car("C8:FD:19:00:10:02");

        // code 200: the user agrees, the app fetches the car's name and password, and the next hold scans and connects
        hold(screen.findViewById(R.id.iv_unlock));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        hold(screen.findViewById(R.id.iv_unlock));
        until(() -> "开门成功".equals(lastToast()));
        assertFalse(car.isLocked());

        hold(screen.findViewById(R.id.iv_lock));
        until(() -> "关门成功".equals(lastToast()));
        assertTrue(car.isLocked());
    }

    @Test
    public void unlockAndLockGoOverBleConnectorAfterTheModulesMacAndTokenAreFetched() throws Exception {
        CarControllerActivity screen = offlineCar(5003);
        CarBluetoothModule.Car car = CarBluetoothModule.car("C8:FD:19:00:10:03");

        // code 201: the guide's button fetches the module's MAC and token and connects; the unlock it sends at once
        // comes before the token, so the car stays locked and the app asks to do it again
        hold(screen.findViewById(R.id.iv_unlock));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        until(() -> "蓝牙连接成功，请重新执行操作".equals(lastToast()));
        assertTrue(car.isLocked());

        Thread.sleep(1000); // the app sends one command a second at most
        hold(screen.findViewById(R.id.iv_unlock));
        until(() -> !car.isLocked());
        Thread.sleep(1000);
        hold(screen.findViewById(R.id.iv_lock));
        until(car::isLocked);
    }

    /** A Bluetooth-info answer without data: the guide's button says the module was not found, instead of crashing. */
    @Test
    public void aBluetoothInfoAnswerWithoutDataSaysTheModuleWasNotFound() throws Exception {
        CarControllerActivity screen = offlineCar(5003);
        String service = System.getProperty(Backend.BLE_INFO_PROPERTY);
        System.setProperty(Backend.BLE_INFO_PROPERTY, Backend.get().baseUrl() + "/elsewhere/"); // {"code":"404",...}, no data
        try {
            hold(screen.findViewById(R.id.iv_unlock));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
            until(() -> "未寻找到设备，请点击重试".equals(lastToast()));
        } finally {
            System.setProperty(Backend.BLE_INFO_PROPERTY, service);
        }
    }
}
