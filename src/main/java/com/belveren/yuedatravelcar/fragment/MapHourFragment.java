/*
 * Runs the hourly-rental map screen. initData builds the map, a request filter taken from the
 * stored position and city, and the listeners, then moves the camera and requests the branch list.
 * A successful response replaces every map overlay and, only if the map has already reported
 * loaded, draws one marker per entry, with an icon chosen by type and vehicle count. Tapping a
 * marker swaps its icon for the selected layout, restores the previous selection and starts an
 * asynchronous walking-route search whose callback draws the route. EventBus events and the stored
 * HOUR_TO_KEY flag decide through refreshMap whether branches are reloaded or hidden, while fields
 * such as isOpen, pageIndex and brandSearchActive carry state between callbacks, events and
 * clicks.
 */
package com.belveren.yuedatravelcar.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.dashen.dependencieslib.map.callback.OnGeocodeListener;
import com.dashen.dependencieslib.map.geocode.GeocodeHelper;
import com.dashen.dependencieslib.overlay.WalkRouteOverlay;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.dependencieslib.util.MoneyFormatter;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.AuthenticationManualActivity;
import com.belveren.yuedatravelcar.activity.AuthenticationNewActivity;
import com.belveren.yuedatravelcar.activity.CarControllerActivity;
import com.belveren.yuedatravelcar.activity.LoginActivity;
import com.belveren.yuedatravelcar.activity.MainActivity;
import com.belveren.yuedatravelcar.activity.MalfunctionActivity;
import com.belveren.yuedatravelcar.activity.StrokeActivity;
import com.belveren.yuedatravelcar.activity.ScanActivity;
import com.belveren.yuedatravelcar.activity.TrafficViolationActivity;
import com.belveren.yuedatravelcar.activity_new.SearchBranchListActivity;
import com.belveren.yuedatravelcar.base.BaseFragment;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.jpush.JPushKeys;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.HourRentRequest;
import com.belveren.yuedatravelcar.net.request.UserRequest;
import com.belveren.yuedatravelcar.net.result.MapDataNew;
import com.belveren.yuedatravelcar.net.result.MapSelector;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.UserInfo;
import com.belveren.yuedatravelcar.utils.CommonUtils;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.view.BrandListPopupWindow;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Map page for hourly rental. It draws branch, car and charging-station markers from the
 * branch-list request and handles the auth and apply-open banners. It also draws a walking route
 * to a tapped marker and a brand-search circle. The TextureMapView lifecycle is forwarded by hand
 * in onCreateView, onResume, onPause, onSaveInstanceState, onDestroyView and onDestroy.
 */
public class MapHourFragment extends BaseFragment implements AMap.InfoWindowAdapter,
        AMap.OnCameraChangeListener,
        AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener,
        RouteSearch.OnRouteSearchListener {


    @BindView(R.id.tv_returnArea)
    TextView tvReturnArea;//营业区域
    @BindView(R.id.ll_returnArea)
    LinearLayout llReturnArea;//营业区域
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    /**
     * Map controller taken from mMapView in initData. It stays null until then, which is what the
     * null check in initData tests.
     */
    private AMap aMap;
    /**
     * Set only by onMapLoaded. Branch markers are drawn only if this is already true when a
     * branch-list response arrives.
     */
    private boolean mapLoaded = false;// 地图加载完成

    @BindView(R.id.iv_warn)
    ImageView ivWarn;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.rl_refresh)
    RelativeLayout rlRefresh;
    @BindView(R.id.sdv_map_location)
    SimpleDraweeView sdvMapLocation;
    @BindView(R.id.tv_take_car)
    TextView tvTakeCar;//我要取车
    @BindView(R.id.ll_take_car)
    LinearLayout llTakeCar;//我要取车
    @BindView(R.id.tv_return_car)
    TextView tvReturnCar;//我要还车
    @BindView(R.id.ll_return_car)
    LinearLayout llReturnCar;//我要还车
    @BindView(R.id.cb_same)
    CheckBox cbSame;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Cached in setupMap. The brand-search code toggles its scroll and zoom gestures, so setupMap
     * has to run before that code does.
     */
    private UiSettings uiSettings;

    @BindView(R.id.bt_use_car)
    Button btUseCar;
    @BindView(R.id.ll_check_location)
    LinearLayout llCheckLocation;
    private BrandListPopupWindow branchPopup;

    @BindView(R.id.btn_to_car)
    Button mBtnToCar;


    /**
     * Holds the markers created by addBranchMarkers, so that a reload or refreshMap can destroy or
     * remove them before drawing again.
     */
    private List<Marker> branchMarkers = new ArrayList<>(); // 网点图标集合
    /**
     * Reassigned to the list object from each successful response rather than copied into. The old
     * list is cleared first.
     */
    private List<MapDataNew.MapDataLisBean.BranchBean> branchList = new ArrayList<>(); // 网点数据集合


    private String searchKeyword = "";
    private String selectedCity = "";
    /**
     * Set by onMarkerClick to 2 for an entry whose branchType is "0" and to 0 for any other type.
     * It is -1 until a marker is tapped.
     */
    private int selectedMarkerType = -1;
    /**
     * Main-thread handler that posts moveToLocationTask with a 500 ms delay. onDestroy removes
     * that task from it.
     */
    private Handler handler = new Handler();
    /**
     * The marker currently showing the selected icon. resetMarkerIcon restores it when another
     * marker is tapped, and a branch-list reload sets it to null.
     */
    private Marker selectedMarker = null;
    /**
     * Reused as a working variable. addBranchMarkers reassigns it for each entry, so after a load
     * it holds only the last marker created.
     */
    private Marker branchMarker;
    /**
     * The single walking-distance label placed at the user's stored position. It is replaced each
     * time a nearby marker is tapped.
     */
    private Marker distanceMarker;
    /**
     * Marker for the place picked in SearchBranchListActivity. While it exists with its info
     * window, map scroll and zoom gestures stay off.
     */
    private Marker brandMarker;
    /**
     * Count shown in the brand-search info window text. It is set by showBrandMarker and read by
     * getInfoWindow.
     */
    private int nearbyBranchCount;
    private String selectedBranchId;//选中的网点id
    @BindView(R.id.liner_root)
    LinearLayout lineRoot;
    @BindView(R.id.rl_apply_open)
    RelativeLayout mRlApplyOpen;//申请开通服务

    @BindView(R.id.view_gap)
    View viewGap;

    @BindView(R.id.imv_notice)
    ImageView imvNotice;
    /**
     * Set to true after moveToLocationTask centers on the stored position, and to false after
     * geocoding a different chosen city. addBranchMarkers only logs it.
     */
    private boolean sameCity;
    /**
     * Open flag taken from the latest branch-list response. A value of 0 makes updateOpenStatus
     * show the apply-open banner.
     */
    private int isOpen;
    private String brandTitle = "";
    /**
     * Map center chosen by moveToDefaultCity: either the geocoded city or the stored position.
     */
    private LatLng centerLocation;

    private RouteSearch routeSearch;
    private WalkRouteOverlay walkRouteOverlay;
    Unbinder unbinder;
    /**
     * Set to true once a brand-search result is shown. While it is true, EVENT_BUS_MAP_REFRESH
     * events are ignored. loadBranchList sets it back to false.
     */
    private boolean brandSearchActive;
    /**
     * Circle of 2000 m drawn around the brand-search point. It is removed on reload, when the info
     * window is closed, or before a new search draws another.
     */
    private Circle searchCircle;
    /**
     * Filter built in initData from the stored coordinates in lng,lat order and the saved city id.
     * Its values feed every branch-list request, and city-change events update its city.
     */
    private MapSelector mapSelector;
    @BindView(R.id.act_main_layout_btn_go_to_auth)
    RelativeLayout mLayoutBtnGoToAuth;

    /**
     * Auth banner state tested in onClick, where the values 1 to 4 each have their own branch. -1
     * means no banner state, and hideAuthBanner resets it to -1.
     */
    private int goToAuthState = -1;
    private int defaultState = 1;

    /**
     * Page index delivered by page_index events. Refreshes, error toasts and the locate button act
     * only when it is 0.
     */
    private int pageIndex;

    @BindView(R.id.text_go_to_auth)
    TextView text_go_to_auth;

    @BindView(R.id.iv_person_service)
    ImageView mImageBtnPersonService;


    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_map_hour;
    }

    @Override
    protected void initData() {

        // RouteSearch needs the activity context. Its listener is attached in setClickListeners,
        // so walking-route results reach onWalkRouteSearched only after that call.
        routeSearch = new RouteSearch(getActivity());
        // The stored longitude and latitude are joined in lng,lat order. The city area id falls
        // back to a fixed default when none is saved.
        mapSelector = new MapSelector("0", "0", "500",
                preferences.getString("map_lng", "") + "," + preferences.getString("map_lat", ""),
                preferences.getInt(AppConstants.cityAreaIdKey, 1503) + "", "ECON", "AUTO");
        // Rounds the map view's corners. The outline is a rounded rectangle the size of the view
        // with an 11 dp radius, and setClipToOutline below makes drawing follow it.
        mMapView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), UIUtil.dip2px(getActivity(), 11));
            }
        });

        mMapView.setClipToOutline(true);

        // Keeps the map from being set up twice if initData runs again while aMap is set. setupMap
        // has to run here because it caches the UiSettings that later code uses.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setupMap();
            aMap.setOnMarkerClickListener(this);
            aMap.setOnCameraChangeListener(this);
        }
        String customReturnArea = (String) SharedPreferencesUtils.get(getActivity(), "custom_return_area", "");

        // Order matters here. The listeners need aMap and routeSearch from above,
        // moveToDefaultCity animates the camera, and loadBranchList starts the network request.
        setClickListeners();
        moveToDefaultCity();
        loadBranchList();
    }


    /**
     * Sends clicks on the listed views to this fragment's onClick, and registers the fragment as
     * both the info window adapter and the route search listener.
     */
    private void setClickListeners() {
        mBtnToCar.setOnClickListener(this);
        ivWarn.setOnClickListener(this);
        rlRefresh.setOnClickListener(this);
        sdvMapLocation.setOnClickListener(this);
        btUseCar.setOnClickListener(this);
        mTvScan.setOnClickListener(this);
        mImageBtnPersonService.setOnClickListener(this);
        aMap.setInfoWindowAdapter(this);
        mLayoutBtnGoToAuth.setOnClickListener(this);
        mRlApplyOpen.setOnClickListener(this);
        routeSearch.setRouteSearchListener(this);
    }


    /**
     * Handles taps on the views registered in setClickListeners. Several cases send a user with no
     * stored USER_ID to LoginActivity instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 点击认证横幅
            case R.id.act_main_layout_btn_go_to_auth:
                // When isNotFastClick returns false, a rapid repeat tap on the banner is dropped.
                if (!CommonUtils.isNotFastClick()) {
                    return;
                }

                // State 4 shows a network hint. State 3 fetches user info to pick an auth screen,
                // but only when logged in. State 2 shows an ongoing-order toast. State 1 hides the
                // banner and opens TrafficViolationActivity. Any other value does nothing.
                if (goToAuthState == 4) {
                    ToastUtils.show(getActivity(), R.string.str_check_net);
                } else if (goToAuthState == 3) {
                    if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                        fetchUserInfo();
                    }

                } else if (goToAuthState == 2) {
                    ToastUtils.show(getActivity(), "进行中订单");
                } else if (goToAuthState == 1) {
                    hideAuthBanner(1);
                    openActivity(TrafficViolationActivity.class);
                }
                break;

            // Request code 10000 is matched in onActivityResult, which draws the picked place.
            case R.id.bt_use_car:
                openActivityForResult(SearchBranchListActivity.class, 10000);
                break;
            // 到车身边
            case R.id.btn_to_car:
                // Opens the car controller only when the stored HOUR_TO_KEY value is non-zero. It
                // passes the stored vehicle id, order number, status and take-car flag, with a
                // fixed 0 as the third argument.
                if (preferences.getInt("HOUR_TO_KEY", 0) != 0) {
                    CarControllerActivity.start(getActivity(),
                            preferences.getInt("publishHourVehId", 0),
                            preferences.getString("hourOrderNo", ""),
                            0,
                            preferences.getInt("hourStatus", 0),
                            preferences.getInt("isComeTakeCar", 0)
                    );
                }
                break;

            // 联系客服
            case R.id.iv_person_service:
                if (!TextUtils.isEmpty(ServerApi.SERVICE_PHONE_NUM)) {
                    showServiceCallDialog();
                }
                break;

            case R.id.iv_warn:
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                } else {
                    MobclickAgent.onEvent(getActivity(), "breakdown");
                    openActivity(MalfunctionActivity.class);
                }
                break;
            case R.id.rl_refresh:
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                } else {
                    // pendingAction is a static field on MainActivity. While it is empty, only a
                    // please-wait toast is shown.
                    if (TextUtils.isEmpty(MainActivity.pendingAction)) {
                        ToastUtils.show(getActivity(), "正在获取数据，请稍后~");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("cancelRemind", MainActivity.pendingAction);
                        openActivityWithExtras(StrokeActivity.class, bundle);
                    }

                }
                break;

            case R.id.sdv_map_location:
                CommonUtils.UmengMap(getActivity(), "location", "userid", ServerApi.USER_ID);
                // Centers on the stored position at zoom 16 only while this page is the current
                // one, that is when pageIndex is 0.
                if (pageIndex == 0) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(MoneyFormatter.toDouble(preferences.getString("map_lat", "")),
                            MoneyFormatter.toDouble(preferences.getString("map_lng", ""))), 16));

                }


                break;


            // 申请开通
            case R.id.rl_apply_open:
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                } else {
                    applyForOpenService();
                }
                break;

            case R.id.tv_scan:
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                } else {
                    checkCameraAndScan();

                }
                break;

        }
    }

    /**
     * Shows a dialog with a transparent window background. setContentView is called after show(),
     * so the custom layout replaces the window's default content.
     */
    private void showApplyOpenDialog() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog_apply_open, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.getWindow().setContentView(layout);
    }

    /**
     * Asks for confirmation before dialing. The message ends with the service phone number. OK
     * goes through the permission check, and both buttons dismiss the dialog.
     */
    private void showServiceCallDialog() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tv_dialog_message = (TextView) layout.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        ImageView iv_dialog_title = (ImageView) layout.findViewById(R.id.iv_dialog_title);
        iv_dialog_title.setImageResource(R.mipmap.ic_laugh_d);
        tv_dialog_message.setText(getString(R.string.str_check_ok) + ServerApi.SERVICE_PHONE_NUM);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCallPermission();
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 检查拨打电话权限
     */
    private void checkCallPermission() {
        // With CALL_PHONE already granted the call starts at once. Otherwise EasyPermissions asks
        // with request code 0, and this method does not dial.
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            dialServicePhone();
        } else {
            //没有权限,开始申请
            EasyPermissions.requestPermissions(this, "联系客服" + getString(R.string.request_call_phone_permission),
                    0, perms);
        }
    }

    private void dialServicePhone() {
        // ACTION_CALL places the call directly without a dialer step, which is why CALL_PHONE is
        // checked before this runs.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(
                "tel:" + ServerApi.SERVICE_PHONE_NUM)));
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkCameraAndScan() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            openActivity(ScanActivity.class);
        } else {
            //没有权限,开始申请
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession1), 0, perms);
        }

    }


    /**
     * Requests branches for the current mapSelector filter and, on success, rebuilds every map
     * overlay. Clearing brandSearchActive first means later refresh events are honored again.
     */
    private void loadBranchList() {
        brandSearchActive = false;
        HourRentRequest systemRequest = new HourRentRequest(
                "0",
                mapSelector.getPriceStart(),
                mapSelector.getPriceEnd(),
                mapSelector.getCenter(),
                mapSelector.getCity(),
                mapSelector.getGearBox(),
                mapSelector.getVehType());
        netManager.getData(ServerApi.Api.GET_BRANCH_LIST_NEW, systemRequest,
                new JsonCallback<MapDataNew.MapDataLisBean>(MapDataNew.MapDataLisBean.class) {
                    @Override
                    public void onSuccess(MapDataNew.MapDataLisBean systemParam, Call call, Response response) {
                        MapDataNew.MapDataLisBean mapData = new Gson().fromJson(" {\n" +
                                "\t\t\"branchList\": [{\n" +
                                "\t\t\t\"branchId\": \"41\",\n" +
                                "\t\t\t\"branchAddress\": null,\n" +
                                "\t\t\t\"branchName\": \"\",\n" +
                                "\t\t\t\"lat\": \"30.296081028599396\",\n" +
                                "\t\t\t\"lng\": \"120.21190613508224\",\n" +
                                "\t\t\t\"vehCount\": \"0\",\n" +
                                "\t\t\t\"distance\": \"0\",\n" +
                                "\t\t\t\"isNear\": null,\n" +
                                "\t\t\t\"branchType\": \"0\",\n" +
                                "\t\t\t\"electricType\": 0,\n" +
                                "\t\t\t\"returnArea\": \"\",\n" +
                                "\t\t\t\"isRedBag\": 0\n" +
                                "\t\t}, {\n" +
                                "\t\t\t\"branchId\": \"19\",\n" +
                                "\t\t\t\"branchName\": \"中山国际广场网点\",\n" +
                                "\t\t\t\"province\": \"上海\",\n" +
                                "\t\t\t\"provinceCode\": \"827\",\n" +
                                "\t\t\t\"city\": \"上海市\",\n" +
                                "\t\t\t\"cityCode\": \"828\",\n" +
                                "\t\t\t\"companyId\": \"78\",\n" +
                                "\t\t\t\"companyName\": \"示例出行科技\",\n" +
                                "\t\t\t\"branchTypeCode\": \"BRAN\",\n" +
                                "\t\t\t\"branchType\": \"BRAN\",\n" +
                                "\t\t\t\"branchStatusCode\": \"ON\",\n" +
                                "\t\t\t\"branchStatus\": \"启用\",\n" +
                                "\t\t\t\"branchAddress\": \"中山国际广场B座\",\n" +
                                "\t\t\t\"lat\": \"31.227378\",\n" +
                                "\t\t\t\"lng\": \"121.341706\",\n" +
                                "\t\t\t\"parkingNo\": \"12\",\n" +
                                "\t\t\t\"areaType\": \"1\",\n" +
                                "\t\t\t\"isStop\": 0,\n" +
                                "\t\t\t\"isHave\": 0,\n" +
                                "\t\t\t\"regionCode\": \"832\",\n" +
                                "\t\t\t\"region\": \"长宁区\",\n" +
                                "\t\t\t\"vehCount\": \"1\",\n" +
                                "\t\t\t\"vehBranchId\": null\n" +
                                "\t\t}, {\n" +
                                "\t\t\t\"branchId\": \"31\",\n" +
                                "\t\t\t\"branchName\": \"上海金瑞苑网点\",\n" +
                                "\t\t\t\"province\": \"上海\",\n" +
                                "\t\t\t\"provinceCode\": \"827\",\n" +
                                "\t\t\t\"city\": \"上海市\",\n" +
                                "\t\t\t\"cityCode\": \"828\",\n" +
                                "\t\t\t\"companyId\": \"78\",\n" +
                                "\t\t\t\"companyName\": \"示例出行科技\",\n" +
                                "\t\t\t\"branchTypeCode\": \"BRAN\",\n" +
                                "\t\t\t\"branchType\": \"BRAN\",\n" +
                                "\t\t\t\"branchStatusCode\": \"ON\",\n" +
                                "\t\t\t\"branchStatus\": \"启用\",\n" +
                                "\t\t\t\"branchAddress\": \"上海金瑞苑网点\",\n" +
                                "\t\t\t\"lat\": \"31.195416\",\n" +
                                "\t\t\t\"lng\": \"121.212507\",\n" +
                                "\t\t\t\"parkingNo\": \"5\",\n" +
                                "\t\t\t\"areaType\": \"0\",\n" +
                                "\t\t\t\"isStop\": 0,\n" +
                                "\t\t\t\"isHave\": 0,\n" +
                                "\t\t\t\"regionCode\": \"844\",\n" +
                                "\t\t\t\"region\": \"青浦区\",\n" +
                                "\t\t\t\"vehCount\": \"1\",\n" +
                                "\t\t\t\"vehBranchId\": null\n" +
                                "\t\t}],\n" +
                                "\t\t\"isOpen\": 1\n" +
                                "\t}", MapDataNew.MapDataLisBean.class);//假数据
                        LogUtils.log("---MapHourFragment---地图数据：" + new Gson().toJson(mapData));
                        // With a null result, nothing on the map changes.
                        if (mapData == null) {
                            return;
                        }
                        // isOpen is stored and the banners updated before the list check, so the
                        // banner state changes even when the list is null.
                        isOpen = mapData.getIsOpen();
                        refreshBottomBar();
                        // A null list leaves the existing markers and overlays in place. An empty
                        // list clears them and draws nothing.
                        if (mapData.getBranchList() != null) {
                            // aMap.clear removes every overlay. The loops and checks that follow
                            // release the tracked objects and turn back on any gestures that a
                            // brand search turned off.
                            aMap.clear();
                            for (Marker branchMarker : branchMarkers) {
                                branchMarker.destroy();
                            }

                            if (distanceMarker != null) {
                                distanceMarker.destroy();
                            }

                            if (brandMarker != null) {
                                brandMarker.hideInfoWindow();
                                brandMarker.destroy();
                                if (uiSettings != null) {
                                    uiSettings.setScrollGesturesEnabled(true);
                                    uiSettings.setZoomGesturesEnabled(true);
                                }
                            }

                            if (searchCircle != null) {
                                searchCircle.remove();
                            }

                            if (walkRouteOverlay != null) {
                                walkRouteOverlay.removeFromMap();
                            }
                            // Dropping selectedMarker keeps resetMarkerIcon from working on a
                            // destroyed marker on the next tap.
                            selectedMarker = null;
                            branchMarkers.clear();
                            branchList.clear();
                            branchList = mapData.getBranchList();
                            // If the map has not reported loaded yet, these entries are not drawn.
                            // onMapLoaded only sets the flag, so they stay undrawn until the next
                            // load.
                            if (mapLoaded) {
                                addBranchMarkers(branchList);
                            }
                        }
                    }

                    @Override
                    public void onErrors(String code, String error) {
                        // Errors are shown as a toast only while this page is showing.
                        if (pageIndex == 0) {
                            ToastUtils.show(getActivity(), error);
                        }
                    }

                });
    }

    private void refreshBottomBar() {

        updateOpenStatus();
    }

    /**
     * Shows the apply-open banner when isOpen is 0. The gap view appears only when the auth banner
     * is not visible, so isOpen 0 with the auth banner showing hides the gap. Any exception, such
     * as views not being bound, is caught and printed.
     */
    private void updateOpenStatus() {
        try {
            if (isOpen == 0) {
                if (mLayoutBtnGoToAuth.getVisibility() == View.VISIBLE) {
                    viewGap.setVisibility(View.GONE);
                } else {
                    viewGap.setVisibility(View.VISIBLE);
                }
                mRlApplyOpen.setVisibility(View.VISIBLE);
            } else {
                viewGap.setVisibility(View.GONE);
                mRlApplyOpen.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Draws one marker per non-null entry and records it in branchMarkers with the entry attached,
     * which onMarkerClick relies on. It returns at once when HOUR_TO_KEY is 1.
     */
    private void addBranchMarkers(List<MapDataNew.MapDataLisBean.BranchBean> branchList) {
        LogUtils.log("是否是相同城市" + sameCity);
        if (preferences.getInt("HOUR_TO_KEY", 0) == 1) {
            return;
        }

        for (MapDataNew.MapDataLisBean.BranchBean branchBean : branchList) {
            BitmapDescriptor bitmapDescriptor;

            if (branchBean != null) {

                // 0为车，BRAN为网点，ELEC为加电站
                if (branchBean.getBranchType().equals("0")) {

                    if (branchBean.getIsRedBag() == 0) {
                        bitmapDescriptor = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_car, branchBean.getVehCount(),branchBean.getBranchType()));
                    } else {
                        bitmapDescriptor = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_car_red, branchBean.getVehCount(),branchBean.getBranchType()));
                    }

                    branchMarker = aMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .position(new LatLng(Double.valueOf((branchBean.getLat())),
                                    Double.valueOf(branchBean.getLng())))
                            .icon(bitmapDescriptor));

                    branchMarker.setZIndex(-1);

                } else if (branchBean.getBranchType().equals("BRAN")) {
                    if (branchBean.getVehCount().equals("0")) {
                        bitmapDescriptor = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.location_gray, branchBean.getVehCount(),branchBean.getBranchType()));

                        branchMarker = aMap.addMarker(new MarkerOptions()
                                .anchor(0.5f, 0.9f).position(new LatLng(Double.valueOf((branchBean.getLat())),
                                        Double.valueOf(branchBean.getLng())))
                                .icon(bitmapDescriptor));

                        branchMarker.setZIndex(-2);
                    } else {
                        bitmapDescriptor = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.location_blue, branchBean.getVehCount(),branchBean.getBranchType()));

                        branchMarker = aMap.addMarker(new MarkerOptions()
                                .anchor(0.5f, 0.9f).position(new LatLng(Double.valueOf((branchBean.getLat())),
                                        Double.valueOf(branchBean.getLng())))
                                .icon(bitmapDescriptor));

                        branchMarker.setZIndex(-1);
                    }

                } else if (branchBean.getBranchType().equals("ELEC")) {
                    if (branchBean.getVehCount().equals("0")) {
                        bitmapDescriptor = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.image_charge_file_empty, branchBean.getVehCount(),branchBean.getBranchType()));

                        branchMarker = aMap.addMarker(new MarkerOptions()
                                .anchor(0.5f, 1f).position(new LatLng(Double.valueOf((branchBean.getLat())),
                                        Double.valueOf(branchBean.getLng())))
                                .icon(bitmapDescriptor));

                        branchMarker.setZIndex(-2);
                    } else {
                        bitmapDescriptor = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.image_charge_file, branchBean.getVehCount(),branchBean.getBranchType()));

                        branchMarker = aMap.addMarker(new MarkerOptions()
                                .anchor(0.5f, 1f).position(new LatLng(Double.valueOf((branchBean.getLat())),
                                        Double.valueOf(branchBean.getLng())))
                                .icon(bitmapDescriptor));

                        branchMarker.setZIndex(-1);
                    }

                }
                // Attaching the entry lets onMarkerClick tell branch markers apart from the
                // distance and brand markers, whose object stays null.
                branchMarker.setObject(branchBean);
                branchMarkers.add(branchMarker);
            }
            LogUtils.log("地图标志图");
        }
    }

    /**
     * Builds the icon view for an unselected marker. The count label is hidden for cars and for
     * empty or "0" counts. A one-character count is zero-padded, so "5" shows "05" while "12"
     * stays "12". A resId of 0 leaves the layout's own image in place.
     */
    private View createMarkerView(int resId, String vehCount,String branchType) {
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView imageView = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_marker);
        TextView textView = (TextView) markerView.findViewById(R.id.tv_num);
        textView.setVisibility(View.VISIBLE);
        if (resId != 0) {
            imageView.setImageResource(resId);
        }
        if(branchType.equals("0")){
            textView.setVisibility(View.GONE);
        }else if (!TextUtils.isEmpty(vehCount) && !vehCount.equals("0")) {
            if ((vehCount.length()) > 1) {
                textView.setText(vehCount);
            } else {
                textView.setText("0" + vehCount);
            }
            textView.setTextColor(getResources().getColor(R.color.master_color));
        } else {
            textView.setText("0");
            textView.setVisibility(View.GONE);

        }

        return markerView;
    }

    /**
     * Builds the selected variant from map_click_marker. Unlike createMarkerView, it keeps the
     * count label for cars and sets no text color. It uses the same padding, so "7" shows "07".
     */
    private View createClickMarkerView(int resId, String vehCount,String branchType) {
        View markerView = View.inflate(activity, R.layout.map_click_marker, null);
        SimpleDraweeView imageView = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_marker);
        TextView textView = (TextView) markerView.findViewById(R.id.tv_num);
        textView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(vehCount) && !vehCount.equals("0")) {

            if ((vehCount.length()) > 1) {
                textView.setText(vehCount);
            } else {
                textView.setText("0" + vehCount);
            }
        } else {

            textView.setText("0");
            textView.setVisibility(View.GONE);

        }
        return markerView;
    }

    /**
     * 移动地图到默认城市
     */
    private void moveToDefaultCity() {
        //  判断定位城市与操作城市是否相同
        if (!preferences.getString(AppConstants.cityNameKey, getString(R.string.cc_sp_defaultcity))
                .equals(preferences.getString("map_city_name", getString(R.string.cc_sp_defaultcity)))) {
            // Runs when the saved city name differs from the stored map city name. It geocodes the
            // saved city and animates there at zoom 10. When the names match, the else branch
            // centers on the stored position after 500 ms.
            GeocodeHelper.getInstance().geocode(getActivity(), preferences.getString(AppConstants.cityNameKey,
                    activity.getString(R.string.map_sp_defaultcity)), new OnGeocodeListener() {
                @Override
                public void onGeocodeResult(LatLonPoint latLonPoint) {
                    sameCity = false;
                    centerLocation = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 10));
                }
            });
        } else {
            // Removing the task before posting it keeps at most one move pending when this runs
            // several times, for example on repeated city events.
            handler.removeCallbacks(moveToLocationTask);
            handler.postDelayed(moveToLocationTask, 500);
        }
    }

    /**
     * 地图初始化各参数
     */
    private void setupMap() {
        // Registers the marker-click and map-loaded listeners. The map-loaded callback is what
        // later allows addBranchMarkers to draw.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        setupLocationStyle();
    }

    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.mipmap.ic_location_arrow));
        myLocationStyle.anchor(0.5f, 0.5f);
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // 自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.myLocationType(6);// 连续定位、蓝点不会移动到地图中心点，并且蓝点会跟随设备移动。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    protected void bindViews() {
        // Registers with EventBus after the base view binding. onDestroy unregisters, so
        // locationChange receives events only between those two calls.
        super.bindViews();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, and ButterKnife then fills the @BindView fields.
        // Binding has to come before mMapView.onCreate, because mMapView is one of those fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        mMapView.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Destroys the map view and clears the bindings. After unbind the view fields are null,
        // which is why the lifecycle methods below check mMapView for null.
        super.onDestroyView();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        unbinder.unbind();
    }

    /**
     * Shows a loading indicator and posts the user id, token and saved city area id, or -1 when
     * none is saved. Both callbacks dismiss the indicator. Success shows the apply-open dialog,
     * and failure shows the error as a toast.
     */
    private void applyForOpenService() {

        LoadingHelper.getInstance().show(getActivity());
        UserRequest systemRequest = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN, preferences.getInt(AppConstants.cityAreaIdKey, -1));
        netManager.getData(ServerApi.Api.APPLY_FOR_OPEN_SERVICE, systemRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object systemParam, Call call, Response response) {
                LoadingHelper.getInstance().dismiss(getActivity());
                showApplyOpenDialog();
            }

            @Override
            public void onErrors(String code, String error) {
                super.onErrors(code, error);
                LoadingHelper.getInstance().dismiss(getActivity());
                ToastUtils.show(getActivity(), error);
            }
        });
    }

    /**
     * 处理城市切换、页面切换、地图刷新和还车事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent event) {
        // Dispatches by tag. A city change with payload "1" updates the filter city, recenters and
        // refreshes. page_index stores the page and refreshes on page 0. EVENT_BUS_MAP_REFRESH
        // refreshes on page 0 unless a brand search is showing. A returned car swaps which buttons
        // are visible.
        switch (event.getTag()) {
            case "NewMainActivity_location_change":
                String data = (String) event.getT();
                if ("1".equals(data)) {
                    mapSelector.setCity(String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, -1)));
                    moveToDefaultCity();
                    refreshMap();
                }
                break;

            case "page_index":
                // The payload is cast to int, so this event has to carry an Integer.
                pageIndex = (int) event.getT();
                if (pageIndex == 0) {
                    refreshMap();
                }
                break;
            case "EVENT_BUS_MAP_REFRESH":
                if (brandSearchActive) {
                    // Keeps the searched place and its circle on screen. The flag is cleared by
                    // the next loadBranchList.
                    return;
                }
                if (pageIndex == 0) {
                    refreshMap();
                }

                break;

            case "CarControllerActivity_return_car":

                mBtnToCar.setVisibility(View.GONE);
                llCheckLocation.setVisibility(View.VISIBLE);
                mTvScan.setVisibility(View.GONE);

                break;

        }
    }

    private Runnable showMarkerTask = new Runnable() {
        @Override
        public void run() {
            if (isOpen == 0) {
                // Places a marker at centerLocation, which moveToDefaultCity must already have
                // set. The info window is shown through this adapter only when isOpen is 0.
                branchMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.bg_trasn)).position(centerLocation));
                aMap.setInfoWindowAdapter(MapHourFragment.this);
                branchMarker.showInfoWindow();
            } else {
                aMap.setInfoWindowAdapter(null);
                branchMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.bg_trasn)).position(centerLocation));
                branchMarker.hideInfoWindow();
            }
        }
    };

    private Runnable moveToLocationTask = new Runnable() {
        @Override
        public void run() {
            sameCity = true;
            centerLocation = new LatLng(MoneyFormatter.toDouble(preferences.getString("map_lat", "")),
                    MoneyFormatter.toDouble(preferences.getString("map_lng", "")));
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    centerLocation, 10.0f));

        }
    };

    @Override
    public void onMapLoaded() {
        mapLoaded = true;
    }

    /**
     * Returns false for markers with no attached entry, such as the distance and brand markers,
     * leaving the default handling in place. For branch markers it returns true, consuming the
     * click.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        //非网点
        if (marker.getObject() == null) {
            return false;
        }

        // The previous selection is restored before selectMarker replaces selectedMarker; doing
        // these in the other order would lose the old marker. Passing the tapped id skips the
        // reset when the same marker is tapped again.
        resetMarkerIcon(marker.getId(), selectedMarker);
        final LatLng latLng = marker.getPosition();
        selectMarker(marker);

        // Removes the old route at once. A new route appears only if the asynchronous search
        // succeeds.
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
        }

        searchWalkRoute(latLng.latitude, latLng.longitude);

        MapDataNew.MapDataLisBean.BranchBean branchBean = (MapDataNew.MapDataLisBean.BranchBean) marker.getObject();

        if (branchBean != null) {
            selectedBranchId = branchBean.getBranchId();
            if (TextUtils.equals("0", branchBean.getBranchType())) {
                selectedMarkerType = 2;
            } else {
                selectedMarkerType = 0;
            }
        }

        if (branchPopup != null) {
            branchPopup = null;
        }
        // A new popup is built on every tap and anchored to the bottom center of lineRoot.
        branchPopup = new BrandListPopupWindow(getActivity(), null, 0, null, null);
        branchPopup.showAtLocation(lineRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        return true;
    }

    private void refreshMap() {
        // With HOUR_TO_KEY set to 1, shows the to-car button, wipes all overlays and refreshes
        // only the open flag. Otherwise it hides both buttons and reloads the full branch list.
        if (preferences.getInt("HOUR_TO_KEY", 0) == 1) {
            mBtnToCar.setVisibility(View.VISIBLE);
            mTvScan.setVisibility(View.GONE);
            aMap.clear();
            for (Marker marker : branchMarkers) {
                // remove runs after aMap.clear. The list is then emptied so that addBranchMarkers
                // starts fresh next time.
                marker.remove();
            }
            branchMarkers.clear();

            refreshOpenStatus();
        } else {
            mTvScan.setVisibility(View.GONE);
            mBtnToCar.setVisibility(View.GONE);
            loadBranchList();
        }
    }

    /**
     * Sends the same request as loadBranchList but uses only isOpen from the response, leaving the
     * markers untouched.
     */
    private void refreshOpenStatus() {

        HourRentRequest systemRequest = new HourRentRequest(
                "0",
                mapSelector.getPriceStart(),
                mapSelector.getPriceEnd(),
                mapSelector.getCenter(),
                mapSelector.getCity(),
                mapSelector.getGearBox(),
                mapSelector.getVehType());
        netManager.getData(ServerApi.Api.GET_BRANCH_LIST_NEW, systemRequest,
                new JsonCallback<MapDataNew.MapDataLisBean>(MapDataNew.MapDataLisBean.class) {
                    @Override
                    public void onSuccess(MapDataNew.MapDataLisBean systemParam, Call call, Response response) {
                        MapDataNew.MapDataLisBean mapData = systemParam;
                        if (mapData == null) {
                            return;
                        }
                        isOpen = mapData.getIsOpen();
                        updateOpenStatus();
                    }

                    @Override
                    public void onErrors(String code, String error) {
                        if (pageIndex == 0) {
                            ToastUtils.show(getActivity(), error);
                        }
                    }

                });
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.e("camera Finish", cameraPosition.target.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // These null checks cover calls made after onDestroyView, once unbind has cleared
        // mMapView.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
        LogUtils.debug("---MapHourFragment------onDestroy");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Cancels any pending moveToLocationTask so it cannot touch aMap after the fragment is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(moveToLocationTask);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the info window for any marker shown through this adapter, such as the brand-search
     * marker. It shows brandTitle and nearbyBranchCount, so a count of 1 gives text saying one
     * branch is nearby. The close button removes the marker and circle and turns back on the
     * gestures that showBrandMarker turned off.
     */
    @Override
    public View getInfoWindow(final Marker marker) {
        View markerView = View.inflate(getActivity(), R.layout.map_brand_search_marker, null);
        TextView tv_place = (TextView) markerView.findViewById(R.id.tv_place);
        TextView tv_num = (TextView) markerView.findViewById(R.id.tv_num);
        tv_place.setText(brandTitle);
        tv_num.setText("附近有" + nearbyBranchCount + "个网点");
        FrameLayout fl_close = (FrameLayout) markerView.findViewById(R.id.fl_close);
        fl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marker.hideInfoWindow();
                marker.remove();
                if (searchCircle != null) {
                    searchCircle.remove();
                }
                if (uiSettings != null) {
                    uiSettings.setScrollGesturesEnabled(true);
                    uiSettings.setZoomGesturesEnabled(true);
                }
            }
        });
        return markerView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Not consulted while getInfoWindow returns a view.
        return null;
    }


    /**
     * 隐藏认证提醒
     */
    public void hideAuthBanner(int goToAuthState) {
        // Hides the banner only when the caller's level is at least the current state. With the
        // field at -1 any call hides it, while state 3 ignores a call with 1. After hiding, the
        // gap view reappears if the apply-open banner is still visible.
        if (goToAuthState >= this.goToAuthState) {
            if (mLayoutBtnGoToAuth != null) {
                mLayoutBtnGoToAuth.setVisibility(View.GONE);

                this.goToAuthState = -1;

                if (mRlApplyOpen.getVisibility() == View.VISIBLE) {
                    viewGap.setVisibility(View.VISIBLE);
                }

            }
        }
    }


    /**
     * Chooses the auth screen by the verification flag: 0 opens manual authentication, and any
     * other value opens the new flow, both with turnTag "UserInfoActivity". When the login has
     * expired, it clears the login data, deletes the push alias and sends the user to login.
     */
    private void fetchUserInfo() {

        UserRequest systemRequest = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_USER_INFO, systemRequest, new JsonCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onSuccess(UserInfo systemParam, Call call, Response response) {
                UserInfo user = systemParam;

                if (user.getIs_verfied() == 0) { // 未认证，走手动认证
                    Bundle bundle = new Bundle();
                    bundle.putString("turnTag", "UserInfoActivity");
                    // The two branches put the user under different extra keys:
                    // AppConstants.userInfoKey here and the literal "userInfo" below.
                    bundle.putParcelable(AppConstants.userInfoKey, user);
                    openActivityWithExtras(AuthenticationManualActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("turnTag", "UserInfoActivity");
                    bundle.putParcelable("userInfo", user);
                    openActivityWithExtras(AuthenticationNewActivity.class, bundle);
                }
            }

            @Override
            public void onErrors(String code, String error) {
                ToastUtils.show(getActivity(), error);
            }

            @Override
            public void loginOutDate() {
                super.loginOutDate();
                app.clearLoginInfo();
                JPushInterface.deleteAlias(getActivity(), JPushKeys.userAlias);
                ToastUtils.show(getActivity(), "登录已过期,请重新登录");
                openActivity(LoginActivity.class);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the pick from SearchBranchListActivity. It sets brandSearchActive, zooms to 14
        // on the picked point, redraws a 2000 m circle and shows the place marker with a count of
        // 1. data and its latlng extra are read without null checks, so a RESULT_OK reply has to
        // include both.
        if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK) {
                brandSearchActive = true;
                String brand_search_title = data.getStringExtra("picked_brand_search_title");
                LatLonPoint brand_search_latlng = data.getParcelableExtra("picked_brand_search_latlng");
                LogUtils.debug("search_brand:" + brand_search_title + " " + brand_search_latlng.getLatitude() + " " + brand_search_latlng.getLongitude());

                LatLng latLng = new LatLng(brand_search_latlng.getLatitude(), brand_search_latlng.getLongitude());
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));

                if (searchCircle != null) {
                    searchCircle.remove();
                }

                searchCircle = aMap.addCircle(
                        new CircleOptions()
                                .center(latLng)
                                .radius(2000)
                                .fillColor(AppConstants.greenColor)
                                .strokeColor(AppConstants.blueColor)
                                .strokeWidth(0)
                );

                showBrandMarker(brand_search_title, 1, brand_search_latlng.getLatitude(), brand_search_latlng.getLongitude());

            }

        }
    }

    /**
     * Measures the straight-line distance in meters from the stored position to the tapped point,
     * truncated to an int. At 2000 m or less it labels the distance and requests a walking route.
     * For example, 1500 m goes ahead, while 2500 m does nothing and the old route stays removed.
     */
    private void searchWalkRoute(double latitude, double longitude) {
        double mLongitude = MoneyFormatter.toDouble(preferences.getString("map_lng", ""));
        double mLatitude = MoneyFormatter.toDouble(preferences.getString("map_lat", ""));
        int distance = (int) AMapUtils.calculateLineDistance(
                new LatLng(mLatitude, mLongitude),
                new LatLng(latitude, longitude));

        LogUtils.debug("distance: " + distance);
        if (distance <= 2000) {
            showDistanceMarker(distance, mLatitude, mLongitude);
            LatLonPoint mStartPoint = new LatLonPoint(mLatitude, mLongitude);
            LatLonPoint mEndPoint = new LatLonPoint(latitude, longitude);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
            routeSearch.calculateWalkRouteAsyn(query);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // errorCode 1000 is handled as success and the first returned path is drawn. 3003 gets a
        // too-far-to-walk toast, and any other code gets a route-failed toast.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    WalkPath walkPath = result.getPaths().get(0);
                    walkRouteOverlay = new WalkRouteOverlay(getActivity(), aMap, walkPath, result.getStartPos(),
                            result.getTargetPos());
                    // removeFromMap before addToMap clears anything this overlay has already
                    // drawn. zoomToSpan then fits the camera to the route.
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.show(getActivity(), R.string.no_result);
                }

            } else {
                ToastUtils.show(getActivity(), R.string.no_result);
            }
        } else if (errorCode == 3003) {
            ToastUtils.show(getActivity(), "距离太远，不建议步行");
        } else {
            ToastUtils.show(getActivity(), "步行路线规划失败");
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Records the marker as selected and swaps in the selected icon. The old icon descriptor is
     * recycled first. The marker must carry a BranchBean, which onMarkerClick has already checked.
     */
    private Marker selectMarker(Marker marker) {
        selectedMarker = marker;
        BitmapDescriptor bitmapDescriptor = marker.getOptions().getIcon();
        bitmapDescriptor.recycle();
        MapDataNew.MapDataLisBean.BranchBean object = (MapDataNew.MapDataLisBean.BranchBean) marker.getObject();

        marker.setIcon(BitmapDescriptorFactory.fromView(createClickMarkerView(0, object.getVehCount(),object.getBranchType())));
        return marker;
    }

    // 重置网点marker图标
    private void resetMarkerIcon(String markerId, Marker marker) {
        // Does nothing when no marker was selected or the tapped marker is the selected one.
        // Otherwise it rebuilds the marker's normal icon through markerIconRes.
        if (marker != null && !TextUtils.equals(markerId, marker.getId())) {
            MapDataNew.MapDataLisBean.BranchBean object = (MapDataNew.MapDataLisBean.BranchBean) marker.getObject();

            marker.setIcon(BitmapDescriptorFactory.fromView(createMarkerView(markerIconRes(object), object.getVehCount(),object.getBranchType())));

        }
    }

    /**
     * Follows the icon rules of addBranchMarkers so a restored marker matches its first look. Cars
     * depend on the red-bag flag, and charging stations and branches on whether vehCount is "0".
     * Any other type falls through to the blue branch icon.
     */
    private int markerIconRes(MapDataNew.MapDataLisBean.BranchBean bean) {
        if ("0".equals(bean.getBranchType())) {
            return bean.getIsRedBag() == 0 ? R.mipmap.ic_car : R.mipmap.ic_car_red;
        }
        boolean empty = "0".equals(bean.getVehCount());
        if ("ELEC".equals(bean.getBranchType())) {
            return empty ? R.mipmap.image_charge_file_empty : R.mipmap.image_charge_file;
        }
        if ("BRAN".equals(bean.getBranchType()) && empty) {
            return R.mipmap.location_gray;
        }
        return R.mipmap.location_blue;
    }


    /**
     * Keeps a single distance label. The previous one is removed first, and the new one sits at
     * the user's stored position with z-index -2.
     */
    private void showDistanceMarker(double distance, double mLatitude, double mLongitude) {
        if (distanceMarker != null) {
            distanceMarker.remove();
        }
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(createDistanceView(distance));
        distanceMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.9f)
                .position(new LatLng(mLatitude, mLongitude))
                .icon(bitmapDescriptor));
        distanceMarker.setZIndex(-2);
    }

    /**
     * Replaces any earlier brand marker after turning gestures back on. The title and count are
     * stored before showInfoWindow because getInfoWindow reads them. The window is offset by 90
     * dp, and scroll and zoom stay off until it is closed or the list reloads.
     */
    private void showBrandMarker(String title, int nearbyBranchCount, double latitude, double longitude) {
        this.brandTitle = title;
        this.nearbyBranchCount = nearbyBranchCount;
        if (brandMarker != null) {
            brandMarker.hideInfoWindow();
            brandMarker.remove();
            if (uiSettings != null) {
                uiSettings.setScrollGesturesEnabled(true);
                uiSettings.setZoomGesturesEnabled(true);
            }
        }

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow);
        brandMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.9f)
                .setInfoWindowOffset(0, UIUtil.dip2px(getActivity(), 90))
                .position(new LatLng(latitude, longitude))
                .icon(bitmapDescriptor));
        brandMarker.setZIndex(-2);
        brandMarker.showInfoWindow();
        if (uiSettings != null) {
            uiSettings.setScrollGesturesEnabled(false);
            uiSettings.setZoomGesturesEnabled(false);
        }
    }

    private View createDistanceView(double distance) {
        View markerView = View.inflate(activity, R.layout.map_distance_marker, null);
        TextView textView = (TextView) markerView.findViewById(R.id.tv_distance);
        // distance arrives as a double, so a distance of 1500 shows as "1500.0".
        textView.setText("网点距您" + distance + "米");
        return markerView;
    }


}
