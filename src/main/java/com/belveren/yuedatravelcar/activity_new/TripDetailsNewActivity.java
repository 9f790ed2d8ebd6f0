/*
 * Shows one rental order's trip screen. The order number from the intent drives a details request
 * that fills the car, branch, time and fee views, chooses a bottom panel by order status and marks
 * the pickup and return branches on an AMap map. All bound clicks go through setOnClick; opening
 * the door needs a face liveness check once per order, which runs as token fetch, SDK detection,
 * an optional user-info load and a multipart upload before the door command is sent. Holding the
 * return area fills a circular progress bar; at 100 the return-area check may send the return
 * command, whose success calls the return-car API and opens the cost screen. EventBus delivers the
 * chosen return branch, and the map view follows the activity's lifecycle.
 */
package com.belveren.yuedatravelcar.activity_new;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.dashen.dependencieslib.location.callback.LocationCallback;
import com.dashen.dependencieslib.location.client.LocationHelper;
import com.dashen.dependencieslib.location.model.LocationResult;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LatLonConverter;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.linkface.sdk.detect.LivenessResult;
import com.linkface.ui.LFLivenessBuilder;
import com.linkface.ui.LFLivenessListener;
import com.linkface.ui.LFLivenessManager;
import com.linkface.ui.dialog.LinkfaceDetectFailDialog;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.ContactServiceActivity;
import com.belveren.yuedatravelcar.activity.MalfunctionActivity;
import com.belveren.yuedatravelcar.activity.RoutePoiActivity;
import com.belveren.yuedatravelcar.activity.StrokeActivity;
import com.belveren.yuedatravelcar.activity.TrafficViolationActivity;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.cache.UserInfoCache;
import com.belveren.yuedatravelcar.dialog.TripRemainDialog;
import com.belveren.yuedatravelcar.jpush.JPushKeys;
import com.belveren.yuedatravelcar.net.NetManager;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.AskForInvoiceRequest;
import com.belveren.yuedatravelcar.net.request.CheckInReturnAreaRequest;
import com.belveren.yuedatravelcar.net.request.OrderEvaluateRequest;
import com.belveren.yuedatravelcar.net.request.ReturnCarRequest;
import com.belveren.yuedatravelcar.net.request.UserRequest;
import com.belveren.yuedatravelcar.net.result.CheckInReturnAreaBean;
import com.belveren.yuedatravelcar.net.result.CommonDetailsBean;
import com.belveren.yuedatravelcar.net.result.EvaluationGrid;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.OrderDetails;
import com.belveren.yuedatravelcar.net.result.UserInfo;
import com.belveren.yuedatravelcar.net.result.newres.BeginUseCarNotify;
import com.belveren.yuedatravelcar.net.result.newres.EBReturnCarBrand;
import com.belveren.yuedatravelcar.utils.LiveResultUtils;
import com.belveren.yuedatravelcar.utils.LivenessBuildUtils;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;
import com.belveren.yuedatravelcar.view.CircleProgressView;
import com.belveren.yuedatravelcar.view.EvaluationPopup;
import com.belveren.yuedatravelcar.view.RoundOutlineProvider;
import com.belveren.yuedatravelcar.view.SharePopup;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registers itself in initMap as the map's marker-click and map-loaded listener, and in
 * loadEvaluationGrid as the evaluation popup's submit listener.
 */
public class TripDetailsNewActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, EvaluationPopup.OnSubmitListener {
    /**
     * The view binder assigns these fields directly during ButterKnife.bind in initViews and sets
     * them back to null on unbind. That is why they are package-visible rather than private.
     */
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.car_control_map)
    TextureMapView carControlMap;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.car_number_tv)
    TextView tvCarNumber;
    @BindView(R.id.tv_speed_mode)
    TextView tvSpeedMode;
    @BindView(R.id.car_name_tv)
    TextView tvCarName;
    @BindView(R.id.car_icon_iv)
    ImageView ivCarIcon;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.fetch_car_site_tv)
    TextView tvFetchCarSite;
    @BindView(R.id.return_car_site_tv)
    TextView tvReturnCarSite;
    @BindView(R.id.rl_place)
    RelativeLayout rlPlace;
    @BindView(R.id.rl_order_noPay)
    RelativeLayout rlOrderNoPay;
    @BindView(R.id.ll_order_finish)
    LinearLayout llOrderFinish;
    @BindView(R.id.ll_use_ing)
    LinearLayout llUseIng;
    @BindView(R.id.tv_prePay)
    TextView tvPrePay;
    @BindView(R.id.ll_illegal_inquiry_ing)
    LinearLayout llIllegalInquiryIng;
    @BindView(R.id.tv_illegal_inquiry_ing)
    TextView tvIllegalInquiryIng;
    @BindView(R.id.ll_illegal_inquiry_todo)
    LinearLayout llIllegalInquiryTodo;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.tv_coupon_fee)
    TextView tvCouponFee;
    @BindView(R.id.tv_pay_fee)
    TextView tvPayFee;
    @BindView(R.id.bt_todo_inquiry)
    Button btTodoInquiry;
    @BindView(R.id.rl_return_car)
    RelativeLayout rlReturnCar;
    @BindView(R.id.progress)
    CircleProgressView circleProgressView;
    @BindView(R.id.tv_finish_cost)
    TextView tvFinishCost;
    @BindView(R.id.bt_evaluation_trip)
    Button btEvaluationTrip;
    @BindView(R.id.imv_order_share)
    ImageView imvOrderShare;
    /**
     * Set only when the details request succeeds. The nav, branch-picker, cost-detail and
     * evaluation paths all read it, so they expect that request to have returned first.
     */
    private OrderDetails orderDetails;
    private AMap aMap;
    /**
     * Order number from the intent extra. It is sent with every order request, and with the suffix
     * isVerify it forms the stored marker that this order passed verification.
     */
    private String orderNo;
    /**
     * The initial value is replaced by the intent extra in initData. The only use is the
     * return-area check request.
     */
    private String publishVehicleId = "";

    /**
     * Filled as strings by the one-shot location in startLocation. Both stay null until a fix
     * arrives and are passed as they are into the return-car request.
     */
    private String currentLng;
    private String currentLat;
    /**
     * Holds the one liveness-failure dialog. isDetectDialogShowing reads it so repeated failures
     * or retries never stack a second dialog.
     */
    private LinkfaceDetectFailDialog detectFailDialog;
    private TripRemainDialog tripRemainDialog;

    /**
     * 长按归车定时逻辑
     */
    private int progressValue = 0;
    /**
     * Created in initData before the touch listener is set. It runs progressRunnable on the main
     * thread, which the progress view updates need.
     */
    private Handler handler=null;
    /**
     * One progress point per 30 ms. ACTION_DOWN schedules the first tick after 30 ms and each tick
     * adds 1, so 100 is reached after about 3000 ms and the check runs on the next tick, about
     * 3030 ms into the hold.
     */
    private final int progressIntervalMs = 30;     // 自定义间隔进度为每次进度+1
    /**
     * Each run either advances the bar by one and schedules itself again, or, once the value has
     * reached 100, resets the bar and starts checkReturnArea.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The bound view is null once bindings are cleared. A tick arriving after teardown
            // then returns without rescheduling, which ends the chain.
            if (circleProgressView == null)
                return;

            // Progress is reset before the network check starts, so the next hold begins at 0.
            // removeCallbacks also drops any tick still pending from a repeated ACTION_DOWN.
            if (progressValue >= 100) {
                progressValue = 0;
                circleProgressView.setProgress(0);
                handler.removeCallbacks(progressRunnable);
                checkReturnArea();
            }else {
                // The tick is scheduled again before the value is incremented, so the chain keeps
                // going. It stops only at 100 here or when the touch listener removes the
                // callback.
                handler.postDelayed(this,progressIntervalMs);
                ++progressValue;
                circleProgressView.setProgress(progressValue);
            }
        }
    };

    /**
     * Steps run in order: the window is set up, the layout is inflated, ButterKnife.bind assigns
     * the fields, and only then can initMap use carControlMap. EventBus registration here pairs
     * with the unregister in onDestroy.
     */
    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);                    //绑定EventBus
        Window window = getWindow();
        // setStatusBarColor only takes effect after FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so these two calls must come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        setContentView(R.layout.activity_new_trip_detail);
        ButterKnife.bind(this);

        // The outline provider rounds the map corners with a 12 dp radius. setClipToOutline makes
        // the map's content actually follow that shape.
        carControlMap.setOutlineProvider(new RoundOutlineProvider(UIUtil.dip2px(this, 12.0)));
        carControlMap.setClipToOutline(true);
        initMap();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        // Either extra is null when the caller did not supply it. The null is then carried into
        // the details, command and return-area requests.
        orderNo = getIntent().getStringExtra("orderNo");//订单号
        publishVehicleId = getIntent().getStringExtra("publishVehicleId");

        // Disabled until loadOrderDetails sees status 1 or 2, so the return-branch picker cannot
        // open before the order is known to be in that state.
        rlPlace.setEnabled(false);
        // The details request and the location request start together and neither waits for the
        // other.
        loadOrderDetails(orderNo);

        startLocation();

        // Must exist before the touch listener can fire, because ACTION_DOWN posts
        // progressRunnable to this handler.
        handler=new Handler();//定时器初始化

        //还车长按计时
        rlReturnCar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every event, so this view keeps getting the gesture
                // through UP or CANCEL. Lifting the finger or cancelling resets the bar to 0 and
                // removes the pending tick, so only an unbroken hold of about three seconds
                // reaches checkReturnArea.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        handler.postDelayed(progressRunnable, progressIntervalMs);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        progressValue = 0;
                        circleProgressView.setProgress(0);
                        handler.removeCallbacks(progressRunnable);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Single entry point for every click the binder wires. The ids in this annotation and the
     * cases below must stay in step with the listeners in the view binder.
     */
    @OnClick({R.id.back_iv, R.id.rl_place, R.id.bt_todo_inquiry, R.id.bt_evaluation_trip, R.id.imv_order_share, R.id.l_open_door, R.id.l_lock_door, R.id.l_nav, R.id.l_tel, R.id.tv_check_cost, R.id.tv_report, R.id.tv_customer_service, R.id.rl_pay, R.id.tv_detail})
    public void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv: {
                ActivityStack.getInstance().finishActivity(this);
                break;
            }
            case R.id.l_open_door://打开车门
                // The preference holds one value for all orders. Verifying order A123 stores
                // "A123isVerify", and verifying B456 later replaces it, so only the most recently
                // verified order skips the face check.
                String orderNO = (String) SharedPreferencesUtils.get(TripDetailsNewActivity.this, "orderNo", "");
                if (orderNO != null && orderNO.equals(orderNo + "isVerify")) {//已进行人证核验
                    sendCommand("OPEN_DOOR");
                } else {
                    checkPermissionsAndOpenDoor();
                }
                break;
            case R.id.l_lock_door://锁车门
                // Locking sends its command directly, with no verification step.
                sendCommand("LOCK_DOOR");
                break;
            case R.id.l_nav://导航
                // Passes the return branch coordinates as the strings from the loaded details.
                RoutePoiActivity.start(this, orderDetails.getReturnBranchLat(), orderDetails.getReturnBranchLng());
                break;
            case R.id.l_tel: {//故障详情
                Intent intent = new Intent(this, MalfunctionActivity.class);
                intent.putExtra("vehNo", tvCarNumber.getText().toString());
                startActivity(intent);
                break;
            }
            case R.id.tv_check_cost: { //费用明细
                // The whole details object travels as a Serializable extra, so the cost screen
                // receives it without a new request.
                Intent intent = new Intent(this, CostDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderDetails", orderDetails);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.tv_report: {//故障详情
                Intent intent = new Intent(this, MalfunctionActivity.class);
                intent.putExtra("vehNo", tvCarNumber.getText().toString());
                startActivity(intent);
                break;
            }
            case R.id.tv_customer_service://客服
                openActivity(ContactServiceActivity.class);
                break;
            case R.id.bt_evaluation_trip: //评价
                loadEvaluationGrid();
                break;
            case R.id.rl_pay:
            case R.id.tv_detail: {  //费用明细
                Intent intent = new Intent(this, CostDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderDetails", orderDetails);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.rl_place: //选择归车网点
                // The return branch can only be changed once rlPlace was enabled by a status 1 or
                // 2 order. The picker gets 1, the vehicle id and this order number.
                SearchBranchListActivity.startWithOrderNo(this, 1, orderDetails.getVehId(), orderNo);
                break;
            case R.id.bt_todo_inquiry: //代办违章
                // The violation screen is started first, then this screen and any StrokeActivity
                // on the stack are finished.
                startActivity(new Intent(this, TrafficViolationActivity.class));
                ActivityStack.getInstance().finishActivity(this);
                ActivityStack.getInstance().finishActivityByClass(StrokeActivity.class);
                break;
            case R.id.imv_order_share: { //分享
                // The share link carries this order's number as its query parameter, and the popup
                // is anchored to the bottom of the root view.
                String sUrl = "https://operation.mobility.example/register/share.html?orderNo=" + orderNo;
                SharePopup sharePopup = new SharePopup(this, "行程分享", sUrl, "您的好友邀请您注册星途用车，体验出行新选择", "绿色出行，邀您体验新出行神器", R.mipmap.icon_share_logo);
                sharePopup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    /**
     * 查订单详情
     */
    private void loadOrderDetails(String orderNo) {
        LoadingHelper.getInstance().show(TripDetailsNewActivity.this);
        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getPostData(ServerApi.Api.NEW_GET_ORDER_DETAILS, request, new JsonCallback<OrderDetails>(OrderDetails.class) {
            @Override
            public void onSuccess(OrderDetails response, Call call, Response response2) {
                LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                // A null body only dismisses the loader and leaves every view as initialized.
                if (response != null) {
                    // Any exception in this block, including a NumberFormatException from a
                    // coordinate string, is printed and swallowed. Views set before the failure
                    // keep their new values.
                    try {
                        orderDetails = response;
                        rlBottom.setVisibility(View.VISIBLE);
                        tvCarNumber.setText((response.getVehNo() != null ? response.getVehNo() : ""));
                        tvSpeedMode.setText((response.getSpeedMode() != null ? response.getSpeedMode() : ""));
                        tvCarName.setText((response.getVehicleTypeName() != null ? response.getVehicleTypeName() : ""));
                        Glide.with(TripDetailsNewActivity.this).load(response.getVehPic()).into(ivCarIcon);
                        tvFetchCarSite.setText((response.getPickupBranchName() != null ? response.getPickupBranchName() : ""));
                        tvReturnCarSite.setText((response.getReturnBranchName() != null ? response.getReturnBranchName() : ""));
                        tvTime.setText((response.getUseEndTime() != null ? response.getUseEndTime() : ""));

                        // Status picks the panel: 0 and 3 show the unpaid amount, 1 and 2 enable
                        // the branch picker and show the in-use controls, 4 and 5 show a fee
                        // breakdown, and 6 shows the finished view. Any other value hides the
                        // unpaid panel.
                        switch (response.getStatus()) {
                            case 0:
                            case 3:
                                tvPrePay.setText("¥" + (response.getNeedPay() != null ? response.getNeedPay() : "0.00"));
                                rlOrderNoPay.setVisibility(View.VISIBLE);
                                break;

                            case 1:
                            case 2:
                                rlPlace.setEnabled(true);
                                llUseIng.setVisibility(View.VISIBLE);
                                // The reminder request is sent only while the tripRemainKey
                                // preference is false or missing.
                                if (!preferences.getBoolean(AppConstants.tripRemainKey, false))
                                    loadUseCarNotify();
                                break;

                            case 4:
                                llIllegalInquiryIng.setVisibility(View.VISIBLE);
                                tvIllegalInquiryIng.setVisibility(View.VISIBLE);
                                tvTotalFee.setText((response.getTotalPay() != null ? "￥" + response.getTotalPay() : "￥0"));
                                // Discount type 1 shows the coupon amount, type 2 the time-slot
                                // discount, and any other type ¥0. For example, type 2 with a
                                // discount of 5.00 shows "￥5.00".
                                if (response.getDiscountType() == 1) {
                                    tvCouponFee.setText((response.getCouponMoney() != null ? "￥" + response.getCouponMoney() : "￥0"));
                                } else if (response.getDiscountType() == 2) {
                                    tvCouponFee.setText((response.getTimeSlotDiscount() != null ? "￥" + response.getTimeSlotDiscount() : "￥0"));
                                } else {
                                    tvCouponFee.setText("￥0");
                                }
                                tvPayFee.setText((response.getNeedPay() != null ? "￥" + response.getNeedPay() : "￥0"));
                                break;

                            case 5:
                                llIllegalInquiryIng.setVisibility(View.VISIBLE);
                                llIllegalInquiryTodo.setVisibility(View.VISIBLE);
                                tvTotalFee.setText((response.getTotalPay() != null ? "￥" + response.getTotalPay() : "￥0"));

                                if (response.getDiscountType() == 1) {
                                    tvCouponFee.setText((response.getCouponMoney() != null ? "￥" + response.getCouponMoney() : "￥0"));
                                } else if (response.getDiscountType() == 2) {
                                    tvCouponFee.setText((response.getTimeSlotDiscount() != null ? "￥" + response.getTimeSlotDiscount() : "￥0"));
                                } else {
                                    tvCouponFee.setText("￥0");
                                }
                                tvPayFee.setText((response.getNeedPay() != null ? "￥" + response.getNeedPay() : "￥0"));
                                break;

                            case 6:
                                imvOrderShare.setVisibility(View.VISIBLE);
                                llOrderFinish.setVisibility(View.VISIBLE);
                                // An order already rated has its button relabelled and disabled,
                                // so the rating popup cannot open again.
                                if (response.getIsEvaluation() == 1) {
                                    btEvaluationTrip.setText("您已评价");
                                    btEvaluationTrip.setEnabled(false);
                                }
                                tvFinishCost.setText("¥" + (response.getNeedPay() != null ? response.getNeedPay() : "0.00"));
                                break;

                            default:
                                rlOrderNoPay.setVisibility(View.GONE);
                        }
                        // A missing coordinate becomes 0, which drawRouteMarkers treats as absent
                        // for the start point. For example, a null pickup latitude gives startLat
                        // 0, and no markers are drawn.
                        double startLat=response.getPickupBranchLat()!=null?Double.parseDouble(response.getPickupBranchLat()):0;
                        double startLng=response.getPickupBranchLng()!=null?Double.parseDouble(response.getPickupBranchLng()):0;
                        double endLat=response.getReturnBranchLat()!=null?Double.parseDouble(response.getReturnBranchLat()):0;
                        double endLng=response.getReturnBranchLng()!=null?Double.parseDouble(response.getReturnBranchLng()):0;
                        drawRouteMarkers(startLat, startLng, endLat, endLng);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                ToastCustom.showToast(TripDetailsNewActivity.this, msg);
            }
        });
    }
    /**
     * Adds a start marker, adds an end marker only when it differs from the start, and then moves
     * the camera to fit both points with 300 px of padding. When both points match, the bounds
     * hold a single point and only the start marker appears.
     */
    private void drawRouteMarkers(double startLat, double startLng, double destinationLat, double destinationLng) {
        // Zero is how loadOrderDetails marks a missing start value. Returning here leaves the
        // camera at the last-known-location view set by initMap.
        if (startLat == 0.0 || startLng == 0.0) {
            return;
        }

        // 构造包含起终点的矩形区域
        LatLngBounds.Builder boundsBuilder=new LatLngBounds.Builder();

        // 起点  start
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(startLat, startLng));
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_map_start)));
        markerOptions.setFlat(false);
        aMap.addMarker(markerOptions).setVisible(true);
        boundsBuilder.include(new LatLng(startLat, startLng));

        // Exact double comparison. Both points are parsed from strings the same way, so identical
        // branch coordinates compare equal and get only one marker.
        if (startLat != destinationLat || startLng != destinationLng) {
            // 终点  destination
            MarkerOptions destMarkOptions = new MarkerOptions();
            destMarkOptions.position(new LatLng(destinationLat, destinationLng));
            destMarkOptions.draggable(false);
            destMarkOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.icon_map_end)));
            destMarkOptions.setFlat(false);
            aMap.addMarker(destMarkOptions).setVisible(true);
            boundsBuilder.include(new LatLng(destinationLat, destinationLng));
        }

        // The builder always holds at least the start point at this stage, so build has something
        // to wrap.
        LatLngBounds bounds=boundsBuilder.build();
        //调整缩放级别，使点都能显示
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,300/*300为四周留白*/));
    }
    /**
     * 发送指令到目标车辆
     *
     * @param command 具体指令
     */
    private void sendCommand(String command) {
        LoadingHelper.getInstance().show(TripDetailsNewActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("userId", ServerApi.USER_ID);
        map.put("sn", "0");
        map.put("code", "");
        map.put("type", "A");
        map.put("command", command);

        // Called on the command's api key just before the new request is posted under that same
        // key.
        netManager.cancel(ServerApi.Api.NEW_SEND_COMMAND);
        netManager.getPostData(ServerApi.Api.NEW_SEND_COMMAND, map, new JsonCallback<String>(String.class) {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                LoadingHelper.getInstance().dismissCurrent();
                // A command not listed here only dismisses the loader on success.
                switch (command) {
                    case "OPEN_DOOR":
                        ToastCustom.showToastCentre(TripDetailsNewActivity.this, "车门已打开");
                        break;
                    case "LOCK_DOOR":
                        ToastCustom.showToastCentre(TripDetailsNewActivity.this, "车门已锁");
                        break;
                    case "RETURN_CAR":
                    case "RETURN_CAR_NEW":
                        handleNetChange();
                        break;
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingHelper.getInstance().dismissCurrent();
                ToastCustom.showToastCentre(TripDetailsNewActivity.this, msg);
            }
        });
    }

    /**
     * 归还车辆
     */
    private void handleNetChange() {
        // A callback that lands after the user left the screen stops here instead of starting the
        // return request.
        if (isFinishing()) {
            return;
        }

        // currentLat and currentLng are still null here if no location fix has arrived yet.
        ReturnCarRequest request = new ReturnCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, "0", "", ServerApi.TRACKID, currentLat, currentLng);
        netManager.getPostData(ServerApi.Api.NEW_RETURN_CAR, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object response, Call call, Response response2) {
                EventBus.getDefault().post(new MessageEvent("CarControllerActivity_return_car", "1"));
                Intent intent = new Intent(TripDetailsNewActivity.this, CostDetailActivity.class);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                ActivityStack.getInstance().finishActivity(TripDetailsNewActivity.this);
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                ToastCustom.showToastCentre(TripDetailsNewActivity.this, msg);
            }

            @Override
            public void onMessage(String code, String msg) {
                // The base handling runs first; the loader is then dismissed on every message, and
                // code "0" also shows its text as a toast.
                super.onMessage(code, msg);
                LoadingHelper.getInstance().dismissCurrent();
                if ("0".equals(code)) {
                    ToastUtils.show(TripDetailsNewActivity.this, msg);
                }
            }
        });
    }

    //初始化地图
    private void initMap() {
        if (aMap == null) {
            aMap = carControlMap.getMap();
        }

        aMap.setOnMarkerClickListener(TripDetailsNewActivity.this);
        aMap.setOnMapLoadedListener(TripDetailsNewActivity.this);// 设置地图加载完成后回调接口

        UiSettings uiSettings = aMap.getUiSettings();// 设置地图UI
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        aMap.setMyLocationType(1);
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //方向箭头
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));

        // Anchoring the arrow icon at its centre keeps it over the location point as it rotates.
        // The transparent stroke and fill hide the accuracy circle.
        myLocationStyle.anchor(0.5f, 0.5f);//设置锚点
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // 自定义精度范围的圆形填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0f);
        myLocationStyle.myLocationType(6);

        // myLocationStyle 通过这个方法设置定位蓝点的Style.
        aMap.setMyLocationStyle(myLocationStyle);
        // 显示（true）/隐藏（false）定位蓝点。
        aMap.setMyLocationEnabled(true);

        // Uses the stored last location, so the map is centred before any new fix comes in.
        AMapLocation aMapLocation = LatLonConverter.getLastLocation(this);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 10f));
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * The map view must get onCreate with the saved state before its other lifecycle calls.
     * carControlMap therefore has to be bound by the time super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        carControlMap.onCreate(savedInstanceState);
    }

    /**
     * The reminder dialog is dismissed before the window goes away, which avoids a leaked-window
     * error. Pending progress ticks are removed so checkReturnArea cannot start after destruction,
     * and then the map and EventBus are released.
     */
    @Override
    protected void onDestroy() {
        if (tripRemainDialog != null && tripRemainDialog.isShowing()) {
            tripRemainDialog.dismiss();
        }
        super.onDestroy();
        handler.removeCallbacks(progressRunnable);
        carControlMap.onDestroy();

        EventBus.getDefault().unregister(this);
    }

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

    // ==================================================检测人证相关============================================================
    /**
     * 检测读写权限，打开车门
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionsAndOpenDoor() {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            fetchLivenessToken("OPEN_DOOR");
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.need_store), 0, permissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 0) {  // 权限申请成功
            fetchLivenessToken("OPEN_DOOR");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 0) {  // 权限被拒绝，显示提示信息
            ToastUtils.show(this, getString(R.string.permission_failed_camera_and_file));
        }
    }

    // 从服务器端获取authToken
    private void fetchLivenessToken(String command) {
        LoadingHelper.getInstance().show(TripDetailsNewActivity.this);
        netManager.getData(ServerApi.Api.NEW_GET_LIVENESS_TOKEN, null, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object response, Call call, Response response2) {
                if (response instanceof String) {
                    String livenessToken=(String)response;
                    startLivenessDetect(command,livenessToken);
                } else {
                    LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                    ToastUtils.show(TripDetailsNewActivity.this, "获取活体检测token失败，请重试");
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                ToastUtils.show(TripDetailsNewActivity.this, msg);
            }
        });
    }

    /**
     * The retry button of the failure dialog also enters this method, so the storage and camera
     * checks run again on API 23 and above, each ending with its own toast.
     */
    private void startLivenessDetect( String command,String livenessToken) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean writeExternalSD = (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (!writeExternalSD) {
                LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                ToastUtils.show(TripDetailsNewActivity.this, "请同意读写权限");
                return;
            }
            boolean camera = (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            if (!camera) {
                LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                ToastUtils.show(TripDetailsNewActivity.this, "请同意相机权限");
                return;
            }
        }

        LFLivenessBuilder lfLivenessBuilder = LivenessBuildUtils.getSettingBuilder(TripDetailsNewActivity.this, "https://cloudapi.linkface.cn/v2/sdk/liveness_auth", livenessToken);
        LFLivenessManager.getInstance().startDetect(lfLivenessBuilder, new LFLivenessListener() {
            @Override
            public void onDetectFinish(LivenessResult livenessResult) {
                if (livenessResult == null) {
                    return;
                }
                // Only code 1000 continues toward the upload. Codes 1006 to 1009 open the retry
                // dialog with different texts, and every other code ends with a toast; all of them
                // except 1000 dismiss the loader.
                switch (livenessResult.getErrorCode()) {

                    case 1000:
                        // 有姓名 /身份证
                        if (ServerApi.USER_NAME.length() > 0 && ServerApi.ID_ENTITY_NO.length() > 0) {
                            uploadLivenessVerify(command, livenessResult.getLivenessDataPath());
                        } else {
                            //加载用户名称拿身份证
                            loadUserInfo(command, livenessResult.getLivenessDataPath());
                        }
                        //将检测帧写入文件
                        LiveResultUtils.writeResultToFile(livenessResult.getFrameArrayList());
                        break;

                    case 1001: //开启人脸检测失败
                        LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                        ToastUtils.show(TripDetailsNewActivity.this, "开启人脸检测失败，请重试");
                        break;

                    case 1006:
                        LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                        showDetectFailDialog(getStringById(R.string.dialog_title_detect_interrupt), null, command, livenessToken);
                        break;
                    case 1007:
                        LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                        showDetectFailDialog(getStringById(R.string.dialog_title_detect_interrupt), getStringById(R.string.dialog_detect_muli_face_tip), command, livenessToken);
                        break;
                    case 1008:
                        LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                        showDetectFailDialog(getStringById(R.string.dialog_title_detect_interrupt), getStringById(R.string.dialog_detect_face_lose_tip), command, livenessToken);
                        break;
                    case 1009:
                        LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                        showDetectFailDialog(getStringById(R.string.dialog_title_detect_timeout), getStringById(R.string.dialog_light_enough), command, livenessToken);
                        break;
                    default:
                        LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                        ToastUtils.show(TripDetailsNewActivity.this, "人脸检测失败，请重试");
                        break;
                }
            }
        });
    }

    /**
     * 人脸检测-上传返回结果
     *
     * @param command  上传指令
     * @param filePath 图片路径
     */
    private void uploadLivenessVerify(String command, String filePath) {
        File mFile = new File(filePath);

        OkHttpClient okHttpClient = new OkHttpClient();
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/octet-stream");
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, mFile);

        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("username", ServerApi.USER_NAME)
                .addFormDataPart("identityNo", ServerApi.ID_ENTITY_NO)
                .addFormDataPart("file", mFile.getName(), fileBody)
                .build();

        okHttpClient.newCall(new Request.Builder().url(NetManager.BASE_URL + ServerApi.Api.NEW_LIVENESS_VERIFY)
                .addHeader("token", preferences.getString(AppConstants.tokenKey, ""))
                .post(requestBody)
                .build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                        ToastUtils.show(TripDetailsNewActivity.this, "网络错误");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                // The body is read once as a string. An empty body ends the flow with no message,
                // after the loader has already been dismissed.
                String sResult = response.body().string();

                if (sResult.length() > 0) {
                    try {
                        JSONObject mJSONObject = new JSONObject(sResult);
                        String mCode = mJSONObject.optString("code");
                        // Code "0000" counts as success. The verified marker for this order is
                        // saved before the original command is sent on the UI thread, so later
                        // door taps for this order skip the check.
                        if ("0000".equals(mCode)) {
                            LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                            //保存已核验的订单号
                            SharedPreferencesUtils.put(TripDetailsNewActivity.this, "orderNo", orderNo + "isVerify");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sendCommand(command);
                                }
                            });
                        } else {
                            // Any other code shows the server's message. A JSON parse failure
                            // below is only printed.
                            final String msg = mJSONObject.optString("message");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(TripDetailsNewActivity.this, msg);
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
     * 显示检测失败后的弹框
     *
     * @param title    标题
     * @param content  弹框显示的内容
     * @param command  开车门指令
     * @param livenessToken 访问接口的动态key
     */
    private void showDetectFailDialog(String title, String content, final String command, final String livenessToken) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isDetectDialogShowing()) {
                    return;
                }
                detectFailDialog = new LinkfaceDetectFailDialog(TripDetailsNewActivity.this).builder()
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
                                startLivenessDetect(command,livenessToken);
                            }
                        });
                detectFailDialog.setContent(content);
                detectFailDialog.setTitle(title);
                detectFailDialog.show();
            }
        }, 300);
    }

    /**
     * 加载后台用户信息
     */
    private void loadUserInfo(String command, String filePath) {
        LogUtils.print("初始化个人信息");
        String sauth = ServerApi.Api.NEW_GET_USER_INFO + "/" + ServerApi.USER_ID;
        netManager.getData(sauth, new JsonCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onSuccess(UserInfo response, Call call, Response response2) {
                if (response != null) {
                    //缓存用户信息
                    UserInfoCache.setUserInfo(response);

                    ServerApi.USER_NAME = response.getUser_name() != null ? response.getUser_name() : "";
                    ServerApi.ID_ENTITY_NO = response.getIdentityNo() != null ? response.getIdentityNo() : "";

                    uploadLivenessVerify(command, filePath);
                } else {
                    LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                    ToastUtils.show(TripDetailsNewActivity.this, "获取用户信息失败，请重试");
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                ToastUtils.show(TripDetailsNewActivity.this, msg);
            }

            @Override
            public void loginOutDate() {
                super.loginOutDate();
                app.logout();

                JPushInterface.deleteAlias(TripDetailsNewActivity.this, JPushKeys.alias);
                ToastUtils.show(TripDetailsNewActivity.this, "登录已过期,请重新登录");
            }
        });
    }

    //人证是否已弹出
    private boolean isDetectDialogShowing() {
        boolean rto = false;
        if (detectFailDialog != null && detectFailDialog.isShowing()) {
            rto = true;
        }

        if (isFinishing()) {
            rto = true;
        }

        return rto;
    }

    /**
     * 使用id 获取对应的字符串
     */
    private String getStringById(int id) {
        return getResources().getString(id);
    }

    // ==================================================检测人证相关============================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBReturnCarBrand(EBReturnCarBrand data) {
        tvReturnCarSite.setText(data.brandAdress);
    }

    /**
     * 归车前权限判断-验证车辆是否在归车区域
     *
     */
    private void checkReturnArea() {
        LoadingHelper.getInstance().show(TripDetailsNewActivity.this);
        CheckInReturnAreaRequest request = new CheckInReturnAreaRequest(publishVehicleId, orderNo, ServerApi.USER_ID, ServerApi.TOKEN, "A");
        netManager.getPostData(ServerApi.Api.NEW_IS_IN_RETURN_AREA, request, new JsonCallback<CheckInReturnAreaBean>(CheckInReturnAreaBean.class) {
            @Override
            public void onSuccess(CheckInReturnAreaBean response, Call call, Response response2) {
                Log.d("还车", "checkInReturnArea   onSuccess" );
                LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                if (response != null) {
                    // 0：不允许归车
                    // 1:允许随便归车
                    int allowOutRetrun = response.getAllowOutReturn(); //判断是否允许归还车辆

                    int isHave = response.getIsHave();
                    if (isHave == 1) {
                        sendCommand("RETURN_CAR");
                    } else {
                        switch (allowOutRetrun) {
                            case 0:
                                ToastCustom.showToastCentre(TripDetailsNewActivity.this, R.string.notallowreturn);
                                break;
                            case 1:
                                sendCommand("RETURN_CAR");
                                break;

                        }
                    }
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastUtils.show(TripDetailsNewActivity.this, msg);
                LoadingHelper.getInstance().dismissCurrent();
            }
        });
    }

    /*定位*/
    private void startLocation(){
        LocationHelper locationHelper = LocationHelper.getInstance(this);
        locationHelper.startLocation();
        locationHelper.setLocationCallback(new LocationCallback() {
            @Override
            public void onLocationFailed() {
                ToastCustom.showToast(TripDetailsNewActivity.this, "定位失败，请检查网络连接");
                locationHelper.stopLocation();
            }

            @Override
            public void onLocationSuccess(LocationResult locationResult) {
                // Concatenating with "" gives the Double.toString form, so a latitude of 31.23 is
                // stored as "31.23".
                currentLat = "" + locationResult.getLatitude();
                currentLng = "" + locationResult.getLongitude();
                locationHelper.stopLocation();
            }

            @Override
            public void onLocationUpdate(LocationResult locationResult) {

            }
        });
    }

    /**
     * Fetches the rating options and opens the popup over the root view. This activity is set as
     * the popup's submit listener, so the result comes back through onSubmit.
     */
    private void loadEvaluationGrid() {
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getPostData(ServerApi.Api.NEW_GET_EVALUATION_GRID_URL, request, new JsonCallback<EvaluationGrid>(EvaluationGrid.class) {

            @Override
            public void onSuccess(EvaluationGrid response, Call call, Response response2) {
                if (response != null) {
                    EvaluationPopup evaluationPopup = new EvaluationPopup(TripDetailsNewActivity.this, response);
                    evaluationPopup.setFocusable(true);
                    evaluationPopup.setSubmitListener(TripDetailsNewActivity.this);
                    evaluationPopup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//设置layout在PopupWindow中显示的位置
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastCustom.showToast(TripDetailsNewActivity.this, msg);
            }

            @Override
            public void onMessage(String code, String msg) {
                super.onMessage(code, msg);
            }
        });
    }

    @Override
    public void onSubmit(CommonDetailsBean evaluationContent, EvaluationPopup popup) {
        LoadingHelper.getInstance().show(TripDetailsNewActivity.this);
        OrderEvaluateRequest orderEvaluateRequest = new OrderEvaluateRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, 0, evaluationContent.getCarStar(), 0, evaluationContent.getDescription(), evaluationContent.getSelectOptions());
        netManager.getPostData(ServerApi.Api.NEW_ORDER_EVALUATE_COMMIT, orderEvaluateRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object response, Call call, Response response2) {
                LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                ToastCustom.showToastCentre(TripDetailsNewActivity.this, "感谢您的评价反馈~");
                popup.dismiss();
                btEvaluationTrip.setText("您已评价");
                btEvaluationTrip.setEnabled(false);
                orderDetails.setIsEvaluation(1);
            }

            @Override
            public void onErrors(String code, String msg) {
                super.onErrors(code, msg);
                LoadingHelper.getInstance().dismiss(TripDetailsNewActivity.this);
                ToastCustom.showToast(TripDetailsNewActivity.this, msg);
            }
        });
    }

    /**
     * Posts an empty request object. The dialog opens only for a non-empty list and is kept in
     * tripRemainDialog so that onDestroy can dismiss it.
     */
    private void loadUseCarNotify() {
        Object requestBean = new Object();
        netManager.getPostData(ServerApi.Api.NEW_BEGINUSECARNOTIFY, requestBean, new JsonCallback<BeginUseCarNotify>(BeginUseCarNotify.class) {
            @Override
            public void onSuccess(BeginUseCarNotify response, Call call, Response response2) {
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    tripRemainDialog = new TripRemainDialog(TripDetailsNewActivity.this);
                    tripRemainDialog.setNotifyList(response.getData());
                    tripRemainDialog.show();
                }
            }
        });
    }
}
