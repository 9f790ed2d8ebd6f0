/*
 * Runs the car-return screen: it shows the fare breakdown from order details passed in the extras
 * or fetched by order number, and shows a street address for the phone's position. Holding the
 * lock area fills a circular progress; when it completes, the return command is sent. Success of
 * that command files the return, loads the amount due and the balance, and opens a payment popup.
 * A balance payment, or an Alipay result through the handler, leads to a finish dialog that opens
 * trip details. Order fields come from the extras bundle, coordinates from location callbacks and
 * amounts from the pay-info response, all kept in fields shared by the network callbacks.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dashen.dependencieslib.location.client.LocationHelper;
import com.dashen.dependencieslib.location.callback.LocationCallback;
import com.dashen.dependencieslib.location.model.LocationResult;
import com.dashen.dependencieslib.pay.WXPayReq;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.AuthResult;
import com.dashen.dependencieslib.util.LatLonConverter;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.dependencieslib.util.MoneyFormatter;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.activity_new.SearchBranchListActivity;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.dialog.ConfirmDialog2;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.AskForInvoiceRequest;
import com.belveren.yuedatravelcar.net.request.GetCarDeviceRequest;
import com.belveren.yuedatravelcar.net.request.HourBalancePayRequest;
import com.belveren.yuedatravelcar.net.request.MoneyDetailRequest;
import com.belveren.yuedatravelcar.net.request.PayRequest;
import com.belveren.yuedatravelcar.net.request.ReturnCarRequest;
import com.belveren.yuedatravelcar.net.request.SendCommandRequest;
import com.belveren.yuedatravelcar.net.request.WXExtData;
import com.belveren.yuedatravelcar.net.result.AliMap;
import com.belveren.yuedatravelcar.net.result.CarDeviceInfo;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.OrderDetails;
import com.belveren.yuedatravelcar.net.result.PayMoneyDetailBean;
import com.belveren.yuedatravelcar.net.result.PhoneData;
import com.belveren.yuedatravelcar.net.result.WXAndAliPayBean;
import com.belveren.yuedatravelcar.net.result.newres.EBReturnCarBrand;
import com.belveren.yuedatravelcar.utils.CommonUtils;
import com.belveren.yuedatravelcar.utils.JsonUtils;
import com.belveren.yuedatravelcar.utils.NewPayUtils;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;
import com.belveren.yuedatravelcar.view.CircleProgressView;
import com.belveren.yuedatravelcar.view.PaymentPopup;

import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the geocode listener so searchAddress can deliver reverse-geocode results to
 * onRegeocodeSearched on this activity.
 */
public class ReturnCarNewActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.imv_edit)
    ImageView imvEdit;
    @BindView(R.id.lock_car_rl)
    RelativeLayout lockCarRl;
    @BindView(R.id.count_down_tv)
    TextView countDownTv;
    @BindView(R.id.liner_root)
    LinearLayout lineRoot;
    @BindView(R.id.progress)
    CircleProgressView circleProgressView;
    /**
     * orderNo, snId and snPassword are read from the extras in initData and stay null without
     * extras. They are sent with every command, return, pay and device request.
     */
    private String orderNo;
    private String snId;
    private String snPassword;
    private int orderType;
    private int orderStatus;
    @BindView(R.id.tv_totle_money)
    TextView tvTotleMoney;
    private int isComeTakeCar;
    private String publishVehicleId;
    private String remark;
    private OrderDetails orderDetails;

    private TextView addressView;
    @BindView(R.id.tv_use_milleage_money)
    TextView tvUseMilleageMoney;
    /**
     * Written both by the phone's location fix and by the car device's reported position, so the
     * address shown follows whichever response arrived last.
     */
    private LatLng currentLatLng;
    private GeocodeSearch geocodeSearch;
    @BindView(R.id.customer_service_phone_number_tv)
    TextView customerServicePhoneNumberTv;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_navi)
    TextView tvNavi;
    /**
     * fromType and vehId come from the launch intent and are only passed on when opening branch
     * search.
     */
    private int fromType;
    @BindView(R.id.tv_use_time_money)
    TextView tvUseTimeMoney;
    private int vehId;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    // 长按进度，每步30ms，满100时发送还车指令
    Runnable progressRunnable = new Runnable() {
        // Each run reschedules itself until progress reaches 100, giving 100 increments of 30 ms.
        // The run after that sends the command, so a hold lasts about 101 × 30 ms ≈ 3 s.
        @Override
        public void run() {
            if (circleProgressView != null) {
                // Reaching 100 sends the command once and resets the progress, so further holding
                // does not send it again. A new ACTION_DOWN is needed to start over.
                if (progress >= 100) {
                    // 发送还车指令
                    sendReturnCarCommand();
                    // 重置为0
                    progress = 0;
                    circleProgressView.setProgress(0);
                    // 停止任务
                    handler.removeCallbacks(progressRunnable);
                } else {
                    // The next step is posted before progress is incremented. Once progress hits
                    // 100, one more run is still pending, and that run takes the send branch.
                    handler.postDelayed(this, progressStepDelay);
                    progress++;
                    circleProgressView.setProgress(progress);
                }
            }
        }
    };
    @BindView(R.id.tv_servie_charge)
    TextView tvServieCharge;
    /**
     * The step delay times both the first post in ACTION_DOWN and every reschedule, so changing it
     * scales the whole hold duration.
     */
    private final int progressStepDelay = 30; // ms
    private int progress = 0;

    /**
     * Static, with a weak reference to the activity, so queued progress steps and payment messages
     * do not keep a destroyed activity alive. After the activity is collected, messages are
     * ignored.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<ReturnCarNewActivity> activityRef;

        public MessageHandler(ReturnCarNewActivity scanActivity) {
            activityRef = new WeakReference<>(scanActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity may be gone by the time a delayed message is delivered. Bailing out
            // here avoids touching its views.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            ReturnCarNewActivity activity = activityRef.get();

            if (msg.what == 1) {
                // Only messages with what == 1 are handled. obj is treated as the string map that
                // AuthResult parses.
                @SuppressWarnings("unchecked")
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj);
                String memo = authResult.getMemo();
                String resultStatus = authResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Both branches open the finish dialog, so the user moves on whatever status
                    // comes back. The dialog's cancel button reopens the payment popup for another
                    // try.
                    activity.showFinishDialog();//支付成功

                } else {
                    activity.showFinishDialog();
                }
            }
        }
    }

    @BindView(R.id.tv_insurance_charge)
    TextView tvInsuranceCharge;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    /**
     * Created in initViews and shared by the long-press progress and the Alipay call.
     * setupLockCarTouch's listener uses it, so it must exist before the first touch.
     */
    private MessageHandler handler = null;
    /**
     * Stay empty strings until a location fix arrives. Until then, requestReturnCar sends empty
     * coordinates.
     */
    private String latitude = "";
    private String longitude = "";
    private ConfirmDialog2 finishDialog;
    private int mIsInArea = 0;
    /**
     * Never reassigned in this class, so sendCommand and handleNetChange always take their "A"
     * branches.
     */
    private String useType = "A";// 用车类型，A=余额
    private PaymentPopup payPopup;
    private String formattedBalance;//格式化后的用户余额
    private double userMoney;//  用户余额
    private boolean locationReady = false;
    /**
     * Starts at 0.00 and is only filled by loadPayInfo. A popup shown before any pay info arrives
     * shows zero.
     */
    private double totalMoney = 0.00;

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy. The pairing must stay balanced, or a
        // second register would fail and a missing unregister would leak the activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_return_car_new);
        Window window = getWindow();
        // Android applies setStatusBarColor only when the translucent-status flag is cleared and
        // the window draws system bar backgrounds. Hence these two calls come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        // Binding must come before setupLockCarTouch, which uses lockCarRl and circleProgressView.
        // Unbound fields would be null there.
        ButterKnife.bind(this);
        handler = new MessageHandler(this);
        setupLockCarTouch();
        fromType = getIntent().getIntExtra("fromType", 0);
        vehId = getIntent().getIntExtra("vehId", 0);
        // The support number is cached in preferences. The network is asked only when no number is
        // cached, and requestCustomerMobile fills the cache for later launches.
        String customerServiceMobile = ((String) SharedPreferencesUtils.get(this, AppConstants.phoneNumKey, ""));
        if (TextUtils.isEmpty(customerServiceMobile)) {
            requestCustomerMobile();
        } else {
            customerServicePhoneNumberTv.setText("客服电话" + customerServiceMobile);
        }

    }

    private void requestCustomerMobile() {
        // Saves the returned number to the preferences key read in initViews, then shows it.
        // Errors are ignored, so the label keeps its layout text.
        netManager.getData(ServerApi.Api.NEW_GET_CUSTOMER_MOBILE, null, new JsonCallback<PhoneData>(PhoneData.class) {
            @Override
            public void onSuccess(PhoneData https, Call call, Response response) {
                LoadingHelper.getInstance().hideLoading();
                if (null != https) {
                    try {
                        SharedPreferencesUtils.put(ReturnCarNewActivity.this, AppConstants.phoneNumKey, https.getCustomerMobile());
                        customerServicePhoneNumberTv.setText("客服电话" + https.getCustomerMobile());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrors(String code, String msg) {
            }
        });
    }

    /**
     * The bundle is merged into the intent as extras. initData reads the order keys back from it,
     * including an optional serialized orderDetails.
     */
    public static void start(Context context, int fromType, int vehId, Bundle bundle) {
        Intent intent = new Intent(context, ReturnCarNewActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("vehId", vehId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Missing keys fall back to -1 for orderType, isComeTakeCar and orderStatus, and to 0 for
        // mIsInArea.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            snId = bundle.getString("snId");
            orderNo = bundle.getString("orderNo");
            snPassword = bundle.getString("snPassword");
            orderType = bundle.getInt("orderType", -1);
            isComeTakeCar = bundle.getInt("isComeTakeCar", -1);
            orderStatus = bundle.getInt("orderStatus", -1);
            publishVehicleId = bundle.getString("publishVehicleId");
            mIsInArea = bundle.getInt("mIsInArea", 0);
            orderDetails = (OrderDetails) bundle.getSerializable("orderDetails");
        }
        // Passing false only fills the coordinates and the address; no return command is sent from
        // initData.
        locateCurrentPosition(false);
        // Details passed in the bundle are shown at once. Otherwise they are fetched by orderNo,
        // with a loading indicator.
        if (orderDetails == null) {
            fetchOrderDetails(orderNo);
        } else {
            showOrderDetails(orderDetails);
        }
    }

    /**
     * A null time fee is shown as "0" rather than "null". The mileage line is wrapped in a try, so
     * a failure there is logged and the other lines are still filled.
     */
    private void showOrderDetails(OrderDetails orderDetails) {
        tvTotleMoney.setText("¥" + orderDetails.getUseMoney());
        try {
            String mileage = orderDetails.getUseMileage() + "公里";
            tvUseMilleageMoney.setText("¥" + orderDetails.getMileageMoney() + "（" + mileage + "）");

        } catch (Exception ex) {
            LogUtils.error("ReturnNew" + ex.getMessage());
        }
        String times = orderDetails.getUseTime() + "分钟";
        tvUseTimeMoney.setText("¥" + (orderDetails.getTimeMoney() != null ? orderDetails.getTimeMoney() : "0") + "（" + times + "）");
        tvServieCharge.setText("¥" + orderDetails.getServiceMoney());
        tvInsuranceCharge.setText("¥" + orderDetails.getInsurance());
        orderDetails.getOrderType();
    }

    /**
     * Fetches the order by orderNo with the user id and token, then fills the fare lines through
     * showOrderDetails. Errors hide the loading indicator and show the server message.
     */
    private void fetchOrderDetails(String orderNo) {
        LoadingHelper.getInstance().showLoading(this);
        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                orderNo);
        netManager.getPostData(ServerApi.Api.NEW_GET_ORDER_DETAILS, request,
                new JsonCallback<OrderDetails>(OrderDetails.class) {
                    @Override
                    public void onSuccess(OrderDetails https, Call call,
                                          Response response) {
                        LoadingHelper.getInstance().hideLoading(ReturnCarNewActivity.this);
                        showOrderDetails(https);
                    }

                    @Override
                    public void onErrors(String code, String msg) {
                        LoadingHelper.getInstance().hideLoading(ReturnCarNewActivity.this);
                        ToastCustom.showToast(ReturnCarNewActivity.this, msg);
                    }
                });
    }

    /**
     * needFanKongCmd chooses whether the first fix, or a failure, also sends the return command.
     * Either way the helper is stopped after the first callback, so this is a single lookup.
     */
    private void locateCurrentPosition(final boolean needFanKongCmd) {
        LatLonConverter.getInstance(this).getPoiName();
        LoadingHelper.getInstance().showLoading(this);
        final LocationHelper locationHelper = LocationHelper.getInstance(this);
        locationHelper.startLocation();
        locationHelper.setLocationCallback(new LocationCallback() {
            @Override
            public void onLocationSuccess(LocationResult locationResult) {
                // Kept as strings because ReturnCarRequest takes them in that form. They are read
                // later when the return request is built.
                latitude = "" + locationResult.getLatitude();
                longitude = "" + locationResult.getLongitude();

                locationHelper.stopLocation();
                currentLatLng = new LatLng(locationResult.getLatitude(), locationResult.getLongitude());
                // The reverse geocode runs alongside the rest of this callback. Its result lands
                // in onRegeocodeSearched and updates the address label.
                searchAddress(currentLatLng);
                LoadingHelper.getInstance().hideLoading();
                if (needFanKongCmd) {
                    sendReturnCarCommand();
                    // Set only after the command is sent, and only on a successful fix, never on
                    // failure.
                    locationReady = true;
                }
            }

            @Override
            public void onLocationChanged(LocationResult locationResult) {

            }

            @Override
            public void onLocationFailed() {
                LoadingHelper.getInstance().hideLoading();

                // As on a fix, the return command goes only with needFanKongCmd. The request then
                // carries the last stored coordinates, or empty strings if none arrived.
                if (needFanKongCmd) {
                    sendReturnCarCommand();
                }
                ToastCustom.showToast(ReturnCarNewActivity.this, "定位失败，请检查网络连接");
                locationHelper.stopLocation();
            }
        });
    }

    private void sendReturnCarCommand() {
        sendCommand("RETURN_CAR");
    }

    /**
     * Exits early once the activity is finishing, so a delayed long-press step or location
     * callback cannot start requests for a closing screen.
     */
    private void sendCommand(final String command) {
        if (isFinishing())
            return;
        Log.d("还车", "sendCommand");
        LoadingHelper.getInstance().showLoading(this);
        SendCommandRequest request = new SendCommandRequest(ServerApi.USER_ID, snId,
                snPassword, command, orderNo, 0, ServerApi.TRACKID, this.useType);
        netManager.getPostData(ServerApi.Api.NEW_SEND_COMMAND, request, new JsonCallback<String>(String.class) {
            @Override
            public void onSuccess(String https, Call call, Response response) {
                Log.d("还车", "sendCommand  onSuccess");
                // Only the two return commands lead on to requestReturnCar, and only for useType
                // "A". Any other command just completes.
                switch (command) {
                    case "RETURN_CAR":
                    case "RETURN_CAR_NEW":
                        switch (useType) {
                            case "A":
                                requestReturnCar();
                                break;
                        }
                        break;
                }
            }


            @Override
            public void onErrors(String code, String msg) {
                // On failure the car's device position is fetched, so the address shows where the
                // car reports itself to be, alongside the server's error message.
                LoadingHelper.getInstance().hideLoading();
                // 获取最新信息
                fetchCarDevice();
                ToastCustom.showToastCentre(ReturnCarNewActivity.this, msg);
            }
        });
    }

    /**
     * Files the return with the stored coordinates (empty if no fix arrived). On success it goes
     * straight on to loading the amount due.
     */
    private void requestReturnCar() {
        if (isFinishing())
            return;
        remark = "";
        ReturnCarRequest request = new ReturnCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo,
                "0", (remark == null ? "" : remark), ServerApi.TRACKID, latitude, longitude);
        ServerApi.Api action = null;
        // Every case, default included, selects NEW_RETURN_CAR, so orderType does not change the
        // endpoint.
        switch (orderType) {
            case 0:
                action = ServerApi.Api.NEW_RETURN_CAR;
                break;
            case 1:
                action = ServerApi.Api.NEW_RETURN_CAR;
                break;
            case 2:
                action = ServerApi.Api.NEW_RETURN_CAR;
                break;
            default:
                action = ServerApi.Api.NEW_RETURN_CAR;
                break;
        }
        netManager.getPostData(action, request,
                new JsonCallback<Object>(Object.class) {
                    @Override
                    public void onSuccess(Object bean, Call call, Response response) {
                        // Other screens are told about the return before payment starts, so they
                        // learn of it even if loading pay info fails.
                        EventBus.getDefault().post(new MessageEvent("CarControllerActivity_return_car", "1"));
                        try {
                            // loadPayInfo runs before the cast below. If the cast throws and is
                            // caught, the pay-info request has still been made.
                            loadPayInfo(true);
                            ((Double) bean).doubleValue();
                            Bundle bundle = new Bundle();
                            bundle.putString("orderNo", orderNo);
                            bundle.putInt("castType", 1);
                            bundle.putString("use_type", useType);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrors(String code, String msg) {
                        LoadingHelper.getInstance().hideLoading(ReturnCarNewActivity.this);
                        ToastCustom.showToastCentre(ReturnCarNewActivity.this, msg);
                    }

                    @Override
                    public void onMessage(String code, String msg) {
                        super.onMessage(code, msg);
                        LoadingHelper.getInstance().hideLoading();
                        if ("0".equals(code)) {
                            ToastUtils.show(ReturnCarNewActivity.this, msg);
                        }
                    }
                });
    }

    /**
     * Asks the server for the car device's position for this order and vehicle. It is called only
     * after a command fails.
     */
    private void fetchCarDevice() {
        GetCarDeviceRequest request = new GetCarDeviceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, String.valueOf(publishVehicleId));
        netManager.getPostData(ServerApi.Api.NEW_GET_DEVICE, request, new JsonCallback<CarDeviceInfo>(CarDeviceInfo.class) {
            @Override
            public void onSuccess(CarDeviceInfo https, Call call, Response response) {
                //纬度
                String lantitude = https.getLatitude();
                //经度
                String longitude = https.getLongitude();
                https.getHavaLanya();
                // The coordinate strings are parsed into doubles and then go through the same
                // reverse-geocode path as a phone fix.
                LatLng latLng = new LatLng(Double.valueOf(lantitude), Double.valueOf(longitude));
                currentLatLng = latLng;
                searchAddress(currentLatLng);

            }

            @Override
            public void onErrors(String code, String msg) {
                ToastCustom.showToastCentre(ReturnCarNewActivity.this, msg);
            }
        });
    }

    /**
     * Each call makes a new GeocodeSearch with this activity as listener. The query is
     * asynchronous, and the result arrives in onRegeocodeSearched.
     */
    private void searchAddress(LatLng Latlng) {
        LatLonPoint latLonPoint = new LatLonPoint(Latlng.latitude, Latlng.longitude);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        //onRegeocodeSearched
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * A null result or address leaves the label unchanged. The rcode argument is not checked, so
     * only the presence of an address counts.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        String formatAddress = regeocodeAddress.getFormatAddress();
        // replaceAll treats city, district and township as regex patterns and removes them,
        // leaving the finer part of the address.
        formatAddress = formatAddress.replaceAll(regeocodeAddress.getCity(), "");
        formatAddress = formatAddress.replaceAll(regeocodeAddress.getDistrict(), "");
        formatAddress = formatAddress.replaceAll(regeocodeAddress.getTownship(), "");
        tvAddress.setText(formatAddress);

    }

    /**
     * Starts the timed progress on press and stops it on release. The long press itself sends the
     * command once the progress completes.
     */
    private void setupLockCarTouch() {
        lockCarRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // A new press always restarts from zero. Old callbacks are removed first, so
                    // only one progress chain runs at a time.
                    case MotionEvent.ACTION_DOWN:
                        progress = 0;
                        circleProgressView.setProgress(0);
                        handler.removeCallbacks(progressRunnable);
                        handler.postDelayed(progressRunnable, progressStepDelay);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Covers a release in the brief window after progress reaches 100 but
                        // before the pending run sends. Sending here and then removing the
                        // callbacks means the command goes out exactly once. A cancel never sends.
                        if (event.getAction() == MotionEvent.ACTION_UP && circleProgressView.getProgress() >= 100) {
                            sendReturnCarCommand();
                        }
                        progress = 0;
                        circleProgressView.setProgress(0);
                        handler.removeCallbacks(progressRunnable);
                        break;
                }
                // Returns true to consume the gesture, so ACTION_UP and ACTION_CANCEL keep
                // reaching this listener after ACTION_DOWN.
                return true;
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.rl_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back closes this screen through ActivityStack.
            case R.id.back_iv:
                // 回到地图页面
                ActivityStack.getInstance().finishActivity(this);
                break;

            case R.id.rl_edit:
                // The edit row opens branch search with fromType, vehId and orderNo, so the chosen
                // branch applies to this order.
                SearchBranchListActivity.startWithOrderNo(this, fromType, vehId, orderNo);
                break;
        }
    }

    /**
     * Always builds a new popup from the latest formattedBalance and totalMoney. The old reference
     * is dropped rather than reused.
     */
    private void showPayPopup() {
        if (null != payPopup) {
            payPopup = null;
        }
        payPopup = new PaymentPopup(this, formattedBalance, totalMoney, 0, new PaymentPopup.PaymentListener() {
            @Override
            public void onPaymentSelected(int type) {
                if (type == 0) {//余额支付
                    // Balance payment is checked on the client first. With a total of 35.5 and a
                    // balance of 20, only the "余额不足" toast appears and no request is sent.
                    if (totalMoney > userMoney) {
                        ToastCustom.showToastCentre(ReturnCarNewActivity.this, "余额不足");
                    } else {
                        handleNetChange();
                    }
                } else {
                    // Any other choice goes to payOrder with the type as a string, e.g. 1 becomes
                    // "1", and an empty serviceType.
                    payOrder(type + "", totalMoney, "");
                }
            }
        });
        payPopup.showAtLocation(lineRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Only useType "A" leads to a balance payment. Any other value does nothing.
     */
    public void handleNetChange() {
        switch (this.useType) {
            case "A":
                submitBalancePay();
                break;
        }
    }
    /**
     * Sent in two fields of the balance request, so "0" appears in both.
     */
    private String couponId = "0";

    /**
     * Sends the balance payment for the full totalMoney, rounded with CommonUtils.DoubleUtils.
     * Success hides loading and opens the finish dialog; failure shows the server message.
     */
    private void submitBalancePay() {
        LoadingHelper.getInstance().showLoading(this);
        HourBalancePayRequest balanceRequest = new HourBalancePayRequest(ServerApi.USER_ID, ServerApi.TOKEN, "3",
                orderNo, "", CommonUtils.DoubleUtils(totalMoney) + "", couponId, String.valueOf(0), couponId);
        netManager.getPostData(ServerApi.Api.NEW_BALANCE_PAY, balanceRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object https, Call call, Response response) {
                OkGo.delete(netManager.getRequestUrl(ServerApi.Api.NEW_BALANCE_PAY, balanceRequest));
                // Cancels every pending OkGo request before showing the finish dialog, not just
                // this one.
                OkGo.getInstance().cancelAll();
                LoadingHelper.getInstance().hideLoading();
                showFinishDialog();
            }

            @Override
            public void onErrors(String code, String msg) {
                super.onErrors(code, msg);
                LoadingHelper.getInstance().hideLoading(ReturnCarNewActivity.this);
                ToastUtils.show(ReturnCarNewActivity.this, msg);
            }
        });


    }

    /**
     * showLoading controls both the loading indicator and the error toast, so a call with false
     * fails without any feedback.
     */
    private void loadPayInfo(final boolean showLoading) {
        if (showLoading) {
            LoadingHelper.getInstance().showLoading(this);
        }
        MoneyDetailRequest moneyDetailRequest = new MoneyDetailRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getPostData(ServerApi.Api.NEW_GET_PAY_INFO_URL, moneyDetailRequest, new JsonCallback<PayMoneyDetailBean>(PayMoneyDetailBean.class) {
            @Override
            public void onSuccess(PayMoneyDetailBean bean, Call call, Response response) {
                if (showLoading) {
                    LoadingHelper.getInstance().hideLoading(ReturnCarNewActivity.this);
                }
                if (null != bean) {
                    // The popup and the balance check in showPayPopup both read these fields, so
                    // they must be set before showPayPopup runs.
                    totalMoney = bean.getTotalMoney();
                    userMoney = bean.getUserMoney();
                    formattedBalance = MoneyFormatter.format(userMoney);
                    int discountNum = bean.getDiscountNum();
                    // Zero coupons shows the no_coupon_foruse string. Otherwise the count is
                    // shown, e.g. 2 becomes "2张优惠劵可用".
                    if (discountNum == 0) {
                        tvDiscount.setText(getResources().getString(R.string.no_coupon_foruse));
                    } else {
                        tvDiscount.setText(discountNum + "张优惠劵可用");
                    }

                }
                // The popup opens even when bean is null, using whatever amounts were stored
                // earlier.
                showPayPopup();
            }

            @Override
            public void onErrors(String code, String msg) {
                if (showLoading) {
                    LoadingHelper.getInstance().hideLoading(ReturnCarNewActivity.this);
                    ToastCustom.showToastCentre(ReturnCarNewActivity.this, msg);
                }
            }
        });
    }

    /**
     * The server's payType picks the channel: "1" launches WeChat Pay, "2" Alipay, and any other
     * value does nothing. An exception while reading the response shows 支付失败.
     */
    private void payOrder(String type, double payMoney, String serviceType) {
        PayRequest payRequest = new PayRequest(ServerApi.USER_ID, ServerApi.TOKEN, "3", type + "", CommonUtils.DoubleUtils(payMoney) + "", orderNo, "", serviceType, "0", serviceType);
        netManager.getPostData(ServerApi.Api.NEW_PAY_ORDER, payRequest, new JsonCallback<WXAndAliPayBean>(WXAndAliPayBean.class) {
            @Override
            public void onSuccess(WXAndAliPayBean bean, Call call, Response response) {
                LoadingHelper.getInstance().hideLoading();
                // The paying flag is set before the SDK is launched and reset only if building the
                // request throws. An unknown payType leaves it set.
                RentalApplication.isPaying = true;

                try {
                    String paytype = bean.getPayType();
                    if ("1".equals(paytype)) {
                        //微信支付
                        WXPayReq wxPay = new WXPayReq();
                        wxPay.setPayType(bean.getPayType());
                        WXPayReq.WXParams wxp = new WXPayReq.WXParams();
                        wxp.setPackageValue(bean.getResultMap().getPackageX());
                        wxp.setAppId(bean.getResultMap().getAppid());
                        wxp.setSign(bean.getResultMap().getSign());
                        wxp.setPartnerId(bean.getResultMap().getPartnerid());
                        wxp.setPrepayId(bean.getResultMap().getPrepayid());
                        wxp.setNonceStr(bean.getResultMap().getNoncestr());
                        wxp.setTimestamp(bean.getResultMap().getTimestamp());
                        wxPay.setParams(wxp);
                        WXExtData wxExtData = new WXExtData(1, "4", orderNo);
                        NewPayUtils.wxPay(ReturnCarNewActivity.this, wxPay, JsonUtils.gsonString(wxExtData));
                    } else if ("2".equals(paytype)) {

                        //支付宝支付
                        AliMap aliMap = new AliMap();
                        aliMap.setPayType(bean.getPayType());
                        AliMap.ResultMapBean resultMapBean = new AliMap.ResultMapBean();
                        resultMapBean.setResult(bean.getResultMap().getResult());
                        aliMap.setResultMap(resultMapBean);
                        NewPayUtils newPayUtils = NewPayUtils.getNewPayUtils();
                        // handler is passed to the Alipay call, and its handleMessage reacts to
                        // messages with what == 1.
                        newPayUtils.aliPay(ReturnCarNewActivity.this, aliMap.getResultMap().getResult(), handler);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RentalApplication.isPaying = false;
                    ToastCustom.showToastCentre(ReturnCarNewActivity.this, "支付失败");
                }


            }

            @Override
            public void onErrors(String code, String msg) {

                LoadingHelper.getInstance().hideLoading();
                ToastCustom.showToastCentre(ReturnCarNewActivity.this, msg);
            }
        });
    }

    /**
     * The dialog is created and its listener attached only once, then shown again on later calls.
     * The balance and Alipay paths both end here.
     */
    private void showFinishDialog() {
        if (finishDialog == null) {
            finishDialog = new ConfirmDialog2(this);


            finishDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {

                @Override
                public void onConfirm() {
                    // Confirming opens the trip detail for this order and then finishes this
                    // screen through ActivityStack.
                    finishDialog.dismiss();
                    TripDetailNewActivity.start(ReturnCarNewActivity.this, orderNo);
                    ActivityStack.getInstance().finishActivity(ReturnCarNewActivity.this);
                }

                @Override
                public void onCancel() {
                    // Cancelling reopens the payment popup, so the user can pay again with another
                    // method.
                    finishDialog.dismiss();
                    showPayPopup();
                }
            });
        }

        finishDialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending progress step, so it cannot send a return command after the screen
        // is destroyed.
        handler.removeCallbacks(progressRunnable);
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBReturnCarBrand(EBReturnCarBrand event) {
    }
}
