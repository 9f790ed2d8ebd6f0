/*
 * Drives the pickup screen of a vehicle order and its face-verified door opening. loadOrderDetails
 * fills the shared orderNo, publishVehicleId and orderDetails, shows the vehicle and pickup
 * branch, marks the branch on an AMap map and starts a countdown. A hold-to-confirm button leads
 * to a fixed chain: camera and storage permissions, a liveness token, face detection, and an
 * optional user-info fetch. The liveness data is then uploaded, and only then is the OPEN_DOOR
 * command sent. A successful open posts an event, starts TripDetailsNewActivity and finishes this
 * screen. Cancel, search-car and walk-to-car actions also read the order fields, so they depend on
 * the details load having succeeded.
 */
package com.belveren.yuedatravelcar.activity_new;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LatLonConverter;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.linkface.sdk.detect.LivenessResult;
import com.linkface.ui.LFLivenessBuilder;
import com.linkface.ui.LFLivenessListener;
import com.linkface.ui.LFLivenessManager;
import com.linkface.ui.dialog.LinkfaceDetectFailDialog;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.cache.UserInfoCache;
import com.belveren.yuedatravelcar.activity.RoutePoiActivity;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.bluetooth.BleCommandListener;
import com.belveren.yuedatravelcar.bluetooth.BleSendData;
import com.belveren.yuedatravelcar.dialog.CancelOrderDialog;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.jpush.JPushKeys;
import com.belveren.yuedatravelcar.net.NetManager;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.AskForInvoiceRequest;
import com.belveren.yuedatravelcar.net.request.CancelOrderRequest;
import com.belveren.yuedatravelcar.net.request.SendCommandRequest;
import com.belveren.yuedatravelcar.net.result.BaseResponse;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.OrderDetails;
import com.belveren.yuedatravelcar.net.result.PhoneData;
import com.belveren.yuedatravelcar.net.result.UserInfo;
import com.belveren.yuedatravelcar.utils.LiveResultUtils;
import com.belveren.yuedatravelcar.utils.LivenessBuildUtils;
import com.belveren.yuedatravelcar.utils.PeterTimeCountRefresh;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;
import com.belveren.yuedatravelcar.view.CircleProgressView;
import com.belveren.yuedatravelcar.view.RoundOutlineProvider;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The three BLE callbacks are empty. Door, search and cancel actions all go through network
 * requests in sendCommand and cancelCallCar.
 */
public class CarControllerNewActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, BleCommandListener {

    @BindView(R.id.progress)
    CircleProgressView circleProgressView;
    @BindView(R.id.open_car_rl)
    RelativeLayout open_car_rl;
    @BindView(R.id.car_control_map)
    TextureMapView carControlMap;
    private AMap aMap;
    private UiSettings uiSettings;
    private RoundOutlineProvider roundOutlineProvider;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.walk_ll)
    LinearLayout walkLl;
    @BindView(R.id.cancel_order_ll)
    LinearLayout cancelOrderLl;
    @BindView(R.id.search_car_ll)
    LinearLayout searchCarLl;
    private CancelOrderDialog cancelOrderDialog;
    private String lastCommand;
    private OrderDetails orderDetails;
    private String publishVehicleId;
    private String orderNo;
    private int orderType;
    private int orderStatus;
    private Marker pickupMarker;
    @BindView(R.id.car_number_tv)
    TextView carNumberTv;
    @BindView(R.id.customer_service_phone_number_tv)
    TextView customerServicePhoneNumberTv;
    @BindView(R.id.car_type_tv)
    TextView carTypeTv;
    @BindView(R.id.car_name_tv)
    TextView carNameTV;
    @BindView(R.id.car_icon_iv)
    ImageView carIconIv;
    @BindView(R.id.fetch_car_site_tv)
    TextView carSite;
    @BindView(R.id.fetch_car_details_site_tv)
    TextView carSiteAdress;
    @BindView(R.id.count_down_tv)
    TextView countDownTv;
    private PeterTimeCountRefresh countDownTimer;//倒计时

    /**
     * Hold timing: the ring gains 1 every 30 ms, so it reaches 100 after about 100 × 30 = 3000 ms
     * of continuous press.
     */
    private final int progressStepMs = 30;
    /**
     * This is the shared press counter. progressRunnable increments it, and the touch listener
     * resets it to 0 on every down, up and cancel.
     */
    private int progress = 0;
    private Activity activityContext = this;
    /**
     * Set by handleNetChange during onDestroy. ActivityHandler reads it to ignore messages that
     * arrive after teardown.
     */
    private boolean destroyed = false;
    private ActivityHandler handler = null;
    private LinkfaceDetectFailDialog detectFailDialog;
    /**
     * Passed unchanged as the channel value of every SendCommandRequest.
     */
    private String channel = "A";

    // 活体认证
    private Runnable progressRunnable = new Runnable() {
        // Each tick reschedules itself before it increments, so the chain runs until progress
        // reaches 100. The tick after that starts verification and stops the chain. If the finger
        // lifts in the 30 ms between the ring showing 100 and that final tick, ACTION_UP starts
        // verification instead and removes this callback. Either way requestCameraPermissions runs
        // once per full hold.
        @Override
        public void run() {
            if (circleProgressView != null) {
                if (progress >= 100) {
                    requestCameraPermissions();
                    // Resetting both the counter and the ring means a later ACTION_UP reads
                    // progress 0 and does not start verification a second time.
                    progress = 0;
                    circleProgressView.setProgress(progress);
                    handler.removeCallbacks(progressRunnable);
                    return;
                }
                handler.postDelayed(this, progressStepMs);
                progress++;
                circleProgressView.setProgress(progress);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // carControlMap is assigned only by ButterKnife.bind in initViews. This call therefore
        // needs super.onCreate to have run initViews first, and TextureMapView needs onCreate
        // before it can draw.
        carControlMap.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        Window window = this.getWindow();
        // setStatusBarColor takes effect only with the translucent flag cleared and the
        // draws-system-bar-backgrounds flag set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        setContentView(R.layout.activity_car_controller_new);
        ButterKnife.bind(this);

        setListeners();

        // The handler is created after the listeners are attached. This works because touches
        // arrive as later main-thread events, by which time the handler exists.
        handler = new ActivityHandler(this);

        // Clips the map view to an outline with 12 dp rounded corners.
        roundOutlineProvider = new RoundOutlineProvider(UIUtil.dip2px(CarControllerNewActivity.this, 12));
        carControlMap.setOutlineProvider(roundOutlineProvider);
        carControlMap.setClipToOutline(true);

        // The map is fetched once. initMap then configures it before initData animates the camera
        // to the pickup branch.
        if (aMap == null) {
            aMap = carControlMap.getMap();
        }
        initMap();
    }

    @Override
    protected void initData() {
        loadOrderDetails(getIntent().getStringExtra("orderNo"));
        // A customer-service number cached by an earlier loadCustomerPhone skips the network call.
        // An empty default triggers the fetch.
        String phoneNum = (String) SharedPreferencesUtils.get(this, AppConstants.phoneNumKey, "");
        if (TextUtils.isEmpty(phoneNum)) {
            loadCustomerPhone();
        } else {
            customerServicePhoneNumberTv.setText("客服电话" + phoneNum);
        }
    }

    private void loadOrderDetails(String orderNo) {
        LoadingHelper.getInstance().showLoading(this);
        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getPostData(ServerApi.Api.NEW_GET_ORDER_DETAILS, request, new JsonCallback<OrderDetails>(OrderDetails.class) {
            @Override
            public void onSuccess(OrderDetails orderDetails, Call call, Response response) {
                LoadingHelper.getInstance().hideLoading(CarControllerNewActivity.this);
                if (orderDetails != null) {
                    CarControllerNewActivity.this.orderDetails = orderDetails;
                    // Appending "" turns the id into a string, which is later sent to
                    // TripDetailsNewActivity after the door opens.
                    publishVehicleId = orderDetails.getPublishVehicleId() + "";
                    orderType = orderDetails.getOrderType();
                    // A null order number becomes "", so sendCommand and cancelCallCar always send
                    // a non-null value.
                    CarControllerNewActivity.this.orderNo = orderDetails.getOrderNo() == null ? "" : orderDetails.getOrderNo();
                    orderStatus = orderDetails.getStatus();
                    carNumberTv.setText(orderDetails.getVehNo() == null ? "" : orderDetails.getVehNo());
                    carNameTV.setText(orderDetails.getVehicleTypeName() == null ? "" : orderDetails.getVehicleTypeName());
                    Glide.with(CarControllerNewActivity.this)
                            .load(orderDetails.getVehPic() == null ? "" : orderDetails.getVehPic())
                            .into(carIconIv);

                    carSite.setText(orderDetails.getPickupBranchName() == null ? "" : orderDetails.getPickupBranchName());
                    carSiteAdress.setText(orderDetails.getPickupBranch() == null ? "" : orderDetails.getPickupBranch());
                    try {
                        // The server's time string is parsed as a long and counted down with a
                        // 1000 ms tick into countDownTv. If parsing or starting fails,
                        // countDownTimer stays null, and onDestroy checks for that.
                        countDownTimer = new PeterTimeCountRefresh(Long.parseLong(orderDetails.getTime()), 1000, countDownTv);
                        countDownTimer.start();
                    } catch (Exception e) {
                    }
                    // The pickup coordinates arrive as strings and are parsed to doubles. Zoom 14
                    // replaces the zoom-10 view of the last known location that initMap set.
                    LatLng latLngPickup = new LatLng(Double.parseDouble(orderDetails.getPickupBranchLat()),
                            Double.parseDouble(orderDetails.getPickupBranchLng()));
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngPickup, 14));
                    // The empty name makes createMarkerView set the hidden number text to "0", so
                    // the marker shows only the icon layout.
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.location_blue, "", ""));
                    // Anchor (0.5, 0.9) places the map point at the horizontal centre, near the
                    // bottom of the icon.
                    pickupMarker = aMap.addMarker(new MarkerOptions().anchor(0.5F, 0.9F).position(
                            new LatLng(Double.parseDouble(orderDetails.getPickupBranchLat()),
                                    Double.parseDouble(orderDetails.getPickupBranchLng())))
                            .icon(bitmap));
                    // A z-index of -1 draws this marker below overlays with a higher z-index.
                    pickupMarker.setZIndex(-1);
                } else {
                    ToastUtils.show(CarControllerNewActivity.this, "获取订单详情失败，请重试");
                }
            }

            @Override
            public void onErrors(String errorCode, String errorMessage) {
                LoadingHelper.getInstance().hideLoading(CarControllerNewActivity.this);
                ToastCustom.showToast(CarControllerNewActivity.this, errorMessage);
            }
        });
    }

    private void loadCustomerPhone() {
        netManager.getData(ServerApi.Api.NEW_GET_CUSTOMER_MOBILE, null, new JsonCallback<PhoneData>(PhoneData.class) {
            @Override
            public void onSuccess(PhoneData phoneData, Call call, Response response) {
                // The number is cached before it is shown, so initData finds it next time. A null
                // response or number leaves the label as laid out, and errors are ignored.
                LoadingHelper.getInstance().hideCurrentLoading();
                if (phoneData != null && phoneData.getCustomerMobile() != null) {
                    SharedPreferencesUtils.put(CarControllerNewActivity.this, AppConstants.phoneNumKey, phoneData.getCustomerMobile());
                    customerServicePhoneNumberTv.setText("客服电话" + phoneData.getCustomerMobile());
                }
            }

            @Override
            public void onErrors(String errorCode, String errorMessage) {

            }
        });
    }

    private void initMap() {
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        aMap.setMyLocationType(1);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The transparent stroke, fill and zero stroke width leave only the arrow icon at the
        // user's position, with no accuracy circle.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        myLocationStyle.anchor(0.5F, 0.5F);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0F);
        myLocationStyle.myLocationType(6);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        // Starts the camera on the last known location at zoom 10, until the order details move it
        // to the pickup branch.
        AMapLocation aMapLocation = LatLonConverter.getLastLocation(this);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                aMapLocation.getLatitude(), aMapLocation.getLongitude()), 10F));
    }

    private void setListeners() {
        backIv.setOnClickListener(this);
        cancelOrderLl.setOnClickListener(this);
        open_car_rl.setOnClickListener(this);
        searchCarLl.setOnClickListener(this);
        walkLl.setOnClickListener(this);
        // Returning true consumes every touch on this button, so its own click handling does not
        // run. The press-and-hold gesture is the only way this button acts.
        open_car_rl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按下
                        progress = 0;
                        circleProgressView.setProgress(progress);
                        // Removing any pending tick before posting a new one keeps a single
                        // counting chain alive, even if DOWN events repeat.
                        handler.removeCallbacks(progressRunnable);
                        handler.postDelayed(progressRunnable, progressStepMs);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 松开
                        if (event.getAction() == MotionEvent.ACTION_UP && circleProgressView.getProgress() >= 100) {
                            // 开始活体检测
                            requestCameraPermissions();
                        }
                        // Any release or cancel stops counting and empties the ring, so each
                        // attempt has to start again from 0.
                        progress = 0;
                        circleProgressView.setProgress(progress);
                        handler.removeCallbacks(progressRunnable);
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                // Finishes through ActivityStack rather than finish(), so the shared stack stays
                // in step with the screens shown.
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.cancel_order_ll:
                showCancelOrderDialog();
                break;
            case R.id.search_car_ll:
                // 找车
                sendCommand("SEARCH_CAR");
                break;
            case R.id.walk_ll:
                // 步行至车
                if (orderDetails != null) {
                    RoutePoiActivity.start(this, orderDetails.getPickupBranchLat(),
                            orderDetails.getPickupBranchLng());
                }
                break;
        }
    }

    private void showCancelOrderDialog() {
        // The dialog is built once and reused. Its confirm button sends the cancel request before
        // dismissing.
        if (cancelOrderDialog == null) {
            cancelOrderDialog = new CancelOrderDialog(this);
            cancelOrderDialog.setOnConfirmListener(new CancelOrderDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    cancelCallCar();
                    cancelOrderDialog.dismiss();
                }
            });
        }
        cancelOrderDialog.show();
    }

    /**
     * 请求相机权限
     */
    @TargetApi(16)
    private void requestCameraPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // 验证是否许可权限
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // 已经申请过权限，做想做的事
            fetchLivenessToken();
        } else {
            // 没有申请过权限，现在去申请
            EasyPermissions.requestPermissions(this, getString(R.string.need_store), 0, permissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            // This can run when only some of the requested permissions were granted.
            // startLivenessDetect checks storage and camera again before it starts detection.
            fetchLivenessToken();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            ToastUtils.show(this, getString(R.string.permission_failed_camera_and_file));
        }
    }

    /**
     * 获取活体检测token
     */
    private void fetchLivenessToken() {
        // The loading indicator shown here stays up through token fetch, detection and upload.
        // Each failing branch hides it.
        LoadingHelper.getInstance().showLoading(this);
        netManager.getData(ServerApi.Api.NEW_GET_LIVENESS_TOKEN, null, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                // Only a string payload counts as a token. Any other type, including null, ends
                // the flow with a retry message.
                if (o instanceof String) {
                    // 用token调起人脸检测获取活体检测结果,再调用开门接口
                    String token = (String) o;
                    startLivenessDetect("OPEN_DOOR", token);
                } else {
                    LoadingHelper.getInstance().hideLoading(CarControllerNewActivity.this);
                    ToastUtils.show(activityContext, "获取活体检测token失败，请重试");
                }
            }

            @Override
            public void onErrors(String errorCode, String errorMessage) {
                LoadingHelper.getInstance().hideLoading(CarControllerNewActivity.this);
                ToastUtils.show(activityContext, errorMessage);
            }
        });
    }

    /**
     * 开始活体检测
     */
    private void startLivenessDetect(final String command, String token) {
        // Runtime permission checks apply only on API 23 and above. Older versions are granted
        // permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean isHaveStorage = (permission == PackageManager.PERMISSION_GRANTED);
            if (!isHaveStorage) {
                LoadingHelper.getInstance().hideLoading(this);
                ToastUtils.show(this, "请同意读写权限");
                return;
            }
            permission = checkSelfPermission(Manifest.permission.CAMERA);
            boolean isHaveCamera = (permission == PackageManager.PERMISSION_GRANTED);
            if (!isHaveCamera) {
                LoadingHelper.getInstance().hideLoading(this);
                ToastUtils.show(this, "请同意相机权限");
                return;
            }
        }
        // Builds the detector settings from the token and the liveness authentication endpoint.
        // The same token is reused if the user retries from the failure dialog.
        LFLivenessBuilder builder = LivenessBuildUtils.getSettingBuilder(this, "https://cloudapi.linkface.cn/v2/sdk/liveness_auth", token);
        LFLivenessManager.getInstance().startDetect(builder, new LFLivenessListener() {
            @Override
            public void onDetectFinish(LivenessResult livenessResult) {
                if (livenessResult == null) {
                    return;
                }
                int result = livenessResult.getErrorCode();
                switch (result) {
                    // 1000 marks success. The upload needs both the user name and the ID number,
                    // so if either global is empty the profile is fetched first. The frames are
                    // written to a file in both cases.
                    case 1000://表示检测成功
                        if (ServerApi.USER_NAME.length() > 0 && ServerApi.ID_ENTITY_NO.length() > 0) {
                            uploadLivenessFile(command, livenessResult.getLivenessDataPath());
                        } else {
                            // 身份信息为空，获取用户个人信息
                            fetchUserInfoThenVerify(command, livenessResult.getLivenessDataPath());
                        }
                        LiveResultUtils.writeResultToFile(livenessResult.getFrameArrayList());
                        break;
                    case 1001:
                        LoadingHelper.getInstance().hideLoading(CarControllerNewActivity.this);
                        ToastUtils.show(CarControllerNewActivity.this, "开启人脸检测失败，请重试");
                        break;
                    // Codes 1006 to 1009 each show the failure dialog with their own title and
                    // tip. Its retry button runs detection again with the same command and token.
                    case 1006:
                        LoadingHelper.getInstance().hideLoading(CarControllerNewActivity.this);
                        showDetectFailDialog(getStringRes(R.string.dialog_title_detect_interrupt), null, command, token);
                        break;
                    case 1007:
                        LoadingHelper.getInstance().hideLoading(CarControllerNewActivity.this);
                        showDetectFailDialog(getStringRes(R.string.dialog_title_detect_interrupt),
                                getStringRes(R.string.dialog_detect_muli_face_tip), command, token);
                        break;
                    case 1008:
                        LoadingHelper.getInstance().hideLoading(CarControllerNewActivity.this);
                        showDetectFailDialog(getStringRes(R.string.dialog_title_detect_interrupt),
                                getStringRes(R.string.dialog_detect_face_lose_tip), command, token);
                        break;
                    case 1009:
                        LoadingHelper.getInstance().hideLoading(CarControllerNewActivity.this);
                        showDetectFailDialog(getStringRes(R.string.dialog_title_detect_timeout),
                                getStringRes(R.string.dialog_light_enough), command, token);
                        break;
                    // Any other code, including 1001 above, ends with a toast and no retry dialog.
                    default:
                        LoadingHelper.getInstance().hideLoading(CarControllerNewActivity.this);
                        ToastUtils.show(CarControllerNewActivity.this, "人脸检测失败，请重试");
                        break;
                }
            }
        });
    }

    private void uploadLivenessFile(final String command, String livenessDataPath) {
        File file = new File(livenessDataPath);
        OkHttpClient client = new OkHttpClient();
        //定义文件类型为media type
        final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/octet-stream");
        //创建RequestBody请求体
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
        // The form carries the user name, the ID number and the liveness data file as a binary
        // part. The server verifies them against each other.
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("username", ServerApi.USER_NAME)
                .addFormDataPart("identityNo", ServerApi.ID_ENTITY_NO)
                .addFormDataPart("file", file.getName(), requestBody)
                .build();
        //创建Request
        Request request = new Request.Builder()
                .url(NetManager.BASE_URL + ServerApi.Api.NEW_LIVENESS_VERIFY)
                .addHeader("token", preferences.getString(AppConstants.tokenKey, ""))
                .post(multipartBody).build();
        // OkHttp runs these callbacks off the main thread. Toasts and sendCommand are therefore
        // posted through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                LoadingHelper.getInstance().hideLoading(CarControllerNewActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(CarControllerNewActivity.this, "网络错误");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoadingHelper.getInstance().hideLoading(CarControllerNewActivity.this);
                String result = response.body().string();
                // An empty body ends the flow without a toast.
                if (result.length() > 0) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String code = object.optString("code");
                        // A "0000" code means the face check passed. Any other code shows the
                        // server's message and does not send the command.
                        if ("0000".equals(code)) {
                            // 人脸验证成功
                            LoadingHelper.getInstance().hideLoading(CarControllerNewActivity.this);
                            // Records under the key "orderNo" that this order passed verification,
                            // as the order number followed by "isVerify".
                            SharedPreferencesUtils.put(CarControllerNewActivity.this, "orderNo", orderNo + "isVerify");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sendCommand(command);
                                }
                            });
                        } else {
                            final String msg = object.optString("message");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(CarControllerNewActivity.this, msg);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 显示检测失败对话框
     */
    private void showDetectFailDialog(final String title, final String content, final String command,final String token) {
        // Waits 300 ms before showing the dialog. Handler() posts to the Looper of the thread that
        // calls this method.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops a second dialog from stacking on a visible one, and stops any dialog from
                // opening on a finishing activity.
                if(isDetectDialogActive()) {
                    return;
                }
                detectFailDialog = new LinkfaceDetectFailDialog(CarControllerNewActivity.this)
                        .builder()
                        .setNegativeButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                detectFailDialog.dismiss();
                            }
                        })
                        .setPositiveButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                detectFailDialog.dismiss();
                                // 检测失败重试
                                startLivenessDetect(command, token);
                            }
                        });
                detectFailDialog.setContent(content);
                detectFailDialog.setTitle(title);
                detectFailDialog.show();
            }
        }, 300);

    }

    /**
     * 先获取用户信息,再去开门
     */
    private void fetchUserInfoThenVerify(final String command, String livenessDataPath) {
        LogUtils.debug("初始化个人信息");
        // The user id is appended to the user-info path as a path segment.
        String url = ServerApi.Api.NEW_GET_USER_INFO.toString() + "/" + ServerApi.USER_ID;
        netManager.getData(url, new JsonCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onSuccess(UserInfo userInfo, Call call, Response response) {
                if (userInfo != null) {
                    UserInfoCache.save(userInfo);
                    // Null profile values become "". This keeps the length checks in
                    // startLivenessDetect free of null, and the upload form gets non-null parts.
                    ServerApi.USER_NAME = userInfo.getUser_name() == null ? "" : userInfo.getUser_name();
                    ServerApi.ID_ENTITY_NO = userInfo.getIdentityNo() == null ? "" : userInfo.getIdentityNo();
                    // Profile filled: go on to the upload.
                    uploadLivenessFile(command, livenessDataPath);
                } else {
                    LoadingHelper.getInstance().hideLoading(CarControllerNewActivity.this);
                    ToastUtils.show(CarControllerNewActivity.this, "获取用户信息失败，请重试");
                }
            }

            @Override
            public void loginOutDate() {
                super.loginOutDate();
                // An expired login logs the app out and removes the push alias, so this device
                // stops receiving pushes for the account.
                app.logout();
                JPushInterface.deleteAlias(CarControllerNewActivity.this, JPushKeys.ALIAS_SEQUENCE);
                ToastUtils.show(CarControllerNewActivity.this, "登录已过期,请重新登录");
            }

            @Override
            public void onErrors(String errorCode, String errorMessage) {
                LoadingHelper.getInstance().hideLoading(CarControllerNewActivity.this);
                ToastUtils.show(CarControllerNewActivity.this, errorMessage);
            }
        });
    }

    /**
     * 判断人脸检测弹窗是否已经显示
     */
    private boolean isDetectDialogActive() {
        if (detectFailDialog != null && detectFailDialog.isShowing()) {
            return true;
        }

        // A finishing activity is treated as active so that showDetectFailDialog skips showing any
        // dialog.
        if (isFinishing()) {
            return true;
        }
        return false;
    }

    private String getStringRes(int id) {
        return getResources().getString(id);
    }


    private void sendCommand(String command) {
        // No command is sent once the activity is finishing. The commands that reach this point
        // are OPEN_DOOR, LOCK_DOOR and SEARCH_CAR.
        if (isFinishing()) {
            return;
        }
        lastCommand = command;
        // Only the door commands block the screen with loading. SEARCH_CAR runs in the background
        // and reports with a toast.
        if ("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)) {
            LoadingHelper.getInstance().showLoading(this);
        }
        SendCommandRequest sendCommandRequest = new SendCommandRequest(ServerApi.USER_ID,
                "0", "0", command, orderNo, 0, ServerApi.TRACKID, channel);
        // Cancels any pending command request first, so only the latest command's callback shows a
        // result.
        netManager.cancel(ServerApi.Api.NEW_SEND_COMMAND);
        netManager.getPostData(ServerApi.Api.NEW_SEND_COMMAND, sendCommandRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                LoadingHelper.getInstance().hideCurrentLoading();
                // On OPEN_DOOR, the event is posted and the trip screen is started before every
                // instance of this class is finished, so the trip screen takes over the order.
                switch (command) {
                    case "OPEN_DOOR":
                        EventBus.getDefault().post(new MessageEvent("OPEN_DOOR", null));
                        ToastCustom.showToastCentre(activityContext, "车门已打开");
                        Intent intent = new Intent(activityContext, TripDetailsNewActivity.class);
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("publishVehicleId", publishVehicleId);
                        activityContext.startActivity(intent);
                        ActivityStack.getInstance().finishActivityOfClass(CarControllerNewActivity.class);
                        break;
                    case "LOCK_DOOR":
                        ToastCustom.showToastCentre(activityContext, "车门已锁");
                        break;
                    case "SEARCH_CAR":
                        ToastCustom.showToastCentre(CarControllerNewActivity.this, "车辆已鸣笛或双闪");
                        break;
                }
                lastCommand = "";
            }

            @Override
            public void onErrors(String errorCode, String errorMessage) {
                ToastCustom.showToastCentre(activityContext, errorMessage);
                LoadingHelper.getInstance().hideCurrentLoading();
            }
        });
    }

    /**
     * 取消叫车
     */
    private void cancelCallCar() {
        LoadingHelper.getInstance().showLoading(activityContext);
        // The request sends the order number filled by loadOrderDetails. If the details never
        // loaded, that number is null.
        CancelOrderRequest cancelOrderRequest = new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                "1", "", orderNo, ServerApi.TRACKID);
        netManager.cancel(ServerApi.Api.NEW_CANCEL_CALL_CAR);
        netManager.getPostData(ServerApi.Api.NEW_CANCEL_CALL_CAR, cancelOrderRequest, new JsonCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuccess(BaseResponse baseResponse, Call call, Response response) {
                LoadingHelper.getInstance().hideLoading(activityContext);
                // The "1" payload tells subscribers this screen ended by cancelling the order. The
                // screen then finishes itself.
                EventBus.getDefault().post(new MessageEvent("CarControllerActivity_return_car", "1"));
                ActivityStack.getInstance().finishActivity(activityContext);
            }

            @Override
            public void onErrors(String errorCode, String errorMessage) {
                LoadingHelper.getInstance().hideLoading(activityContext);
            }

            @Override
            public void onMessage(String code, String message) {
                // Server messages, not only errors, are shown to the user, and the loading
                // indicator is hidden.
                super.onMessage(code, message);
                ToastCustom.showToast(activityContext, message);
                LoadingHelper.getInstance().hideLoading(activityContext);
            }
        });
    }

    @Override
    public void onSendResult(BleSendData dataBytes, int status) {

    }

    @Override
    public void onSendStart() {

    }

    @Override
    public void onSendFinish() {

    }

    /**
     * The map view's lifecycle is forwarded from each activity callback so AMap can resume, pause,
     * save and free its rendering.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
    public void onMapLoaded() {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy so that destroyed is set and every pending handler message
        // is dropped first. That includes the progress ticks.
        handleNetChange();
        super.onDestroy();
        carControlMap.onDestroy();
        handler.removeCallbacks(progressRunnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void handleNetChange() {
        Log.i("CarControllerNew", "destroy");
        // Once set, this flag makes ActivityHandler ignore messages still in the queue.
        destroyed = true;
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves AMap's default marker-click behaviour in place.
        return false;
    }

    /**
     * Holds the activity weakly, so a queued message does not keep a closed screen in memory.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<CarControllerNewActivity> activityRef = null;

        public ActivityHandler(CarControllerNewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A cleared reference or a destroyed activity makes the message a no-op. Otherwise the
            // message's what value is logged and loading is shown.
            if (null == activityRef
                    || null == activityRef.get()) {
                return;
            }

            final CarControllerNewActivity activity = activityRef.get();
            if (activity.destroyed) {
                return;
            }
            LogUtils.debug(String.valueOf(msg.what));
            LoadingHelper.getInstance().showLoading(activity);
        }
    }

    /**
     * 生成地图marker
     */
    private View createMarkerView(int resId, String name, String phone) {
        // Inflates a fresh marker layout each call. The number label is hidden whatever text it
        // gets.
        View markerView = View.inflate(activityContext, R.layout.map_click_marker2, null);
        SimpleDraweeView markerIcon = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_marker);
        TextView numTv = (TextView) markerView.findViewById(R.id.tv_num);
        numTv.setVisibility(View.GONE);
        // A one-character name is padded: "5" becomes "05". Longer names are kept as they are, and
        // an empty name or "0" gives "0".
        if (!TextUtils.isEmpty(name) && !name.equals("0")) {
            if (name.length() > 1) {
                numTv.setText(name);
            } else {
                numTv.setText("0" + name);
            }
        } else {
            numTv.setText("0");
        }
        return markerView;
    }
}
