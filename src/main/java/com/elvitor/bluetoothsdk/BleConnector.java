/*
 * Manages one BLE link to a device and the command exchange over it. initBluetooth gets the system
 * manager and adapter and registers this object with GattOperations; connect opens a GATT client;
 * gattCallback then moves the link from connection through service discovery and notification
 * setup to sending command 0, the token. sendCommand turns a command into hex with a length prefix
 * and an XOR checksum, and writes it in 20-byte chunks on a new thread. Incoming values reach
 * onCharacteristicValue, which checks each frame, acknowledges multi-part frames, joins their
 * payload in receiveBuffer and passes the result to handleResponse, which reports it to the
 * ConnectionListener under the last command id. requestBleMac fetches a device address and token
 * over HTTP.
 */
package com.elvitor.bluetoothsdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BleConnector implements NotifyListener {
    private BluetoothManager bluetoothManager = null;
    /**
     * Static, so every BleConnector shares the adapter last stored by initBluetooth; disconnect
     * treats null here as not initialised.
     */
    private static BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt = null;
    /**
     * Upper-cased address of the device the GATT client was opened for, compared against the next
     * request in connect.
     */
    private String macAddress;
    public boolean connected = false;
    public boolean servicesDiscovered = false;
    private Context context;
    private String mac = "";
    private String token = "";
    private ConnectionListener listener;
    /**
     * Id of the last command other than -1, used to tag every result passed to onResult.
     */
    private int commandIndex;

    public BleConnector(Context context, ConnectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint("NewApi")
    public boolean initBluetooth() {
        // Registration happens before any GATT client exists, so this object is the NotifyListener
        // before a connection is opened.
        GattOperations.setListener(this);
        if (bluetoothManager == null) {
            // The manager is looked up once and kept; a null result means the device offers no
            // Bluetooth service.
            bluetoothManager = (BluetoothManager) context.getSystemService(context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e("BlueTooth", "设备不支持蓝牙");
                Toast.makeText(context,"当前设备不支持蓝牙",Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // The adapter is read again on every call, and a disabled adapter makes initialisation
        // fail even though the manager is kept.
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            Log.e("BlueTooth", "用户没打开蓝牙");
            Toast.makeText(context,"请您打开蓝牙",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean connect(String mac, String token) {
         // connect needs initBluetooth to have run first; each failed precondition reports state 1
         // to the listener and returns false.
         if (bluetoothManager==null){
             Log.e("BlueTooth", "设备不支持蓝牙");
             if (listener!= null){
                 listener.onConnectionStateChanged(1);
             }
             Toast.makeText(context,"当前设备不支持蓝牙",Toast.LENGTH_SHORT).show();
             return false;
         }
        if(bluetoothAdapter == null) {
            if (listener!= null){
                listener.onConnectionStateChanged(1);
            }
            Log.e("BlueTooth","");
            Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!bluetoothAdapter.isEnabled()) {
            Toast.makeText(context,"请先打开蓝牙",Toast.LENGTH_SHORT).show();
            Log.e("BlueTooth","");
            if (listener!= null){
                listener.onConnectionStateChanged(1);
            }
            return false;
        }
        // Both values are required, because command 0 sends the token once the link is ready.
        if (TextUtils.isEmpty(mac)||TextUtils.isEmpty(token)){
           Log.e("BlueTooth","mac地址或者token有误");
           if (listener!= null){
               listener.onConnectionStateChanged(1);
           }
           Toast.makeText(context,"mac地址或者token有误",Toast.LENGTH_SHORT).show();
           return false;
        }
        this.mac = mac;
        this.token = token;
        // Any earlier GATT client is disconnected and closed before a new one is opened.
        disconnect();
        // getRemoteDevice accepts only upper-case hex digits in an address and throws
        // IllegalArgumentException otherwise, so the address is normalised here.
        String address = mac.toUpperCase();

        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            if (listener!= null){
                listener.onConnectionStateChanged(1);
            }
            Log.e("BlueTooth", "Device not found.  Unable to connect.");
            return false;
        }

        if (bluetoothGatt == null) {
            // autoConnect false asks for a direct connection; true is returned as soon as the
            // request is made, and the real outcome arrives through gattCallback.
            bluetoothGatt = device.connectGatt(context, false, gattCallback);
            refreshDeviceCache(bluetoothGatt);
            macAddress = address;
            return true;
        } else {
            if (address.equals(macAddress)) {
                refreshDeviceCache(bluetoothGatt);
                if (bluetoothGatt.connect()) {
                    connected = true;
                    if (listener!= null){
                        listener.onConnectionStateChanged(0);
                    }
                    Log.d("BlueTooth", "connect: 已连接########mBluetoothGatt" + bluetoothGatt );
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Calls the hidden BluetoothGatt.refresh method by reflection to drop the cached service list;
     * getMethod throws rather than returning null when the method is absent, and any exception is
     * logged and gives false.
     */
    private boolean refreshDeviceCache(BluetoothGatt gatt) {
        try {
            Method refresh = gatt.getClass().getMethod("refresh");
            if (refresh != null) {
                return (Boolean) refresh.invoke(gatt);
            }
        } catch (Exception e) {
            Log.e("BlueTooth", "An exception occured while refreshing device");
        }
        return false;
    }

    @SuppressLint("NewApi")
    public void disconnect() {
        if (BleConnector.bluetoothAdapter == null) {
            Log.d("BlueTooth", "BluetoothAdapter not initialized");
            return;
        }
        if (bluetoothGatt != null)
            bluetoothGatt.disconnect();
        // disconnect alone keeps the client's resources; closeGatt releases them and nulls the
        // field, so a later connect opens a new client.
        closeGatt();
        this.connected = false;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void closeGatt() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    /**
     * Maps a command id to its text: 0 gives the stored token, 1 to 7 give 1001 to 1007, 8 gives
     * 0000, -1 gives the marker -1, and any other id gives null.
     */
    public String getCommand(int id) {
        // -1 acknowledges a received frame: the answer still belongs to the command sent before
        if (id != -1) {
            this.commandIndex = id;
        }
        switch (id) {
            case 0:
                return token;
            case 1:
                return "1001";
            case 2:
                return "1002";
            case 3:
                return "1003";
            case 4:
                return "1004";
            case 5:
                return "1005";
            case 6:
                return "1006";
            case 7:
                return "1007";
            case 8:
                return "0000";
            case -1:
                return "-1";
            default:
                return null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void sendCommand(final int id) {
        if (bluetoothManager==null){
            Log.e("BlueTooth", "设备不支持蓝牙");
            if (listener!=null)
            listener.onConnectionStateChanged(1);
            Toast.makeText(context,"当前设备不支持蓝牙",Toast.LENGTH_SHORT).show();
            return ;
        }
        if(bluetoothAdapter == null) {
            if (listener!= null)
            listener.onConnectionStateChanged(1);
            Log.e("BlueTooth","");
            Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            Toast.makeText(context,"请先打开蓝牙",Toast.LENGTH_SHORT).show();
            Log.e("BlueTooth","");
            if (listener!= null)
            listener.onConnectionStateChanged(1);
            return;
        }
        if (bluetoothGatt==null){
            Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
            return ;
        }
        if (GattOperations.writeCharacteristic==null){
            Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
            return;
        }
        Runnable sender = () -> {
            final String command = getCommand(id);

            String frame = "";
            // 0 号命令携带 token，不写入日志
            Log.d("BlueTooth", "######发送设备命令码###### " + (id == 0 ? "***" : command));
            if (id == 0) {//0是第一次连接蓝牙的时候需要发送的报文
                // The token's characters are hex-encoded and sent as they are, with no length
                // prefix or checksum.
                frame = PayloadCipher.bytesToHexString(command.getBytes());
            } else {
                if ("-1".equals(command)) {
                    // An acknowledgement resends finalFrame, which onCharacteristicValue sets just
                    // before calling sendCommand(-1); the field is read when the thread runs, not
                    // when sendCommand is called.
                    frame = finalFrame;
                } else {
                    // For a four-character command such as 1001 the prefix is 0 followed by 4/2,
                    // giving 021001; the checksum 02^10^01 = 13 is appended, so the frame is
                    // 02100113.
                    String rawFrame =
                            "" +
                                    (command.length() % 2 == 0 ? "0" + (command.length() / 2) : command.length() / 2) +
                                    command;
                    String xo =
                            rawFrame +
                                    BluetoothUtils.xorChecksum(rawFrame);
                    frame = frame + xo;
                }
            }
            Log.d("BlueTooth", "###########发送最终报文###########" + (id == 0 ? "***" : frame));

            // The hex text becomes bytes; if that gives null, nothing is written.
            byte[] data = PayloadCipher.hexStringToBytes(frame);
            if (data == null) {
                Log.d("BlueTooth", "###################data is empty");
                return;
            }
            int offset = 0;
            int maxLength = data.length;
            int dataLength = 0;

            // 每包最多 20 字节
            while (offset < maxLength) {
                // Chunks of at most 20 bytes fit the 23-byte default ATT MTU minus its 3-byte
                // header; a 45-byte frame goes out as 20, 20 and 5 bytes.
                dataLength = maxLength - offset;
                if (dataLength >= 20) {
                    dataLength = 20;
                }
                byte[] rawData = new byte[dataLength];
                System.arraycopy(data, offset, rawData, 0, dataLength);
                offset = offset + dataLength;

                if (id == 0) { //发送 0 的时候分包延迟一下
                    try {
                        // Only the token frame waits 200 ms, and it waits before every chunk, the
                        // first included.
                        Thread.sleep(200);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                GattOperations.writeData(bluetoothGatt, rawData);

            }

        };
        Thread threadSender = new Thread(sender);
        threadSender.start();

    }


    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            GattOperations.onCharacteristicChanged(gatt, characteristic);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.e("BlueTooth", "onConnectionStateChange : " + status + "  newState : " + newState);
            // Service discovery starts as soon as the link is up; onServicesDiscovered continues
            // the setup.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                bluetoothGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // On disconnect the client is closed, so the next link needs a fresh connect; the
                // status code is only logged.
                closeGatt();
                connected = false;
                if (listener!= null)
                    listener.onConnectionStateChanged(1);
                Log.e("BlueTooth", "onConnectionStateChange : " + status + "  newState : " + newState + "  连接已经断开");
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Only a status other than GATT_SUCCESS reaches the listener, as onWriteFailed.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d("BlueTooth", "");
            } else {
                if (listener!= null)
                listener.onWriteFailed();
                Log.d("BlueTooth", "" + status);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.e("BlueTooth", "onServicesDiscovered: ");
            // Each completed descriptor write, whatever its status, hands control back to
            // GattOperations.enableNextNotification, so descriptor writes run one after another,
            // which Android's GATT client needs because it handles one operation at a time.
            GattOperations.enableNextNotification(gatt, true);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.e("BlueTooth", "onServicesDiscovered 1#######: " + status);
            if (gatt == null) {
                Log.e("BlueTooth", "invalid arguments");
                return;
            }
            // On success the listener hears state 0 twice, around the token send; on failure it
            // hears state 1 and servicesDiscovered is cleared.
            if (GattOperations.enableNotifications(bluetoothGatt)) {
                if (listener!= null)
                    listener.onConnectionStateChanged(0);
                connected = true;
                // Command 0 sends the token as soon as notifications are set up.
                sendCommand(0);    //连接成功,开始发送设备码
                servicesDiscovered = true;
                Log.e("TAG","");
                if (listener!= null)
                    listener.onConnectionStateChanged(0);
            } else {
                servicesDiscovered = false;
                Log.e("TAG","");
                if (listener!= null)
                    listener.onConnectionStateChanged(1);
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onCharacteristicValue(BluetoothGatt gatt, String characterUUID, byte[] dataPacket) {

        // Incoming bytes become lower-case hex, two characters per byte, which is why checksums
        // are compared after toUpperCase.
        String data = BluetoothUtils.bytesToHex(dataPacket);
        Log.d("BlueTooth", "" + data);
        if (TextUtils.isEmpty(data) || data.length() <= 0) {
            Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
            return;
        }

        // In this branch a frame is read as a lead byte, total part count, part number, payload
        // and a trailing checksum byte, and it must hold at least four bytes.
        if ("".contains(data.substring(0, 2))) {
            if (data.length() < 8) {
                Toast.makeText(context, "数据接收有误",Toast.LENGTH_SHORT).show();
                return;
            }
            String crc = data.substring(data.length() - 2).toUpperCase();

            String total = data.substring(2, 4);
            String num = data.substring(4, 6);

            String useInfo = data.substring(6, data.length() - 2);

            // The checksum covers the total, the part number and the payload but not the lead
            // byte.
            String xo = total + num + useInfo;
            // 应答帧：校验通过为 00，否则为 05
            if (crc.equals(BluetoothUtils.xorChecksum(xo).toUpperCase()))
                finalFrame =
                        total +
                                num +
                                "00" +
                                BluetoothUtils.xorChecksum(total + num + "00");
            else
                finalFrame =
                        total +
                                num +
                                "05" +
                                BluetoothUtils.xorChecksum(total + num + "05");
            // The acknowledgement for every part goes out before that part's payload is handled.
            sendCommand(-1);

            if (total.equals(num)) { //总包数与当前包数相等，即最后一帧
                // A full last part holds 16 payload bytes, which is 32 hex characters.
                int index = 32;
                int length;
                try {
                    // parseInt also throws NumberFormatException for a null payloadLength, so a
                    // missing length gives -1 as well.
                    length = Integer.parseInt(payloadLength, 16);
                } catch (NumberFormatException e) {
                    length = -1;
                }
                // payloadLength is a hex byte count: for 14, which is 20 bytes, 20 % 16 = 4, so
                // only the first 8 hex characters of the last part are kept.
                if (length % 16 != 0) {
                    index = length % 16 * 2;
                }
                // A negative length, or a cut longer than the part, drops everything gathered so
                // far.
                if (length < 0 || index > useInfo.length()) {
                    receiveBuffer.delete(0, receiveBuffer.length());
                    Toast.makeText(context, "数据接收有误",Toast.LENGTH_SHORT).show();
                    return;
                }
                useInfo = useInfo.substring(0, index);
                receiveBuffer.append(useInfo);
                // The joined payload of all parts is handled once, and then the buffer is emptied
                // for the next message.
                handleResponse(receiveBuffer.toString());
                receiveBuffer.delete(0, receiveBuffer.length());


            } else {
                // Parts before the last are appended whole, in arrival order.
                receiveBuffer.append(useInfo);
            }
        } else {
            // Here a frame must have at least seven bytes: byte 2 is a length that must equal 2,
            // the byte before the checksum is the status passed to handleResponse, and the bytes
            // from offset 5 up to that status are kept in payloadLength for a later multi-part
            // reply.
            if (data.length() < 14) {
                Toast.makeText(context, "数据接收有误",Toast.LENGTH_SHORT).show();
                return;
            }
            String crc = data.substring(data.length() - 2).toUpperCase();
            String useInfo = data.substring(data.length() - 4, data.length() - 2);
            String leng = data.substring(4, 6);
            // A length byte of 2 gives 2*2-4 = 0, the only value accepted below.
            int payloadLen = Integer.valueOf(leng, 16) * 2 - 4;
            payloadLength = data.substring(10, data.length() - 4);

            // This checksum skips the first byte and covers everything up to the checksum byte.
            String xo = data.substring(2, data.length() - 2);
            if (crc.equals(BluetoothUtils.xorChecksum(xo).toUpperCase()) && payloadLen == 0) {
                handleResponse(useInfo);
            } else {
                Toast.makeText(context, "数据接收有误",Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Codes 00 to 05 each take their own branch with a literal message, and any other text is
     * passed to onResult as received. Every branch uses commandIndex, so a reply is credited to
     * the last command sent, and the listener must not be null here.
     */
    public void handleResponse(String data) {
        if ("00".equals(data)) {
            listener.onResult("", commandIndex);
        } else if ("01".equals(data)) {
            listener.onResult("", commandIndex);
        } else if ("02".equals(data)) {
            listener.onResult("", commandIndex);
        } else if ("03".equals(data)) {
            listener.onResult("", commandIndex);
        } else if ("04".equals(data)) {
            listener.onResult("", commandIndex);
        } else if ("05".equals(data)) {
            listener.onResult("", commandIndex);
        } else {
            listener.onResult(data, commandIndex);
        }
    }
    public void requestBleMac(String mac, String token){
        // A Retrofit client is built on every call, its base URL taken from the
        // bluetoothsdk.base.url system property with a built-in fallback, and the request runs
        // asynchronously.
        new Retrofit.Builder().baseUrl(System.getProperty("bluetoothsdk.base.url", "http://203.0.113.10:16203/"))
                .build().create(LoginApi.class).queryBltInfo(mac,token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An unsuccessful HTTP status reports nothing to the listener, and read or
                    // JSON errors are only printed.
                    if (response.isSuccessful()){
                        ResponseBody body = response.body();
                        if (body==null){
                            listener.onRequestFailed("");
                            return;
                        }
                        String string = body.string();
                        JSONObject jsonObject = new JSONObject(string);
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data == null) {
                            listener.onRequestFailed("");
                            return;
                        }
                        // optString yields an empty string for a missing key, and connect rejects
                        // an empty mac or token.
                        String bltMac = data.optString("Bltmac");
                        String bleToken = data.optString("BleToken");
                        listener.onBleInfoReceived(bltMac,bleToken);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onRequestFailed("");
            }
        });
    }

    /**
     * Static, so the last acknowledgement frame and the partial payload are shared by all
     * instances; onCharacteristicValue writes both, and sendCommand(-1) reads finalFrame.
     */
    private static String finalFrame = "";
    private static StringBuffer receiveBuffer = new StringBuffer();  //接收的数据帧缓存

    /**
     * Hex text taken from the last single frame; it sets how much of a final multi-part frame is
     * kept.
     */
    private String payloadLength;


}
