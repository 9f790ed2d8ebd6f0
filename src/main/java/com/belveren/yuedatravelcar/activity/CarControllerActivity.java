/*
 * Runs the car-control screen for one order. It polls the server for the car's device data about
 * once a minute, shows mileage, fuel or charge, fees and plate, and offers unlock, lock, horn,
 * find-car, return-area, cancel and return actions. Lock and unlock are hold gestures: Timer tasks
 * post to main-thread Handlers that grow two clip-drawable arcs, and on release the hold length
 * decides whether a command is sent. playAnimateAndSend picks the first usable path in this order:
 * the BleControlManager SDK, the packet protocol through BleConnectManager and BleCommandSender
 * (which queues commands in unCompleteCmd while it scans and connects), the BleConnector link, or
 * the server SEND_COMMAND API after a charge check. Server error codes 199, 200 and 201 open
 * dialogs that prepare one of the Bluetooth paths, results return through EventBus, BLE notify
 * callbacks and the BleConnector listener, and releaseResources stops timers, handlers and links
 * on destroy.
 */
package com.belveren.yuedatravelcar.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldarix.ble_control.BleControlManager;
import cn.zaldarix.ble_control.event.result.BleResultEvent;
import cn.zaldarix.ble_control.state.BLUETOOTH_ENABLE;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LatLonConverter;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.dependencieslib.location.callback.LocationCallback;
import com.dashen.dependencieslib.location.client.LocationHelper;
import com.dashen.dependencieslib.location.model.LocationResult;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.elvitor.bluetoothsdk.BleConnector;
import com.elvitor.bluetoothsdk.ConnectionListener;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.bluetooth.BleByteUtils;
import com.belveren.yuedatravelcar.bluetooth.BleCallback;
import com.belveren.yuedatravelcar.bluetooth.BleCarInfoPacket;
import com.belveren.yuedatravelcar.bluetooth.BleCommandBuilder;
import com.belveren.yuedatravelcar.bluetooth.BleCommandListener;
import com.belveren.yuedatravelcar.bluetooth.BleCommandSender;
import com.belveren.yuedatravelcar.bluetooth.BleConnectCallback;
import com.belveren.yuedatravelcar.bluetooth.BleConnectManager;
import com.belveren.yuedatravelcar.bluetooth.BleDataUtils;
import com.belveren.yuedatravelcar.bluetooth.BleException;
import com.belveren.yuedatravelcar.bluetooth.BleFrameParser;
import com.belveren.yuedatravelcar.bluetooth.BleGpsPacket;
import com.belveren.yuedatravelcar.bluetooth.BleNotifyCallback;
import com.belveren.yuedatravelcar.bluetooth.BleScanner;
import com.belveren.yuedatravelcar.bluetooth.BleSendData;
import com.belveren.yuedatravelcar.bluetooth.BleStatusPacket;
import com.belveren.yuedatravelcar.bluetooth.BluetoothHelper;
import com.belveren.yuedatravelcar.bluetooth.BluetoothLeDevice;
import com.belveren.yuedatravelcar.bluetooth.CommandBleDbBean;
import com.belveren.yuedatravelcar.bluetooth.ControlCmd;
import com.belveren.yuedatravelcar.bluetooth.MsgSendType;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.dialog.CancelOrderDialog;
import com.belveren.yuedatravelcar.dialog.ConfirmDialog;
import com.belveren.yuedatravelcar.jpush.PushLogger;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.BlueToothRequest;
import com.belveren.yuedatravelcar.net.request.CancelOrderRequest;
import com.belveren.yuedatravelcar.net.request.CheckInReturnAreaRequest;
import com.belveren.yuedatravelcar.net.request.GetCarDeviceRequest;
import com.belveren.yuedatravelcar.net.request.ReturnCarRequest;
import com.belveren.yuedatravelcar.net.request.SendCommandRequest;
import com.belveren.yuedatravelcar.net.result.BluetoothBean;
import com.belveren.yuedatravelcar.net.result.CarDeviceInfo;
import com.belveren.yuedatravelcar.net.result.CheckChargeBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.SendCommandResult;
import com.belveren.yuedatravelcar.utils.CommonUtils;
import com.belveren.yuedatravelcar.view.RoundOutlineProvider;
import com.belveren.yuedatravelcar.view.SpreadAnimationView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingDeque;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the listener for several sources at once. AMap calls it for marker clicks and map load,
 * BleConnector calls it as a ConnectionListener, and BleCommandSender calls it as a
 * BleCommandListener once fetchBluetoothData has registered it, so callbacks from each link land
 * in the methods at the end of the class.
 */
@Deprecated
public class CarControllerActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, ConnectionListener, BleCommandListener {

    /**
     * Static, so every instance shares one time stamp. isRapidConnectRetry writes it on every
     * call, rejected calls included, so it always holds the time of the latest attempt and not of
     * the latest accepted one.
     */
    public static long lastSendTime; //上次发送蓝牙请求的时间
    /**
     * Static time stamp owned by isRapidConnect. It is kept apart from lastSendTime, so the
     * scan-match guard and the connect guard each measure their own one-second window.
     */
    public static long lastConnectTime; //上次进行蓝牙连接的时间
    /**
     * Request code for the system enable-Bluetooth prompt that connectBluetoothManager launches.
     * When onActivityResult sees this code with RESULT_OK it calls connectBluetoothManager again,
     * so the BleConnector link resumes after the user turns Bluetooth on.
     */
    private final int REQUEST_BLUETOOTH_CODE = 10002;
    @BindView(R.id.ll_image_back)
    LinearLayout ll_image_back;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.iv_return_car)
    ImageView iv_return_car;
    @BindView(R.id.iv_search_car)
    ImageView iv_search_car;
    @BindView(R.id.iv_bluetooth)
    ImageView ivBluetooth;
    @BindView(R.id.iv_unlock)
    ImageView iv_unlock;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.iv_horn)
    ImageView iv_horn;
    @BindView(R.id.car_control_map)
    TextureMapView carControlMap;
    @BindView(R.id.iv_line)
    ImageView iv_line;
    @BindView(R.id.iv_curve)
    ImageView iv_curve;
    @BindView(R.id.open_car_rl)
    RelativeLayout open_car_rl;
    @BindView(R.id.ll_open)
    LinearLayout llOpen;
    @BindView(R.id.ll_lock)
    LinearLayout llLock;
    @BindView(R.id.cancel_order_ll)
    LinearLayout cancelOrderLl;
    @BindView(R.id.ll_bluetooth)
    LinearLayout llBluetooth;
    @BindView(R.id.ll_find)
    LinearLayout llFind;
    @BindView(R.id.ll_parking)
    LinearLayout ll_parking;
    @BindView(R.id.ll_horn)
    LinearLayout llHorn;

    @BindView(R.id.tv_right)
    TextView mTextBtnRight;
    @BindView(R.id.tv_hint_mileage)
    TextView tvHintMileage;
    @BindView(R.id.tv_hint_powerLeft)
    TextView tvHintPowerLeft;

    @BindView(R.id.tv_call_licence)
    TextView tvCallLicence;
    @BindView(R.id.tv_hint_useOrReturn)
    TextView tv_hint_useOrReturn;
    @BindView(R.id.tv_time_useOrReturn)
    TextView tv_time_useOrReturn;
    @BindView(R.id.tv_mileage)
    TextView tv_mileage;
    @BindView(R.id.tv_power_left)
    TextView tv_power_left;
    /**
     * Its label follows orderStatus through updateBottomButton: status 1 shows the cancel text and
     * status 2 the return text.
     */
    @BindView(R.id.tv_btn_bottom)
    TextView mTvBtnBottom;
    @BindView(R.id.tv_sur_distance)
    TextView mTextSurDistance;

    @BindView(R.id.tv_distance_money)
    TextView mTextDistanceMoney;

    @BindView(R.id.tv_time_money)
    TextView mTextTimeMoney;

    @BindView(R.id.iv_car_status)
    ImageView iv_car_status;

    /**
     * Ripple view for the horn. A horn click starts or stops it, and a touch on either door button
     * stops it if it is running.
     */
    @BindView(R.id.spread_animation_view)
    SpreadAnimationView spread_animation_view;
    @BindView(R.id.tv_lock_or_unlock)
    TextView tv_lock_or_unlock;
    @BindView(R.id.tv_lock)
    TextView tvLock;
    /**
     * Taken from carControlMap in initViews. Every marker, camera and location call goes through
     * it, so it must be set before initMapListeners runs.
     */
    private AMap map;
    private UiSettings mapSettings;
    //解锁有关信息
    private int publishVehicleId;
    /**
     * Sent with every device, command, cancel and return request. It defaults to an empty string
     * when the intent extra is missing.
     */
    private String orderNo;
    /**
     * Filled from device info, with null turned into "". It serves as the device id for
     * SEND_COMMAND, the charge check and the first-use request, and is passed on to the return
     * screen.
     */
    private String snId;
    /**
     * Companion password to snId. It goes into SEND_COMMAND requests and is handed on to
     * ConfirmReturnCarActivity, and null from the server becomes "".
     */
    private String snPassword;
    /**
     * Chooses between the green arcs (true) and the default arcs (false) in refreshClipDrawables.
     * The unlock touch sets it to true, the lock touch to false, and each device refresh sets it
     * from the left-front-door value.
     */
    private boolean isUnlockMode = true;
    /**
     * Destination coordinates stored as strings. Both the one-time location fix and every device
     * refresh write them, so whichever answers last wins. An empty endLat blocks the find-car and
     * return-area screens with a toast.
     */
    private String endLat = "";
    private String endLng = "";
    /**
     * True until the first GET_DEVICE answer, success or error. While true, loadCarDevice shows
     * and hides the shared spinner. Once it is false, onResume rebuilds the refresh timer; onStop
     * also sets it to false.
     */
    private boolean firstLoad = true;
    /**
     * Drives the refresh chain. scheduleRefresh puts a single 60 s task on it, and the task's
     * reload schedules the next one. It is set to null during a door press and in onStop, which
     * stops the chain, and is replaced by a new Timer rather than reused once cancelled, because
     * java.util.Timer refuses new tasks after cancel.
     */
    private Timer refreshTimer;
    /**
     * The four arc timers each fire every 5 ms on their own background thread. They only post
     * messages, and the matching handler changes the drawable level on the main thread.
     */
    private Timer lineIncreaseTimer;
    private Timer curveIncreaseTimer;
    private Timer lineDecreaseTimer;
    private Timer curveDecreaseTimer;
    /**
     * Runs loadCarDevice when a message with what 200 arrives. onConnectionStateChanged also uses
     * it to post its delayed toast.
     */
    private Handler refreshHandler;
    private Handler lineIncreaseHandler;
    private Handler curveIncreaseHandler;
    private Handler lineDecreaseHandler;
    private Handler curveDecreaseHandler;
    /**
     * Re-read by refreshClipDrawables whenever the image resource changes, so the timers always
     * move the drawable that is actually on screen.
     */
    private ClipDrawable lineDrawable;
    private ClipDrawable curveDrawable;
    /**
     * Hold timing for the door buttons. ACTION_DOWN stores the down time, ACTION_UP stores the
     * event time, and pressDuration is their difference capped at 1000 ms before
     * playAnimateAndSend reads it.
     */
    private long touchDownTime;
    private long touchUpTime;
    private long pressDuration;
    // 生成一个播放动画后，需要发送的指令
    private String currentCommand;
    private int orderType;
    private int takeCarMode;
    private LocationHelper locationHelper;
    private String deviceSn;
    private String pinCode;
    private String securityCode;
    /**
     * Horn toggle. While true, the next horn click starts the ripple and sends a find-car command;
     * while false, the click only stops the ripple. Each click flips it.
     */
    private boolean hornOn = true;
    private boolean hornAnimating = true;
    private int orderStatus;
    /**
     * -1 means the return-area state is unknown. The return request then sends an empty string,
     * and the value is passed unchanged to the confirm-return screen as mIsInArea.
     */
    private int isInReturnArea = -1;
    /**
     * Shared with the delayed Runnable in cancelOrder. Setting it to false before the one-second
     * delay ends keeps the spinner from ever appearing for a fast answer.
     */
    private boolean showCancelLoading = true; // 用于取消订单时的loading显示
    /**
     * Sent to the server with each command. Bluetooth paths set it to 1 and the network path to 0,
     * and onBLEEvent relays pendingCommand with whatever value it last held.
     */
    private int controlMode = 0;
    /**
     * Null until createBleInstance runs from the code-199 dialog. handleNetChange and
     * releaseResources check for null before using it.
     */
    private BleControlManager bleControlManager;
    private boolean doorCommandOk;
    private RelativeLayout powerLayout;
    private TextView powerLabel;
    private String bleResultMessage;
    private boolean bleResultOk;
    /**
     * Set to true only in createBleInstance and never reset in this class. Once it is true, every
     * long press goes through the SDK first.
     */
    private boolean bleSdkReady = false;
    /**
     * Filled by locationChange from the "commond" event that playAnimateAndSend posts right after
     * handing a command to the SDK. onBLEEvent sends it to the server when the SDK reports
     * success.
     */
    private String pendingCommand;
    /**
     * 扫描蓝牙超时时间
     */
    private int scanTimeoutMs = 20 * 1000;
    /**
     * Built by createScanCallback once fetchBluetoothData succeeds. bleSupported only becomes true
     * inside checkBluetoothEnabled, which is reached after that call, so any scan started through
     * sendBleCommand already has this callback.
     */
    private BleScanner bleScanCallback;
    protected BluetoothLeDevice bleDevice;
    /**
     * Device identifier from the server. The scan callback matches it against the advertised name
     * or the hex text of the scan record.
     */
    private String bleIdc;
    /**
     * Password passed as pwd for packet-protocol control commands. The auto-lock path upper-cases
     * it before use.
     */
    private String blePassword;
    /**
     * Set in releaseResources so that autoLockHandler stops issuing close-door commands after
     * teardown.
     */
    private boolean isDestroyed = false;
    private int successCode = 0;
    /**
     * BleConnector link, created in initData with this activity as its listener.
     * connectBluetoothManager recreates it if it is null, and releaseResources disconnects it.
     */
    private BleConnector bluetoothManager;
    private int retryCount = 0;
    private String macAddress;
    private int lanyaFlag;
    /**
     * Set by checkBluetoothEnabled. When true, horn clicks use the packet protocol and long
     * presses fall back to it; when false, sendBleCommand does nothing at all.
     */
    protected boolean bleSupported;
    protected boolean bluetoothEnabled;
    /**
     * Handler on the main thread that runs sendNextCommand after a connect and the delayed
     * disconnect toast. releaseResources removes everything pending on it.
     */
    private Handler autoLockHandler;
    // 蓝牙未连接时暂存的指令
    private LinkedBlockingDeque<BleSendData> unCompleteCmd = new LinkedBlockingDeque<>();

    /**
     * Lets the anonymous callbacks reach the activity as a Context without writing
     * CarControllerActivity.this each time.
     */
    private Activity activity = CarControllerActivity.this;
    private RoundOutlineProvider outlineProvider;
    private CancelOrderDialog cancelOrderDialog;//取消订单dialog

    /**
     * Written by scan and connect callbacks that may run off the main thread; volatile makes each
     * write visible to every thread.
     */
    private volatile boolean canSendData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // carControlMap is assigned only by ButterKnife.bind in initViews, so this line needs
        // initViews to have run inside super.onCreate. The texture map view also needs the saved
        // state for its own lifecycle.
        carControlMap.onCreate(savedInstanceState);
    }

    /**
     * Builds the screen. Registering with EventBus comes first, then the layout and view binding,
     * then the click listeners, the handlers and the map. The handlers must exist before
     * loadCarDevice in initData schedules a refresh that posts to refreshHandler.
     */
    @Override
    protected void initViews() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));

        // Lets BleResultEvent and MessageEvent reach onBLEEvent and locationChange.
        // releaseResources unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_car_controller);
        ButterKnife.bind(this);
        // The casts assume the layout gives these images ClipDrawable sources; the arc animation
        // changes their levels.
        lineDrawable = (ClipDrawable) iv_line.getDrawable();
        curveDrawable = (ClipDrawable) iv_curve.getDrawable();
        // The timer is created here but gets its first task only when loadCarDevice calls
        // scheduleRefresh.
        refreshTimer = new Timer();
        mTextBtnRight.setText("查看还车区域");
        bindClickListeners();
        initHandlers();
        powerLayout = (RelativeLayout) findViewById(R.id.rl_power);
        powerLabel = (TextView) findViewById(R.id.tv_hint_power_left);


        // Rounds the map corners to 12 dp by clipping the view to a rounded outline.
        outlineProvider = new RoundOutlineProvider(UIUtil.dip2px(this, 12.0));
        carControlMap.setOutlineProvider(outlineProvider);
        carControlMap.setClipToOutline(true);

        // Gets the map only once, even if initViews runs again while the field is already set.
        if (map == null) {
            map = carControlMap.getMap();
        }
        initMapListeners();
    }

    /**
     * Wires the map's click and load callbacks to this activity and hides the zoom, locate, scale
     * and rotate controls, so the map is only for viewing.
     */
    private void initMapListeners() {
        map.setOnMarkerClickListener(this);
        map.setOnMapLoadedListener(this);
        mapSettings = map.getUiSettings();
        mapSettings.setZoomControlsEnabled(false);//设置缩放按钮的显示和隐藏
        mapSettings.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        mapSettings.setScaleControlsEnabled(false);//设置比例尺的显示
        mapSettings.setRotateGesturesEnabled(false);//设置地图旋转功能
        // 设置地图上显示我的位置
        map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // 设置当前位置自定义图标
        initMyLocation();

    }

    /**
     * Shows the user's position with a custom arrow anchored at its centre. Stroke colour, fill
     * colour and stroke width are all 0, so no accuracy circle is drawn. The camera then moves to
     * the last stored location at zoom 10 before a new fix arrives.
     */
    private void initMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(0);
        myLocationStyle.radiusFillColor(0);
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationType(6);
        map.setMyLocationStyle(myLocationStyle);
        map.setMyLocationEnabled(true);

        AMapLocation lastKnownLocation = LatLonConverter.getLastLocation(this);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()), 10));


    }


    /**
     * Entry point for other screens. It puts the five values into the intent under AppConstants
     * keys, and initData reads them back with defaults of -1, "" or 0 when a key is missing.
     */
    public static void start(Context context, int publishVehicleId, String orderNo, int orderType, int orderStatus, int isComeTakeCar) {
        Intent intent = new Intent(context, CarControllerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.publishVehicleIdKey, publishVehicleId);
        bundle.putString(AppConstants.orderNoKey, orderNo);
        bundle.putInt(AppConstants.orderTypeKey, orderType);
        bundle.putInt(AppConstants.orderStatusKey, orderStatus);
        bundle.putInt(AppConstants.isComeTakeCarKey, isComeTakeCar);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Reads the order context from the intent, then starts the one-shot location fix and the first
     * device load. Both of these show the shared spinner. It then creates the BleConnector and
     * disconnects it at once, so the screen starts without an open BleConnector link.
     */
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            publishVehicleId = bundle.getInt(AppConstants.publishVehicleIdKey, -1);
            // An id of 0 or -1 means no vehicle was passed, so the parking entry is hidden.
            if (publishVehicleId == 0 || publishVehicleId == -1) {
                ll_parking.setVisibility(View.GONE);
            } else {
                ll_parking.setVisibility(View.VISIBLE);
            }
            orderType = bundle.getInt(AppConstants.orderTypeKey, -1);
            orderNo = bundle.getString(AppConstants.orderNoKey, "");
            orderStatus = bundle.getInt(AppConstants.orderStatusKey, -1);
            takeCarMode = bundle.getInt(AppConstants.isComeTakeCarKey, 0);
            // Sets the bottom label from the intent status. The status from the first device
            // answer overrides it later.
            updateBottomButton();
        }
        startLocation();

        loadCarDevice();

        bluetoothManager = new BleConnector(getApplicationContext(), this);
        bluetoothManager.initBluetooth();
        bluetoothManager.disconnect();
    }


    /**
     * Path for the SDK only. playAnimateAndSend passes byte 1 for OPEN_DOOR and 2 for LOCK_DOOR,
     * and calls it only once bleSdkReady is true, which means bleControlManager has already been
     * created.
     */
    private void sendBleByte(byte cmds) {
        bleControlManager.prepare();
        doorCommandOk = bleControlManager.sendCommand(cmds);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("CarControllerActivity", "onActivityResult");
        // Code 111 is the Bluetooth-enable result this method watches. A refusal marks the SDK's
        // Bluetooth state as UNABLE so the SDK stops relying on it.
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                ToastUtils.show(this, "蓝牙开启成功");
            } else {
                ToastUtils.show(this, "蓝牙开启失败");
                bleControlManager.setBluetoothEnable(BLUETOOTH_ENABLE.UNABLE);
            }
        }
        // Retries the BleConnector connection once the user accepts the enable prompt. A refusal
        // does nothing further.
        if (requestCode == REQUEST_BLUETOOTH_CODE) {
            if (resultCode == RESULT_OK) {
                connectBluetoothManager();
            }
        }
    }

    /**
     * Replaces any earlier SDK instance, destroying it first, so at most one instance is alive. It
     * uses the MAC address, pin and security code from the latest device answer, so it needs
     * loadCarDevice to have succeeded. Setting bleSdkReady makes the SDK the first path for later
     * presses.
     */
    private void createBleInstance() {
        if (bleControlManager != null) {
            Log.i("CarControllerActivity", "createInstance destory instance");
            bleControlManager.destroy();
            bleControlManager = null;
        }
        bleControlManager = BleControlManager.create(true, "2.0", macAddress, pinCode, securityCode, this);
        bleControlManager.init();
        bleSdkReady = true;
    }

    /**
     * Tells the SDK that Bluetooth is unusable. Both Bluetooth dialogs call it when the user
     * cancels, and it does nothing while no SDK instance exists.
     */
    public void handleNetChange() {
        if (bleControlManager != null) {
            bleControlManager.setBluetoothEnable(BLUETOOTH_ENABLE.UNABLE);
        }
    }

    /**
     * Status 1 shows the cancel label and status 2 the return label. Any other status leaves the
     * current text unchanged.
     */
    private void updateBottomButton() {
        switch (orderStatus) {
            case 1://预约
                mTvBtnBottom.setText("取消订单");
                break;
            case 2://用车
                mTvBtnBottom.setText("还车");
                break;
            default:
                break;
        }
    }


    /**
     * Clicks go to onClick. The two door buttons use touch listeners instead, because the command
     * depends on how long the press lasts; their handlers return true to keep the whole gesture,
     * so ACTION_UP is delivered.
     */
    private void bindClickListeners() {
        iv_horn.setOnClickListener(this);
        iv_search_car.setOnClickListener(this);
        iv_return_car.setOnClickListener(this);
        ll_image_back.setOnClickListener(this);
        ll_parking.setOnClickListener(this);
        mTextBtnRight.setOnClickListener(this);
        backIv.setOnClickListener(this);
        cancelOrderLl.setOnClickListener(this);
        open_car_rl.setOnClickListener(this);
        ivLock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleLockTouch(event);
            }
        });
        iv_unlock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleUnlockTouch(event);
            }
        });
    }

    /**
     * Makes the refresh periodic without a fixed-rate timer. Each run posts what 200,
     * refreshHandler calls loadCarDevice, and loadCarDevice calls this again. While refreshTimer
     * is null, during a press or after onStop, the chain stops until a new Timer is created.
     */
    private void scheduleRefresh() {
        if (refreshTimer != null) {
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 200;
                    refreshHandler.sendMessage(message);
                }
            }, 1000 * 60);
        }
    }

    /**
     * Requests the car's device data and copies it into the fields and views. It schedules the
     * next refresh before sending, so an error answer does not end the refresh chain. The spinner
     * is shown only on the first load.
     */
    private void loadCarDevice() {
        if (firstLoad) {
            LoadingHelper.getInstance().show(this);
        }
        scheduleRefresh();
        // Cancels any GET_DEVICE request still pending, so only the newest request's answer
        // updates the screen.
        netManager.cancel(ServerApi.Api.GET_DEVICE);
        GetCarDeviceRequest carDeviceRequest = new GetCarDeviceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, String.valueOf(publishVehicleId));
        netManager.getData(ServerApi.Api.GET_DEVICE, carDeviceRequest, new JsonCallback<CarDeviceInfo>(CarDeviceInfo.class) {

            @Override
            public void onSuccess(CarDeviceInfo carDeviceInfo, Call call, Response response) {
                if (firstLoad) {
                    LoadingHelper.getInstance().hide();
                }
                firstLoad = false;
                if (carDeviceInfo != null) {
                    mTextSurDistance.setText(carDeviceInfo.getSurplseMileage() + "公里");
                    mTextDistanceMoney.setText(carDeviceInfo.getUseMileageMoney());
                    mTextTimeMoney.setText(carDeviceInfo.getUseTimeMoney());
                    deviceSn = carDeviceInfo.getSn();
                    // The server status replaces the status from the intent, so the bottom button
                    // and the action of the return button follow the live order state.
                    orderStatus = carDeviceInfo.getStatus();
                    updateBottomButton();
                    lanyaFlag = carDeviceInfo.getHavaLanya();
                    pinCode = carDeviceInfo.getPinCode();
                    macAddress = carDeviceInfo.getMacAddress();
                    securityCode = carDeviceInfo.getSecurityCode();

                    endLat = carDeviceInfo.getLatitude();
                    endLng = carDeviceInfo.getLongitude();

                    // Under 1000 the value is shown in metres. Otherwise it is shown in whole
                    // kilometres by integer division, so 2500 becomes "2公里" and 999 stays "999米".
                    if (Integer.valueOf(carDeviceInfo.getMileage()) < 1000) {
                        tv_mileage.setText(carDeviceInfo.getMileage() + "米");
                    } else {
                        tv_mileage.setText((carDeviceInfo.getMileage() / 1000) + "公里");
                    }

                    int isElectric = carDeviceInfo.getIsElectric();
                    int deviceType = carDeviceInfo.getDeviceType();
                    // An isElectric of 1 labels the value as remaining charge, and any other value
                    // labels it as remaining fuel. The same text view shows both.
                    if (isElectric == 1) {//电车
                        powerLabel.setText("剩余电量");
                    } else {
                        powerLabel.setText("剩余油量");
                    }
                    // A null value falls back to "0", which the visibility check below then hides.
                    tv_power_left.setText(carDeviceInfo.getElectricity() != null ? carDeviceInfo.getElectricity() : "0");
                    // The power row is hidden when the value is null, "0" or contains "未知".
                    // Otherwise it is shown.
                    if (carDeviceInfo.getElectricity() == null || carDeviceInfo.getElectricity().equals("0") || carDeviceInfo.getElectricity().contains("未知")) {
                        powerLayout.setVisibility(View.GONE);
                    } else {
                        powerLayout.setVisibility(View.VISIBLE);
                    }
                    tv_time_useOrReturn.setText(carDeviceInfo.getUseTime());
                    // Null becomes "" so that later request builders never receive null for these
                    // fields.
                    snId = carDeviceInfo.getSnId() != null ? carDeviceInfo.getSnId() : "";
                    snPassword = carDeviceInfo.getSnPassword() != null ? carDeviceInfo.getSnPassword() : "";
                    // A left-front-door value of 1 switches the arcs to the default images at the
                    // next refreshClipDrawables, and any other value switches them to the green
                    // ones.
                    if (carDeviceInfo.getLeftFrontDoor() == 1) {
                        isUnlockMode = false;
                    } else {
                        isUnlockMode = true;
                    }
                    tvCallLicence.setText(carDeviceInfo.getVehNo());
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                if (firstLoad) {
                    LoadingHelper.getInstance().hide();
                }
                firstLoad = false;
                ToastUtils.show(activity, msg);
            }
        });
    }

    /**
     * Takes a single fix: the first success hides the spinner, stores the coordinates and stops
     * location updates. Failure only hides the spinner and shows a toast, leaving endLat and
     * endLng as they were.
     */
    private void startLocation() {
        LoadingHelper.getInstance().show(this);
        locationHelper = LocationHelper.getInstance(this);
        locationHelper.startLocation();
        locationHelper.setLocationCallback(new LocationCallback() {
            @Override
            public void onLocationSuccess(LocationResult locationResult) {
                LoadingHelper.getInstance().hide();
                // This write and loadCarDevice's both set endLat and endLng, so the coordinates
                // used by the find and return screens come from whichever answered last.
                endLat = locationResult.getLatitude() + "";
                endLng = locationResult.getLongitude() + "";
                locationHelper.stopLocation();
            }

            @Override
            public void onLocationChanged(LocationResult locationResult) {

            }

            @Override
            public void onLocationFailed() {
                LoadingHelper.getInstance().hide();
                ToastUtils.show(activity, "定位失败，请检查网络连接");
            }
        });
    }

    /**
     * Swaps both arc images to match isUnlockMode. setImageResource installs new drawables, so the
     * fields are re-read; otherwise the timers would change levels on drawables that are no longer
     * shown.
     */
    private void refreshClipDrawables() {
        if (!isUnlockMode) {
            iv_line.setImageResource(R.drawable.clip_line);
            iv_curve.setImageResource(R.drawable.clip_curve);
        } else {
            iv_line.setImageResource(R.drawable.clip_line_green);
            iv_curve.setImageResource(R.drawable.clip_curve_green);
        }
        lineDrawable = (ClipDrawable) iv_line.getDrawable();
        curveDrawable = (ClipDrawable) iv_curve.getDrawable();
    }

    /**
     * Routes the click-bound views. Both back views finish through ActivityStack, and the other
     * cases open screens, send the horn command or start cancelling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle bundle;
        switch (v.getId()) {
            case R.id.ll_image_back:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
            // The horn click uses the packet protocol when bleSupported is true, and otherwise the
            // server SEARCH_CAR command with controlMode 0. A click made while hornOn is false
            // only stops the ripple and sends nothing.
            case R.id.iv_horn:
                MobclickAgent.onEvent(CarControllerActivity.this, "findVeh_useVeh_vehManage_whistle");
                spread_animation_view.setBackgroundColor(getResources().getColor(R.color.horn));
                if (hornOn) {
                    spread_animation_view.startSpread();
                    if (bleSupported) {
                        controlMode = 1;
                        sendControlCmd(ControlCmd.CONTROL_REMOTE_LOOK_FOR_CAR);
                    } else {
                        controlMode = 0;
                        sendRemoteCommand("SEARCH_CAR", controlMode);
                    }
                } else {
                    spread_animation_view.stopSpread();
                }
                hornAnimating = true;
                hornOn = !hornOn;
                break;
            // Opens route planning to the stored coordinates with routeType 3, or shows a toast
            // when no coordinates are known yet.
            case R.id.iv_search_car:
                CommonUtils.UmengMap(CarControllerActivity.this, "findVeh_useVeh_vehManage_find", "tag", "CarControllerActivity");
                bundle = new Bundle();
                bundle.putString("endLat", endLat);
                bundle.putString("endLng", endLng);
                bundle.putInt("routeType", 3);
                if (!TextUtils.isEmpty(endLat)) {
                    LogUtils.debug("----put--endLat-->" + endLat + "===" + endLng);
                    openActivityWithExtras(RoutePoiActivity.class, bundle);
                } else {
                    ToastUtils.show(this, getString(R.string.no_latlng));
                }
                break;
            // Status 1 asks for confirmation before cancelling. Status 2 opens the confirm-return
            // screen with the full order context, including the Bluetooth id and password and the
            // return-area flag. Other statuses do nothing.
            case R.id.iv_return_car:
                switch (orderStatus) {
                    case 1://取消预定
                        MobclickAgent.onEvent(CarControllerActivity.this, "findVeh_useVeh_vehManage_cancel");
                        showCancelConfirmDialog();
                        break;
                    case 2://还车
                        CommonUtils.UmengMap(CarControllerActivity.this, "order_cancle", "tag", "CarController");
                        bundle = new Bundle();
                        bundle.putString("endLat", endLat);
                        bundle.putString("endLng", endLng);
                        bundle.putString("snId", snId);
                        bundle.putString("snPassword", snPassword);
                        bundle.putInt("orderType", orderType);
                        bundle.putString("orderNo", orderNo);
                        bundle.putInt("isComeTakeCar", takeCarMode);
                        bundle.putInt("orderStatus", orderStatus);
                        bundle.putInt("publishVehicleId", publishVehicleId);
                        bundle.putInt("mIsInArea", isInReturnArea);
                        bundle.putString("use_type", "A");
                        openActivityWithExtras(ConfirmReturnCarActivity.class, bundle);
                        break;
                }
                break;
            // Opens the return-area screen centred on the stored coordinates, which again requires
            // a non-empty endLat.
            case R.id.tv_right:
                if (!TextUtils.isEmpty(endLat)) {
                    bundle = new Bundle();
                    bundle.putString("endLat", endLat);
                    bundle.putString("endLng", endLng);
                    LogUtils.debug("----put--endLat-->" + endLat);
                    openActivityWithExtras(ElecFenceNewActivity.class, bundle);
                } else {
                    ToastUtils.show(this, getString(R.string.no_latlng));
                }
                break;
            case R.id.cancel_order_ll:
                showCancelOrderDialog();
                break;
            case R.id.open_car_rl:
                openActivity(TripGoingNewActivity.class);
                break;
            default:
                break;
        }
    }

    //显示取消订单dialog
    private void showCancelOrderDialog() {
        // The dialog is created once and reused. Its confirm listener only dismisses it; the order
        // is actually cancelled through showCancelConfirmDialog and cancelOrder.
        if (cancelOrderDialog == null) {
            cancelOrderDialog = new CancelOrderDialog(this);
            cancelOrderDialog.setOnConfirmListener(new CancelOrderDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    cancelOrderDialog.dismiss();
                }
            });
        }
        cancelOrderDialog.show();
    }

    /**
     * Sends a named command through the server. It does nothing once the activity is finishing.
     * Only door commands show the spinner, and the command name is captured as a final so that
     * each callback knows which command it answers.
     */
    private void sendRemoteCommand(final String command, final int controlMode) {
        if (isFinishing()) {
            return;
        }
        currentCommand = command;
        if ("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)) {
            LoadingHelper.getInstance().show(this);
        }
        SendCommandRequest sendCommandRequest = new SendCommandRequest(ServerApi.USER_ID, snId, snPassword, command, orderNo, controlMode, ServerApi.TRACKID);
        // Cancels any earlier SEND_COMMAND still pending, so a newer command replaces an older one
        // instead of both completing.
        netManager.cancel(ServerApi.Api.SEND_COMMAND);
        netManager.getData(ServerApi.Api.SEND_COMMAND, sendCommandRequest, new JsonCallback<SendCommandResult>(SendCommandResult.class) {
            @Override
            public void onSuccess(SendCommandResult sendCommandResult, Call call, Response response) {
                /**
                 * 发送完指令都设置可以重新点击
                 */
                iv_unlock.setClickable(true);
                // Hides only the spinner that door commands showed; other commands never showed
                // one.
                if ("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)) {
                    LoadingHelper.getInstance().hide();
                }
                // A result of "1" counts as success. Any other result goes to the failure branch
                // below, which reloads device data and reports the network as busy.
                if ("1".equals(sendCommandResult.getResult())) {
                    switch (command) {
                        case "OPEN_DOOR":
                            loadCarDevice();
                            ToastUtils.show(activity, "车门已开");
                            break;
                        case "LOCK_DOOR":
                            ToastUtils.show(activity, "车门已锁");
                            break;
                        // A successful return command goes on to refreshClipDrawablesOrReturn,
                        // which submits the actual return request and opens the order detail.
                        case "RETURN_CAR":
                            refreshClipDrawablesOrReturn();
                            break;
                        case "RETURN_CAR_NEW"://新版还车
                            refreshClipDrawablesOrReturn();
                            break;
                        case "SEARCH_CAR":
                            ToastUtils.show(activity, "鸣笛指令发送成功");
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (command) {
                        case "OPEN_DOOR":
                            break;
                        case "LOCK_DOOR":
                            break;
                        case "RETURN_CAR":
                            LoadingHelper.getInstance().hide();
                            break;
                        case "RETURN_CAR_NEW":
                            LoadingHelper.getInstance().hide();
                            break;
                        case "SEARCH_CAR":
                            break;
                        default:
                            break;
                    }
                    // The reload makes the screen show the car's real state again after a failed
                    // command.
                    loadCarDevice();
                    ToastUtils.show(activity, "网络繁忙");
                }
                // The command counts as finished only after a success answer. onErrors leaves
                // currentCommand set, so a BleConnector connection opened by the 201 dialog can
                // still send it.
                currentCommand = "";
            }

            @Override
            public void onErrors(String code, String msg) {
                loadCarDevice();
                // For code 201 the spinner stays up for door commands, because the guide dialog
                // goes on to a BleConnector connection whose callbacks hide it later.
                if (!code.equals("201") &&
                        ("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command))) {
                    LoadingHelper.getInstance().hide();
                }

                iv_unlock.setClickable(true);
                // Redraws the arcs for the current mode after a failed door command.
                switch (command) {
                    case "OPEN_DOOR":
                        refreshClipDrawables();
                        break;
                    case "LOCK_DOOR":
                        refreshClipDrawables();
                        break;
                    case "RETURN_CAR":
                    case "RETURN_CAR_NEW":
                        LoadingHelper.getInstance().hide();
                        break;
                    default:
                        break;
                }

                // Each code picks a Bluetooth fallback: 199 offers the SDK, 200 the packet
                // protocol, 201 the BleConnector link. Any other code shows the server message in
                // a plain alert whose button hides the spinner.
                if (code.equals("199")) {
                    showBleSdkDialog();
                } else if (code.equals("200")) {
                    showBluetoothDialog();
                } else if (code.equals("201")) {
                    showBluetoothGuideDialog();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoadingHelper.getInstance().hide();
                        }
                    });
                    builder.setMessage(msg);
                    builder.show();
                }
            }
        });
    }

    /**
     * Offers the packet-protocol path. Confirming fetches its credentials; cancelling hides the
     * spinner and marks the SDK's Bluetooth state as unusable.
     */
    private void showBluetoothDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.please_use_bluetooth));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fetchBluetoothData();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoadingHelper.getInstance().hide();
                handleNetChange();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void fetchBluetoothData() {
        LoadingHelper.getInstance().show(this);
        // 蓝牙开车门
        BlueToothRequest blueToothRequest = new BlueToothRequest(ServerApi.USER_ID, ServerApi.TOKEN, deviceSn);
        // Only the newest Bluetooth-data request is allowed to complete.
        netManager.cancel(ServerApi.Api.GET_ZXT_BLUETOOTH_DATA);
        netManager.getData(ServerApi.Api.GET_ZXT_BLUETOOTH_DATA, blueToothRequest, new JsonCallback<BluetoothBean>(BluetoothBean.class) {
            @Override
            public void onSuccess(BluetoothBean bluetoothBean, Call call, Response response) {
                // The spinner is dismissed and shown again right away. It stays up until
                // checkBluetoothEnabled dismisses it at the end of the permission and enable
                // checks.
                LoadingHelper.getInstance().dismiss(activity);
                blePassword = bluetoothBean.getPassword();
                bleIdc = bluetoothBean.getIdc();
                //蓝牙连接
                LoadingHelper.getInstance().show(activity);
                // Registers for send callbacks and builds the scan callback, but no scan starts
                // here. startScanIfEnabled starts one later, when sendBleCommand finds no
                // connection.
                BleCommandSender.getInstance().setListener(CarControllerActivity.this);
                createScanCallback();
                checkBluetoothPermission();
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingHelper.getInstance().dismiss(activity);
                ToastUtils.show(activity, msg);
            }
        });
    }

    /**
     * 检查蓝牙及定位权限
     */
    private void checkBluetoothPermission() {
        // Needs coarse location and Bluetooth. When both are granted it goes straight to the
        // enable check; otherwise it asks with request code 0, and the answer comes back in
        // onPermissionsGranted or onPermissionsDenied.
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            checkBluetoothEnabled();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.please_use_bluetooth), 0, permissions);
        }
    }

    /**
     * The grant continues into the enable check, the same step a fully granted check reaches
     * directly.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        checkBluetoothEnabled();
    }

    /**
     * Refusal leads to the app settings prompt, but only when some permission is permanently
     * denied; otherwise nothing is shown.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showPermissionSettings(perms, getString(R.string.permission_bluetooth));
    }

    /**
     * Records whether BLE is supported and asks to turn Bluetooth on with request code 1 when it
     * is off. The spinner is dismissed in every case, so the user may act before Bluetooth is
     * actually on.
     */
    private void checkBluetoothEnabled() {
        bleSupported = BluetoothHelper.isBleSupported(this);
        if (bleSupported) {
            bluetoothEnabled = BluetoothHelper.isBluetoothEnabled(this);
            if (!bluetoothEnabled) {
                BluetoothHelper.requestEnable(this, 1);
            }
        }
        LoadingHelper.getInstance().dismiss(this);
    }


    /**
     * 开始扫描
     */
    private void startBleScan() {
        // The scan stops after 20 000 ms, and onScanTimeout then reports the timeout.
        BleConnectManager.getInstance().setScanTimeout(scanTimeoutMs).startScan(bleScanCallback);
    }

    /**
     * 停止扫描
     */
    private void stopBleScan() {
        // Also dismisses the spinner that startScanIfEnabled showed, so it does not stay up while
        // connecting.
        LoadingHelper.getInstance().dismiss(this);
        BleConnectManager.getInstance().stopScan(bleScanCallback);
    }

    /**
     * 创建扫描回调
     */
    private void createScanCallback() {
        // Each of three checks counts as a match. A nameless device matches when the hex of its
        // scan record contains bleIdc. A named device matches when its name equals bleIdc, or when
        // its scan record hex contains bleIdc. Each match stops the scan, skips devices that match
        // within 1 s of the previous match, stores the device and connects.
        bleScanCallback = new BleScanner() {
            @Override
            public void onScanTimeout() {
                PushLogger.d("scanTimeout", "canSendData = true");
                canSendData = true;
                PushLogger.d("CarControllerActivity", "BLE scan timeout!");
                Toast.makeText(getApplicationContext(), "扫描超时", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDeviceFound(BluetoothLeDevice bluetoothLeDevice) {
                // A null device is only logged; scanning goes on until a match or the timeout.
                if (bluetoothLeDevice != null) {
                    if ("19200000000".equals(bluetoothLeDevice.getName())) {
                        System.out.println("--------");
                    }
                    LogUtils.info("-----------------------bluetoothLeDevice:" + bluetoothLeDevice.getName());
                    if (TextUtils.isEmpty(bluetoothLeDevice.getName())) {
                        if (bluetoothLeDevice.getScanRecord() != null && BleDataUtils.toHexString(bluetoothLeDevice.getScanRecord()).contains(bleIdc)) {
                            PushLogger.d("CarControllerActivity", "BLE has found1");
                            stopBleScan();
                            // isRapidConnectRetry stamps the time even when it lets the call
                            // through. Repeated advertisements from the same car within a second
                            // are therefore dropped after the first one connects.
                            if (isRapidConnectRetry()) {
                                LogUtils.info("----------禁止重复连接1");
                                return;
                            }
                            bleDevice = bluetoothLeDevice;
                            connectBleDevice();
                        }
                    } else if (bleIdc.equals(bluetoothLeDevice.getName())) {
                        // A name equal to bleIdc takes this branch, and its scan record is not
                        // checked.
                        PushLogger.d("CarControllerActivity", "BLE has found2");
                        stopBleScan();
                        if (isRapidConnectRetry()) {
                            LogUtils.info("----------禁止重复连接2");
                            return;
                        }
                        bleDevice = bluetoothLeDevice;
                        connectBleDevice();
                    } else if (bluetoothLeDevice.getScanRecord() != null && BleDataUtils.toHexString(bluetoothLeDevice.getScanRecord()).contains(bleIdc)) {
                        // Reached only by named devices whose name differs from bleIdc; the id may
                        // still appear in their advertising data.
                        PushLogger.d("CarControllerActivity", "BLE has found3");
                        stopBleScan();
                        if (isRapidConnectRetry()) {
                            LogUtils.info("----------禁止重复连接3");
                            return;
                        }
                        bleDevice = bluetoothLeDevice;
                        connectBleDevice();
                    } else {
                        LogUtils.info("----------blueDevice:" + (bluetoothLeDevice.getScanRecord() != null ? BleDataUtils.toHexString(bluetoothLeDevice.getScanRecord()) : null));
                    }
                } else {
                    LogUtils.info("-----------------------bluetoothLeDevice:null");
                }
            }
        };
    }

    // 连接成功后发送暂存的指令
    private Runnable sendNextCommand = new Runnable() {
        // Sends only the head of the queue. sendBleCommand clears unCompleteCmd before adding, so
        // at most one command waits. If the queue is empty, the spinner is dismissed and a "no
        // data" toast appears.
        @Override
        public void run() {
            if (!unCompleteCmd.isEmpty()) {
                PushLogger.d("CarControllerActivity", "unCompleteCmd.poll()___size:" + unCompleteCmd.size());
                BleCommandSender.getInstance().send(unCompleteCmd.poll());
            } else {
                LoadingHelper.getInstance().dismiss(activity);
                Toast.makeText(getApplicationContext(), "没有数据发送", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Callbacks for the packet-protocol link. Success sends the queued command. Failure, timeout
     * and disconnect each dismiss the spinner, set canSendData and show a toast.
     */
    private BleConnectCallback connectCallback = new BleConnectCallback() {
        @Override
        public void onConnectSuccess(BluetoothGatt gatt, int status, int newState) {
            PushLogger.d("CarControllerActivity", "Connect Success!");
            // The delay passed to postDelayed is the newState argument itself, read as
            // milliseconds, before the queued command goes out.
            autoLockHandler.postDelayed(sendNextCommand, newState);
        }

        @Override
        public void onConnectFailure(BleException exception) {
            PushLogger.d("CarControllerActivity", "Connect Failure!");
            LoadingHelper.getInstance().dismiss(activity);
            Toast.makeText(getApplicationContext(), "连接失败", Toast.LENGTH_SHORT).show();
            PushLogger.d("onConnectFailure", "canSendData = true");
            // Failure, disconnect and timeout all set this flag to true in the same way.
            canSendData = true;
        }

        @Override
        public void onDisconnect() {
            PushLogger.d("CarControllerActivity", "Disconnect!");
            PushLogger.d("onDisconnect", "canSendData = true");
            canSendData = true;
            LoadingHelper.getInstance().dismiss(activity);
            // The disconnect toast is delayed by 1000 ms and runs on autoLockHandler, so
            // releaseResources can still cancel it.
            autoLockHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "断开连接", Toast.LENGTH_SHORT).show();
                }
            }, 1000);

        }

        @Override
        public void onConnectTimeout() {
            PushLogger.d("CarControllerActivity", "Connect timeout!");
            LoadingHelper.getInstance().dismiss(activity);
            Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
            PushLogger.d("onConnectTimeout", "canSendData = true");
            canSendData = true;
        }
    };

    /**
     * Connects the stored device through BleConnectManager with the connect and notify callbacks.
     * It does nothing if no device was found or a link is already up. When Bluetooth is off it
     * only asks to enable it with code 1, and the user must act again afterwards.
     */
    private void connectBleDevice() {
        // This guard has its own time stamp, separate from isRapidConnectRetry's. The first scan
        // match passes both; a second connect within one second of the previous attempt is dropped
        // and its spinner dismissed.
        if (isRapidConnect()) {
            //防快速重连接而弹出加载框操作
            LoadingHelper.getInstance().dismiss(activity);
            LogUtils.info("----------禁止重复连接");
            return;
        }
        if (bleDevice != null && !BleConnectManager.getInstance().isConnected()) {
            // Bluetooth is checked again because it may have been turned off between the scan and
            // this call.
            if (BluetoothHelper.isBluetoothEnabled(this)) {
                PushLogger.d("CarControllerActivity", "开始连接");
                BleConnectManager.getInstance().connect(bleDevice, connectCallback, notifyCallback);
            } else {
                PushLogger.d("CarControllerActivity", "打开蓝牙");
                BluetoothHelper.requestEnable(this, 1);
            }
        }
    }

    /**
     * 全局判断防止快速连接
     */
    public static synchronized boolean isRapidConnect() {
        // Returns true when the previous call was under 1000 ms ago, and updates the stamp every
        // time. Calls at 0, 600 and 1200 ms return false, true, true, since each gap is measured
        // from the call just before it; only a pause of 1000 ms or more lets a call through again.
        long nowTime = System.currentTimeMillis();
        boolean temp = nowTime - lastConnectTime < 1000;
        lastConnectTime = System.currentTimeMillis();
        return temp;
    }


    /**
     * Passes every notify packet to BleFrameParser. The parser reports status frames, which need a
     * reply; command results, which end the sender's retries; and full reply commands, which
     * handleBleResponse decodes.
     */
    BleNotifyCallback notifyCallback = new BleNotifyCallback() {

        @Override
        public void onNotifyFailure(BleException exception) {
            // A null exception is ignored; otherwise its description goes only to the log.
            if (exception == null) {
                return;
            }
            PushLogger.d("CarControllerActivity", "notify fail:" + exception.getDescription());
        }

        @Override
        public void onNotify(byte[] data) {
            BleFrameParser.getInstance().receiveData(data, new BleCallback() {

                @Override
                public void onStatus(int value) {
                    PushLogger.d("CarControllerActivity", "发送6001");
                    // Answers a status frame at once with a reply built from its value. The empty
                    // tag and password, the true flag and MSG_NORMAL mark it as a protocol reply
                    // rather than a user command.
                    BleCommandSender.getInstance().send(buildCommand("", "", true, MsgSendType.MSG_NORMAL, BleCommandBuilder.getInstance().buildReply(value)));
                }

                @Override
                public void onCommandResult(int type, int code) {
                    PushLogger.d("CarControllerActivity", "取消重复发送");
                    // Any command result stops the sender from repeating the last command. Type 2
                    // also shows a bus-busy toast.
                    BleCommandSender.getInstance().cancelRepeat();
                    if (type == 2) {
                        Toast.makeText(getApplicationContext(), "总线忙", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCommandReceived(CommandBleDbBean cmd, String result,
                                              int hashKeyCode) {
                    PushLogger.d("CarControllerActivity", "回复指令解析成功");
                    // The sender is told a reply has arrived before the reply is handled, so its
                    // send state is updated even if handling fails.
                    BleCommandSender.getInstance().onReplyReceived();
                    handleBleResponse(cmd, result, hashKeyCode);
                }
            });
        }
    };

    // 处理回复指令包
    private void handleBleResponse(CommandBleDbBean cmd, String result,
                                   int hashKeyCode) {

        // Dispatches on the reply type. Type 4 is a control result shown to the user; types 1, 2
        // and 3 are parsed into GPS, status and car-info packets, logged, and announced with a
        // toast. Other types are only logged.
        if (cmd.getType() == 4) {
            showControlResult(hashKeyCode, result);
        } else if (cmd.getType() == 1) {
            Toast.makeText(getApplicationContext(), "接收到GPS消息", Toast.LENGTH_SHORT).show();

            // Decodes the packet data, then parses it with the serial number and the current time
            // as the receive stamp.
            BleGpsPacket gpsPacket = BleGpsPacket.parse(cmd.getSerial(), System
                            .currentTimeMillis(), BleByteUtils.decode(cmd.getData()),
                    9);

            LogUtils.info(gpsPacket.toString());
        } else if (cmd.getType() == 2) {
            Toast.makeText(getApplicationContext(), "接收到状态信息", Toast.LENGTH_SHORT).show();
            // Parsing the status packet is wrapped so that a malformed payload is printed as a
            // stack trace instead of ending the notify callback.
            try {
                BleStatusPacket statusPacket = BleStatusPacket.parse(cmd.getSerial(),
                        System.currentTimeMillis(), BleByteUtils
                                .decode(cmd.getData()), 8);

                if (statusPacket != null) {
                    LogUtils.info(statusPacket.toString());

                    // Builds a second status object from the parsed serial, time stamp and
                    // payload, and logs it next to the raw parse.
                    BleStatusPacket realStatus = BleStatusPacket
                            .create(statusPacket.serialNo,
                                    statusPacket.timestamp, statusPacket.payload);

                    LogUtils.info(realStatus.toString());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (cmd.getType() == 3) {
            Toast.makeText(getApplicationContext(), "接收到车辆信息", Toast.LENGTH_SHORT).show();

            BleCarInfoPacket carinfoPacket = BleCarInfoPacket.parse(cmd.getSerial(),
                    System.currentTimeMillis(), BleByteUtils.decode(cmd
                            .getData()), 8);

            LogUtils.info(carinfoPacket.toString());
        }

        LogUtils.info("成功：" + successCode);
    }

    // 车门控制结果提示
    private void showControlResult(final int hashKeyCode, final String result) {
        // A code of 0 means success, and the toast is chosen by comparing result with each
        // ControlCmd code; a result matching none of them shows nothing. Known failure codes map
        // to fixed messages, and any other code shows its number, so 57 gives "控制失败(代码:57),请重试!".
        // The spinner is dismissed whatever the code.
        switch (hashKeyCode) {
            case 0:
                if (ControlCmd.CONTROL_CLOSE_DOOR.getCode().equals(result)) {
                    Toast.makeText(getApplicationContext(), "关门成功", Toast.LENGTH_SHORT).show();
                } else if (ControlCmd.CONTROL_CLOSE_DOOR_OUTAGE.getCode().equals(result)) {
                    Toast.makeText(getApplicationContext(), "关门+断点 成功", Toast.LENGTH_SHORT).show();
                } else if (ControlCmd.CONTROL_OPEN_DOOR.getCode().equals(result)) {
                    Toast.makeText(getApplicationContext(), "开门成功", Toast.LENGTH_SHORT).show();
                } else if (ControlCmd.CONTROL_OPEN_DOOR_POWER.getCode().equals(result)) {
                    Toast.makeText(getApplicationContext(), "开门+上电 成功", Toast.LENGTH_SHORT).show();
                } else if (ControlCmd.CONTROL_REMOTE_LOOK_FOR_CAR.getCode().equals(result)) {
                    Toast.makeText(getApplicationContext(), "鸣笛成功", Toast.LENGTH_SHORT)
                            .show();
                }

                break;
            case 1:
                Toast.makeText(getApplicationContext(), "设备正忙，请稍后在试!", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(getApplicationContext(), "设备不支持当前指令，请联系客服!", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(
                        getApplicationContext(),
                        "手机时间与设备时间不一致，请查看手机时间是否正确!", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(getApplicationContext(), "无效授权", Toast.LENGTH_SHORT).show();
                break;
            case 25:
                Toast.makeText(getApplicationContext(), "请关闭发动机后重试!", Toast.LENGTH_SHORT).show();
                break;
            case 26:
                Toast.makeText(getApplicationContext(), "车辆已被原车接管,请拨掉钥匙重试!", Toast.LENGTH_SHORT).show();
                break;
            case 27:
                Toast.makeText(getApplicationContext(), "控制失败，请检查车门或后备箱是否关好!", Toast.LENGTH_SHORT).show();
                break;
            case 28:
                Toast.makeText(getApplicationContext(), "控制失败，请重试!", Toast.LENGTH_SHORT).show();
                break;
            case 29:
                Toast.makeText(getApplicationContext(), "锁门失败!", Toast.LENGTH_SHORT).show();
                break;
            case 30:
                Toast.makeText(getApplicationContext(), "控制失败，请重试!", Toast.LENGTH_SHORT).show();
                break;
            case 56:
                Toast.makeText(getApplicationContext(), "控制失败，请关闭车灯和ACC!", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(getApplicationContext(),
                        "控制失败(代码:" + hashKeyCode + "),请重试!", Toast.LENGTH_SHORT)
                        .show();
                break;
        }

        // Every control result reaches this line, so the spinner from sendControlCmd ends here on
        // success or failure.
        LoadingHelper.getInstance().dismiss(this);
    }

    /**
     * Fills in the given object and returns it; no new object is created. The tag holds the
     * command, the remark holds the password, and the boolean goes to setSent.
     */
    private BleSendData buildCommand(String cmd, String pwd, boolean isTimeSensitive, MsgSendType msgType, BleSendData bleSendData) {
        bleSendData.setSendType(msgType);
        bleSendData.setRemark(pwd);
        bleSendData.setTag(cmd);
        bleSendData.setSent(isTimeSensitive);
        return bleSendData;
    }

    /**
     * 防止1秒内重复连接
     */
    public static synchronized boolean isRapidConnectRetry() {
        // Same one-second rule as isRapidConnect, but on lastSendTime. It stamps on every call, so
        // matches at 0 and 700 ms give false then true, and one at 1800 ms gives false again.
        long nowTime = System.currentTimeMillis();
        boolean temp = nowTime - lastSendTime < 1000;
        lastSendTime = System.currentTimeMillis();
        return temp;
    }


    /**
     * 根据蓝牙命令类型创建蓝牙命令
     */
    private BleSendData createCommandByType(String cmd, String pwd, MsgSendType msgType) {
        // MSG_CONTROL uses cmd, pwd and the parser's command queue. GPS, state and car-info
        // requests are built without them, though cmd and pwd are still stored as tag and remark.
        // Any other type returns null, which sendBleCommand ignores.
        BleSendData bleSendData = null;

        if (msgType == MsgSendType.MSG_CONTROL) {
            // The control builder takes the parser's queue, so the packet is built against the
            // parser's current state, which sendBleCommand has just reset.
            bleSendData = buildCommand(cmd, pwd, false, msgType, BleCommandBuilder.getInstance().buildControl(cmd, pwd, BleFrameParser.getInstance().getCommandQueue()));
        } else if (msgType == MsgSendType.MSG_GPS) {
            bleSendData = buildCommand(cmd, pwd, false, msgType, BleCommandBuilder.getInstance().buildGps());
        } else if (msgType == MsgSendType.MSG_STATE) {
            bleSendData = buildCommand(cmd, pwd, false, msgType, BleCommandBuilder.getInstance().buildState());
        } else if (msgType == MsgSendType.MSG_CAR) {
            bleSendData = buildCommand(cmd, pwd, false, msgType, BleCommandBuilder.getInstance().buildCarInfo());
        }

        return bleSendData;
    }


    /**
     * 发送蓝牙命令
     */
    protected synchronized void sendBleCommand(final String cmd,
                                               final String pwd, MsgSendType msgType) {
        // synchronized, so two callers cannot clear and fill the queue and transport at the same
        // time.
        PushLogger.d("CarControllerActivity", "sendBle:" + cmd);

        BleSendData bleSendData = null;
        // Without BLE support bleSendData stays null, and the whole call does nothing.
        if (bleSupported) {
            PushLogger.d("CarControllerActivity", "是否支持ble:" + bleSupported);

            // Only the newest command is kept; anything still waiting for a connection is
            // discarded.
            if (!unCompleteCmd.isEmpty()) {
                unCompleteCmd.clear();
            }

            // Clears the sender queue and the frame parser so the new command replaces one in
            // progress instead of waiting behind it.
            clearBleSendQueue();
            clearBleTransport();

            //根据蓝牙命令类型创建蓝牙指令
            bleSendData = createCommandByType(cmd, pwd, msgType);

        }

        if (bleSendData != null) {
            // If there is no link, the command is queued and a scan starts. The chain
            // onDeviceFound, connectBleDevice, onConnectSuccess, sendNextCommand later delivers
            // it.
            if (!BleConnectManager.getInstance().isConnected()) {
                PushLogger.d("CarControllerActivity", "BLE未连接");
                // Queues a new BleSendData built from the original's fields, not the original
                // object.
                unCompleteCmd.offer(copyCommand(bleSendData));
                PushLogger.d("CarControllerActivity", "重新扫描");
                startScanIfEnabled();
            } else {
                PushLogger.d("CarControllerActivity", "BLE已连接");
                // On an open link the command goes out with retries enabled. onCommandResult ends
                // the retries through cancelRepeat when the car answers.
                BleCommandSender.getInstance().sendWithRetry(bleSendData, true);
            }
        }
    }

    private void clearBleSendQueue() {
        BleCommandSender.getInstance().clear();
    }

    private void clearBleTransport() {
        BleFrameParser.getInstance().reset();
    }

    /**
     * Builds a fresh BleSendData from the data, command, send type, tag and remark of the source.
     */
    private BleSendData copyCommand(BleSendData src) {
        return new BleSendData(src.getData(), src.getCommand(),
                src.getSendType(), src.getTag(), src.getRemark());
    }

    /**
     * With Bluetooth on, it shows the spinner and scans; stopBleScan or a connect failure
     * dismisses it later. With Bluetooth off, it only asks to enable it with code 1. Without BLE
     * support it does nothing.
     */
    protected void startScanIfEnabled() {
        if (bleSupported) {
            if (BluetoothHelper.isBluetoothEnabled(this)) {
                LoadingHelper.getInstance().show(this);
                PushLogger.d("CarControllerActivity", "开始扫描");
                startBleScan();
            } else {
                //打开蓝牙
                BluetoothHelper.requestEnable(this, 1);
            }
        }
    }

    /**
     * Shows the settings dialog only when at least one permission is permanently denied; a plain
     * refusal passes silently. Cancelling the dialog shows a denied toast.
     */
    public void showPermissionSettings(List<String> perms, String rationale) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, rationale)
                    .setTitle("权限请求")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ToastUtils.show(activity, "拒绝了权限");
                            dialog.dismiss();
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Offers the SDK path. Confirming creates the SDK instance, so the next long press goes
     * through it; cancelling hides the spinner and marks the SDK's Bluetooth state as unusable.
     */
    private void showBleSdkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.please_use_bluetooth));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                createBleInstance();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoadingHelper.getInstance().hide();
                handleNetChange();
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Rebuilt on every call. An old dialog that is still showing is dismissed first, so only one
     * guide is on screen at a time.
     */
    private ConfirmDialog bluetoothGuideDialog;

    /**
     * Explains the BleConnector path. Confirming calls connectBluetoothManager, which asks for
     * Bluetooth or looks up the car by its serial, then closes the dialog.
     */
    private void showBluetoothGuideDialog() {
        if (bluetoothGuideDialog != null) {
            if (bluetoothGuideDialog.isShowing()) {
                bluetoothGuideDialog.dismiss();
            }
            bluetoothGuideDialog = null;
        }
        if (bluetoothGuideDialog == null) {
            bluetoothGuideDialog = new ConfirmDialog(this);
        }
        bluetoothGuideDialog.setTitleText("开启手机蓝牙");
        bluetoothGuideDialog.setContentText("开启蓝牙，靠近车辆，连接蓝牙，\n通过蓝牙开启车门");
        bluetoothGuideDialog.setConfirmText("开启手机蓝牙");
        bluetoothGuideDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                connectBluetoothManager();
                bluetoothGuideDialog.dismiss();
            }
        });
        Log.i("CarControllerActivity", "veyberBluetooth: ");
        bluetoothGuideDialog.show();
    }

    /**
     * Asks for confirmation before cancelling. The custom layout is set on the dialog's window
     * after show(), and only the OK button calls cancelOrder.
     */
    private void showCancelConfirmDialog() {
        RelativeLayout dialogView = (RelativeLayout) View.inflate(this, R.layout.custom_dialog, null);
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(dialogView);

        TextView tvDialogMessage = (TextView) dialogView.findViewById(R.id.tv_dialog_message);
        Button dialogCancel = (Button) dialogView.findViewById(R.id.dialog_cancel);
        Button dialogOk = (Button) dialogView.findViewById(R.id.dialog_ok);
        dialogOk.setBackgroundResource(R.color.assist_color);

        tvDialogMessage.setText("您确定要取消订单吗？");

        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder();
                builder.dismiss();
            }
        });
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * Shows the spinner only if the answer takes longer than 1 s. An answer at 400 ms clears
     * showCancelLoading, so the delayed show is skipped. An answer at 1500 ms finds the spinner
     * shown at 1000 ms and dismisses it. Success also notifies other screens and closes this one.
     */
    private void cancelOrder() {
        final long startTime = System.currentTimeMillis();
        showCancelLoading = true;
        // Created on the main thread, so the delayed Runnable runs there too and can show the
        // spinner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showCancelLoading) {
                    LoadingHelper.getInstance().show(activity);
                }
            }
        }, 1000);
        CancelOrderRequest cancelOrderRequest;
        // Order type 6 sends type "2" with the order number in the first order slot; every other
        // type sends "1" with it in the second slot.
        if (orderType == 6) {//分时预约
            cancelOrderRequest = new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "2", orderNo, "", ServerApi.TRACKID);
        } else {
            cancelOrderRequest = new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "1", "", orderNo, ServerApi.TRACKID);
        }
        // Only the newest cancel request can complete.
        netManager.cancel(ServerApi.Api.CANCEL_CALL_CAR);
        netManager.getData(ServerApi.Api.CANCEL_CALL_CAR, cancelOrderRequest, new JsonCallback<Object>(Object.class) {

            @Override
            public void onSuccess(Object o, Call call, Response response) {

                if (System.currentTimeMillis() - startTime < 1000) {
                    showCancelLoading = false;
                } else {
                    LoadingHelper.getInstance().dismiss(activity);
                }
                // The same tag posted on return tells listening screens that the order changed.
                // locationChange here ignores it, since it handles only "commond".
                EventBus.getDefault().post(new MessageEvent("CarControllerActivity_return_car", "1"));
                ActivityStack.getInstance().finishActivity(activity);
            }

            @Override
            public void onErrors(String code, String msg) {
                if (System.currentTimeMillis() - startTime < 1000) {
                    showCancelLoading = false;
                } else {
                    LoadingHelper.getInstance().dismiss(activity);
                }
            }

            @Override
            public void onMessage(String code, String msg) {
                super.onMessage(code, msg);
                ToastUtils.show(activity, msg);
            }
        });
    }

    /**
     * Submits the return-car request, whatever the name says. The last map position comes from
     * preferences, with "" when missing, and an unknown return-area flag of -1 is sent as "".
     */
    private void refreshClipDrawablesOrReturn() {
        String longitude = preferences.getString("map_lng", "");
        String latitude = preferences.getString("map_lat", "");
        ReturnCarRequest request;
        request = new ReturnCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, isInReturnArea != -1 ? isInReturnArea + "" : "", "", ServerApi.TRACKID, latitude, longitude);
        ServerApi.Api api = null;
        // Order type 0 uses the regular return endpoint, and types 1 and 2 share the day-or-month
        // endpoint. No other value picks an endpoint here.
        switch (orderType) {
            case 0: {
                api = ServerApi.Api.RETURN_CAR;
                break;
            }
            case 1:
                api = ServerApi.Api.RETURN_FOR_DAY_OR_MONTH;
                break;
            case 2:
                api = ServerApi.Api.RETURN_FOR_DAY_OR_MONTH;
                break;
        }
        netManager.cancel(api);
        netManager.getData(api, request, new JsonCallback<Object>(Object.class) {

            @Override
            public void onSuccess(final Object data, Call call, Response response) {
                response.body().toString();
                LoadingHelper.getInstance().hide();
                EventBus.getDefault().post(new MessageEvent("CarControllerActivity_return_car", "1"));
                try {
                    // The success data is read as a number and cut to an int; a value of 6.0
                    // becomes 6. A non-numeric value throws, and the catch below keeps this screen
                    // open.
                    int orderType1 = Double.valueOf((double) data).intValue();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", orderNo);
                    // A status of 6 opens the detail screen with flag 2, and any other status with
                    // flag 1.
                    bundle.putInt("flag", orderType1 == 6 ? 2 : 1);
                    bundle.putInt("status", orderType1);//订单状态
                    bundle.putInt("orderType", orderType);
                    // Closes any open order-detail screen before opening a new one, so only one is
                    // on the stack, and then closes this screen.
                    ActivityStack.getInstance().finishActivities(OrderDetailActivity.class);
                    openActivityWithExtras(OrderDetailActivity.class, bundle);
                    ActivityStack.getInstance().finishActivity(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingHelper.getInstance().hide();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setPositiveButton("确定", null);
                builder.setMessage(msg);

                builder.show();
            }

            @Override
            public void onMessage(String code, String msg) {
                super.onMessage(code, msg);
                LoadingHelper.getInstance().hide();
                // Only code "0" shows its message; the spinner is hidden for every code.
                if ("0".equals(code)) {
                    ToastUtils.show(activity, msg);
                }

            }
        });
    }

    /**
     * Grows the straight arc by 43 levels every 5 ms. Starting from 3230, it needs about 101
     * steps, roughly 505 ms, to pass 7560; then the curve takes over. The level is read on the
     * timer thread while the handler changes it on the main thread.
     */
    private void startLineIncrease() {
        lineIncreaseTimer = new Timer();
        lineIncreaseTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                lineIncreaseHandler.sendMessage(message);
                // When the line reaches 7560 its timer stops and the curve starts, so the two arcs
                // fill one after the other.
                if (lineDrawable.getLevel() >= 7560) {
                    startCurveIncrease();
                    lineIncreaseTimer.cancel();
                }
            }
        }, 0, 5);
    }

    /**
     * Shrinks the straight arc until it reaches 3233 (10000 - 6767) or less, just above its
     * press-start level of 3230.
     */
    private void startLineDecrease() {
        lineDecreaseTimer = new Timer();
        lineDecreaseTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                lineDecreaseHandler.sendMessage(message);
                // The stop test runs after each post, so the level may go slightly past the limit
                // before the timer stops.
                if (lineDrawable.getLevel() <= 10000 - 6767) {
                    lineDecreaseTimer.cancel();
                }
            }
        }, 0, 5);
    }

    /**
     * Grows the curve from 2433 to at least 6770 at 43 per 5 ms, about 101 steps or roughly 505
     * ms. With the line phase that makes about 1 s, the same length as the hold that sends a
     * command.
     */
    private void startCurveIncrease() {
        curveIncreaseTimer = new Timer();
        curveIncreaseTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 3;
                curveIncreaseHandler.sendMessage(message);
                // Stops on its own at 6770. When the press ends earlier, the ACTION_UP handlers
                // cancel it instead.
                if (curveDrawable.getLevel() >= 6770) {
                    curveIncreaseTimer.cancel();
                }
            }
        }, 0, 5);
    }

    /**
     * Shrinks the curve until it reaches 2440 (10000 - 7560) or less, then starts the line
     * decrease. The arcs empty in the opposite order from how they filled.
     */
    private void startCurveDecrease() {
        curveDecreaseTimer = new Timer();
        curveDecreaseTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 4;
                curveDecreaseHandler.sendMessage(message);
                if (curveDrawable.getLevel() <= 10000 - 7560) {
                    startLineDecrease();
                    curveDecreaseTimer.cancel();
                }
            }
        }, 0, 5);
    }

    /**
     * Shrinks the layout to nothing around its centre while fading it out over 1 s. fillAfter
     * keeps it hidden until playAnimateAndSend animates it back.
     */
    private void playHideAnimation(LinearLayout linearLayout) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(1000);
        animationSet.setFillAfter(true);

        linearLayout.startAnimation(animationSet);
    }

    /**
     * 锁中断或者延时动画时间 = (1-中断位置 * animationDuration(1000))
     *
     * @param interruptRatio 中断点 , 0~1  0:未动画 1已完成
     */
    private void playAnimateAndSend(float interruptRatio, LinearLayout linearLayout, String nextCommand) {
        // Records the command first, so that the BleConnector path and later retries know what was
        // requested even when nothing is sent.
        currentCommand = nextCommand;

        // 判断持续动作
        if (pressDuration >= 1000) {
            // Sends only when the clamped hold reached 1000 ms, so a 1300 ms press sends and a 900
            // ms press does not. Either way the layout is animated back.
            refreshClipDrawables();

            // Paths are tried in a fixed order: SDK, packet protocol, BleConnector link, then the
            // network. Only the first usable one is used.
            if (bleSdkReady) {
                controlMode = 1;
                if (nextCommand.equals("OPEN_DOOR")) {
                    sendBleByte((byte) 1);
                    LoadingHelper.getInstance().show(activity);
                } else if (nextCommand.equals("LOCK_DOOR")) {
                    sendBleByte((byte) 2);
                    LoadingHelper.getInstance().show(activity);
                }
                // Posting this sets pendingCommand through locationChange, so that onBLEEvent can
                // send the same command to the server once the SDK reports success.
                EventBus.getDefault().post(new MessageEvent("commond", nextCommand));
            } else {
                //如果SDK不支持，则转BLE协议
                if (bleSupported) {
                    // The packet-protocol branch maps OPEN_DOOR to the open-door control and
                    // LOCK_DOOR to the close-door control; any other name sends nothing.
                    controlMode = 1;
                    if (nextCommand.equals("OPEN_DOOR")) {
                        sendControlCmd(ControlCmd.CONTROL_OPEN_DOOR);
                    } else if (nextCommand.equals("LOCK_DOOR")) {
                        sendControlCmd(ControlCmd.CONTROL_CLOSE_DOOR);
                    }
                } else {
                    //如果也不支持BLE协议，则转蓝牙协议
                    if (bluetoothManager != null && bluetoothManager.connected) {
                        // An open BleConnector link takes the command as a numeric code through
                        // sendBleDoorCommand.
                        controlMode = 1;
                        sendBleDoorCommand(nextCommand);
                    } else {
                        // 走网络远程控制
                        controlMode = 0;
                        // With no Bluetooth path, the charge check decides whether to send at once
                        // or warn first.
                        checkChargeThenSend(nextCommand, controlMode);
                    }
                }
            }
        }

        // The animation starts where the press stopped. A 300 ms press gives interruptRatio 0.7
        // and grows from 0.7 to 1.0 over 300 ms; a press of 1000 ms or more starts from 0 and
        // takes the full 1000 ms.
        float fromAnimatedFraction = interruptRatio;
        float toAnimatedFraction = 1.0f;
        long animationDuration = (long) ((toAnimatedFraction - fromAnimatedFraction) * 1 * 1000);

        ScaleAnimation scaleAnimation = new ScaleAnimation(fromAnimatedFraction, toAnimatedFraction, fromAnimatedFraction, toAnimatedFraction, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(animationDuration);
        scaleAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAnimatedFraction, toAnimatedFraction);
        alphaAnimation.setDuration(animationDuration);
        alphaAnimation.setFillAfter(true);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(animationDuration);
        animationSet.setFillAfter(true);
        linearLayout.startAnimation(animationSet);
    }

    /**
     * Checks the car's charge state before a network command. State 0 sends at once, and any other
     * state shows the server's reminder first. On a request error the command is still sent, then
     * the spinner is hidden and the error shown.
     */
    private void checkChargeThenSend(final String nextCommand, final int controlMode) {
        BlueToothRequest blueToothRequest = new BlueToothRequest(ServerApi.USER_ID, ServerApi.TOKEN, snId);
        netManager.cancel(ServerApi.Api.CHECK_CAR_CHARGE_STATE_URL);
        netManager.getData(ServerApi.Api.CHECK_CAR_CHARGE_STATE_URL, blueToothRequest, new JsonCallback<CheckChargeBean>(CheckChargeBean.class) {
            @Override
            public void onSuccess(CheckChargeBean checkChargeBean, Call call, Response response) {
                if (checkChargeBean.getState() == 0) {
                    sendRemoteCommand(nextCommand, controlMode);
                } else {
                    showChargeRemindDialog(checkChargeBean.getRemind(), nextCommand, controlMode);
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                sendRemoteCommand(nextCommand, controlMode);
                LoadingHelper.getInstance().hide();
                ToastUtils.show(activity, msg);
            }
        });
    }

    /**
     * Shows the server's reminder text with a custom icon. OK sends the command and reports first
     * use of the car; cancel only closes the dialog, so nothing is sent.
     */
    private void showChargeRemindDialog(String msg, final String command, final int controlMode) {
        RelativeLayout dialogView = (RelativeLayout) View.inflate(this, R.layout.custom_dialog, null);
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(dialogView);
        TextView tvDialogMessage = (TextView) dialogView.findViewById(R.id.tv_dialog_message);
        Button dialogCancel = (Button) dialogView.findViewById(R.id.dialog_cancel);
        Button dialogOk = (Button) dialogView.findViewById(R.id.dialog_ok);
        ImageView ivDialogTitle = (ImageView) dialogView.findViewById(R.id.iv_dialog_title);
        ivDialogTitle.setImageResource(R.mipmap.ic_laugh_d);
        tvDialogMessage.setText(msg);

        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRemoteCommand(command, controlMode);
                requestFirstUseCar();
                builder.dismiss();
            }
        });
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * Reports first use of the car with snId and the order number. The success answer is not used;
     * an error shows a toast and hides the spinner.
     */
    private void requestFirstUseCar() {
        CheckInReturnAreaRequest request = new CheckInReturnAreaRequest(snId, orderNo, ServerApi.USER_ID, ServerApi.TOKEN);

        netManager.cancel(ServerApi.Api.FIRST_USE_CAR_URL);
        netManager.getData(ServerApi.Api.FIRST_USE_CAR_URL, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {

            }

            @Override
            public void onErrors(String code, String msg) {
                ToastUtils.show(activity, msg);
                LoadingHelper.getInstance().hide();
            }
        });
    }

    /**
     * Shows the spinner before the packet-protocol send. showControlResult, an empty
     * sendNextCommand, stopBleScan or the connect failure callbacks dismiss it later.
     */
    private void sendControlCmd(ControlCmd cmd) {
        LoadingHelper.getInstance().show(activity);
        sendBleCommand(cmd.getCode(), blePassword, MsgSendType.MSG_CONTROL);

    }

    /**
     * Delivered on the main thread with the SDK's answer. On success the pending command is
     * relayed to the server with the current controlMode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBLEEvent(BleResultEvent event) {
        Log.e("CarControllerActivity", "response : " + event.isSuccess() + ", " + event.getMessage());
        bleResultOk = event.isSuccess();
        bleResultMessage = event.getMessage();
        if (bleResultOk) {
            sendRemoteCommand(pendingCommand, controlMode);
        } else {
            // Messages containing "请关闭" are replaced by the app's own door-refusal text; other
            // messages are shown as they are.
            if (bleResultMessage.contains("请关闭")) {
                ToastUtils.show(activity, getResources().getString(R.string.refuse_for_door));
            } else {
                ToastUtils.show(activity, bleResultMessage);
            }
        }
    }

    //接收调用事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(final MessageEvent event) {
        // Only the "commond" tag is handled, storing the command for onBLEEvent; every other tag
        // is ignored here.
        switch (event.getTag()) {
            case "commond":
                pendingCommand = (String) event.getT();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the first load, each return to the screen replaces the refresh timer and starts a
        // new chain. On the very first resume the chain already started in initData, so nothing is
        // restarted.
        if (!firstLoad) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            refreshTimer = new Timer();
            LogUtils.debug("---initTimer111->");
            scheduleRefresh();
        }
        carControlMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        carControlMap.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        carControlMap.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        carControlMap.onLowMemory();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling and clearing the timer stops refreshes while the screen is hidden. Clearing
        // firstLoad makes onResume restart the chain on return.
        firstLoad = false;
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }


    @Override
    protected void onDestroy() {
        // Resources are released before super.onDestroy and before the map view is destroyed.
        releaseResources();
        super.onDestroy();
        carControlMap.onDestroy();
    }

    /**
     * Stops all work this screen started: event delivery, the SDK, the packet sender and parser,
     * every handler's pending messages, all five timers and the BleConnector link. It is public,
     * so callers other than onDestroy may also use it.
     */
    public void releaseResources() {
        EventBus.getDefault().unregister(this);
        Log.i("CarControllerActivity", "destroy");
        if (bleControlManager != null) {
            bleControlManager.destroy();
        }
        // Set before the handlers are cleared, so autoLockHandler skips its close-door send even
        // if a message is already being handled.
        isDestroyed = true;

        clearBleSendQueue();
        clearBleTransport();

        // Removing everything on autoLockHandler also drops a pending sendNextCommand and the
        // delayed disconnect toast.
        if (autoLockHandler != null) {
            autoLockHandler.removeCallbacksAndMessages(null);
        }
        if (lineIncreaseHandler != null) {
            lineIncreaseHandler.removeCallbacksAndMessages(null);
        }
        if (curveIncreaseHandler != null) {
            curveIncreaseHandler.removeCallbacksAndMessages(null);
        }
        if (lineDecreaseHandler != null) {
            lineDecreaseHandler.removeCallbacksAndMessages(null);
        }
        if (curveDecreaseHandler != null) {
            curveDecreaseHandler.removeCallbacksAndMessages(null);
        }
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        if (lineDecreaseTimer != null) {
            lineDecreaseTimer.cancel();
        }
        if (lineIncreaseTimer != null) {
            lineIncreaseTimer.cancel();
        }
        if (curveIncreaseTimer != null) {
            curveIncreaseTimer.cancel();
        }
        if (curveDecreaseTimer != null) {
            curveDecreaseTimer.cancel();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (bluetoothManager != null) {
            bluetoothManager.disconnect();
        }
    }

    // 打开车门事件
    private boolean handleUnlockTouch(MotionEvent event) {
        // Handles the unlock hold. The analytics event is logged for every motion event passed
        // here, not once per press. Only ACTION_DOWN and ACTION_UP change state; MOVE and CANCEL
        // do nothing but are still consumed.
        MobclickAgent.onEvent(activity, "findVeh_useVeh_vehManage_open");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Refreshing stops during the press, so a device reload cannot change isUnlockMode
                // or the arcs mid-gesture.
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                }
                refreshTimer = null;
                isUnlockMode = true;
                refreshClipDrawables();

                // Stops the horn ripple only if it is running; otherwise nothing changes.
                if (spread_animation_view.isSpreadStopped()) {

                } else {
                    spread_animation_view.stopSpread();
                }
                iv_line.setVisibility(View.VISIBLE);
                iv_curve.setVisibility(View.VISIBLE);
                // Both arcs restart from fixed levels on every press, so the growth always takes
                // the same time.
                lineDrawable.setLevel(3230);
                curveDrawable.setLevel(2433);
                // The gesture's down time is used, so the press length is measured against the
                // event clock and not the wall clock.
                touchDownTime = event.getDownTime();

                // Hides the open label while the arcs fill; playAnimateAndSend brings it back on
                // release.
                playHideAnimation(llOpen);

                startLineIncrease();

                break;
            case MotionEvent.ACTION_UP:
                // A new Timer is needed because ACTION_DOWN cancelled the old one, and a cancelled
                // Timer takes no new tasks.
                refreshTimer = new Timer();
                LogUtils.debug("---initTimer222->");
                scheduleRefresh();
                // 取消行线增长
                lineIncreaseTimer.cancel();
                // 取消曲线增长
                if (curveIncreaseTimer != null) {
                    curveIncreaseTimer.cancel();
                }
                // 去 被点击效果
                iv_unlock.clearAnimation();
                // 抬起时间
                touchUpTime = event.getEventTime();
                //获取按压时间
                pressDuration = (touchUpTime - touchDownTime);

                // A press over 1000 ms is capped and the arcs stay full. 500 to 1000 ms empties
                // the curve and then the line, and 500 ms or less empties only the line. A press
                // of exactly 1000 ms takes the middle branch but still sends.
                if (pressDuration > 1000) {
                    pressDuration = 1000;
                } else if (pressDuration > 500) {
                    startCurveDecrease();
                } else {
                    startLineDecrease();
                }

                // A 750 ms press passes 0.25, which animates the layout back over 750 ms and sends
                // nothing.
                playAnimateAndSend(1 - pressDuration / 1000f, llOpen, "OPEN_DOOR");
                break;
        }
        return true;
    }

    // 关车门事件
    private boolean handleLockTouch(MotionEvent event) {
        // Mirror of handleUnlockTouch for the lock button. It sets isUnlockMode to false for the
        // default arcs, hides llLock, and sends LOCK_DOOR on a long enough hold.
        MobclickAgent.onEvent(activity, "findVeh_useVeh_vehManage_close");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                }
                refreshTimer = null;
                // Setting this before refreshClipDrawables switches to the default arc images
                // before the arcs start to grow.
                isUnlockMode = false;
                refreshClipDrawables();
                if (spread_animation_view.isSpreadStopped()) {
                } else {
                    spread_animation_view.stopSpread();
                }
                iv_line.setVisibility(View.VISIBLE);
                iv_curve.setVisibility(View.VISIBLE);
                lineDrawable.setLevel(3230);
                curveDrawable.setLevel(2433);
                touchDownTime = event.getDownTime();
                playHideAnimation(llLock);
                startLineIncrease();
                break;
            case MotionEvent.ACTION_UP:
                refreshTimer = new Timer();
                LogUtils.debug("---initTimer222->");
                scheduleRefresh();

                // 取消行线增长
                lineIncreaseTimer.cancel();
                // 取消曲线增长
                if (curveIncreaseTimer != null) {
                    curveIncreaseTimer.cancel();
                }
                // 去 被点击效果
                iv_unlock.clearAnimation();
                // 抬起时间
                touchUpTime = event.getEventTime();
                //获取按压时间
                pressDuration = (touchUpTime - touchDownTime);

                // Same thresholds as for unlock: over 1000 ms is capped with arcs full, 500 to
                // 1000 ms empties both arcs, and shorter presses empty the line only.
                if (pressDuration > 1000) {
                    pressDuration = 1000;
                } else if (pressDuration > 500) {
                    startCurveDecrease();
                } else {
                    startLineDecrease();
                }

                // The lock command follows the same send rule as unlock: it is sent only when the
                // clamped hold reached 1000 ms.
                playAnimateAndSend(1 - pressDuration / 1000f, llLock, "LOCK_DOOR");
                break;
        }
        return true;
    }


    /**
     * Creates every handler on the thread running initViews, the main thread, so timer threads can
     * change views only through them. Each arc handler checks its own message code and moves its
     * drawable by 43 levels.
     */
    private void initHandlers() {
        // Message 200 from scheduleRefresh reloads the device data, which schedules the next
        // refresh.
        refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 200) {
                    loadCarDevice();
                }
            }
        };

        // One message per timer tick; at 43 levels per tick, 100 ticks move the arc 4300 of the
        // 10000 ClipDrawable levels.
        lineIncreaseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    lineDrawable.setLevel(lineDrawable.getLevel() + 43);
                }

            }
        };
        lineDecreaseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2) {
                    lineDrawable.setLevel(lineDrawable.getLevel() - 43);
                }
            }
        };
        curveIncreaseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 3) {
                    curveDrawable.setLevel(curveDrawable.getLevel() + 43);
                }

            }
        };
        curveDecreaseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4) {
                    curveDrawable.setLevel(curveDrawable.getLevel() - 43);
                }

            }
        };
        // Posted Runnables such as sendNextCommand skip handleMessage and simply run. Only a
        // Message sent to this handler reaches the close-door branch.
        autoLockHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // After releaseResources sets isDestroyed, a late message is ignored instead of
                // sending a command.
                if (!isDestroyed) {
                    LogUtils.info(String.valueOf(msg.what));
                    LoadingHelper.getInstance().show(activity);
                    // The close-door command uses the upper-cased Bluetooth password, while
                    // sendControlCmd passes it as stored.
                    sendBleCommand(ControlCmd.CONTROL_CLOSE_DOOR.getCode(), blePassword.toUpperCase(), MsgSendType.MSG_CONTROL);
                }

            }
        };
    }

    /**
     * Time stamp for this instance's one-second throttle in sendBleDoorCommand.
     */
    private long lastBleCommandTime;

    /**
     * Sends a door or return command over the BleConnector link as a numeric code: 1 for
     * OPEN_DOOR, 2 for LOCK_DOOR, 5 for either return command. Other names, including an empty
     * currentCommand, send nothing.
     */
    private void sendBleDoorCommand(String nextCommand) {
        long now = System.currentTimeMillis();
        // A call under 1000 ms after the previous accepted one is dropped, so calls at 0 and 800
        // ms send once. A dropped call does not move the stamp.
        if (now - lastBleCommandTime < 1000)
            return;
        lastBleCommandTime = now;

        Log.i("CarControllerActivity", "bluetoothManage operatingCar command: " + nextCommand);
        // The stamp is updated before this null check, so a call with no link still starts a new
        // one-second window.
        if (bluetoothManager == null) {
            return;
        }
        // The codes 1, 2 and 5 are the same result types that onResult treats as finished.
        if ("OPEN_DOOR".equals(nextCommand)) {
            bluetoothManager.sendCommand(1);
        } else if ("LOCK_DOOR".equals(nextCommand)) {
            bluetoothManager.sendCommand(2);
        } else if ("RETURN_CAR".equals(nextCommand) || "RETURN_CAR_NEW".equals(nextCommand)) {
            bluetoothManager.sendCommand(5);
        }
    }

    /**
     * Makes sure the BleConnector link exists, then sends currentCommand if it is already
     * connected. Otherwise it asks for Bluetooth or looks up the car's MAC address by serial
     * number. With no Bluetooth adapter or an empty serial, nothing happens.
     */
    private void connectBluetoothManager() {
        Log.i("CarControllerActivity", "connection bluetoothManage mSn: " + deviceSn);
        if (bluetoothManager == null) {
            bluetoothManager = new BleConnector(getApplicationContext(), this);
            bluetoothManager.initBluetooth();
        }
        Log.i("CarControllerActivity", "connection bluetoothManage bluetoothManage.mConnected: " + bluetoothManager.connected);
        // When already connected, the command recorded by the last press or server call is sent
        // straight away.
        if (bluetoothManager.connected) {
            sendBleDoorCommand(currentCommand);
        } else {
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            if (btAdapter != null) {
                Log.d("CarControllerActivity", "connection bluetoothManage blueadapter.isEnabled(): " + btAdapter.isEnabled());
                // Bluetooth off starts the system prompt; onActivityResult calls this method again
                // after the user accepts.
                if (!btAdapter.isEnabled()) {
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_BLUETOOTH_CODE);
                } else if (!TextUtils.isEmpty(deviceSn)) {
                    // The lookup answers through onBleInfoReceived or onRequestFailed. The serial
                    // is trimmed so surrounding spaces do not break the lookup.
                    bluetoothManager.requestBleMac(deviceSn.trim(), "1");
                }
            }
        }
    }

    /**
     * Type 0 counts as connected. The pending command is sent, and 100 ms later the spinner is
     * hidden and the user is asked to repeat the action. Any other type shows a failure toast.
     */
    @Override
    public void onConnectionStateChanged(int type) {
        Log.i("CarControllerActivity", "bluetoothManage onConnectResult type: " + type);
        if (type == 0) {
            sendBleDoorCommand(currentCommand);
            // The 100 ms delay lets the send start before the spinner is hidden and the toast
            // appears.
            refreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingHelper.getInstance().hide();
                    ToastUtils.show(activity, "蓝牙连接成功，请重新执行操作");
                }
            }, 100);
        } else {
            ToastUtils.show(this, "蓝牙连接失败");
        }
    }

    /**
     * Results of type 1, 2 or 5, the codes sendBleDoorCommand sends, end the command: the spinner
     * is hidden and currentCommand cleared. Other types are only logged.
     */
    @Override
    public void onResult(String data, int type) {
        Log.i("CarControllerActivity", "bluetoothManage onResult data: " + data + " type: " + type);
        if (type == 1 || type == 2 || type == 5) {
            LoadingHelper.getInstance().hide();
            currentCommand = "";
        }
    }

    @Override
    public void onWriteFailed() {
        Log.i("CarControllerActivity", "bluetoothManage onError: ");
    }

    /**
     * A MAC address and token from the lookup open the BleConnector link, whose outcome arrives in
     * onConnectionStateChanged. If either is empty, the spinner is hidden and the user is asked to
     * retry.
     */
    @Override
    public void onBleInfoReceived(String mac, String token) {
        Log.i("CarControllerActivity", "bluetoothManage onDevicesInfo mac: " + mac);
        if (!TextUtils.isEmpty(mac) && !TextUtils.isEmpty(token)) {
            bluetoothManager.connect(mac, token);
        } else {
            ToastUtils.show(this, "未寻找到设备，请点击重试");
            LoadingHelper.getInstance().hide();
        }
    }

    /**
     * Shows the lookup's failure text, or a default retry message when it is empty, and hides the
     * spinner so the user can try again.
     */
    @Override
    public void onRequestFailed(String info) {
        ToastUtils.show(this, TextUtils.isEmpty(info) ? "未寻找到设备，请点击重试" : info);
        Log.i("CarControllerActivity", "bluetoothManage onDevicesError: ");
        LoadingHelper.getInstance().hide();
    }

    @Override
    public void onSendResult(BleSendData bleSendData, int PortMsgType) {

    }

    @Override
    public void onSendStart() {

    }

    @Override
    public void onSendFinish() {

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
