/* Host stand-in for the zaldarix BLE car-control SDK (not served; the car's Bluetooth module is a device): it
 * hands the frames that TransportData builds to an in-process car module (CAR) that answers them, and posts the
 * parsed BleResultEvent over EventBus on the main thread, as the SDK does. Bluetooth must be on (Android's
 * BluetoothAdapter) and not turned off through setBluetoothEnable. */
package cn.zaldarix.ble_control;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.zaldarix.ble_control.event.result.BleResultEvent;
import cn.zaldarix.ble_control.state.BLUETOOTH_ENABLE;
import cn.zaldarix.ble_control.transport.TransportData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class BleControlManager {

    /** The car's Bluetooth module. */
    public static final Car CAR = new Car();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BLUETOOTH_ENABLE bluetoothEnable = BLUETOOTH_ENABLE.ENABLE;
    private byte[] randomCode;

    private BleControlManager(Context context) {
        this.context = context;
    }

    public static BleControlManager create(boolean debug, String version, String mac, String pin, String code, Context context) {
        return new BleControlManager(context);
    }

    public static BleControlManager createInstance(boolean debug, String version, String mac, String pin, String code, Context context) {
        return create(debug, version, mac, pin, code, context);
    }

    /** Asks the user to turn Bluetooth on (answered in the activity's onActivityResult, request 111). */
    public void init() {
        BluetoothAdapter adapter = adapter();
        if (adapter != null && !adapter.isEnabled() && context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 111);
        }
    }

    public void start() {
        init();
    }

    /** Gets a fresh random code from the car for the next command. */
    public void prepare() {
        randomCode = usable() ? TransportData.parseRandCode2(CAR.answer(TransportData.buildRandCodeRequest((int) (System.currentTimeMillis() / 1000)))) : null;
    }

    public void reset() {
        prepare();
    }

    /** Sends control code 1..5; the car's answer arrives as a BleResultEvent. */
    public boolean sendCommand(byte control) {
        byte[] request = usable() ? TransportData.buildControlRequest(randomCode, control) : null;
        final BleResultEvent event = TransportData.parseControlResponse(request != null ? CAR.answer(request) : null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
        return request != null;
    }

    public boolean send(byte control) {
        return sendCommand(control);
    }

    public void setBluetoothEnable(BLUETOOTH_ENABLE bluetoothEnable) {
        this.bluetoothEnable = bluetoothEnable;
    }

    public void destroy() {
        bluetoothEnable = BLUETOOTH_ENABLE.UNABLE;
        randomCode = null;
    }

    private boolean usable() {
        BluetoothAdapter adapter = adapter();
        return bluetoothEnable == BLUETOOTH_ENABLE.ENABLE && adapter != null && adapter.isEnabled();
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    /**
     * The module: answers a random-code request (FE 10 01) with 4 random bytes and a control request (FE 10 03)
     * with {control, 0 done / 1 refused (wrong random code), 0, 0}; a frame with a bad checksum gets no answer.
     */
    public static class Car {
        private final List<byte[]> received = new ArrayList<>();
        private final Random random = new Random();
        private byte[] randomCode;
        private boolean locked = true;

        public synchronized List<byte[]> received() {
            return new ArrayList<>(received);
        }

        public synchronized boolean isLocked() {
            return locked;
        }

        synchronized byte[] answer(byte[] request) {
            received.add(request);
            int end = request.length - 2;
            if (request[end] != checkSum(request, end)) {
                return null;
            }
            byte[] data = new byte[4];
            if (request[2] == 0x01) {
                random.nextBytes(data);
                randomCode = data.clone();
            } else {
                data[0] = request[9];
                if (!Arrays.equals(Arrays.copyOfRange(request, 5, 9), randomCode)) {
                    data[1] = 1;
                } else if (request[9] == 1 || request[9] == 2) {
                    locked = request[9] == 2;
                }
                randomCode = null;
            }
            byte[] frame = {(byte) 0xFE, request[1], request[2], 0x00, 0x04, data[0], data[1], data[2], data[3], 0, (byte) 0xEF};
            frame[9] = checkSum(frame, 9);
            return frame;
        }

        private static byte checkSum(byte[] frame, int end) {
            byte sum = frame[1];
            for (int i = 2; i < end; i++) {
                sum ^= frame[i];
            }
            return sum;
        }
    }
}
