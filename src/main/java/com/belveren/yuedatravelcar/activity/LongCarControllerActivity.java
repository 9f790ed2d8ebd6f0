/*
 * Drives the long-rental car control screen. It loads order and vehicle data from the server on
 * start, then reloads it through a one-minute timer whose task posts to a main-thread handler.
 * Pressing and holding the open or lock icon grows clip-drawable wave lines. Releasing after at
 * least one second sends a door command by one of three routes: the BLE control manager if one was
 * created, BLE command frames if Bluetooth LE is supported, or otherwise a server command after a
 * charge-state check. Server errors 199 and 200 open dialogs that either create the BLE control
 * manager or fetch BLE credentials, check permissions and the adapter, and prepare scanning. When
 * a frame command is sent while disconnected, it is stored, a scan finds the device by id, and the
 * stored command goes out after the connection succeeds. EventBus carries the BLE results and the
 * stored door command, and release() unregisters everything on destroy.
 */
package com.belveren.yuedatravelcar.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothGatt;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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

import com.dashen.dependencieslib.location.model.LocationResult;
import com.dashen.dependencieslib.location.callback.LocationCallback;
import com.dashen.dependencieslib.location.client.LocationHelper;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.bluetooth.BleCallback;
import com.belveren.yuedatravelcar.bluetooth.BleCarInfoPacket;
import com.belveren.yuedatravelcar.bluetooth.BleCommandBuilder;
import com.belveren.yuedatravelcar.bluetooth.BleCommandListener;
import com.belveren.yuedatravelcar.bluetooth.BleCommandSender;
import com.belveren.yuedatravelcar.bluetooth.BleConnectCallback;
import com.belveren.yuedatravelcar.bluetooth.BleConnectManager;
import com.belveren.yuedatravelcar.bluetooth.BleDataUtils;
import com.belveren.yuedatravelcar.bluetooth.BleByteUtils;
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
import com.belveren.yuedatravelcar.jpush.PushLogger;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.AskForInvoiceRequest;
import com.belveren.yuedatravelcar.net.request.BlueToothRequest;
import com.belveren.yuedatravelcar.net.request.CheckInReturnAreaRequest;
import com.belveren.yuedatravelcar.net.request.GetCarDeviceRequest;
import com.belveren.yuedatravelcar.net.request.ReturnCarRequest;
import com.belveren.yuedatravelcar.net.request.SendCommandRequest;
import com.belveren.yuedatravelcar.net.result.BluetoothBean;
import com.belveren.yuedatravelcar.net.result.CheckChargeBean;
import com.belveren.yuedatravelcar.net.result.LongDeviceInfo;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.SendCommandResult;
import com.belveren.yuedatravelcar.utils.CommonUtils;
import com.belveren.yuedatravelcar.view.SpreadAnimationView;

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
 * 长租用车控制界面
 */
public class LongCarControllerActivity extends BaseActivity implements BleCommandListener {

    private static final String TAG = "CarControllerActivity";

    /**
     * Bound to the tv_mileage view. loadDeviceInfo writes the order's end time into it.
     */
    @BindView(R.id.tv_mileage)
    TextView mTextEndTime;
    @BindView(R.id.tv_power_left)
    TextView tv_power_left;
    @BindView(R.id.tv_hint_useOrReturn)
    TextView tv_hint_useOrReturn;
    @BindView(R.id.tv_time_useOrReturn)
    TextView tv_time_useOrReturn;
    @BindView(R.id.iv_car_status)
    ImageView iv_car_status;
    @BindView(R.id.iv_horn)
    ImageView iv_horn;
    @BindView(R.id.iv_unlock)
    ImageView iv_unlock;
    @BindView(R.id.tv_unlock)
    TextView tv_lock_or_unlock;
    @BindView(R.id.iv_search_car)
    ImageView iv_search_car;
    @BindView(R.id.iv_return_car)
    ImageView iv_return_car;
    @BindView(R.id.ll_image_back)
    LinearLayout ll_image_back;
    @BindView(R.id.tv_btn_bottom)
    TextView mTvBtnBottom;
    @BindView(R.id.spread_animation_view)
    SpreadAnimationView spread_animation_view;
    @BindView(R.id.iv_line)
    ImageView iv_line;
    @BindView(R.id.iv_curve)
    ImageView iv_curve;
    @BindView(R.id.tv_hint_mileage)
    TextView tvHintMileage;
    @BindView(R.id.tv_hint_power_left)
    TextView tvHintPowerLeft;

    @BindView(R.id.ll_horn) LinearLayout llHorn;
    @BindView(R.id.ll_open) LinearLayout llOpen;
    @BindView(R.id.iv_lock) ImageView ivLock;
    @BindView(R.id.tv_lock) TextView tvLock;
    @BindView(R.id.ll_lock) LinearLayout llLock;
    @BindView(R.id.ll_find) LinearLayout llFind;
    @BindView(R.id.iv_bluetooth) ImageView ivBluetooth;
    @BindView(R.id.ll_bluetooth) LinearLayout llBluetooth;
    @BindView(R.id.ll_parking) LinearLayout ll_parking;

    /**
     * Read from the launch extras in initData. It stays null when the intent carries no extras and
     * is then passed as-is to every order request.
     */
    private String orderNo;
    /**
     * Replaced by a fresh Timer in onResume and on each touch release, and cancelled and set to
     * null in onStop and on touch down. scheduleRefreshTimer schedules nothing while this is null,
     * which is how the refresh chain is paused.
     */
    private Timer refreshTimer; // 定时自动刷新用车界面
    /**
     * Static, so the one-second rapid-call window of isRapidClick is shared by every instance of
     * this screen.
     */
    public static long lastRapidClickTime;

    protected boolean isBluetoothOn;
    @BindView(R.id.tv_right) TextView mTextBtnRight;
    /**
     * Set only by the scan callback when a found device matches expectedBleId. connectBle does
     * nothing while it is null.
     */
    protected BluetoothLeDevice bleDevice;
    /**
     * Stays false until checkBluetoothEnabled runs after the Bluetooth info is fetched. Until
     * then, horn and door presses go through the server route.
     */
    protected boolean bleSupported;

    @BindView(R.id.tv_call_licence) TextView tvCallLicence;
    /**
     * Start empty, so the search-car button shows the no-coordinates toast until device info or a
     * location fix fills them in.
     */
    private String endLat = "", endLng = "";                          /*路线规划目的经纬度*/
    /**
     * True only until the first device-info response or the first onStop. While true, loading
     * dialogs are shown for device info and onResume skips rescheduling the refresh.
     */
    private boolean initialLoad = true;
    private LocationHelper locationClient;           /*定位*/
    /**
     * -1 means the area status is unknown. returnCar then sends an empty string instead of the
     * number, and the confirm-return screen receives -1 as mIsInArea.
     */
    private int areaStatus = -1;
    /**
     * Point at the drawables currently inside iv_line and iv_curve. updateWaveImages must refresh
     * them after swapping images, because setImageResource installs a new drawable object.
     */
    private ClipDrawable lineDrawable;
    private ClipDrawable curveDrawable;
    /**
     * Each of these four timers drives one wave phase and cancels itself when its level threshold
     * is crossed. The touch handlers cancel the grow timers early on release.
     */
    private Timer shrinkLineTimer;
    private Timer growLineTimer;
    private Timer growCurveTimer;
    private Timer shrinkCurveTimer;
    /**
     * Timer tasks run off the main thread and send messages to these handlers, so every
     * ClipDrawable level change happens on the handler's thread.
     */
    private Handler growLineHandler;
    private Handler growCurveHandler;
    private Handler shrinkLineHandler;
    private Handler shrinkCurveHandler;
    /**
     * Chooses the wave image set: true gives the green images and false gives the default ones.
     * The open icon sets it to true, the lock icon sets it to false, and device info sets it from
     * the left front door value.
     */
    private boolean unlocked = true;                                       /* 车辆是否解锁 */
    /**
     * pressDuration is touchUpTime minus touchDownTime in milliseconds. The touch handlers cap it
     * at 1000 before it reaches onTouchRelease.
     */
    private long touchDownTime;
    private long touchUpTime;
    private long pressDuration;
    private Handler refreshHandler;
    private Handler delayHandler;
    /**
     * Set by release(). delayHandler checks it so a message arriving after destroy sends no BLE
     * command.
     */
    private boolean destroyed = false;
    private RelativeLayout powerLayout;
    private TextView powerLabel;

    /**
     * 2 shows the return-car action and 11 shows cancel-order. Other values leave the bottom
     * button text unchanged and make the return button do nothing.
     */
    private int orderStatus; // 订单状态，不同状态显示不同Button
    private int orderType;
    private String snId;                /*车辆snId*/
    private String snPassword;

    /**
     * Flipped on every horn click. True starts the spread animation and sends the find-car
     * command, and false only stops the animation.
     */
    private boolean hornReady = true;
    private boolean hornPending = true;

    private int isComeTakeCar; // 是否需要上门取车
    private int publishVehicleId; // 发布车辆Id

    private boolean returnAllowed = true;

    /**
     * These three keys are passed unchanged to BleControlManager.createInstance in
     * createBleController.
     */
    private String bleAccessKey;
    private String bleSecretKey;
    private String bleProductKey;
    //控制模式:0.非蓝牙，1.蓝牙
    private int controlMode = 0;
    /**
     * Hold the last BleResultEvent received by onBLEEvent.
     */
    private boolean bleResultOk;
    private String bleResultMessage;
    /**
     * Filled by the "commond" MessageEvent that onTouchRelease posts on the control-manager route.
     * onBLEEvent forwards it to the server when the BLE result succeeds.
     */
    private String pendingCommand; // 暂存是开门还是关门，用以模式切换时发送相对应指令

    /**
     * Scan timeout in milliseconds, 20 × 1000 = 20000. onScanTimeout fires when it runs out.
     */
    private int scanTimeoutMs = 20 * 1000;
    private BleScanner scanCallback; // 扫描到设备结果
    /**
     * Compared with a found device's name, or searched for inside the hex string of its scan
     * record.
     */
    private String expectedBleId; // 用车时获取到的蓝牙设备唯一标识
    private String blePassword; // BLE密码

    /**
     * Order matters here. ButterKnife.bind must run before the views are read, because the bound
     * fields are null until then. bindListeners and initHandlers come after it for the same
     * reason.
     */
    @Override
    protected void initViews() {
        // Registered here and unregistered in release(), which onDestroy calls. This makes
        // onBLEEvent and locationChange receive events only while the screen exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_long_car_controller);
        applyStatusBarColor(getResources().getColor(R.color.background), 66);
        ButterKnife.bind(this);
        // The casts assume the layout gives iv_line and iv_curve ClipDrawable images. Any other
        // drawable type throws ClassCastException here.
        lineDrawable = (ClipDrawable) iv_line.getDrawable();
        curveDrawable = (ClipDrawable) iv_curve.getDrawable();
        // Created without a task. The first one-minute refresh is scheduled when initData calls
        // loadDeviceInfo.
        refreshTimer = new Timer();
        mTextBtnRight.setText("查看还车区域");
        bindListeners();
        initHandlers();
        // The power row and its label are fetched with findViewById instead of the binder.
        // loadDeviceInfo uses them to switch between the battery and fuel labels and to hide the
        // row.
        powerLayout = (RelativeLayout) findViewById(R.id.rl_power);
        powerLabel = (TextView) findViewById(R.id.tv_hint_power_left);
    }

    @Override
    protected void initData() {
        // Missing extras leave orderNo null. loadDeviceInfo still runs and starts the refresh
        // cycle.
        Bundle extras = getIntent().getExtras();
        if (null != extras){
            orderNo = extras.getString(AppConstants.orderNoKey, "");
        }
        loadDeviceInfo();
    }

    private BleControlManager bleController;
    private boolean bleCreated;
    private boolean commandSent;

    // 点击开门/关门按钮
    private void sendBleByte(byte vendor) {
        // Resets the control manager before each send. commandSent keeps the return value of send,
        // and the command outcome is handled in onBLEEvent.
        bleController.reset();
        commandSent = bleController.send(vendor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult");
        // Only request code 111 is handled. A result that is not RESULT_OK marks the control
        // manager's Bluetooth as unusable.
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                ToastUtils.show(LongCarControllerActivity.this, "蓝牙开启成功");
            } else {
                ToastUtils.show(this, "蓝牙开启失败");
                bleController.setBluetoothEnable(BLUETOOTH_ENABLE.UNABLE);
            }
        }
    }

    // 创建蓝牙控制对象
    private void createBleController() {
        // An existing manager is destroyed first, so only one instance is alive. Setting
        // bleCreated afterwards sends later door presses through sendBleByte instead of BLE frames
        // or the server.
        if (null != bleController) {
            Log.i(TAG, "createInstance destory instance");
            bleController.destroy();
            bleController = null;
        }
        bleController = BleControlManager.createInstance(true, "2.0", bleSecretKey, bleAccessKey, bleProductKey, this);
        bleController.init();
        bleCreated = true;
    }

    // 把蓝牙控制设置为不可用
    public void handleNetChange() {
        // Used when the user declines a Bluetooth dialog. The null check covers the case where no
        // control manager has been created yet.
        if (bleController != null) {
            bleController.setBluetoothEnable(BLUETOOTH_ENABLE.UNABLE);
        }
    }

    /**
     * Status 2 sets the return-car label and 11 the cancel-order label. Any other status returns
     * early and leaves whatever text the button already had.
     */
    private void updateBottomButton() {
        switch (orderStatus) {
            case 2:
                mTvBtnBottom.setText("还车");
                break;
            case 11:
                mTvBtnBottom.setText("取消订单");
                break;
            default:
                return;
        }
    }

    /**
     * The activity itself handles clicks for the horn, search, return, back, parking and
     * right-title views in onClick. The lock and open icons instead get touch listeners so the
     * hold time can be measured.
     */
    private void bindListeners() {
        iv_horn.setOnClickListener(this);
        iv_search_car.setOnClickListener(this);
        iv_return_car.setOnClickListener(this);
        ll_image_back.setOnClickListener(this);
        ll_parking.setOnClickListener(this);
        mTextBtnRight.setOnClickListener(this);

        // Returning true from these listeners consumes ACTION_DOWN, which is what makes the view
        // deliver the matching ACTION_UP used to time the press.
        ivLock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onLockTouch(event);
            }
        });
 
        iv_unlock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onUnlockTouch(event);
            }
        });
    }

    /**
     * A one-shot task 60000 ms later sends message 200 to refreshHandler, which calls
     * loadDeviceInfo, which calls this method again. The result is a refresh every minute until
     * the timer is cancelled or nulled. Each extra loadDeviceInfo call adds another task to the
     * same timer.
     */
    private void scheduleRefreshTimer() {
        if (refreshTimer !=null){
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 200;
                    refreshHandler.sendMessage(msg);
                }
            }, 60000);
        }
    }

    /*获取长租设备信息*/
    private void loadDeviceInfo() {
        // Only the first load shows the loading dialog, so periodic refreshes run silently.
        if (initialLoad) {
            LoadingHelper.getInstance().show(this);
        }
        // The next refresh is scheduled before the request is sent, so a failed request is still
        // retried a minute later.
        scheduleRefreshTimer();
        GetCarDeviceRequest longDeviceInfoRequest = new GetCarDeviceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getData(ServerApi.Api.GET_LONG_DEVICE_INFO_URL, longDeviceInfoRequest, new JsonCallback<LongDeviceInfo>(LongDeviceInfo.class) {
            @Override
            public void onSuccess(LongDeviceInfo deviceInfo, Call call, Response response) {
                if (initialLoad) {
                    LoadingHelper.getInstance().dismiss();
                }
                initialLoad = false;
                // A null result leaves every view and field as it was.
                if (deviceInfo != null) {
                    /* 长租用车信息 */
                    snId = deviceInfo.getSnId();
                    // updateBottomButton runs right after orderStatus is stored, so the bottom
                    // label always matches the latest status.
                    orderStatus = deviceInfo.getStatus();
                    updateBottomButton();
                    endLat=deviceInfo.getLatitude();
                    endLng=deviceInfo.getLongitude();
                    mTextEndTime.setText(deviceInfo.getEndTime());
                    int isElectric = deviceInfo.getIsElectric();
                    deviceInfo.getDeviceType();
                    // isElectric 1 selects the remaining-battery label. Any other value selects
                    // the remaining-fuel label.
                    if (isElectric==1) {
                        powerLabel.setText("剩余电量");
                    } else {
                        powerLabel.setText("剩余油量");
                    }
                    // A null electricity value is shown as "0" and also hides the row in the check
                    // below.
                    tv_power_left.setText(deviceInfo.getElectricity()!=null? deviceInfo.getElectricity():"0");
                    // The row is hidden when the value is null, equals "0", or contains the
                    // unknown marker. For example, "35" keeps it visible and "0" hides it.
                    if(deviceInfo.getElectricity() == null || deviceInfo.getElectricity().equals("0") || deviceInfo.getElectricity().contains("未知")){
                        powerLayout.setVisibility(View.GONE);
                    } else {
                        powerLayout.setVisibility(View.VISIBLE);
                    }
                    tv_time_useOrReturn.setText(deviceInfo.getRemainingDay());
                    // Both the ID and the password fall back to empty strings, so command requests
                    // never receive null for them.
                    snIdValue = deviceInfo.getSnId() != null ? deviceInfo.getSnId() : "";
                    snPassword = deviceInfo.getSnPassword() != null ? deviceInfo.getSnPassword() : "";
                    // LeftFrontDoor 1 sets unlocked to false, which selects the default wave
                    // images. Any other value sets it to true and selects the green set.
                    if (deviceInfo.getLeftFrontDoor() == 1) {
                        unlocked = false;
                    } else {
                        unlocked = true;
                    }
                    tvCallLicence.setText(deviceInfo.getVehNo());
                }
            }

            @Override
            public void onErrors(String code, String s) {
                if (initialLoad) {
                    LoadingHelper.getInstance().dismiss();
                }
                initialLoad = false;
                ToastUtils.show(LongCarControllerActivity.this, s);
            }
        });
    }

    //  获取当前经纬度
    private void locateReturnArea() {
        // The loading dialog stays up until the first location success or failure callback
        // dismisses it.
        LoadingHelper.getInstance().show(this);
        locationClient = LocationHelper.getInstance(this);
        locationClient.startLocation();
        // The callback is attached after startLocation. Location is stopped inside the success
        // callback, so only one fix opens the return-area screen.
        locationClient.setLocationCallback(new LocationCallback() {
            @Override
            public void onLocationSuccess(LocationResult locationData) {
                LoadingHelper.getInstance().dismiss();
                // This overwrites the fields that device info filled. Until the next refresh,
                // search-car routes to the phone's position instead of the car's.
                endLat = locationData.getLatitude() + ""; // 纬度
                endLng = locationData.getLongitude() + "";
                locationClient.stopLocation();
                Bundle bundle = new Bundle();
                bundle.putString("endLat", endLat);
                bundle.putString("endLng", endLng);
                if (!TextUtils.isEmpty(endLat)) {
                    LogUtils.debug("----put--endLat-->" + endLat);
                    openActivityWithExtras(ElecFenceNewActivity.class, bundle);
                } else {
                    ToastUtils.show(LongCarControllerActivity.this,getString(R.string.no_latlng));
                }
            }

            @Override
            public void onLocationFailed() {
                LoadingHelper.getInstance().dismiss();
                ToastUtils.show(LongCarControllerActivity.this, "定位失败，请检查网络连接");
            }

            @Override
            public void onLocationUpdate(LocationResult locationData) {

            }
        });
    }

    /* 解锁/锁定时，更新波浪动画 */
    private void updateWaveImages() {
        // The image set always follows the current unlocked value. Callers change unlocked first
        // and then call this method.
        if (!unlocked) {
            iv_line.setImageResource(R.drawable.clip_line);
            iv_curve.setImageResource(R.drawable.clip_curve);
        } else {
            iv_line.setImageResource(R.drawable.clip_line_green);
            iv_curve.setImageResource(R.drawable.clip_curve_green);
        }
        // Re-read after setImageResource, because the animation timers and handlers work on these
        // references and the old drawables are no longer on screen.
        lineDrawable = (ClipDrawable) iv_line.getDrawable();
        curveDrawable = (ClipDrawable) iv_curve.getDrawable();
    }

    /**
     * The parent onClick runs first for every view, and then the switch handles this screen's own
     * ids.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_horn: // 鸣笛
                MobclickAgent.onEvent(this, "findVeh_useVeh_vehManage_whistle");
                spread_animation_view.setBackgroundColor(getResources().getColor(R.color.horn));
                // The first click sends find-car, through BLE frames when bleSupported is true and
                // through the server otherwise. The next click only stops the animation, because
                // hornReady is flipped at the end of each click.
                if (hornReady) {
                    spread_animation_view.startSpread();
                    if (bleSupported) {
                        controlMode = 1;
                        sendControlCmd(ControlCmd.CONTROL_REMOTE_LOOK_FOR_CAR);
                    } else {
                        controlMode = 0;
                        sendServerCommand("SEARCH_CAR", controlMode);
                    }
                } else {
                    spread_animation_view.stopSpread();
                }
                hornPending = true;
                hornReady = !hornReady;
                break;
            case R.id.iv_return_car: // 还车(2)/取消订单(11)
                // Status 2 opens the return confirmation with the order, car and area data. Status
                // 11 asks before cancelling, and any other status does nothing.
                switch (orderStatus) {
                    case 2:
                        CommonUtils.UmengMap(this, "order_cancle", "tag", "CarController");
                        Bundle bundle = new Bundle();
                        bundle.putString("endLat", endLat);
                        bundle.putString("endLng", endLng);
                        bundle.putString("snId", snIdValue);
                        bundle.putString("snPassword", snPassword);
                        bundle.putInt("orderType", orderType);
                        bundle.putString("orderNo", orderNo);
                        bundle.putInt("isComeTakeCar", isComeTakeCar);
                        bundle.putInt("orderStatus", orderStatus);
                        bundle.putInt("publishVehicleId", publishVehicleId);
                        bundle.putInt("mIsInArea", areaStatus);
                        bundle.putString("use_type", "B");
                        openActivityWithExtras(ConfirmReturnCarActivity.class, bundle);
                        break;
                    case 11:
                        // 友盟事件
                        MobclickAgent.onEvent(this, "findVeh_useVeh_vehManage_cancel");
                        showCancelOrderDialog();
                        break;
                }
                break;
            case R.id.iv_search_car: // 找车
                CommonUtils.UmengMap(this, "findVeh_useVeh_vehManage_find", "tag", "CarControllerActivity");
                Bundle bundle = new Bundle();
                bundle.putString("endLat", endLat);
                bundle.putString("endLng", endLng);
                bundle.putInt("routeType", 3); // 找车
                // Navigation starts only when a latitude is known. Route type 3 is passed to
                // RoutePoiActivity for the find-car route.
                if (!TextUtils.isEmpty(endLat)) {
                    LogUtils.debug("----put--endLat-->" + endLat);
                    openActivityWithExtras(RoutePoiActivity.class, bundle);
                } else {
                    ToastUtils.show(this,getString(R.string.no_latlng));
                }
                break;
            case R.id.ll_image_back:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.tv_right: // 查看还车区域
                locateReturnArea();
                break;
            default:
                break;
        }
    }

    /**
     * Filled from device info, with an empty string when the server omits it. Used by server
     * commands, charge checks and the first-use request.
     */
    private String snIdValue;

    //发送指令
    private void sendServerCommand(final String command, int controlMode) {
        // Only door commands show a loading dialog here, and this callback dismisses it again. The
        // find-car and return-car commands leave loading to other code paths.
        if ("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)) {
            LoadingHelper.getInstance().show(this);
        }
        // The controlMode given by the caller is sent with the request, so the server knows
        // whether the command followed a Bluetooth action.
        SendCommandRequest request = new SendCommandRequest(ServerApi.USER_ID, snIdValue, snPassword, command, orderNo, controlMode, ServerApi.TRACKID, "B");
        netManager.getData(ServerApi.Api.SEND_COMMAND, request, new JsonCallback<SendCommandResult>(SendCommandResult.class) {
            @Override
            public void onSuccess(SendCommandResult result, Call call, Response response) {
                iv_unlock.setClickable(true);
                if ("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)) {
                    LoadingHelper.getInstance().dismiss();
                }
                // Success is result "1" compared as a string. A successful OPEN_DOOR reloads
                // device info so the door state refreshes, and a successful return command goes on
                // to returnCar.
                if ("1".equals(result.getResult())) {
                    switch (command) {
                        case "OPEN_DOOR":
                            loadDeviceInfo();
                            ToastUtils.show(LongCarControllerActivity.this, "车门已开");
                            break;
                        case "LOCK_DOOR":
                            ToastUtils.show(LongCarControllerActivity.this, "车门已锁");
                            break;
                        case "SEARCH_CAR":
                            ToastUtils.show(LongCarControllerActivity.this, "鸣笛指令发送成功");
                            break;
                        case "RETURN_CAR":
                        case "RETURN_CAR_NEW":
                            returnCar();
                            break;
                    }
                } else {
                    // Any non-"1" result reloads device info and shows the busy toast. Return
                    // commands also dismiss the loading dialog.
                    switch (command) {
                        case "RETURN_CAR":
                        case "RETURN_CAR_NEW":
                            LoadingHelper.getInstance().dismiss();
                            break;
                    }
                    loadDeviceInfo();
                    ToastUtils.show(LongCarControllerActivity.this, "网络繁忙");
                }
            }

            @Override
            public void onErrors(String code, String s) {
                // Errors also reload device info and make the unlock icon clickable again. Door
                // commands redraw the wave images for the current unlocked value.
                loadDeviceInfo();
                if ("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)) {
                    LoadingHelper.getInstance().dismiss();
                }
                iv_unlock.setClickable(true);
                switch (command) {
                    case "OPEN_DOOR":
                        updateWaveImages();
                        break;
                    case "LOCK_DOOR":
                        updateWaveImages();
                        break;
                    case "RETURN_CAR":
                    case "RETURN_CAR_NEW":
                        LoadingHelper.getInstance().dismiss();
                        break;
                }
                // Code 199 opens the dialog that creates the BLE control manager. Code 200 opens
                // the dialog that fetches Bluetooth credentials for the frame route. Any other
                // code shows the server message in an alert.
                if (code.equals("199")) {
                    showRestartBleDialog();
                } else if (code.equals("200")) {
                    showBluetoothDialog();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(LongCarControllerActivity.this);
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoadingHelper.getInstance().dismiss();
                        }
                    });
                    builder.setMessage(s);
                    builder.show();
                }

            }
        });
    }

    /**
     * Confirming starts loadBluetoothInfo. Cancelling dismisses loading and marks the control
     * manager's Bluetooth unusable through handleNetChange.
     */
    private void showBluetoothDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.please_use_bluetooth));
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 获取蓝牙信息
                        loadBluetoothInfo();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoadingHelper.getInstance().dismiss();
                        handleNetChange();
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    // 获取蓝牙信息
    private void loadBluetoothInfo() {
        // Requests the BLE password and device id for the car's snId. On success it chains
        // listener registration, scan-callback creation and the permission check, in that order.
        LoadingHelper.getInstance().show(this);
        BlueToothRequest bleRequest = new BlueToothRequest(ServerApi.USER_ID, ServerApi.TOKEN, snId);
        netManager.getData(ServerApi.Api.GET_ZXT_BLUETOOTH_DATA, bleRequest, new JsonCallback<BluetoothBean>(BluetoothBean.class) {
            @Override
            public void onSuccess(BluetoothBean st, Call call, Response response) {
                // The dialog is dismissed and then shown again so it covers the permission and
                // adapter checks. checkBluetoothEnabled dismisses it at the end.
                LoadingHelper.getInstance().dismissFor(LongCarControllerActivity.this);
                /* 蓝牙信息 */
                blePassword = st.getPassword(); /*BLE密码*/
                expectedBleId = st.getIdc(); /*BLE ID*/
                LoadingHelper.getInstance().show(LongCarControllerActivity.this);
                // 初始化蓝牙
                BleCommandSender.getInstance().setListener(LongCarControllerActivity.this);
                // scanCallback must exist before any scan starts, because startScan passes it to
                // BleConnectManager.
                createScanCallback();
                checkBluetoothPermission();
            }

            @Override
            public void onErrors(String code, String s) {
                LoadingHelper.getInstance().dismissFor(LongCarControllerActivity.this);
                ToastUtils.show(LongCarControllerActivity.this, s);
            }
        });
    }

    /**
     * 检测蓝牙动态权限
     */
    private void checkBluetoothPermission() {
        // Needs coarse location and Bluetooth. If both are granted it goes straight to the adapter
        // check; otherwise it asks with request code 0, and the grant and deny callbacks below
        // continue the flow.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.BLUETOOTH};
        if (EasyPermissions.hasPermissions(this, perms)) {
            checkBluetoothEnabled();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.please_use_bluetooth), 0, perms);
        }
    }

    /**
     * Any grant continues to the adapter check, whatever the request code.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        checkBluetoothEnabled();
    }

    /**
     * A settings dialog is shown only when a permission is permanently denied. A plain denial
     * shows nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showPermissionSettings(perms, getString(R.string.permission_bluetooth));
    }

    /**
     * 检测蓝牙开启
     */
    private void checkBluetoothEnabled() {
        // Once this sets bleSupported to true, horn and door presses use BLE frames unless a
        // control manager exists. No scan starts here; sendBleCommand starts one when a command
        // meets a disconnected link.
        bleSupported = BluetoothHelper.isBleSupported(this);
        if (bleSupported) {
            isBluetoothOn = BluetoothHelper.isBluetoothEnabled(this);
            // Asks the user to turn the adapter on with request code 1 and carries on without
            // waiting for the answer.
            if (!isBluetoothOn) {
                BluetoothHelper.requestEnable(this, 1);
            }
        }
        LoadingHelper.getInstance().dismissFor(this);
    }

    /**
     * Uses the 20000 ms timeout and reports results to the anonymous scanner built in
     * createScanCallback.
     */
    private void startScan() {
        BleConnectManager.getInstance().setScanTimeout(scanTimeoutMs).startScan(scanCallback);
    }

    /**
     * Dismissing the loading dialog here ends the wait that startBleScan began.
     */
    private void stopScan() {
        LoadingHelper.getInstance().dismissFor(this);
        BleConnectManager.getInstance().stopScan(scanCallback);
    }

    /**
     * Connects only when a device was found and no link is open. If the adapter is off, it asks to
     * enable Bluetooth instead of connecting.
     */
    private void connectBle() {
        // A second call within one second of the previous one is dropped, with the loading dialog
        // dismissed.
        if (isRapidClick()) {
            LoadingHelper.getInstance().dismissFor(this);
            LogUtils.info("----------禁止重复连接" );
            return;
        }
        if ((null != bleDevice) && (!BleConnectManager.getInstance().isConnected())){
            if (BluetoothHelper.isBluetoothEnabled(this)){
                PushLogger.d(TAG,"开始连接");
                BleConnectManager.getInstance().connect(bleDevice, bleConnectCallback, bleNotifyCallback);
            }else{
                PushLogger.d(TAG,"打开蓝牙");
                BluetoothHelper.requestEnable(this, 1);
            }

        }
    }

    public static long lastRapidConnectTime;
    /**
     * Every call records the current time, including calls judged rapid. For example, calls at 0,
     * 800 and 1700 ms give false, true, true, because 1700 − 800 = 900 is under 1000.
     */
    public synchronized static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        boolean isRapidClick = (currentTime - lastRapidClickTime) < 1000;
        lastRapidClickTime = System.currentTimeMillis();
        return isRapidClick;
    }
    /**
     * On devices below API 18, scanCallback stays null.
     */
    private void createScanCallback() {
        // BLE 扫描需要 API 18 及以上
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        scanCallback = new BleScanner() {
            @Override
            public void onScanTimeout() {
                // A timeout only logs, shows the timeout toast and sets canSendData. Any stored
                // command stays in pendingCmdQueue.
                PushLogger.d("scanTimeout","canSendData = true");
                canSendData= true;
                PushLogger.d(TAG, "BLE scan timeout!");
                Toast.makeText(getApplicationContext(), "扫描超时", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDeviceFound(BluetoothLeDevice bluetoothLeDevice) {
                // A null result is only logged.
                if (bluetoothLeDevice !=null) {
                    if("19200000000".equals(bluetoothLeDevice.getName()) ){
                        System.out.println("--------");
                    }
                    LogUtils.info("-----------------------bluetoothLeDevice:"+bluetoothLeDevice.getName());
                    // A nameless device matches when its scan-record hex contains expectedBleId. A
                    // named device matches on an exact name, or else on the same scan-record test.
                    // Each match stops the scan before connecting.
                    if (TextUtils.isEmpty(bluetoothLeDevice.getName())) {
                        // 蓝牙设备名称为空时，从scanRecord中获取蓝牙id
                        if (bluetoothLeDevice.getScanRecord() !=null&& BleDataUtils.toHexString(bluetoothLeDevice.getScanRecord()).contains(expectedBleId)){
                            PushLogger.d(TAG, "BLE has found1");

                            stopScan();
                            // isRapidConnect keeps its own timestamp, separate from isRapidClick.
                            // A second match within one second is dropped before bleDevice is
                            // replaced.
                            if (isRapidConnect()) {
                                LogUtils.info("----------禁止重复连接1" );
                                return;
                            }
                            bleDevice=bluetoothLeDevice;
                            connectBle();
                        }
                    } else if (expectedBleId.equals(bluetoothLeDevice.getName())) {
                        // An exact name match does not look at the scan record.
                        PushLogger.d(TAG, "BLE has found2");
                        stopScan();
                        if (isRapidConnect()) {
                            LogUtils.info("----------禁止重复连接2" );
                            return;
                        }
                        bleDevice=bluetoothLeDevice;
                        connectBle();

                    } else if(bluetoothLeDevice.getScanRecord() !=null&& BleDataUtils.toHexString(bluetoothLeDevice.getScanRecord()).contains(expectedBleId)) {
                        PushLogger.d(TAG, "BLE has found3");
                        stopScan();
                        if (isRapidConnect()) {
                            LogUtils.info("----------禁止重复连接3" );
                            return;
                        }
                        bleDevice=bluetoothLeDevice;
                        connectBle();
                    }else {
                        LogUtils.info("----------blueDevice:"+
                                (bluetoothLeDevice.getScanRecord() !=null? BleDataUtils.toHexString(bluetoothLeDevice.getScanRecord()):null));

                    }

                } else {
                    LogUtils.info("-----------------------bluetoothLeDevice:null");
                }
            }

        };
    }

    /**
     * Dispatches on frame type. Type 4 reports a command result through showControlError. Types 1,
     * 2 and 3 are decoded, logged and announced by toast.
     */
    private void handleBleResponse(CommandBleDbBean commandBleDbBean, String scanHexData, int state) {
        if (commandBleDbBean.getType() == 4) { // 0x04-响应消息(请求数据回复)
            showControlError(state, scanHexData);
        } else if (commandBleDbBean.getType() == 1) { // 0x01-GPS信息
            Toast.makeText(getApplicationContext(), "接收到GPS消息", Toast.LENGTH_SHORT).show();
            LogUtils.info(BleGpsPacket.parse(commandBleDbBean.getSerial(), System.currentTimeMillis(), BleByteUtils.decode(commandBleDbBean.getData()), 9).toString());
        } else if (commandBleDbBean.getType() == 2) { // 0x02-状态信息
            Toast.makeText(getApplicationContext(), "接收到状态信息", Toast.LENGTH_SHORT).show();
            // A status packet that fails to parse is only printed, so a bad frame does not stop
            // the notification flow.
            try {
                BleStatusPacket statePacket = BleStatusPacket.parse(commandBleDbBean.getSerial(), System.currentTimeMillis(), BleByteUtils.decode(commandBleDbBean.getData()), 8);
                if (statePacket!=null) {
                    LogUtils.info(statePacket.toString());
                    LogUtils.info(BleStatusPacket.create(statePacket.serialNo, statePacket.timestamp, statePacket.payload).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (commandBleDbBean.getType() == 3) { // 0x03-车辆信息
            Toast.makeText(getApplicationContext(), "接收到车辆信息", Toast.LENGTH_SHORT).show();
            LogUtils.info(BleCarInfoPacket.parse(commandBleDbBean.getSerial(), System.currentTimeMillis(), BleByteUtils.decode(commandBleDbBean.getData()), 8).toString());
        }

        LogUtils.info("成功：" + ( successCount));
    }

    /**
     * 显示指令动作的错误内容
     *  @param state 错误状态
     * @param md  validHexData
     */
    private void showControlError(int state, String md) {
        // State 0 is success. Its toast is picked by comparing md with the command codes, and a
        // code that matches none shows no toast. Every other state shows a failure toast.
        switch (state) {
            case 4:
                Toast.makeText(getApplicationContext(), "手机时间与设备时间不一致，请查看手机时间是否正确!", Toast.LENGTH_SHORT).show();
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
            case 0:
                if (ControlCmd.CONTROL_CLOSE_DOOR.getCode().equals(md)) {
                    Toast.makeText(getApplicationContext(), "关门成功", Toast.LENGTH_SHORT).show();
                } else if (ControlCmd.CONTROL_CLOSE_DOOR_OUTAGE.getCode().equals(md)) {
                    Toast.makeText(getApplicationContext(), "关门+断点 成功", Toast.LENGTH_SHORT).show();
                } else if (ControlCmd.CONTROL_OPEN_DOOR.getCode().equals(md)) {
                    Toast.makeText(getApplicationContext(), "开门成功", Toast.LENGTH_SHORT).show();
                } else if (ControlCmd.CONTROL_OPEN_DOOR_POWER.getCode().equals(md)) {
                    Toast.makeText(getApplicationContext(), "开门+上电 成功", Toast.LENGTH_SHORT).show();
                } else if (ControlCmd.CONTROL_REMOTE_LOOK_FOR_CAR.getCode().equals(md)) {
                    Toast.makeText(getApplicationContext(), "鸣笛成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                Toast.makeText(getApplicationContext(), "设备正忙，请稍后在试!", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(getApplicationContext(), "设备不支持当前指令，请联系客服!", Toast.LENGTH_SHORT).show();
                break;
            // Unlisted states show their number, for example state 99 gives a "control failed
            // (code:99)" message.
            default:
                Toast.makeText(getApplicationContext(), "控制失败(代码:" + state+ "),请重试!", Toast.LENGTH_SHORT).show();
                break;
        }

        // Runs for every state, so this is where the loading dialog from sendControlCmd ends.
        LoadingHelper.getInstance().dismissFor(this);
    }

    /**
     * Control frames combine the command code, the password and the frame parser's command queue.
     * The GPS, state and car-info requests take no arguments. Any other send type returns null,
     * and sendBleCommand then sends nothing.
     */
    private BleSendData createCommand(String tag, String content, MsgSendType sendType) {
        BleSendData bleSendData = null;

        if (sendType == MsgSendType.MSG_CONTROL) {
            bleSendData = buildCommand(tag, content, false, sendType, BleCommandBuilder.getInstance().buildControl(tag, content, BleFrameParser.getInstance().getCommandQueue()));
        } else if (sendType == MsgSendType.MSG_GPS) {
            bleSendData = buildCommand(tag, content, false, sendType, BleCommandBuilder.getInstance().buildGps());
        } else if (sendType == MsgSendType.MSG_STATE) {
            bleSendData = buildCommand(tag, content, false, sendType, BleCommandBuilder.getInstance().buildState());
        } else if (sendType == MsgSendType.MSG_CAR) {
            bleSendData = buildCommand(tag, content, false, sendType, BleCommandBuilder.getInstance().buildCarInfo());
        }

        return bleSendData;
    }

    /**
     * Same one-second window as isRapidClick, with a separate timestamp so scan matches and
     * connect calls do not block each other.
     */
    public static synchronized boolean isRapidConnect() {
        long currentTime = System.currentTimeMillis();
        boolean isRapidConnect = (currentTime - lastRapidConnectTime) < 1000;
        lastRapidConnectTime = System.currentTimeMillis();
        return isRapidConnect;
    }

    /**
     * Changes and returns the same object. New commands pass isComplete false, while reply frames
     * in onStatus pass true.
     */
    private BleSendData buildCommand(String tag, String content, boolean isComplete, MsgSendType sendType, BleSendData command) {
        command.setSendType(sendType);
        command.setRemark(content);
        command.setTag(tag);
        command.setSent(isComplete);
        return command;
    }

    /**
     * Volatile because connection and scan callbacks set it from their own threads.
     */
    private volatile boolean canSendData = false;
    /**
     * Printed by handleBleResponse after every frame it handles.
     */
    private int successCount = 0;
    private int retryCount = 0;
    // 需要发送的蓝牙命令
    private LinkedBlockingDeque<BleSendData> pendingCmdQueue = new LinkedBlockingDeque<>();

    // 发送蓝牙命令
    protected synchronized void sendBleCommand(String tag, String content, MsgSendType sendType) {
        // 标识一命令的发送
        BleSendData bleSendData = null;

        // The queue clears, the sender cancel and the parser reset run before the new command is
        // built, so nothing from an earlier attempt is sent or parsed with it. pendingCmdQueue
        // therefore holds at most one command.
        PushLogger.d(TAG,"sendBle:"+tag);
        // Without BLE support no frame is built, so the call does nothing.
        if (bleSupported) {
            PushLogger.d(TAG, "是否支持ble:" + bleSupported);
            // 清空缓存命令
            if (!pendingCmdQueue.isEmpty()) {
                pendingCmdQueue.clear();
            }
            // 清空发送队列，取消发送任务
            cancelSendQueue();
            // 清空接收队列中的数据
            clearBleQueue();

            // 生成完整发送指令
            bleSendData = createCommand(tag, content, sendType);
        }

        // A null command from createCommand skips both branches.
        if (null != bleSendData) {
            // When disconnected, a copy is stored and a scan starts. After connecting,
            // sendPendingRunnable sends it. When connected, the command goes to the sender with
            // retry.
            if (!BleConnectManager.getInstance()
                    .isConnected()) {
                PushLogger.d(TAG, "BLE未连接");
                // BLE未连接时缓存命令副本，连接成功后再发送
                pendingCmdQueue.offer(copyCommand(bleSendData));
                PushLogger.d(TAG, "重新扫描");
                startBleScan();// 重新扫描蓝牙
            } else {
                PushLogger.d(TAG, "BLE已连接");
                // 添加命令到发送序列
                BleCommandSender.getInstance().sendWithRetry(bleSendData, true);
            }
        }
    }

    /**
     * Builds a new object from the data, command, send type, tag and remark.
     */
    private BleSendData copyCommand(BleSendData source) {
        return new BleSendData(source.getData(), source.getCommand(), source.getSendType(), source.getTag(), source.getRemark());
    }

    /**
     * Clears the shared sender so earlier commands are not sent after a new one.
     */
    private void cancelSendQueue() {
        BleCommandSender.getInstance().clear();
    }

    /**
     * Resets the shared frame parser so leftover bytes from an earlier reply are not mixed into
     * the next frame.
     */
    private void clearBleQueue() {
        //清空接收数据
        BleFrameParser.getInstance().reset();
    }

    // 扫描蓝牙
    protected void startBleScan() {
        // Without BLE support no scan or loading dialog is started.
        if (!bleSupported) {
            return;
        }
        // If the adapter is on, loading is shown until stopScan or a connection callback dismisses
        // it. If it is off, the user is asked to enable it and no scan starts.
        if (BluetoothHelper.isBluetoothEnabled(this)) {
            LoadingHelper.getInstance().show(this);
            PushLogger.d(TAG,"开始扫描");
            startScan();
        } else {
            BluetoothHelper.requestEnable(this, 1);
        }
    }

    /**
     * Shows the app settings dialog only if at least one of the given permissions was permanently
     * denied.
     */
    public void showPermissionSettings(List<String> perms, String remind) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {//用户拒绝权限，并不再询问
            new AppSettingsDialog.Builder(this,remind).setTitle("权限请求") .setPositiveButton("设置").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToastUtils.show(LongCarControllerActivity.this, "拒绝了权限");
                    dialog.dismiss();
                }
            }).build().show();
        }
    }

    /**
     * Confirming creates the BLE control manager, which moves door presses to the single-byte
     * route. Cancelling dismisses loading and marks Bluetooth unusable.
     */
    private void showRestartBleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.please_use_bluetooth));
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 创建蓝牙
                        createBleController();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoadingHelper.getInstance().dismiss();
                        handleNetChange();
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    private void showCancelOrderDialog() {
        RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(LongCarControllerActivity.this).inflate(R.layout.custom_dialog, null);
        // The dialog is shown before its window content is replaced. The AlertDialog builds its
        // own layout when shown, so setting the custom view afterwards is what makes it appear.
        final AlertDialog dialog = new AlertDialog.Builder(LongCarControllerActivity.this).create();
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        TextView tv_dialog_message = (TextView) dialogView.findViewById(R.id.tv_dialog_message);
        Button cancel = (Button) dialogView.findViewById(R.id.dialog_cancel);
        Button ok = (Button) dialogView.findViewById(R.id.dialog_ok);
        ok.setBackgroundResource(R.color.assist_color);
        String message = "您确定要取消订单吗？";
        tv_dialog_message.setText(message);
        ok.setOnClickListener(new View.OnClickListener() { // 确定取消订单
            @Override
            public void onClick(View v) {
                cancelLongOrder();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() { // 取消
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // 长租用车取消订单
    private void cancelLongOrder() {
        // The order number is sent in an AskForInvoiceRequest to the cancel endpoint.
        LoadingHelper.getInstance().show(this);
        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getData(ServerApi.Api.CANCEL_LONG_ORDER, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object othersData, Call call, Response response) {
                LoadingHelper.getInstance().dismissFor(LongCarControllerActivity.this);
                // Other screens subscribed to this tag learn the order ended before this screen
                // finishes. Errors only dismiss loading, and server messages arrive through
                // onMessage as a toast.
                MessageEvent messageEvent = new MessageEvent("CarControllerActivity_return_car", "1");
                EventBus.getDefault().post(messageEvent);
                ActivityStack.getInstance().finishActivity(LongCarControllerActivity.this);
            }

            @Override
            public void onErrors(String code, String error) {
                LoadingHelper.getInstance().dismissFor(LongCarControllerActivity.this);
            }

            @Override
            public void onMessage(String code, String s) {
                super.onMessage(code, s);
                ToastUtils.show(LongCarControllerActivity.this, s);
            }
        });
    }

    /*还车*/
    private void returnCar() {
        // 请求参数
        String longitude = preferences.getString("map_lng", "");
        // The coordinates come from saved preferences under map_lat and map_lng, with empty
        // strings when they were never saved.
        String latitude = preferences.getString("map_lat", "");
        // An unknown areaStatus of -1 is sent as an empty string; any other value is sent as its
        // decimal text.
        ReturnCarRequest request = new ReturnCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo,(areaStatus!=-1?""+areaStatus:""),"",ServerApi.TRACKID,latitude,longitude);
        ServerApi.Api api = null;
        // orderType 0 uses the hourly return endpoint, 1 and 2 use the day-or-month endpoint, and
        // any other value leaves api null.
        switch (orderType) {
            case 0:
                api = ServerApi.Api.RETURN_CAR;
                break;
            case 1:
            case 2:
                api = ServerApi.Api.RETURN_FOR_DAY_OR_MONTH;
                break;
        }
        netManager.getData(api, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object obj, Call call, Response response) {
                response.body().toString();
                LoadingHelper.getInstance().dismiss();
                MessageEvent messageEvent = new MessageEvent("CarControllerActivity_return_car", "1");
                EventBus.getDefault().post(messageEvent);
                try {
                    // The response body is read as a Double status. If it is not a Double, the
                    // exception is printed and the screen stays open, although the return event
                    // was already posted.
                    int status = Double.valueOf((Double) obj).intValue();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", orderNo);
                    // Status 6 maps to flag 2 and every other status to flag 1.
                    bundle.putInt("flag", status == 6 ? 2 : 1);
                    bundle.putInt("status", status);
                    bundle.putInt("orderType", orderType);
                    // Any open order detail screen is finished before a new one opens, and then
                    // this screen finishes.
                    ActivityStack.getInstance().finishActivityClass(OrderDetailActivity.class);
                    openActivityWithExtras(OrderDetailActivity.class, bundle);
                    ActivityStack.getInstance().finishActivity(LongCarControllerActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String code, String error) {
                LoadingHelper.getInstance().dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(LongCarControllerActivity.this);
                builder.setTitle("提示");
                builder.setPositiveButton("确定", null);
                builder.setMessage(error);
                builder.show();
            }

            @Override
            public void onMessage(String code, String error) {
                super.onMessage(code, error);
                LoadingHelper.getInstance().dismiss();
                if ("0".equals(code)){
                    ToastUtils.show(LongCarControllerActivity.this, error);
                }
            }
        });
    }

    /*生长锁定按钮线条*/
    private void startLineGrowAnim() {
        // Every 5 ms, message 1 makes growLineHandler add 43 to the level, on the 0 to 10000
        // ClipDrawable scale. From 3230, reaching 7560 takes about (7560 − 3230) / 43 ≈ 101 steps,
        // roughly 505 ms, and then the curve starts.
        growLineTimer = new Timer();
        // 每5ms  增加43
        growLineTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                growLineHandler.sendMessage(message);
                // The check runs on the timer thread while the increments are applied on the
                // handler thread, so the level can pass the threshold by the steps still queued.
                if (lineDrawable.getLevel() >= 7560) {
                    startCurveGrowAnim();
                    growLineTimer.cancel();
                }
            }
        }, 0, 5);
    }

    /**
     * Takes 43 off per 5 ms tick and stops at 3233 or below, which brings the line back near the
     * 3230 it starts from on touch down.
     */
    private void startLineShrinkAnim() {
        shrinkLineTimer = new Timer();
        // 每5ms 减少43
        shrinkLineTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2;
                shrinkLineHandler.sendMessage(message);
                if (lineDrawable.getLevel() <= 3233) {
                    shrinkLineTimer.cancel();
                }
            }
        }, 0, 5);
    }

    /**
     * From 2433 up to 6770 is about 101 steps of 43, roughly 505 ms. Together with the line phase,
     * the full wave takes about the one second needed to trigger a command.
     */
    private void startCurveGrowAnim() {
        growCurveTimer = new Timer();
        // 每5ms  增加43
        growCurveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 3;
                growCurveHandler.sendMessage(message);
                if (curveDrawable.getLevel() >= 6770) {
                    growCurveTimer.cancel();
                }
            }
        }, 0, 5);
    }

    /**
     * Shrinks the curve to 2440 or below and then starts the line shrink, so a release in the
     * curve phase undoes both phases in reverse order.
     */
    private void startCurveShrinkAnim() {
        shrinkCurveTimer = new Timer();
        // 每5ms  减少43
        shrinkCurveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 4;
                shrinkCurveHandler.sendMessage(message);
                if (curveDrawable.getLevel() <= 2440) {
                    startLineShrinkAnim();
                    shrinkCurveTimer.cancel();
                }
            }
        }, 0, 5);
    }

    /**
     * Scales the view to nothing about its center while fading it over 1000 ms. fillAfter keeps it
     * hidden until onTouchRelease runs the reverse animation.
     */
    private void playHideAnimation(LinearLayout view) {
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
        view.startAnimation(animationSet);
    }

    /*按住满1s时发送开门/关门指令，并恢复中心图标*/
    private void onTouchRelease(float scale, LinearLayout view, String flag) {
        // Only a hold of at least 1000 ms sends anything. The callers cap longer holds at exactly
        // 1000, so shorter presses only animate back.
        if (pressDuration >= 1000) {
            updateWaveImages();
            // Route priority: the control manager if one was created, then BLE frames if
            // supported, then the server after a charge check. controlMode becomes 1 for both BLE
            // routes and 0 for the server.
            if (bleCreated) {
                controlMode = 1;
                if (flag.equals("OPEN_DOOR")) {
                    // OPEN_DOOR sends byte 0x01 and LOCK_DOOR sends 0x02, each with a loading
                    // dialog.
                    sendBleByte((byte)0x01);
                    LoadingHelper.getInstance().show(this);
                } else if (flag.equals("LOCK_DOOR")) {
                    sendBleByte((byte)0x02);
                    LoadingHelper.getInstance().show(this);
                }
                // The MAIN-mode subscriber locationChange stores this flag as pendingCommand, so
                // onBLEEvent can forward the same command to the server when the BLE result
                // arrives.
                EventBus.getDefault().post(new MessageEvent("commond", flag));
            } else if (bleSupported) {
                controlMode = 1;
                if (flag.equals("OPEN_DOOR")) {
                    sendControlCmd(ControlCmd.CONTROL_OPEN_DOOR);
                } else if (flag.equals("LOCK_DOOR")) {
                    sendControlCmd(ControlCmd.CONTROL_CLOSE_DOOR);
                }
            } else {
                controlMode = 0;
                checkChargeState(flag, controlMode);
            }
        }

        // The restore time equals the time already held. For example, a 600 ms hold gives scale 1
        // − 0.6 = 0.4 and a 1000 × (1 − 0.4) = 600 ms return from 40% to full size.
        long releaseDuration = (long) (1000 * (1.0f - scale));
        ScaleAnimation scaleAnimation = new ScaleAnimation(scale, 1.0f, scale, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(releaseDuration);
        scaleAnimation.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(scale, 1.0f);
        alphaAnimation.setDuration(releaseDuration);
        alphaAnimation.setFillAfter(true);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(releaseDuration);
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);
    }

    /*开门、关门时检查电量状态接口*/
    private void checkChargeState(final String flag, final int controlMode) {
        // Asks the server for the car's charge state before a server door command.
        BlueToothRequest bleRequest = new BlueToothRequest(ServerApi.USER_ID, ServerApi.TOKEN, snIdValue);
        netManager.getData(ServerApi.Api.CHECK_CAR_CHARGE_STATE_URL, bleRequest, new JsonCallback<CheckChargeBean>(CheckChargeBean.class) {
            @Override
            public void onSuccess(CheckChargeBean stateBean, Call call, Response response) {
                int state = stateBean.getState();
                // State 0 sends the command at once. Any other state first shows the server's
                // reminder, and the user has to confirm.
                if (state == 0) {
                    sendServerCommand(flag, controlMode);
                } else {
                    showChargeDialog(stateBean.getRemind(), flag, controlMode);
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                // A failed check still sends the command and then shows the error message.
                sendServerCommand(flag, controlMode);
                LoadingHelper.getInstance().dismiss();
                ToastUtils.show(LongCarControllerActivity.this, msg);
            }
        });
    }

    private void showChargeDialog(String remind, final String flag, final int controlMode) {
        RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(LongCarControllerActivity.this).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(LongCarControllerActivity.this).create();
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        TextView tvDialogMessage = (TextView) dialogView.findViewById(R.id.tv_dialog_message);
        Button cancel = (Button) dialogView.findViewById(R.id.dialog_cancel);
        Button ok = (Button) dialogView.findViewById(R.id.dialog_ok);
        ImageView iv_title = (ImageView) dialogView.findViewById(R.id.iv_dialog_title);
        iv_title.setImageResource(R.mipmap.ic_laugh_d);
        tvDialogMessage.setText(remind);
        ok.setOnClickListener(new View.OnClickListener() { // 确定发送指令
            @Override
            public void onClick(View v) {
                // Confirming sends the command and also the first-use request. Cancelling sends
                // neither.
                sendServerCommand(flag, controlMode);
                requestFirstUseCar();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() { // 取消
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /*第一次用车请求*/
    private void requestFirstUseCar() {
        // A success response is ignored. A failure shows the error and dismisses loading.
        CheckInReturnAreaRequest request = new CheckInReturnAreaRequest(snIdValue, orderNo, ServerApi.USER_ID, ServerApi.TOKEN, "B");
        netManager.getData(ServerApi.Api.FIRST_USE_CAR_URL, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object isInArea, Call call, Response response) {
            }

            @Override
            public void onErrors(String code, String error) {
                ToastUtils.show(LongCarControllerActivity.this,error);
                LoadingHelper.getInstance().dismiss();
            }
        });
    }

    /**
     * The command code becomes the frame tag and the BLE password its content. The loading dialog
     * is ended by showControlError or a connection callback.
     */
    private void sendControlCmd(final ControlCmd cmd) {
        LoadingHelper.getInstance().show(this);
        sendBleCommand(cmd.getCode(), blePassword, MsgSendType.MSG_CONTROL);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBLEEvent(BleResultEvent response) {
        Log.e(TAG, "response : " + response.isSuccess() + ", " + response.getMessage());
        bleResultOk = response.isSuccess();
        bleResultMessage = response.getMessage();

        // Success forwards the stored door command to the server with the current controlMode. A
        // failure message containing the "please close" marker is replaced by the door-refusal
        // string, and any other message is shown as is.
        if (bleResultOk) {
            sendServerCommand(pendingCommand, controlMode);
        } else {
            if (bleResultMessage.contains("请关闭")) {
                ToastUtils.show(this, getResources().getString(R.string.refuse_for_door));
            } else {
                ToastUtils.show(this, bleResultMessage);
            }
        }
    }

    /**
     * Only the "commond" tag is handled, and it stores the door flag for onBLEEvent. Other tags
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent event) {
        String tag = event.getTag();
        switch (tag) {
            case "commond": // 蓝牙控车存储命令状态
                pendingCommand = (String) event.getT();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped because loadDeviceInfo already scheduled a refresh. Later
        // resumes need a new Timer, since a cancelled Timer rejects new tasks.
        if (!initialLoad) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            refreshTimer = new Timer();
            LogUtils.debug("---initTimer111->");
            scheduleRefreshTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing initialLoad here lets the next onResume restart the refresh. Nulling the timer
        // makes scheduleRefreshTimer a no-op while the screen is stopped.
        initialLoad = false;
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * release() runs before the location client stops and before the superclass tears down.
     */
    @Override
    protected void onDestroy() {
        release();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        super.onDestroy();
    }
    public void release() {
        EventBus.getDefault().unregister(this);
        Log.i(TAG, "destroy");
        if (bleController != null) {
            bleController.destroy();
        }

        // Set before the queues are cleared, so a delayHandler message already being handled sends
        // no close-door command.
        destroyed = true;
        cancelSendQueue();
        clearBleQueue();
        // Removes pending messages and posted runnables, including sendPendingRunnable and the
        // delayed disconnect toast.
        delayHandler.removeCallbacksAndMessages(null);
    }

    private boolean onUnlockTouch(MotionEvent event) {
        // Logged for every touch event the listener receives, including moves, not only for
        // presses.
        MobclickAgent.onEvent(this, "findVeh_useVeh_vehManage_open");
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Release restarts the one-minute refresh that touch down stopped.
                refreshTimer = new Timer();
                LogUtils.debug("---initTimer222->");
                scheduleRefreshTimer();
                growLineTimer.cancel();
                if (growCurveTimer!=null) {
                    growCurveTimer.cancel();
                }
                iv_unlock.clearAnimation();
                touchUpTime = event.getEventTime();
                // The hold length picks the undo animation. Over 1000 ms it is capped with no
                // shrink. From 501 to 1000 ms the curve shrink runs and chains into the line
                // shrink. At 500 ms or less only the line shrinks.
                pressDuration = touchUpTime - touchDownTime;
                if (pressDuration > 1000) { // >1s 触发事件
                    pressDuration = 1000;
                } else if (pressDuration > 500) { // 1s>pressDuration>0.5s只执行上半段曲线
                    startCurveShrinkAnim();
                } else {  // <0.5s只执行直线
                    startLineShrinkAnim();
                }
                // A 700 ms hold, for example, passes scale 0.3 and sends no command. A 1500 ms
                // hold is capped to 1000, passes scale 0 and sends OPEN_DOOR.
                onTouchRelease(1f - pressDuration / 1000f, llOpen, "OPEN_DOOR");
                break;
            // Touch down stops the refresh timer, switches to the green waves and stops any horn
            // animation. It then resets both levels to their start values, records the down time,
            // hides the open button and starts the line growth.
            case MotionEvent.ACTION_DOWN:
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                }
                refreshTimer =null;
                unlocked = true;
                updateWaveImages();
                if (!spread_animation_view.isSpreadStopped()) {
                    spread_animation_view.stopSpread();
                }
                iv_line.setVisibility(View.VISIBLE);
                iv_curve.setVisibility(View.VISIBLE);
                // These start levels sit just under the shrink stop thresholds of 3233 and 2440,
                // so a released wave returns close to where it began.
                lineDrawable.setLevel(3230);
                curveDrawable.setLevel(2433);
                touchDownTime = event.getDownTime();
                playHideAnimation(llOpen);
                startLineGrowAnim();
                break;
        }
        return true;
    }

    /**
     * Works like onUnlockTouch, but sets unlocked to false for the default wave images, hides
     * llLock and sends LOCK_DOOR.
     */
    private boolean onLockTouch(MotionEvent event) {
        MobclickAgent.onEvent(this, "findVeh_useVeh_vehManage_close");
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                refreshTimer = new Timer();
                LogUtils.debug("---initTimer222->");
                scheduleRefreshTimer();
                growLineTimer.cancel();
                if (growCurveTimer!=null) {
                    growCurveTimer.cancel();
                }
                iv_unlock.clearAnimation();
                touchUpTime = event.getEventTime();
                pressDuration = touchUpTime - touchDownTime;
                if (pressDuration > 1000) { // > 1s 触发事件
                    pressDuration = 1000;
                } else if (pressDuration > 500) { // 1s > pressDuration > 0.5s 只执行上半段曲线
                    startCurveShrinkAnim();
                } else {  // < 0.5s 只执行直线
                    startLineShrinkAnim();
                }
                onTouchRelease(1f - pressDuration / 1000f, llLock, "LOCK_DOOR");
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                }
                refreshTimer=null;
                // Set to false before updateWaveImages so the lock press shows the default image
                // set.
                unlocked = false;
                updateWaveImages();
                if (!spread_animation_view.isSpreadStopped()) {
                    spread_animation_view.stopSpread();
                }
                iv_line.setVisibility(View.VISIBLE);
                iv_curve.setVisibility(View.VISIBLE);
                lineDrawable.setLevel(3230);
                curveDrawable.setLevel(2433);
                touchDownTime = event.getDownTime();
                playHideAnimation(llLock);
                startLineGrowAnim();
                break;
            }
        }
        return true;
    }

    /**
     * The handlers are created with the no-argument constructor, so they run on the looper of the
     * thread that calls initViews, which is where the timer-posted level changes happen.
     */
    private void initHandlers() {
        // Message 200 comes from the refresh task and reloads device info, which schedules the
        // next refresh.
        refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 200:
                        loadDeviceInfo();
                        break;
                    default:
                        break;
                }
            }
        };
        growLineHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Each message moves the level by 43, and the timers' thresholds decide
                        // how many messages are sent.
                        lineDrawable.setLevel(lineDrawable.getLevel() + 43);
                    default:
                        break;
                }
            }
        };

        shrinkLineHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:
                        lineDrawable.setLevel(lineDrawable.getLevel() - 43);
                    default:
                        break;
                }
            }
        };

        growCurveHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 3:
                        curveDrawable.setLevel(curveDrawable.getLevel() + 43);
                    default:
                        break;
                }
            }
        };

        shrinkCurveHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4:
                        curveDrawable.setLevel(curveDrawable.getLevel() - 43);
                    default:
                        break;
                }
            }
        };

        // Any message sends the close-door frame with the password in upper case, unless the
        // screen is destroyed. Runnables posted to this handler run without passing through
        // handleMessage.
        delayHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (!destroyed) {
                    LogUtils.info(String.valueOf(msg.what));
                    LoadingHelper.getInstance().show(LongCarControllerActivity.this);
                    sendBleCommand(ControlCmd.CONTROL_CLOSE_DOOR.getCode(), blePassword.toUpperCase(), MsgSendType.MSG_CONTROL);
                }
            }
        };
    }

    /**
     * Every notification is fed to the shared frame parser, which calls back when a frame is
     * complete.
     */
    private BleNotifyCallback bleNotifyCallback = new BleNotifyCallback() {
        @Override
        public void onNotify(byte[] data) {
            BleFrameParser.getInstance().receiveData(data, new BleCallback() {
                @Override
                public void onStatus(int mode) {
                    // A status frame is answered with a reply built for its mode. The reply is
                    // marked complete and sent straight to the sender, skipping the pending-queue
                    // logic.
                    PushLogger.d(TAG,"发送6001");
                    BleCommandSender.getInstance().send(buildCommand("", "", true, MsgSendType.MSG_NORMAL, BleCommandBuilder.getInstance().buildReply(mode)));
                }

                @Override
                public void onCommandResult(int state, int mode) {
                    PushLogger.d(TAG, "取消重复发送");
                    // A command result stops the sender's retries. State 2 also shows the bus-busy
                    // toast.
                    BleCommandSender.getInstance().cancelRepeat();
                    if (state == 2) {
                        Toast.makeText(getApplicationContext(), "总线忙", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCommandReceived(CommandBleDbBean bean, String md, int state) {
                    PushLogger.d(TAG, "回复指令解析成功");
                    // 一帧命令发送成功，从发送队列中移除该条命令
                    BleCommandSender.getInstance().onReplyReceived();
                    // The sender drops the acknowledged frame before the reply is shown, so the
                    // next queued frame can go out.
                    handleBleResponse(bean, md, state);
                }
            });
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            // A null exception is ignored without logging.
            if (null == exception) {
                return;
            }
            PushLogger.d(TAG, "notify fail:" + exception.getDescription());
        }
    };

    private BleConnectCallback bleConnectCallback = new BleConnectCallback() {
        @Override
        public void onConnectSuccess(BluetoothGatt bluetoothGatt, int status, final int flag) {
            PushLogger.d(TAG, "Connect Success!");
            // The connection callback's int is used as the delay in milliseconds before
            // sendPendingRunnable sends the stored command.
            delayHandler.postDelayed(sendPendingRunnable, flag);
        }

        @Override
        public void onConnectFailure(BleException exception) {
            PushLogger.d(TAG, "Connect Failure!");
            LoadingHelper.getInstance().dismissFor(LongCarControllerActivity.this);
            Toast.makeText(getApplicationContext(), "连接失败", Toast.LENGTH_SHORT).show();
            PushLogger.d("onConnectFailure","canSendData = true");
            // Failure, timeout and disconnect each dismiss loading, toast and set canSendData. The
            // stored command stays queued until a later connection.
            canSendData = true;
        }

        @Override
        public void onDisconnect() {
            PushLogger.d(TAG, "Disconnect!");
            PushLogger.d("onDisconnect","canSendData = true");
            canSendData = true;
            LoadingHelper.getInstance().dismissFor(LongCarControllerActivity.this);
            // The disconnect toast is posted through delayHandler, so release() cancels it if the
            // screen is destroyed within that second.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "断开连接", Toast.LENGTH_SHORT).show();
                }
            },1000);
        }

        @Override
        public void onConnectTimeout() {
            PushLogger.d(TAG, "Connect timeout!");
            LoadingHelper.getInstance().dismissFor(LongCarControllerActivity.this);
            Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
            PushLogger.d("onConnectTimeout","canSendData = true");
            canSendData = true;
        }
    };

    /**
     * These listener callbacks are required by BleCommandListener and do nothing. This object is
     * registered as the sender's listener in loadBluetoothInfo.
     */
    @Override
    public void onSendResult(BleSendData data, int successOrFailed) {
    }

    @Override
    public void onSendFinish() {
    }

    @Override
    public void onSendStart() {
    }

    /**
     * Runs once after each successful connection. It sends the single stored command through the
     * sender without retry, or dismisses loading and shows the no-data toast when nothing is
     * stored.
     */
    private Runnable sendPendingRunnable = new Runnable() {
        @Override
        public void run() {
            if (!pendingCmdQueue.isEmpty()) {
                PushLogger.d(TAG, "unCompleteCmd.poll()___size:" + pendingCmdQueue.size());
                BleCommandSender.getInstance().send(pendingCmdQueue.poll());
            } else {
                LoadingHelper.getInstance().dismissFor(LongCarControllerActivity.this);
                Toast.makeText(getApplicationContext(), "没有数据发送", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
