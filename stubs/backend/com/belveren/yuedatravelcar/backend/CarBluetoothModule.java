/* Stand-in for the car's Bluetooth module (a device, not at hand here): plays each car of the seed whose module speaks
   one of the app's own two protocols, over Robolectric's Bluetooth shadows. Backend.start() starts it from the device
   rows: bleModule "frame" (the frames of bluetooth/BleConnectManager; found by its name bleIdc when scanned, password
   blePassword) and "elvitor" (com.elvitor.bluetoothsdk.BleConnector; reached by its macAddress, token bleToken). The
   phone's adapter (Radio, named in src/test/resources/robolectric.properties) lets a scan hear the cars and a GATT
   connection reach them; each car answers the frames written to it and keeps its doors locked or unlocked. The phone
   (Phone, named there too) has Bluetooth LE. */
package com.belveren.yuedatravelcar.backend;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static com.belveren.yuedatravelcar.backend.Backend.str;

public final class CarBluetoothModule {

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** The cars by MAC address. */
    private static final Map<String, Car> CARS = new LinkedHashMap<>();

    private CarBluetoothModule() {
    }

    static synchronized void start(Backend b) {
        for (JsonObject d : b.rows("devices")) {
            String kind = str(d, "bleModule");
            if ("frame".equals(kind) || "elvitor".equals(kind)) {
                CARS.put(str(d, "macAddress"), new Car(kind, str(d, "bleIdc"), str(d, "macAddress"), str(d, "blePassword"), str(d, "bleToken")));
            }
        }
    }

    /** The car whose module has that MAC address, or null. */
    public static synchronized Car car(String address) {
        return CARS.get(address);
    }

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    /** The phone's Bluetooth adapter: as Robolectric's, and a scan hears the cars, a device of a car reaches it. */
    @Implements(BluetoothAdapter.class)
    public static class Radio extends ShadowBluetoothAdapter {

        @Implementation
        @Override
        protected boolean startLeScan(UUID[] serviceUuids, BluetoothAdapter.LeScanCallback callback) {
            boolean scanning = super.startLeScan(serviceUuids, callback);
            if (scanning) {
                for (Car car : CARS.values()) {
                    car.advertise(getRemoteDevice(car.address), callback);
                }
            }
            return scanning;
        }

        @Implementation
        @Override
        protected synchronized BluetoothDevice getRemoteDevice(String address) {
            BluetoothDevice device = super.getRemoteDevice(address);
            Car car = car(address);
            if (car != null) {
                ShadowBluetoothDevice shadow = Shadow.extract(device);
                shadow.setName(car.name);
                shadow.setGattConnectionInterceptor(car::accept);
            }
            return device;
        }
    }

    /** The phone's package manager: as Robolectric's, on a phone that has Bluetooth LE. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class Phone extends ShadowApplicationPackageManager {

        @Implementation
        @Override
        protected boolean hasSystemFeature(String name) {
            return PackageManager.FEATURE_BLUETOOTH_LE.equals(name) || super.hasSystemFeature(name);
        }
    }

    /**
     * One car. "frame": GATT service FFE0, characteristic FFE1 written and notifying; a control frame (7E 10, length,
     * sequence, 661, control code, phone time, password, 16-bit sum) is answered with 661, the control code, the result
     * (0 done, 6 wrong password, 2 unknown code) and the car's time. "elvitor": service FFF0, FFF2 written, FFF1
     * notifying; the token first (its ASCII bytes), then command frames (02, command 10 0x, XOR) are answered with
     * AA 01 02, the command, the result (00 done, 01 no token yet on this connection, 02 unknown command, 05 neither a
     * command nor the token) and the XOR of the bytes after AA.
     */
    public static final class Car {
        private final String kind;
        private final String name;
        private final String address;
        private final byte[] password;
        private final byte[] token;
        private final ByteArrayOutputStream tokenReceived = new ByteArrayOutputStream();
        private boolean locked = true;
        private boolean authorised;
        private int sequence;

        Car(String kind, String name, String address, String password, String token) {
            this.kind = kind;
            this.name = name;
            this.address = address;
            this.password = password == null ? new byte[0] : hex(password);
            this.token = token == null ? new byte[0] : token.getBytes(StandardCharsets.US_ASCII);
        }

        public synchronized boolean isLocked() {
            return locked;
        }

        /** Its advertisement: the complete local name. */
        void advertise(final BluetoothDevice device, final BluetoothAdapter.LeScanCallback callback) {
            byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
            final byte[] record = new byte[nameBytes.length + 2];
            record[0] = (byte) (nameBytes.length + 1);
            record[1] = 0x09;
            System.arraycopy(nameBytes, 0, record, 2, nameBytes.length);
            new Handler(Looper.getMainLooper()).post(() -> callback.onLeScan(device, -60, record));
        }

        /** A phone's GATT connection: the car's services, its answers to what is written, then connected. */
        void accept(final BluetoothGatt gatt) {
            final ShadowBluetoothGatt shadow = Shadow.extract(gatt);
            boolean frame = "frame".equals(kind);
            BluetoothGattService service = new BluetoothGattService(uuid(frame ? "ffe0" : "fff0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(uuid(frame ? "ffe1" : "fff1"),
                    frame ? BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY : BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(notify);
            if (!frame) {
                service.addCharacteristic(new BluetoothGattCharacteristic(uuid("fff2"), BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            }
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(notify);
            final BluetoothGattCallback phone = shadow.getGattCallback();
            final Handler air = new Handler(Looper.getMainLooper());
            shadow.setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                    phone.onConnectionStateChange(g, status, newState);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    phone.onServicesDiscovered(g, status);
                }

                @Override
                public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                    phone.onDescriptorWrite(g, descriptor, status);
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
                    final byte[] answer = answer(written.getValue());
                    phone.onCharacteristicWrite(g, written, status);
                    if (answer != null) {
                        air.post(() -> {
                            notify.setValue(answer);
                            phone.onCharacteristicChanged(gatt, notify);
                        });
                    }
                }
            });
            synchronized (this) {
                authorised = false;
                tokenReceived.reset();
            }
            air.post(() -> shadow.notifyConnection(address));
        }

        synchronized byte[] answer(byte[] in) {
            return "frame".equals(kind) ? answerFrame(in) : answerConnector(in);
        }

        private byte[] answerFrame(byte[] in) {
            if (in.length < 15 || in[0] != 0x7E || in[1] != 0x10 || sum(in, 4, in.length - 2) != (((in[in.length - 2] & 0xFF) << 8) | (in[in.length - 1] & 0xFF))
                    || ((in[6] & 0xFF) << 8 | (in[7] & 0xFF)) != 661) {
                return null; // not a control frame: the phone's answers (0x6001) to the car's frames end here
            }
            int control = in[8];
            int result = 0;
            if (!Arrays.equals(Arrays.copyOfRange(in, 13, in.length - 2), password)) {
                result = 6;
            } else if (control == 1 || control == 4) {
                locked = false;
            } else if (control == 2 || control == 5) {
                locked = true;
            } else if (control != 3) {
                result = 2;
            }
            int time = (int) (System.currentTimeMillis() / 1000);
            byte[] body = {0, 0, 0x02, (byte) 0x95, (byte) control, (byte) result, (byte) (time >> 24), (byte) (time >> 16), (byte) (time >> 8), (byte) time};
            sequence = (sequence + 1) & 0xFFFF;
            body[0] = (byte) (sequence >> 8);
            body[1] = (byte) sequence;
            byte[] out = new byte[body.length + 6];
            out[0] = 0x7E;
            out[1] = 0x10;
            out[3] = (byte) (body.length + 2);
            System.arraycopy(body, 0, out, 4, body.length);
            int sum = sum(body, 0, body.length);
            out[out.length - 2] = (byte) (sum >> 8);
            out[out.length - 1] = (byte) sum;
            return out;
        }

        private byte[] answerConnector(byte[] in) {
            int command = 0;
            int result;
            if (in.length == 4 && in[0] == 0x02 && (in[0] ^ in[1] ^ in[2]) == in[3]) {
                command = (in[1] & 0xFF) << 8 | (in[2] & 0xFF);
                boolean known = command == 0x1001 || command == 0x1002 || command == 0x1005; // open, lock, return (locks)
                result = !authorised ? 1 : known ? 0 : 2;
                if (result == 0) {
                    locked = command != 0x1001;
                }
            } else {
                tokenReceived.write(in, 0, in.length);
                byte[] got = tokenReceived.toByteArray();
                if (got.length < token.length && Arrays.equals(got, Arrays.copyOf(token, got.length))) {
                    return null; // more of the token to come
                }
                authorised = token.length > 0 && Arrays.equals(got, token);
                result = authorised ? 0 : 5;
                tokenReceived.reset();
            }
            byte[] out = {(byte) 0xAA, 0x01, 0x02, (byte) (command >> 8), (byte) command, (byte) result, 0};
            for (int i = 1; i < 6; i++) {
                out[6] ^= out[i];
            }
            return out;
        }

        private static int sum(byte[] data, int from, int to) {
            int sum = 0;
            for (int i = from; i < to; i++) {
                sum += data[i] & 0xFF;
            }
            return sum & 0xFFFF;
        }

        private static byte[] hex(String s) {
            byte[] out = new byte[s.length() / 2];
            for (int i = 0; i < out.length; i++) {
                out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
            }
            return out;
        }
    }
}
