/*
 * Shows one rental order over an AMap map view and lets the user act on it: open or lock the car,
 * pay, view charges and submit an evaluation. initData reads the order number from the intent and
 * starts three independent tasks. Order details fill the texts and choose one status panel, pay
 * info fills totalMoney and userMoney, and a location helper takes a single position fix. Payment
 * starts from PaymentPopup: the balance goes through requestBalancePay, any other type through
 * payOrder and a payment call, and both paths end at ConfirmDialog2, which either reloads the
 * details or reopens the popup. EventBus events on the main thread close or submit the evaluation.
 */
package com.belveren.yuedatravelcar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.dashen.dependencieslib.location.callback.LocationCallback;
import com.dashen.dependencieslib.location.client.LocationHelper;
import com.dashen.dependencieslib.location.model.LocationResult;
import com.dashen.dependencieslib.pay.PayInfo;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.AuthResult;
import com.dashen.dependencieslib.util.LatLonConverter;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.dependencieslib.util.MoneyFormatter;
import com.dashen.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.dialog.ConfirmDialog2;
import com.belveren.yuedatravelcar.fragment.EvaluateFragment;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.AskForInvoiceRequest;
import com.belveren.yuedatravelcar.net.request.GetCarDeviceRequest;
import com.belveren.yuedatravelcar.net.request.HourBalancePayRequest;
import com.belveren.yuedatravelcar.net.request.MoneyDetailRequest;
import com.belveren.yuedatravelcar.net.request.OrderEvaluateRequest;
import com.belveren.yuedatravelcar.net.request.PayRequest;
import com.belveren.yuedatravelcar.net.request.SendCommandRequest;
import com.belveren.yuedatravelcar.net.request.WXExtData;
import com.belveren.yuedatravelcar.net.result.AliMap;
import com.belveren.yuedatravelcar.net.result.CarDeviceInfo;
import com.belveren.yuedatravelcar.net.result.CommonDetailsBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.OrderDetails;
import com.belveren.yuedatravelcar.net.result.PayMoneyDetailBean;
import com.belveren.yuedatravelcar.net.result.WXAndAliPayBean;
import com.belveren.yuedatravelcar.utils.CommonUtils;
import com.belveren.yuedatravelcar.utils.JsonUtils;
import com.belveren.yuedatravelcar.utils.NewPayUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;
import com.belveren.yuedatravelcar.view.PaymentPopup;
import com.belveren.yuedatravelcar.view.RoundOutlineProvider;

import cn.zaldarix.ble_control.event.result.BleResultEvent;

import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class TripDetailNewActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

    @BindView(R.id.car_control_map)
    TextureMapView carControlMap;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.car_number_tv)
    TextView carNumberTv;
    @BindView(R.id.tv_speed_mode)
    TextView tvSpeedMode;
    @BindView(R.id.car_name_tv)
    TextView carNameTv;
    @BindView(R.id.car_icon_iv)
    ImageView carIconIv;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.fetch_tv)
    TextView fetchTv;
    @BindView(R.id.fetch_car_site_tv)
    TextView fetchCarSiteTv;
    @BindView(R.id.return_tv)
    TextView returnTv;
    @BindView(R.id.return_car_site_tv)
    TextView returnCarSiteTv;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.rl_pay)
    RelativeLayout rl_pay;
    @BindView(R.id.rl_order_noPay)
    RelativeLayout rl_order_noPay;
    @BindView(R.id.ll_order_finish)
    LinearLayout ll_order_finish;
    @BindView(R.id.ll_use_ing)
    LinearLayout ll_use_ing;
    @BindView(R.id.ll_illegal_inquiry_ing)
    LinearLayout ll_illegal_inquiry_ing;
    @BindView(R.id.tv_illegal_inquiry_ing)
    TextView tv_illegal_inquiry_ing;
    @BindView(R.id.ll_illegal_inquiry_todo)
    LinearLayout ll_illegal_inquiry_todo;

    @BindView(R.id.l_open_door)
    LinearLayout          l_open_door;//开门
    @BindView(R.id.l_lock_door)
    LinearLayout          l_lock_door;//关门
    @BindView(R.id.l_nav)
    LinearLayout          l_nav;//一键导航
    @BindView(R.id.l_tel)
    LinearLayout          l_tel;//联系客服
    @BindView(R.id.tv_prePay)
    TextView tv_prePay;//支付金额

    //定位相关
    private LocationHelper locationHelper;
    /**
     * Set as decimal strings by the location callback; they stay empty when the fix fails.
     */
    private String latitude = "";
    private String longitude = "";

    /**
     * The same object as this, kept so anonymous callbacks can pass the activity where this would
     * mean the callback.
     */
    private Activity activity = this;
    private ConfirmDialog2 confirmDialog;
    private AMap aMap;
    private UiSettings uiSettings;
    private EvaluateFragment evaluateFragment;
    private RoundOutlineProvider outlineProvider;
    private String orderNo;

    /**
     * Door commands are sent only when both this and snPassword are non-empty; getStringExtra
     * yields null when the extra is absent, which TextUtils.isEmpty also treats as empty.
     */
    private String snId = "";//设备号
    private String snPassword = "";//车辆密码
    private int mIsInArea = 0;
    private String publishVehicleId;
    private int isEvaluation;
    /**
     * The default "A" is overwritten in initData by the use_type extra, which is null when absent;
     * handleNetChange treats null the same as "A".
     */
    private String useType = "A";
    private int isComeTakeCar;
    private int orderType;
    private int orderStatus;
    /**
     * userMoney and totalMoney stay 0 until loadPayInfo succeeds, and userMoneyText stays null, so
     * a popup opened before then takes the reload branch.
     */
    private double userMoney;
    private String userMoneyText;
    private double totalMoney = 0;
    /**
     * Sent as two separate fields of the balance-payment request.
     */
    private String discount = "0";

    /**
     * Created in initViews and handed to the payment call so its result comes back through
     * handleMessage.
     */
    private PayResultHandler payHandler = null;

    /**
     * carControlMap is only set by ButterKnife.bind in initViews, so this line depends on
     * super.onCreate having run initViews already.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carControlMap.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        Window window = getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// finally change the color:
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));

        // Paired with the unregister call in onDestroy; the two @Subscribe methods receive events
        // only between them.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_detail_trip);
        // Must follow setContentView, because the views are looked up in the content view; every
        // @BindView field is null before this line.
        ButterKnife.bind(this);
        payHandler = new PayResultHandler(this);
        bindListeners();
        // A 12dp corner radius; setClipToOutline makes the map draw inside that rounded outline.
        outlineProvider = new RoundOutlineProvider(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(this, 12));
        carControlMap.setOutlineProvider(outlineProvider);
        carControlMap.setClipToOutline(true);
        // The map is taken from the bound view, so initMap must run after this line and never with
        // aMap null.
        if (aMap == null) {
            aMap = carControlMap.getMap();
        }
        initMap();
    }

    /**
     * Registers this activity for marker clicks and map-loaded events, hides the zoom, location
     * and scale controls and turns off rotation before showing the location layer.
     */
    private void initMap() {
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);// 是否显示缩放按钮
        uiSettings.setMyLocationButtonEnabled(false);// 是否显示定位按钮

        uiSettings.setScaleControlsEnabled(false);// 设置地图默认的比例尺是否显示
        uiSettings.setRotateGesturesEnabled(false);// 是否可旋转
        // 设置定位类型
        aMap.setMyLocationType(1);
        showMyLocation();
    }

    /**
     * 显示地图的初始化定位并展示
     */
    private void showMyLocation() {
        // The transparent stroke and fill hide the accuracy circle, leaving only the arrow icon,
        // which anchor(0.5, 0.5) centres on the position.
        MyLocationStyle myLocationStyle = new MyLocationStyle();

        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationType(6);
        aMap.setMyLocationStyle(myLocationStyle);

        // 开启定位图层
        aMap.setMyLocationEnabled(true);
        // The camera starts on the location from LatLonConverter at zoom 10, apart from the fix
        // that startLocation takes later.
        AMapLocation aMapLocation = LatLonConverter.getLocation(this);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(),
                aMapLocation.getLongitude()), 10));
    }

    /**
     * Puts only the order number in the intent, so the other extras read in initData take their
     * defaults: -1 for the ints and null for the strings.
     */
    public static void start(Context mContext, String orderNo) {
        Intent intent = new Intent(mContext, TripDetailNewActivity.class);
        intent.putExtra(AppConstants.orderNoKey, orderNo);
        mContext.startActivity(intent);
    }


    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        orderNo = getIntent().getStringExtra("orderNo");
        snId = getIntent().getStringExtra("snId");
        snPassword = getIntent().getStringExtra("snPassword");
        orderType = getIntent().getIntExtra("orderType", -1);
        isComeTakeCar = getIntent().getIntExtra("isComeTakeCar", -1);
        orderStatus = getIntent().getIntExtra("orderStatus", -1);
        publishVehicleId = getIntent().getStringExtra("publishVehicleId");
        mIsInArea = getIntent().getIntExtra("mIsInArea", -1);
        useType = getIntent().getStringExtra("use_type");
        // This read under AppConstants.orderNoKey replaces the value read under "orderNo" above,
        // and it is the key start() writes.
        orderNo = getIntent().getStringExtra(AppConstants.orderNoKey);
        // The three tasks run in parallel and may finish in any order; each writes only its own
        // fields.
        loadOrderDetails(orderNo);
        loadPayInfo(false);
        startLocation();
    }

    /**
     * The loader is dismissed on both outcomes; a null details object dismisses it but leaves
     * every view as it was.
     */
    private void loadOrderDetails(String orderNo) {
        LoadingHelper.getInstance().show(this);
        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getPostData(ServerApi.Api.NEW_GET_ORDER_DETAILS, request, new JsonCallback<OrderDetails>(OrderDetails.class) {
            @Override
            public void onSuccess(OrderDetails details, Call call, Response response) {
                LoadingHelper.getInstance().dismiss(TripDetailNewActivity.this);
                if (details != null) {
                    try {
                        rl_bottom.setVisibility(View.VISIBLE);
                        isEvaluation = details.getIsEvaluation();
                        // Each text falls back to "" when the server leaves the value null.
                        fetchCarSiteTv.setText(details.getPickupBranchName() != null ? details.getPickupBranchName() : "");
                        returnCarSiteTv.setText(details.getReturnBranchName() != null ? details.getReturnBranchName() : "");
                        carNameTv.setText(details.getVehicleTypeName() != null ? details.getVehicleTypeName() : "");
                        carNumberTv.setText(details.getVehNo() != null ? details.getVehNo() : "");
                        tvTime.setText(details.getUseEndTime() != null ? details.getUseEndTime() : "");
                        tvSpeedMode.setText(details.getSpeedMode() != null ? details.getSpeedMode() : "");
                        // Glide loads the picture into carIconIv asynchronously, after this
                        // callback has returned.
                        Glide.with(TripDetailNewActivity.this).load(details.getVehPic()).into(carIconIv);
                        int orderStatusCode = details.getStatus();
                        // All status panels are hidden first, then the cases make one panel
                        // visible, so a later reload does not keep panels shown by an earlier one.
                        rl_order_noPay.setVisibility(View.GONE);
                        ll_use_ing.setVisibility(View.GONE);
                        ll_illegal_inquiry_ing.setVisibility(View.GONE);
                        tv_illegal_inquiry_ing.setVisibility(View.GONE);
                        ll_illegal_inquiry_todo.setVisibility(View.GONE);
                        ll_order_finish.setVisibility(View.GONE);
                        // Only one panel is shown per status. For example, status 3 with needPay
                        // "12.50" shows "¥12.50" in rl_order_noPay, and a status with no case
                        // here, such as 1, leaves every panel hidden.
                        switch (orderStatusCode) {
                            case 0://待支付
                                //待支付
                                tv_prePay.setText("¥" + (details.getNeedPay() != null ? details.getNeedPay() : "0.00"));
                                rl_order_noPay.setVisibility(View.VISIBLE);
                                break;
                            case 2://使用中
                                ll_use_ing.setVisibility(View.VISIBLE);
                                break;
                            case 3://待支付
                                //待支付
                                tv_prePay.setText("¥" + (details.getNeedPay() != null ? details.getNeedPay() : "0.00"));
                                rl_order_noPay.setVisibility(View.VISIBLE);
                                break;
                            case 4://违章查询中
                                ll_illegal_inquiry_ing.setVisibility(View.VISIBLE);
                                tv_illegal_inquiry_ing.setVisibility(View.VISIBLE);
                                break;
                            case 5://已违章查询
                                ll_illegal_inquiry_todo.setVisibility(View.VISIBLE);
                                break;
                            case 6:
                                ll_order_finish.setVisibility(View.VISIBLE);
                                break;
                            default:
                                rl_order_noPay.setVisibility(View.GONE);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrors(String errCode, String msg) {
                LoadingHelper.getInstance().dismiss(TripDetailNewActivity.this);
                ToastCustom.showToast(TripDetailNewActivity.this, msg);
            }
        });
    }

    /**
     * Cancels any pending device request under the same key before posting, so only the newest
     * reply writes snId and snPassword.
     */
    private void loadCarDevice() {
        LoadingHelper.getInstance().show(this);
        netManager.cancel(ServerApi.Api.NEW_GET_DEVICE);
        GetCarDeviceRequest request = new GetCarDeviceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, publishVehicleId);
        netManager.getPostData(ServerApi.Api.NEW_GET_DEVICE, request, new JsonCallback<CarDeviceInfo>(CarDeviceInfo.class) {
            @Override
            public void onSuccess(CarDeviceInfo info, Call call, Response response) {
                LoadingHelper.getInstance().dismiss(TripDetailNewActivity.this);
                if (info != null) {
                    // A null value from the server becomes "", which keeps door commands blocked
                    // until a later load returns both values.
                    snId = info.getSnId() != null ? info.getSnId() : "";
                    snPassword = info.getSnPassword() != null ? info.getSnPassword() : "";
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingHelper.getInstance().dismiss(TripDetailNewActivity.this);
                // On failure the fields keep their old values, so the next door tap requests the
                // device again.
                ToastCustom.showToastCentre(TripDetailNewActivity.this, "请重试");
            }
        });
    }

    /**
     * showL controls both the loader and the error toast; the first load from initData passes
     * false, so its errors pass silently.
     */
    private void loadPayInfo(boolean showL) {
        if (showL) {
            LoadingHelper.getInstance().show(this);
        }
        MoneyDetailRequest request = new MoneyDetailRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getPostData(ServerApi.Api.NEW_GET_PAY_INFO_URL, request, new JsonCallback<PayMoneyDetailBean>(PayMoneyDetailBean.class) {
            @Override
            public void onSuccess(PayMoneyDetailBean bean, Call call, Response response) {
                if (showL) {
                    LoadingHelper.getInstance().dismiss(TripDetailNewActivity.this);
                }
                if (bean != null) {
                    totalMoney = bean.getTotalMoney();
                    userMoney = bean.getUserMoney();
                    userMoneyText = MoneyFormatter.format(userMoney);
                    // An open popup is updated in place. This is how the zero-total branch of the
                    // popup listener refreshes amounts the user is already looking on.
                    if (payPopup != null) {
                        payPopup.setAmount(totalMoney);
                        payPopup.setBalance(userMoneyText);
                    }
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                if (showL) {
                    LoadingHelper.getInstance().dismiss(TripDetailNewActivity.this);
                    ToastCustom.showToastCentre(TripDetailNewActivity.this, msg);
                }
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.l_open_door, R.id.l_lock_door, R.id.l_nav, R.id.l_tel})
    public void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.l_open_door://开门
                if (!TextUtils.isEmpty(snId) && !TextUtils.isEmpty(snPassword))
                    sendCommand("OPEN_DOOR");
                else {
                    ToastUtils.showToast(this, "获取车辆信息中...");
                    loadCarDevice();
                }
                break;
            case R.id.l_lock_door://关门
                if (!TextUtils.isEmpty(snId) && !TextUtils.isEmpty(snPassword))
                    sendCommand("LOCK_DOOR");
                else {
                    ToastUtils.showToast(this, "获取车辆信息中...");
                    loadCarDevice();
                }
                break;
            case R.id.l_nav:
                break;
            case R.id.l_tel:
                openActivity(ContactServiceActivity.class);
                break;
        }
    }

    /**
     * Does nothing once the activity is finishing. The request carries the device id, password,
     * command, order number and use type, and any pending command request under the same key is
     * cancelled first.
     */
    private void sendCommand(final String command) {
        if (isFinishing())
            return;
        if ("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)) {
            LoadingHelper.getInstance().show(this);
        }
        SendCommandRequest request = new SendCommandRequest(ServerApi.USER_ID, snId, snPassword, command,
                orderNo, 0, ServerApi.TRACKID, useType);
        netManager.cancel(ServerApi.Api.NEW_SEND_COMMAND);
        netManager.getPostData(ServerApi.Api.NEW_SEND_COMMAND, request, new JsonCallback<String>(String.class) {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                if ("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)) {
                    LoadingHelper.getInstance().dismiss();
                }
                // Only the two door commands have a success toast; any other command string is
                // acknowledged with no message.
                switch (command) {
                    case "OPEN_DOOR":
                        ToastCustom.showToastCentre(TripDetailNewActivity.this, "车门已打开");
                        break;
                    case "LOCK_DOOR":
                        ToastCustom.showToastCentre(TripDetailNewActivity.this, "车门已锁");
                        break;
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                // Any failure dismisses the loader and asks the user to retry, whichever command
                // was sent.
                LoadingHelper.getInstance().dismiss();
                ToastCustom.showToastCentre(TripDetailNewActivity.this, "请重试");
            }
        });
    }

    /**
     * Also read by loadPayInfo, which updates it in place when it is non-null.
     */
    private PaymentPopup payPopup;

    /**
     * A new popup is built on every call, starting from the current userMoneyText and totalMoney.
     */
    private void showPayTypePopup() {
        if (payPopup != null) {
            payPopup = null;
        }
        payPopup = new PaymentPopup(this, userMoneyText, totalMoney, 0, new PaymentPopup.PaymentListener() {
            @Override
            public void onPaymentSelected(int type) {
                // Example: with totalMoney 50 and userMoney 30, choosing type 0 only shows "余额不足".
                // With totalMoney 0, any choice reloads pay info with the loader shown.
                if (totalMoney != 0) {
                    if (type == 0) {
                        if (totalMoney > userMoney) {
                            ToastCustom.showToastCentre(TripDetailNewActivity.this, "余额不足");
                        } else {
                            handleNetChange();
                        }
                    } else {
                        // Every non-balance type index is passed as a string to payOrder, and the
                        // server reply decides which payment branch runs.
                        payOrder(type + "", totalMoney, "");
                    }
                } else {
                    loadPayInfo(true);
                }
            }
        });
        // Anchored at the bottom centre of root.
        payPopup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void handleNetChange() {
        // Balance payment runs for use type "A", or for none when the screen is opened without
        // one. Any other type makes selecting the balance do nothing.
        if (useType == null || "A".equals(useType))
            requestBalancePay();
    }

    /**
     * Sends the order number, the total formatted by CommonUtils.DoubleUtils and the discount.
     * Success shows the confirm dialog rather than reloading the order directly.
     */
    private void requestBalancePay() {
        LoadingHelper.getInstance().show(this);
        HourBalancePayRequest request = new HourBalancePayRequest(ServerApi.USER_ID, ServerApi.TOKEN, "3", orderNo,
                "", "" + CommonUtils.DoubleUtils(totalMoney), discount, String.valueOf(0), discount);
        netManager.getPostData(ServerApi.Api.NEW_BALANCE_PAY, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                // After success, the cached entry for this request's URL is deleted and every
                // pending OkGo request is cancelled, then the loader is dismissed.
                OkGo.delete(netManager.getRequestUrl(ServerApi.Api.NEW_BALANCE_PAY, request));
                OkGo.getInstance().cancelAll();
                LoadingHelper.getInstance().dismiss();
                showConfirmDialog();
            }

            @Override
            public void onErrors(String errCode, String msg) {
                super.onErrors(errCode, msg);
                LoadingHelper.getInstance().dismiss(TripDetailNewActivity.this);
                ToastUtils.showToast(TripDetailNewActivity.this, msg);
            }
        });
    }

    /**
     * The dialog is built once and reused. Confirm reloads the order details so the status panel
     * reflects the payment; cancel reopens the payment popup.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog2(this);
            confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    confirmDialog.dismiss();
                    loadOrderDetails(orderNo);
                }

                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                    showPayTypePopup();
                }
            });
        }
        confirmDialog.show();
    }


    /**
     * The payType in the server reply, not the type argument, selects the branch: "1" fills
     * WXPayParams from the result map for NewPayUtils.wxPay, and "2" passes the result string to
     * NewPayUtils.aliPay with payHandler.
     */
    private void payOrder(final String type, final double amount, String extId) {
        PayRequest request = new PayRequest(ServerApi.USER_ID, ServerApi.TOKEN, "3", "" + type,
                "" + CommonUtils.DoubleUtils(amount), orderNo, "", extId, String.valueOf(0), extId);
        netManager.getPostData(ServerApi.Api.NEW_PAY_ORDER, request, new JsonCallback<WXAndAliPayBean>(WXAndAliPayBean.class) {
            @Override
            public void onSuccess(WXAndAliPayBean result, Call call, Response response) {
                LoadingHelper.getInstance().dismiss();
                // Set before the payment call is made and reset here only when building the call
                // throws.
                RentalApplication.isPaying = true;
                try {
                    String type = result.getPayType();
                    if ("1".equals(type)) {
                        PayInfo payInfo = new PayInfo();
                        payInfo.setPayType(result.getPayType());
                        PayInfo.WXPayParams wxParams = new PayInfo.WXPayParams();
                        wxParams.setPackageValue(result.getResultMap().getPackageX());
                        wxParams.setAppId(result.getResultMap().getAppid());
                        wxParams.setSign(result.getResultMap().getSign());
                        wxParams.setPartnerId(result.getResultMap().getPartnerid());
                        wxParams.setPrepayId(result.getResultMap().getPrepayid());
                        wxParams.setNonceStr(result.getResultMap().getNoncestr());
                        wxParams.setTimeStamp(result.getResultMap().getTimestamp());
                        payInfo.setWxPayParams(wxParams);
                        WXExtData wxExtData = new WXExtData(1, "4", orderNo);
                        NewPayUtils.wxPay(TripDetailNewActivity.this, payInfo, JsonUtils.gsonString(wxExtData));
                    } else if ("2".equals(type)) {
                        AliMap aliMap = new AliMap();
                        aliMap.setPayType(result.getPayType());
                        AliMap.ResultMapBean resultMap = new AliMap.ResultMapBean();
                        resultMap.setResult(result.getResultMap().getResult());
                        aliMap.setResultMap(resultMap);
                        NewPayUtils.getNewPayUtils();
                        NewPayUtils.aliPay(TripDetailNewActivity.this, aliMap.getResultMap().getResult(), payHandler);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RentalApplication.isPaying = false;
                    ToastCustom.showToastCentre(TripDetailNewActivity.this, "支付失败");
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                // The server's message is shown as given.
                LoadingHelper.getInstance().dismiss();
                ToastCustom.showToastCentre(TripDetailNewActivity.this, msg);
            }
        });
    }

    /**
     * Holds the activity through a WeakReference so a pending message does not keep a destroyed
     * activity alive; once the activity is collected, messages are dropped.
     */
    private static class PayResultHandler extends Handler {
        private WeakReference<TripDetailNewActivity> activityRef;

        public PayResultHandler(TripDetailNewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            TripDetailNewActivity activity = activityRef.get();
            // Only messages whose what is 1 are parsed; any other value is ignored.
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj);
                    authResult.parse();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(authResult.getResultStatus(), "9000")) {
                        activity.showConfirmDialog();
                    } else {
                        activity.showConfirmDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void bindListeners() {
        backIv.setOnClickListener(this);
    }

    /**
     * One-shot fix: a successful location stops the helper, and onDestroy stops it as well. The
     * callback is attached after start().
     */
    private void startLocation() {
        // The loader is dismissed on success and on failure; onLocationChanged leaves it as it is.
        LoadingHelper.getInstance().show(this);
        locationHelper = LocationHelper.getInstance(this);
        locationHelper.start();
        locationHelper.setLocationCallback(new LocationCallback() {
            @Override
            public void onLocationSuccess(LocationResult result) {
                LoadingHelper.getInstance().dismiss();
                latitude = result.getLatitude() + "";
                longitude = result.getLongitude() + "";
                locationHelper.stop();
            }

            @Override
            public void onLocationFailed() {
                LoadingHelper.getInstance().dismiss();
                ToastCustom.showToast(activity, "定位失败，请检查网络连接");
            }

            @Override
            public void onLocationChanged(LocationResult result) {
            }

        });
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {


        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // TextureMapView must receive each activity lifecycle call, so onResume, onPause,
        // onSaveInstanceState, onLowMemory and onDestroy all forward to it.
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
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy. locationHelper is null when initData never reached
        // startLocation, hence the check.
        unregisterEventBus();
        if (locationHelper != null) {
            locationHelper.stop();
        }
        super.onDestroy();
        // The map view is destroyed last, after the activity's own teardown.
        carControlMap.onDestroy();
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
        Log.i("TripDetailsNewActivity", "destroy");
    }

    @OnClick({R.id.rl_pay, R.id.tv_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pay:
                showPayTypePopup();
                break;
            case R.id.tv_detail:
                //查看详情
                DetailsOfChargesNewActivity.start(this, orderNo, null);
                break;
        }
    }

    /**
     * The tag must not be null, because a switch on a null String throws NullPointerException;
     * tags other than the two cases are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangecarEvent(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            case "DISMISS_EVALUATE"://关闭评价
                if (evaluateFragment != null) {
                    evaluateFragment.dismiss();
                }
                break;
            case "COMMIT_EVALUATE"://提交评价
                // A COMMIT_EVALUATE event must carry a CommonDetailsBean, or this cast throws
                // ClassCastException.
                CommonDetailsBean commonDetailsBean = (CommonDetailsBean) messageEvent.getT();
                int level = commonDetailsBean.getCarStar();
                String msg = commonDetailsBean.getDescription();
                int locationLevel = commonDetailsBean.getServiceStar();
                // The arguments are passed in the order soft star, car star, service star,
                // description, then selected options, which is the order commitEvaluate expects.
                commitEvaluate(commonDetailsBean.getSoftStar(), level, locationLevel, msg, commonDetailsBean.getSelectOptions());
                break;
        }
    }

    /**
     * On success this closes the evaluation fragment and finishes the activity; on failure it
     * stays open and shows the server's message.
     */
    private void commitEvaluate(int softStar, int star, int serviceStar, String message, String contentStar) {
        LoadingHelper.getInstance().show(this);
        OrderEvaluateRequest request = new OrderEvaluateRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, softStar, star, serviceStar, message, contentStar);
        netManager.getPostData(ServerApi.Api.NEW_ORDER_EVALUATE_COMMIT, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                LoadingHelper.getInstance().dismiss(TripDetailNewActivity.this);
                ToastCustom.showToastCentre(TripDetailNewActivity.this, "感谢您的评价反馈");
                // Marks the order as evaluated in memory before the activity finishes.
                isEvaluation = 1;//已评论状态
                if (evaluateFragment != null) {
                    evaluateFragment.dismiss();
                }
                finish();
            }

            @Override
            public void onErrors(String errCode, String msg) {
                super.onErrors(errCode, msg);
                LoadingHelper.getInstance().dismiss(TripDetailNewActivity.this);
                ToastCustom.showToast(TripDetailNewActivity.this, msg);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBLEEvent(BleResultEvent event) {

    }


}
