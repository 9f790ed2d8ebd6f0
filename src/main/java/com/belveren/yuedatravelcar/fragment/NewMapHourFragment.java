/*
 * Runs the hourly-rental map screen: an AMap view with branch markers, a tip banner, a
 * city-opening entry, and buttons for scanning, rescue, search and car control. Branch data comes
 * from requestNearbyBranches, which is triggered at start, by finished camera moves, by refresh
 * events and by a search result from SearchBranchListActivity. Its success handler clears the map
 * and rebuilds the markers, but only after the map has loaded; otherwise onMapLoaded adds them.
 * Tapping a branch marker swaps its icon, then either opens a preorder popup for a branch with no
 * cars, or loads its vehicle list and, within 2000 m of the saved location, plans a walking route.
 * The saved location and city come from shared preferences written by requestLocation, while
 * searchMode, skipNextCameraQuery and pageIndex decide which camera moves and events may reload
 * branches.
 */
package com.belveren.yuedatravelcar.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import android.widget.PopupWindow;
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
import com.dashen.dependencieslib.location.callback.GeocodeCallback;
import com.dashen.dependencieslib.location.callback.LocationCallback;
import com.dashen.dependencieslib.location.helper.CityGeocoder;
import com.dashen.dependencieslib.location.client.LocationHelper;
import com.dashen.dependencieslib.location.model.LocationResult;
import com.dashen.dependencieslib.overlay.WalkRouteOverlay;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.dependencieslib.util.MoneyFormatter;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.AuthenticationManualActivity;
import com.belveren.yuedatravelcar.activity.AuthenticationNewActivity;
import com.belveren.yuedatravelcar.activity.CarControllerActivity;
import com.belveren.yuedatravelcar.activity.ContactServiceActivity;
import com.belveren.yuedatravelcar.activity.LoginActivity;
import com.belveren.yuedatravelcar.activity.MainActivity;
import com.belveren.yuedatravelcar.activity.MalfunctionActivity;
import com.belveren.yuedatravelcar.activity.StrokeActivity;
import com.belveren.yuedatravelcar.activity.ScanActivity;
import com.belveren.yuedatravelcar.activity.TrafficViolationActivity;
import com.belveren.yuedatravelcar.activity_new.CarControllerNewActivity;
import com.belveren.yuedatravelcar.activity_new.SearchBranchListActivity;
import com.belveren.yuedatravelcar.activity_new.TripDetailsNewActivity;
import com.belveren.yuedatravelcar.base.BaseFragment;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.jpush.JPushKeys;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.HourRentRequest;
import com.belveren.yuedatravelcar.net.request.UserRequest;
import com.belveren.yuedatravelcar.net.request.newreq.NewBranchListReq;
import com.belveren.yuedatravelcar.net.result.BaseResponse;
import com.belveren.yuedatravelcar.net.result.MapDataNew;
import com.belveren.yuedatravelcar.net.result.MapSelector;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.UserInfo;
import com.belveren.yuedatravelcar.net.result.newres.NewBranchListRes;
import com.belveren.yuedatravelcar.net.result.newres.NewVehicleListRes;
import com.belveren.yuedatravelcar.net.result.newres.UsingOrderRes;
import com.belveren.yuedatravelcar.utils.CommonUtils;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;
import com.belveren.yuedatravelcar.view.BrandListPopupWindow;
import com.belveren.yuedatravelcar.view.NoCarPreorderPopup;
import com.belveren.yuedatravelcar.view.citypicker.db.CityDatabase;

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
 * Registers itself as the map's info window adapter, marker and camera listener, and as the route
 * search listener, so all map callbacks and the clicks routed through onClick act on the same
 * fragment fields.
 */
public class NewMapHourFragment extends BaseFragment implements AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {
    /**
     * These fields are filled by ButterKnife in onCreateView and cleared in onDestroyView. That is
     * why the event handlers below check mBtnToCar for null to tell whether the views are still
     * bound.
     */
    @BindView(R.id.sdv_map_location)
    SimpleDraweeView sdvMapLocation;
    @BindView(R.id.tv_take_car)
    TextView tvTakeCar;
    @BindView(R.id.ll_take_car)
    LinearLayout llTakeCar;
    @BindView(R.id.tv_return_car)
    TextView tvReturnCar;
    @BindView(R.id.ll_return_car)
    LinearLayout llReturnCar;
    @BindView(R.id.cb_same)
    CheckBox cbSame;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.bt_use_car)
    Button btUseCar;
    @BindView(R.id.ll_check_location)
    LinearLayout llCheckLocation;
    @BindView(R.id.btn_to_car)
    Button mBtnToCar;
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    @BindView(R.id.iv_warn)
    ImageView ivWarn;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.rl_refresh)
    RelativeLayout rlRefresh;
    @BindView(R.id.tv_returnArea)
    TextView tvReturnArea;
    @BindView(R.id.ll_returnArea)
    LinearLayout llReturnArea;
    @BindView(R.id.act_main_layout_btn_go_to_auth)
    RelativeLayout mLayoutBtnGoToAuth;  //继续去资质认证
    @BindView(R.id.rl_apply_open)
    RelativeLayout mRlApplyOpen;    //申请开通城市
    @BindView(R.id.view_gap)
    View viewGap;  //控制间距
    @BindView(R.id.text_go_to_auth)
    TextView text_go_to_auth;
    @BindView(R.id.imv_notice)
    ImageView imvNotice;
    @BindView(R.id.liner_root)
    LinearLayout lineRoot;
    @BindView(R.id.iv_person_service)
    ImageView mImageBtnPersonService;

    /**
     * Returned by ButterKnife.bind in onCreateView. Unbinding it in onDestroyView sets the view
     * fields to null.
     */
    private Unbinder unbinder;
    //地图
    private Marker pickMarker, branchMarker;
    /**
     * The marker last drawn with the clicked icon, paired with selectedBranch so the next click
     * can redraw it with the normal branch icon. It is reset to null when the markers are rebuilt.
     */
    private Marker selectedMarker = null;
    private RouteSearch routeSearch;
    private Marker distanceMarker;
    /**
     * nearbyCount and pickedTitle are written by showPickMarker and read by getInfoWindow when an
     * info window is drawn.
     */
    private int nearbyCount;
    private String pickedTitle = "";
    /**
     * The target of the camera moves made by locateRunnable and locateCity, and the position of
     * markers added by showMarkerRunnable. It stays null until one of those sets it.
     */
    private com.amap.api.maps.model.LatLng currentLatLng;
    private NewBranchListRes.NewBranchList selectedBranch;
    private MapSelector mapSelector;
    /**
     * Set by onMapLoaded. Branch markers are only added once it is true; a response that arrives
     * earlier leaves its list in branchList for onMapLoaded to draw.
     */
    private boolean mapLoaded = false;
    /**
     * branchMarkers holds the markers drawn for branchList, so both are cleared together before a
     * redraw.
     */
    private List<Marker> branchMarkers = new ArrayList<>();
    private List<NewBranchListRes.NewBranchList> branchList = new ArrayList<>();
    private AMap aMap;
    private WalkRouteOverlay walkRouteOverlay;
    private String cityName = "";
    private Circle nearbyCircle;
    private UiSettings uiSettings;
    private BrandListPopupWindow vehicleListPopup;
    private NoCarPreorderPopup branchPopup;
    private String lastKeyword = "";
    private int selectedIndex = -1;
    private Handler handler = new Handler();
    /**
     * Set to 1 by any successful nearby-branch response, to 0 by the 02001 failure, or to the
     * server's value in loadBranchMap. updateHourViews and showMarkerRunnable switch on it.
     */
    private int isOpen; //城市是否开通 0:未开通  1:开通
    /**
     * Written by the page_index event. When it is 0, refresh events reload the branches and the
     * location button starts locating.
     */
    private int pageIndex;  //判断跳转首页时进入的哪个页面
    private boolean sameCity; //判断当前定位城市和保存城市是否是相同的城市，
    /**
     * True from a search result until the request errors, returns no data, or the pick marker's
     * info window is closed. While it is true, camera moves and map refresh events do not query
     * branches, so the searched area stays on screen.
     */
    private boolean searchMode;
    /**
     * Set just before the walk route zooms the map, so that camera move does not start a branch
     * query whose success would clear the route. The next onCameraChangeFinish consumes it.
     */
    private boolean skipNextCameraQuery;

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_map_hour;
    }

    @Override
    protected void initData() {
        // routeSearch and aMap must exist before setListeners runs, because it registers this
        // fragment on both.
        routeSearch = new RouteSearch(getActivity());
        // Filter used by loadBranchMap: fixed string values, a center built as "lng,lat" from the
        // saved coordinates, and the saved city area id, with an inline fallback id when none is
        // saved.
        mapSelector = new MapSelector("0", "0", "500", preferences.getString("map_lng", "") + "," + preferences
                .getString("map_lat", ""), preferences.getInt(AppConstants.cityAreaIdKey, 1503) + "", "ECON", "AUTO");
        // Rounds the map view's corners with an 11 dp radius. The outline only crops the view
        // because setClipToOutline(true) follows.
        mMapView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), UIUtil.dip2px(getActivity(), 11.0));
            }
        });
        mMapView.setClipToOutline(true);

        // Repeated initData calls reuse the existing map, so listeners and UI settings are only
        // configured once.
        if (aMap == null) {
            aMap = mMapView.getMap();
            initMap();
            aMap.setOnMarkerClickListener(this);
            aMap.setOnCameraChangeListener(this);
        }

        String customReturnArea = (String) SharedPreferencesUtils.get(getActivity(), "custom_return_area", "");

        setListeners();
        // locateCity moves the camera, usually asynchronously. The request below runs at once with
        // the saved coordinates, and the later camera move normally queries again at its own
        // center.
        locateCity();
        double dLat = MoneyFormatter.toDouble(preferences.getString("map_lat", ""));
        double dLng = MoneyFormatter.toDouble(preferences.getString("map_lng", ""));
        // Type 10 is the value used for ordinary nearby queries here; the search path passes 2.
        requestNearbyBranches(dLat, dLng, "", 10);
    }


    /**
     * Every button routes to onClick. The info window adapter and route listener go onto the map
     * and route search created in initData, so this must run after them.
     */
    private void setListeners() {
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

    private void requestLocation() {
        //申请定位权限
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Locating only starts when fine location is already granted; otherwise the permission is
        // requested with request code 0.
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            LocationHelper locationHelper = LocationHelper.getInstance(getContext());
            locationHelper.startLocation();
            locationHelper.setLocationCallback(new LocationCallback() {
                @Override
                public void onLocationFailed() {
                    ToastUtils.showToast(getContext(), "\u5b9a\u4f4d\u5931\u8d25");
                }

                @Override
                public void onLocationSuccess(LocationResult locationResult) {
                    // An empty city name counts as failure: a toast is shown and nothing is saved.
                    if (locationResult.getCityName().length() > 0) {
                        // The located city name is posted on EventBus before the saved location is
                        // overwritten.
                        EventBus.getDefault().post(new MessageEvent("get_location_city_name", locationResult.getCityName()));
                        //更新本地存储定位信息
                        String lat = "" + locationResult.getLatitude();
                        String lng = "" + locationResult.getLongitude();
                        String location = locationResult.getAddress();
                        // The stored city name goes through MoneyFormatter.truncate with 6, while
                        // the area id lookup below uses the full located name.
                        String city = MoneyFormatter.truncate(locationResult.cityName, 6);
                        SharedPreferencesUtils.put(getContext(), "map_location", location);
                        SharedPreferencesUtils.put(getContext(), "map_lat", lat);
                        SharedPreferencesUtils.put(getContext(), "map_lng", lng);
                        SharedPreferencesUtils.put(getContext(), "map_city_name", city);
                        // The located city becomes the saved city and area id only when no city
                        // name is saved yet; an existing choice is kept.
                        if (TextUtils.isEmpty((String) SharedPreferencesUtils.get(getContext(), AppConstants.cityNameKey, ""))) {
                            //自动查询指定城市区域id并存储
                            CityDatabase db = new CityDatabase(getContext());
                            db.copyDatabaseFromAssets();
                            int areaId = db.queryAreaId(locationResult.cityName);
                            SharedPreferencesUtils.put(getContext(), AppConstants.cityNameKey, city);
                            SharedPreferencesUtils.put(getContext(), AppConstants.cityAreaIdKey, areaId);
                        }
                    } else {
                        ToastUtils.showToast(getContext(), "获取当前位置信息失败");
                        return;
                    }
                    locationHelper.stopLocation();
                }

                @Override
                public void onLocationChanged(LocationResult locationResult) {
                }
            });
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_location_permission),
                    0, perms);
        }
    }

    @Override
    public void onClick(View view) {
        // Login-gated actions open LoginActivity instead of running whenever ServerApi.USER_ID is
        // empty.
        switch (view.getId()) {
            case R.id.sdv_map_location:
                CommonUtils.UmengMap(getActivity(), "location", "userid", ServerApi.USER_ID);
                // The location button only relocates while page 0 is the current page.
                if (pageIndex == 0) {
                    requestLocation();
                }
                break;
            case R.id.iv_person_service:
                openActivity(ContactServiceActivity.class);
                break;
            case R.id.iv_warn:  //救援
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
                    // Opens the trip list with MainActivity's pending action. While that action is
                    // still empty, a please-wait toast is shown instead.
                    if (!TextUtils.isEmpty(MainActivity.pendingAction)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("cancelRemind", MainActivity.pendingAction);
                        openActivityWithExtras(StrokeActivity.class, bundle);
                    } else {
                        ToastCustom.showToastCentre(getActivity(), "正在获取数据，请稍后~");
                    }
                }
                break;
            case R.id.bt_use_car:
                // Request code 10000 is matched in onActivityResult, which takes the picked place
                // and starts search mode.
                openActivityForResult(SearchBranchListActivity.class, 10000);
                break;
            case R.id.btn_to_car: //用车
                // Acts only with a nonzero HOUR_TO_KEY. The controller opens with the vehicle id,
                // order number, status and take-car flag saved in preferences.
                if (preferences.getInt("HOUR_TO_KEY", 0) != 0) {
                    CarControllerActivity.start(getActivity(), preferences.getInt("publishHourVehId", 0), preferences
                            .getString("hourOrderNo", ""), 0, preferences.getInt("hourStatus", 0),
                            preferences.getInt("isComeTakeCar", 0));
                }
                break;
            case R.id.tv_scan:  //扫码
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                } else {
                    checkCameraPermission();
                }
                break;
            case R.id.rl_apply_open:
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                } else {
                    applyOpen();
                }
                break;
            case R.id.act_main_layout_btn_go_to_auth:
                if (CommonUtils.isNotFastClick()) {
                    // The banner's action follows the level of the tip now shown: the network
                    // level shows a toast, the unauth level checks the user's verification, the
                    // using level opens the current order, and level 1 hides that tip and opens
                    // traffic violations.
                    if (tipLevel == NetWorkTipLevel) {
                        ToastCustom.showToastCentre(getActivity(), R.string.str_check_net);
                    } else if (tipLevel == UnauthTipLevel) {
                        if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                            checkUserInfo();
                        }
                    } else if (tipLevel == UsingTipLevel) {
                        if (usingOrder == null) return;
                        // Status 1 opens the car controller for the order; any other status opens
                        // the trip details.
                        if (usingOrder.getStatus() == 1) {
                            Intent intent = new Intent(getActivity(), CarControllerNewActivity.class);
                            intent.putExtra("orderNo", usingOrder.getOrderNo() != null ? usingOrder.getOrderNo() : "");
                            getActivity().startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), TripDetailsNewActivity.class);
                            intent.putExtra("orderNo", usingOrder.getOrderNo() != null ? usingOrder.getOrderNo() : "");
                            intent.putExtra("publishVehicleId", usingOrder.getPvehicleId() + "");
                            intent.putExtra("publishVehicleId", usingOrder.getPvehicleId() + "");
                            getActivity().startActivity(intent);
                        }
                    } else if (tipLevel == 1) {
                        hideTip(TrafficTipLevel);
                        openActivity(TrafficViolationActivity.class);
                    }
                }
                break;
        }
    }

    /**
     * Shown after a successful city-opening application. The layout is set on the window after
     * show(), because AlertDialog installs its own content while being shown and would otherwise
     * replace it. The transparent background lets the layout's own shape show through.
     */
    private void showApplyOpenDialog() {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog_apply_open, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.getWindow().setContentView(relativeLayout);
    }

    //调用相机权限
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        // Opens the scanner directly when the camera permission is held; otherwise it requests the
        // permission with code 0, the same code used for location.
        if (EasyPermissions.hasPermissions(activity, perms)) {
            openActivity(ScanActivity.class);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession1),
                    0, perms);
        }
    }

    //搜索附近网点
    private void requestNearbyBranches(double lat, double lng, String title, int type) {
        // The area id falls back to -1 when none is saved. The response takes one of three paths:
        // data, an error, or the 02001 failure that marks the city as not opened.
        NewBranchListReq req = new NewBranchListReq(preferences.getInt(AppConstants.cityAreaIdKey, -1), type, lat, lng, 0, ServerApi.USER_ID);
        netManager.getPostData(ServerApi.Api.NEW_GET_BRANCH_LIST, req, new JsonCallback<NewBranchListRes>(NewBranchListRes.class) {
            @Override
            public void onSuccess(NewBranchListRes result, Call call, Response response) {
                // Any successful response marks the city as opened, even when the list is empty.
                isOpen = 1;//城市开通
                onLoadFinished();
                if (result != null && result.getData() != null) {
                    // An empty list leaves the existing markers, circle and route in place; only a
                    // non-empty list wipes and rebuilds them.
                    if(result.getData().size() > 0){
                        // clear removes every overlay from the map. The steps after it also
                        // release the stored markers, reset the selection, and restore the
                        // gestures that the pick marker had disabled.
                        aMap.clear();
                        for (Marker marker : branchMarkers) {
                            marker.destroy();
                        }
                        if (distanceMarker != null) {
                            distanceMarker.destroy();
                        }
                        // The pick marker disabled scroll and zoom, so removing it turns them back
                        // on.
                        if (pickMarker != null) {
                            pickMarker.hideInfoWindow();
                            pickMarker.destroy();
                            if (uiSettings != null) {
                                uiSettings.setScrollGesturesEnabled(true);
                                uiSettings.setZoomGesturesEnabled(true);
                            }
                        }
                        if (nearbyCircle != null) {
                            nearbyCircle.remove();
                        }

                        if (walkRouteOverlay != null) {
                            walkRouteOverlay.removeFromMap();
                        }
                        // selectedMarker pointed at a destroyed marker, so the selection is
                        // dropped.
                        selectedMarker = null;
                        branchMarkers.clear();
                        branchList.clear();
                        // branchList now refers to the response's list. If the map has not loaded
                        // yet, onMapLoaded draws it later.
                        branchList = result.getData();
                        if (mapLoaded) {
                            addBranchMarkers(branchList);
                        }
                    }

                    if (searchMode) {
                        //移动到搜索位置并标出周边范围
                        LatLng latLng = new LatLng(lat, lng);
                        // In search mode the camera zooms to level 14 on the searched point, a
                        // 2000 m circle is drawn, and the pick marker shows the title and how many
                        // branches came back. The camera change from this zoom does not query
                        // again because searchMode is still true.
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
                        if (nearbyCircle != null) {
                            nearbyCircle.remove();
                        }
                        nearbyCircle = aMap.addCircle(new CircleOptions()
                                .center(latLng)
                                .radius(2000)
                                .fillColor(AppConstants.greenColor)
                                .strokeColor(AppConstants.blueColor)
                                .strokeWidth(0));
                        showPickMarker(title, result.getData().size(), lat, lng);
                    }
                } else {
                    // A null body or null data ends search mode, so camera moves query branches
                    // again.
                    searchMode = false;
                }
            }

            // Errors only end search mode and leave the map as it was.
            @Override
            public void onErrors(String code, String msg) {
                //暂无网点
                searchMode = false;
            }

            @Override
            public void onFailed02001(String message) {
                super.onFailed02001(message);
                // State is changed on the UI thread, where the other handlers that read searchMode
                // and isOpen run. isOpen 0 is the value updateHourViews uses to show the
                // apply-open entry.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        searchMode = false;
                        isOpen = 0;
                        //城市未开通 需要报备
                        onLoadFinished();
                    }
                });
            }
        });
    }

    /**
     * 根据城市是否开通切换申请开通入口
     */
    private void updateHourViews() {
        // viewGap shows only when the apply-open entry is visible and the tip banner is not. For
        // example, isOpen 0 with the banner visible gives gap GONE and apply-open VISIBLE, while
        // isOpen 1 hides both.
        try {
            if (isOpen == 0) {
                //城市未开通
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


    private void addBranchMarkers(List<NewBranchListRes.NewBranchList> list) {
        LogUtils.info("是否是相同城市" + sameCity);
        // While HOUR_TO_KEY is 1, no branch markers are drawn.
        if (preferences.getInt("HOUR_TO_KEY", 0) == 1) return;

        for (NewBranchListRes.NewBranchList branchList : list) {
            if (branchList != null) {
                //创建显示气泡View
                View customView = createBranchMarkerView(R.mipmap.location_blue, branchList.getCarNum() + "", branchList.getBranchType());
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(customView);

                // The 0.5, 0.9 anchor puts the marker's point near the bottom center of its view.
                // Coordinates are parsed with Double.valueOf, which throws NumberFormatException
                // for a non-numeric latitude or longitude.
                branchMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.9f)
                        .position(new LatLng(Double.valueOf(branchList.getBranchLat()).doubleValue(), Double.valueOf
                                (branchList.getBranchLng()).doubleValue()))
                        .icon(bitmapDescriptor));
                // Branch markers sit at z -1, above the distance and pick markers at -2.
                branchMarker.setZIndex(-1);
                // The branch is attached to its marker so onMarkerClick can read it back; markers
                // without an object are not treated as branches.
                branchMarker.setObject(branchList);
                branchMarkers.add(branchMarker);
            }
            LogUtils.info("地图标志图");
        }

    }

    //创建网点
    private View createBranchMarkerView(int imageResId, String text, String priceType) {
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView sdvMapMaker = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_marker);
        TextView tvTxt = (TextView) markerView.findViewById(R.id.tv_num);
        tvTxt.setVisibility(View.VISIBLE);
        // An imageResId of 0 keeps the layout's own image.
        if (imageResId != 0) {
            sdvMapMaker.setImageResource(imageResId);
        }
        //创建网点数量显示
        if (!TextUtils.isEmpty(text) && !text.equals("0")) {
            // Car counts are shown with at least two digits: "5" becomes "05" and "12" stays "12".
            // An empty or "0" count shows a single "0".
            if (text.length() > 1) {
                tvTxt.setText(text);
            } else {
                tvTxt.setText("0" + text);
            }
        } else {
            tvTxt.setText("0");
        }
        return markerView;
    }

    //创建点击状态网点
    private View createClickMarkerView(int imageResId, String text, String priceType) {
        // Uses the same count formatting as createBranchMarkerView, but with the selected-state
        // layout and no image override.
        View markerView = View.inflate(activity, R.layout.map_click_marker, null);
        SimpleDraweeView sdvMapMaker = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_marker);
        TextView tvTxt = (TextView) markerView.findViewById(R.id.tv_num);
        tvTxt.setVisibility(View.VISIBLE);
        //创建网点数量显示
        if (!TextUtils.isEmpty(text) && !text.equals("0")) {
            if (text.length() > 1) {
                tvTxt.setText(text);
            } else {
                tvTxt.setText("0" + text);
            }
        } else {
            tvTxt.setText("0");
        }
        return markerView;
    }


    /**
     * The level of the tip now in the banner, or -1 when none is shown. A new tip replaces the
     * current one only with an equal or higher level, or when the banner is hidden. For example,
     * while the using-order tip (2) shows, a traffic tip (1) is ignored, but an unauth tip (3)
     * replaces it.
     */
    private int tipLevel = -1;
    private final static int TrafficTipLevel = 1;
    private final static int UnauthTipLevel = 3;
    private final static int UsingTipLevel = 2;
    private final static int NetWorkTipLevel = 4;
    private UsingOrderRes usingOrder;

    /**
     * Tips at this level hide the notice icon; every other level shows it.
     */
    private int defaultLevel = 1;

    /**
     * Does nothing while the views are unbound, since the fields are then null. Showing the banner
     * also hides viewGap.
     */
    public void showTip(CharSequence text, int level) {
        if (text_go_to_auth != null && mLayoutBtnGoToAuth != null) {
            if (level >= tipLevel || mLayoutBtnGoToAuth.getVisibility() == View.GONE) {
                text_go_to_auth.setText(text);
                mLayoutBtnGoToAuth.setVisibility(View.VISIBLE);
                viewGap.setVisibility(View.GONE);
                if (level == defaultLevel) {
                    imvNotice.setVisibility(View.GONE);
                } else {
                    imvNotice.setVisibility(View.VISIBLE);
                }
                this.tipLevel = level;
            }
        }
    }

    /**
     * Works like showTip, except that usingOrder is stored before the level check. It therefore
     * changes even when the text is not replaced, and onClick reads it for the using level.
     */
    public void showTipWithOrder(CharSequence text, int level, UsingOrderRes order) {
        usingOrder = order;
        if (text_go_to_auth != null && mLayoutBtnGoToAuth != null) {
            if (level >= tipLevel || mLayoutBtnGoToAuth.getVisibility() == View.GONE) {
                text_go_to_auth.setText(text);
                mLayoutBtnGoToAuth.setVisibility(View.VISIBLE);
                viewGap.setVisibility(View.GONE);
                if (level == defaultLevel) {
                    imvNotice.setVisibility(View.GONE);
                } else {
                    imvNotice.setVisibility(View.VISIBLE);
                }
                this.tipLevel = level;
            }
        }
    }

    /**
     * Hides the banner only when the given level is the one shown, so hiding a lower tip cannot
     * remove a higher one. viewGap comes back only if the apply-open entry is visible.
     */
    public void hideTip(int tipLevel) {
        if (tipLevel == this.tipLevel) {
            if (mLayoutBtnGoToAuth != null) {
                mLayoutBtnGoToAuth.setVisibility(View.GONE);
                this.tipLevel = -1;
                if (mRlApplyOpen.getVisibility() == View.VISIBLE) {
                    viewGap.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //判断认证情况
    private void checkUserInfo() {
        // Fetches the user by the id in the URL path and stores the name and identity number in
        // ServerApi. A user whose is_verfied is 0 goes to manual authentication with the info
        // under userInfoKey; any other value goes to AuthenticationNewActivity with the info under
        // "userInfo".
        String url = ServerApi.Api.NEW_GET_USER_INFO.toString() + "/" + ServerApi.USER_ID;
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(url,
                new JsonCallback<UserInfo>(UserInfo.class) {
                    @Override
                    public void onSuccess(final UserInfo result, Call call, Response response) {
                        if (result != null) {
                            ServerApi.USER_NAME = result.getUser_name() != null ? result.getUser_name() : "";
                            ServerApi.ID_ENTITY_NO = result.getIdentityNo() != null ? result.getIdentityNo() : "";
                            if (result.getIs_verfied() == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putString("turnTag", "UserInfoActivity");
                                bundle.putParcelable(AppConstants.userInfoKey, result);
                                openActivityWithExtras(AuthenticationManualActivity.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("turnTag", "UserInfoActivity");
                                bundle.putParcelable("userInfo", result);
                                openActivityWithExtras(AuthenticationNewActivity.class, bundle);
                            }
                        }
                    }

                    @Override
                    public void onErrors(String code, String msg) {
                        ToastCustom.showToastCentre(getActivity(), msg);
                    }

                    // On an expired login, the saved user and the push alias are cleared before
                    // the user is sent to LoginActivity.
                    @Override
                    public void loginOutDate() {
                        super.loginOutDate();
                        app.clearUserInfo();
                        JPushInterface.deleteAlias(getActivity(), JPushKeys.jpushAlias);
                        ToastCustom.showToastCentre(getActivity(), "登录已过期,请重新登录");
                        openActivity(LoginActivity.class);
                    }
                });
    }

    /**
     * Registers for EventBus here; the matching unregister is in onDestroy.
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        EventBus.getDefault().register(this);
    }

    /**
     * Views are bound on the view the base class returns, and the map view receives onCreate with
     * the saved state before its map is used.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        mMapView.onCreate(savedInstanceState);
        return view;
    }

    /**
     * The map is destroyed before unbinding because unbind sets mMapView to null. onDestroy then
     * sees null and does not destroy the map a second time.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        unbinder.unbind();
    }

    //申请城市开通
    private void applyOpen() {
        // Sends the user id and the saved city area id, or -1 if none is saved. The loading
        // indicator is dismissed on success, on errors and on the 02004 failure; success also
        // shows the confirmation dialog.
        LoadingHelper.getInstance().showLoading(getActivity());
        UserRequest userRequest = new UserRequest(ServerApi.USER_ID, preferences.getInt(AppConstants.cityAreaIdKey, -1));
        netManager.getPostData(ServerApi.Api.NEW_BRANCH_CITY_APPLYFOR, userRequest, new JsonCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuccess(BaseResponse baseResponse, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading(getActivity());
                showApplyOpenDialog();
            }

            @Override
            public void onErrors(String code, String msg) {
                super.onErrors(code, msg);
                LoadingHelper.getInstance().dismissLoading(getActivity());
                ToastCustom.showToast(getActivity(), msg);
            }

            @Override
            public void onFailed02004(String message) {
                super.onFailed02004(message);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingHelper.getInstance().dismissLoading(getActivity());
                    }
                });
            }
        });
    }

    //初始化高德地图
    private void initMap() {
        // Hides the zoom, location and scale controls and disables rotation. Scroll and zoom
        // gestures stay on until a pick marker turns them off.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        aMap.setMyLocationType(1);
        setupLocationStyle();
    }

    //定位图标设置
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Uses a custom arrow icon centered on the position. The accuracy circle is made invisible
        // with a transparent stroke and fill and zero width.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        myLocationStyle.anchor(0.5f, 0.5f);
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        // 自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0f);
        // 定位蓝点展示模式
        myLocationStyle.myLocationType(6);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Events arrive on the main thread. Most cases check mBtnToCar first, so nothing runs against
     * unbound views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            case "GET_RETLOCATION":
                break;
            case "OPEN_DOOR":
                if (vehicleListPopup != null) {
                    vehicleListPopup.dismiss();
                }
                break;
            case "NewMainActivity_location_change":
                if (mBtnToCar == null) break;
                String load = (String) messageEvent.getT();
                // Only payload "1" acts: the filter's city follows the saved area id, the camera
                // moves to the city, and the markers reload.
                if ("1".equals(load)) {
                    int cityId = preferences.getInt(AppConstants.cityAreaIdKey, -1);
                    mapSelector.setCity(String.valueOf(cityId));
                    locateCity();
                    refreshMarkers();
                }
                break;
            case "EVENT_BUS_MAP_REFRESH":
                // Search mode returns before the bound check and leaves the searched view
                // untouched.
                if (searchMode) return;
                if (mBtnToCar == null) break;
                if (pageIndex == 0) {  //在首页就刷新地图
                    refreshMarkers();
                }
                break;
            case "page_index":
                // pageIndex is stored even while the views are unbound; only the refresh needs
                // them.
                pageIndex = (int) messageEvent.getT();
                if (mBtnToCar == null) break;
                if (pageIndex == 0) {
                    refreshMarkers();
                }
                break;
            case "CarControllerActivity_return_car":
                if (mBtnToCar == null) break;
                // Returning the car hides the to-car and scan buttons and shows the location check
                // row.
                mBtnToCar.setVisibility(View.GONE);
                llCheckLocation.setVisibility(View.VISIBLE);
                mTvScan.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //刷新网点
    private void refreshMarkers() {
        // With HOUR_TO_KEY at 1, the map is emptied and only loadBranchMap runs, which updates the
        // open state but draws no markers. Otherwise, branches near the saved location are
        // requested just as at start. Both paths hide the scan button.
        if (preferences.getInt("HOUR_TO_KEY", 0) == 1) {
            mBtnToCar.setVisibility(View.VISIBLE);
            mTvScan.setVisibility(View.GONE);
            aMap.clear();
            for (Marker marker : branchMarkers) {
                marker.remove();
            }
            branchMarkers.clear();
            loadBranchMap();
        } else {
            //搜索附近网点
            mTvScan.setVisibility(View.GONE);
            mBtnToCar.setVisibility(View.GONE);
            double dLat = MoneyFormatter.toDouble(preferences.getString("map_lat", ""));
            double dLng = MoneyFormatter.toDouble(preferences.getString("map_lng", ""));
            requestNearbyBranches(dLat, dLng, "", 10);

        }
    }

    /**
     * Queries with the mapSelector filter and takes only isOpen from the response, after which
     * updateHourViews shows or hides the apply-open entry. Error toasts appear only on page 0.
     */
    private void loadBranchMap() {
        HourRentRequest request = new HourRentRequest("0", mapSelector.getPriceStart(), mapSelector
                .getPriceEnd(), mapSelector.getCenter(), mapSelector.getCity(), mapSelector.getGearBox(), mapSelector
                .getVehType());
        netManager.getData(ServerApi.Api.GET_BRANCH_LIST_NEW, request, new JsonCallback<MapDataNew.MapDataLisBean>(
                MapDataNew.MapDataLisBean.class) {
            @Override
            public void onSuccess(MapDataNew.MapDataLisBean result, Call call, Response response) {
                if (result == null)
                    return;
                isOpen = result.getIsOpen();
                updateHourViews();
            }

            @Override
            public void onErrors(String code, String msg) {
                if (pageIndex == 0) {
                    ToastCustom.showToastCentre(getActivity(), msg);
                }
            }
        });
    }


    /**
     * Draws whatever branchList holds: a response that arrived before loading is drawn here, and
     * an empty list draws nothing.
     */
    @Override
    public void onMapLoaded() {
        mapLoaded = true;
        addBranchMarkers(branchList);
    }

    /**
     * Clears the previous walk route first. A marker without a branch returns false so the map
     * handles it; branch markers return true. The previous selection is restored before the new
     * one is marked.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
        }
        if (marker.getObject() == null) {
            return false;
        }
        NewBranchListRes.NewBranchList branchList = (NewBranchListRes.NewBranchList) marker.getObject();

        //还原上一个选中网点的图标
        refreshMarkerIcon(marker.getId(), selectedMarker, selectedBranch);

        LatLng latLng = marker.getPosition();  //获取当前点击位置
        marker = updateSelectedMarker(marker, branchList);

        // A branch with zero cars gets a new NoCarPreorderPopup, replacing any one still open.
        // Otherwise the distance is computed, which may start a walk route, and the vehicle list
        // is loaded.
        if (branchList.getCarNum() == 0) {
            if (branchPopup != null) {
                if (branchPopup.isShowing()) {
                    branchPopup.dismiss();
                }
                branchPopup = null;
            }
            branchPopup = new NoCarPreorderPopup(getActivity(), branchList.getIsEnterprise(), netManager, preferences,
                    branchList.getVehBranchId(), branchList.getBranchAddress(), branchList.getBranchLat(), branchList
                    .getBranchLng());
            branchPopup.showAtLocation(lineRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            int distance = walkToBranch(latLng.latitude, latLng.longitude);
            showVehicleList(branchList.getVehBranchId(), distance, branchList.getBranchAddress(), branchList);
        }
        return true;
    }

    //创建距离View
    private View createDistanceMarkerView(double distance) {
        View markerView = View.inflate(activity, R.layout.map_distance_marker, null);
        TextView tvDistance = (TextView) markerView.findViewById(R.id.tv_distance);
        tvDistance.setText("网点距您" + distance + "米");
        return markerView;
    }

    //设置选中网点的图标
    private Marker updateSelectedMarker(Marker marker, NewBranchListRes.NewBranchList branchList) {
        // Recycles the bitmap of the marker's current icon before replacing it with the
        // selected-state view.
        selectedMarker = marker;
        selectedBranch = branchList;

        marker.getOptions().getIcon().recycle();
        marker.setIcon(BitmapDescriptorFactory.fromView(createClickMarkerView(0, branchList.getCarNum() + "",
                branchList.getBranchType())));
        return marker;
    }

    //根据点击事件，刷新Makeicon
    private void refreshMarkerIcon(String id, Marker selectedMarker, NewBranchListRes.NewBranchList selectedBranch) {
        // Restores the normal icon on the previously selected marker unless it is the one just
        // clicked. With no previous selection, nothing happens.
        if (selectedMarker != null && selectedBranch != null) {
            if (!TextUtils.equals(id, selectedMarker.getId())) {
                View customView = createBranchMarkerView(R.mipmap.location_blue, selectedBranch.getCarNum() + "",
                        selectedBranch.getBranchType());
                selectedMarker.setIcon(BitmapDescriptorFactory.fromView(customView));
            }
        }
    }

    //根据目标点经纬度确定距离
    private int walkToBranch(double targetLat, double targetLng) {
        // Computes the straight-line distance in meters from the saved location, truncated to int.
        // A distance marker and an async walk route are added only up to 2000 m, and the route
        // arrives in onWalkRouteSearched. For example, 1850.7 m gives 1850 and a route, while 2400
        // m only returns the distance for the vehicle popup.
        double lat = MoneyFormatter.toDouble(preferences.getString("map_lat", ""));
        double lng = MoneyFormatter.toDouble(preferences.getString("map_lng", ""));
        int cd = (int) AMapUtils.calculateLineDistance(new LatLng(lat, lng), new LatLng(targetLat, targetLng));
        LogUtils.debug("distance: " + cd);
        if (cd <= 2000) {
            addDistanceMarker(cd, lat, lng);
            LatLonPoint startPoint = new LatLonPoint(lat, lng);
            LatLonPoint endPoint = new LatLonPoint(targetLat, targetLng);
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
            routeSearch.calculateWalkRouteAsyn(query);
        }
        return cd;
    }

    /**
     * Replaces any earlier distance marker and places the new one at the user's saved position at
     * z -2, below the branch markers. The int distance arrives as a double, so 1850 is shown as
     * "1850.0".
     */
    private void addDistanceMarker(double distance, double fromLat, double fromLng) {
        if (distanceMarker != null) {
            distanceMarker.remove();
        }
        //创建显示气泡View
        View customView = createDistanceMarkerView(distance);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(customView);

        distanceMarker = aMap.addMarker(
                new MarkerOptions().anchor(0.5f, 0.9f).position(new LatLng(fromLat, fromLng)).icon(bitmapDescriptor));
        distanceMarker.setZIndex(-2);
    }

    /**
     * Records the title and count for getInfoWindow, replaces the previous pick marker, and opens
     * its info window offset by 90 dp. Scroll and zoom stay disabled until that window is closed
     * or a new branch list removes the marker.
     */
    private void showPickMarker(String title, int nearbyCount, double latitude, double longitude) {
        pickedTitle = title;
        this.nearbyCount = nearbyCount;
        if (pickMarker != null) {
            pickMarker.hideInfoWindow();
            pickMarker.remove();
            if (uiSettings != null) {
                uiSettings.setScrollGesturesEnabled(true);
                uiSettings.setZoomGesturesEnabled(true);
            }
        }
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow);
        pickMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.9f).setInfoWindowOffset(0, UIUtil.dip2px(getActivity(), 90.0))
                .position(new LatLng(latitude, longitude)).icon(bitmapDescriptor));
        pickMarker.setZIndex(-2);
        pickMarker.showInfoWindow();

        if (uiSettings != null) {
            uiSettings.setScrollGesturesEnabled(false);
            uiSettings.setZoomGesturesEnabled(false);
        }
    }


    /**
     * Requests the branch's vehicles by query parameter. A non-empty list replaces any open
     * vehicle popup with a new one at the bottom, carrying the distance and branch; an empty list
     * or an error shows the no-vehicle toast.
     */
    private void showVehicleList(int branchId, final int distance, final String title, final NewBranchListRes
            .NewBranchList branchList) {
        netManager.getData(ServerApi.Api.NEW_BRANCH_VEHICLE_LIST.toString() + "?branchId=" + branchId,
                new JsonCallback<NewVehicleListRes>(NewVehicleListRes.class) {
                    @Override
                    public void onSuccess(final NewVehicleListRes result, Call call, Response response) {
                        if (result != null && result.getList() != null && result.getList().size() != 0) {
                            if (vehicleListPopup != null) {
                                if (vehicleListPopup.isShowing()) {
                                    vehicleListPopup.dismiss();
                                }
                                vehicleListPopup = null;
                            }
                            vehicleListPopup = new BrandListPopupWindow(getActivity(), result, distance, branchList,
                                    null);
                            vehicleListPopup.showAtLocation(lineRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            vehicleListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        } else {
                            ToastCustom.showToastCentre(getActivity(), "暂无车辆信息");
                        }
                    }

                    @Override
                    public void onErrors(String code, String msg) {
                        ToastCustom.showToastCentre(getActivity(), "暂无车辆信息");
                    }
                });
    }

    /**
     * The map view needs the fragment's resume and pause forwarded to it. The null checks cover
     * calls made after unbind.
     */
    @Override
    public void onResume() {
        super.onResume();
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

    /**
     * Saves the map view's state into the same bundle that onCreateView later passes to
     * mMapView.onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
        LogUtils.debug("---MapHourFragment------onDestroy");
    }

    /**
     * Removes any pending locateRunnable so it does not run after destruction, and ends the
     * EventBus registration made in bindViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (handler != null) {
            handler.removeCallbacks(locateRunnable);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds every info window from pickedTitle and nearbyCount, whatever the marker. The close
     * button removes the marker and circle, restores scroll and zoom, and ends search mode, so
     * camera moves query branches again.
     */
    @Override
    public View getInfoWindow(final Marker marker) {
        View view = View.inflate(getActivity(), R.layout.map_brand_search_marker, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_place);
        TextView tvNumber = (TextView) view.findViewById(R.id.tv_num);
        FrameLayout flClose = (FrameLayout) view.findViewById(R.id.fl_close);
        tvTitle.setText(pickedTitle);
        String message = "附近有" + nearbyCount + "个网点";
        tvNumber.setText(message);
        flClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marker.hideInfoWindow();
                marker.remove();
                if (nearbyCircle != null) {
                    nearbyCircle.remove();
                }
                if (uiSettings != null) {
                    uiSettings.setScrollGesturesEnabled(true);
                    uiSettings.setZoomGesturesEnabled(true);
                }
                searchMode = false;
            }
        });
        return view;
    }

    /**
     * Supplies no content view, since getInfoWindow already returns the whole window.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Adds a transparent marker at currentLatLng, which must already be set. When the city is not
     * opened, the marker's info window is shown through this fragment's adapter; otherwise the
     * adapter is removed and the window hidden.
     */
    private Runnable showMarkerRunnable = new Runnable() {
        @Override
        public void run() {
            if (isOpen == 0) {
                branchMarker = aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.bg_trasn))
                        .position(currentLatLng));
                aMap.setInfoWindowAdapter(NewMapHourFragment.this);
                branchMarker.showInfoWindow();
            } else {
                NewMapHourFragment.this.aMap.setInfoWindowAdapter(null);
                branchMarker = aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.bg_trasn))
                        .position(currentLatLng));
                branchMarker.hideInfoWindow();
            }
        }
    };

    //将地图移动到已保存的定位位置
    private Runnable locateRunnable = new Runnable() {
        // Moves the camera to the saved coordinates at zoom 10 and marks the saved and located
        // cities as the same. The resulting camera change normally queries branches there.
        @Override
        public void run() {
            sameCity = true;
            currentLatLng = new LatLng(MoneyFormatter.toDouble(preferences.getString("map_lat", "")), MoneyFormatter.toDouble
                    (preferences.getString("map_lng", "")));
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 10));
        }
    };

    /**
     * When the chosen city differs from the located one, the chosen name is geocoded, the camera
     * moves there, and sameCity becomes false. Otherwise locateRunnable runs after 500 ms;
     * removing it first keeps repeated calls to one pending run. Both names default to the same
     * resource string, so two missing names count as equal.
     */
    private void locateCity() {
        if (!preferences.getString(AppConstants.cityNameKey, getString(R.string.cc_sp_defaultcity))
                .equals(preferences.getString("map_city_name", getString(R.string.cc_sp_defaultcity)))) {
            CityGeocoder.getInstance().geocodeCity(getActivity(), preferences.getString(AppConstants.cityNameKey, activity.getString
                    (R.string.map_sp_defaultcity)), new GeocodeCallback() {
                @Override
                public void onGeocodeSearched(com.amap.api.services.core.LatLonPoint latLonPoint) {
                    sameCity = false;
                    currentLatLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 10));
                }
            });
        } else {
            handler.removeCallbacks(locateRunnable);
            handler.postDelayed(locateRunnable, 500);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    //根据地图位置更新marker信息
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Every finished camera move, including animated ones, queries branches at the new centre,
        // except in search mode and the one move made by the walk route's zoomToSpan.
        if (skipNextCameraQuery) {
            // The flag lets exactly one camera change pass without a query, after which normal
            // queries resume.
            skipNextCameraQuery = false;
            return;
        }
        if (searchMode) {
            return;
        }
        // Uses type 10 again, with the camera's center in place of the saved location.
        requestNearbyBranches(cameraPosition.target.latitude, cameraPosition.target.longitude, "", 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // searchMode is set before the request, so the zoom its success triggers does not start
        // another query. This search passes type 2, and the title appears on the pick marker.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            searchMode = true;
            String title = data.getStringExtra("picked_brand_search_title");
            LatLonPoint latLonPoint = data.getParcelableExtra("picked_brand_search_latlng");
            LogUtils.debug("search_brand:" + title + " " + latLonPoint.getLatitude() + " " + latLonPoint.getLongitude());
            requestNearbyBranches(latLonPoint.getLatitude(), latLonPoint.getLongitude(), title, 2);
        }
    }

    //公交路线回调
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    //驾车回调
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    //步行回调
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // Only code 1000 reads the paths; 3003 and every other code show their own toasts. The
        // first path is drawn, and skipNextCameraQuery is set before zoomToSpan so the zoom does
        // not reload the branches and clear the route.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    final WalkPath walkPath = result.getPaths().get(0);
                    walkRouteOverlay = new WalkRouteOverlay(getActivity(), aMap, walkPath, result.getStartPos(),
                            result.getTargetPos());
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    skipNextCameraQuery = true;
                    walkRouteOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                    ToastCustom.showToastCentre(getActivity(), R.string.no_result);
                }

            } else {
                ToastCustom.showToastCentre(getActivity(), R.string.no_result);
            }
        } else if (errorCode == 3003) {
            ToastCustom.showToastCentre(getActivity(), "距离太远，不建议步行");
        } else {
            ToastCustom.showToastCentre(getActivity(), "步行路线规划失败");
        }
    }

    //骑行回调
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    private void onLoadFinished() {

    }

}
