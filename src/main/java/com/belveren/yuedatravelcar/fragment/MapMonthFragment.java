/*
 * Shows a map of branch and vehicle markers fetched from the branch-list request and lets the user
 * pick a take-car branch and a return-car branch before opening ScanActivity with the chosen ids.
 * initData builds the search filter from saved preferences, sets up the map and listeners once,
 * and moves the camera. Markers are drawn only after onMapLoaded sets mapLoaded, so a list fetched
 * earlier waits until then. Branch picks come back through onActivityResult, and EventBus messages
 * switch pages, change the city or refresh the markers. The TextureMapView must be driven through
 * the lifecycle callbacks at the end of the class.
 */
package com.belveren.yuedatravelcar.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.amap.api.services.core.LatLonPoint;
import com.dashen.dependencieslib.map.callback.OnGeocodeListener;
import com.dashen.dependencieslib.map.geocode.GeocodeManager;
import com.dashen.dependencieslib.util.MoneyFormatter;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.CarControllerActivity;
import com.belveren.yuedatravelcar.activity.FindBranchActivity;
import com.belveren.yuedatravelcar.activity.LoginActivity;
import com.belveren.yuedatravelcar.activity.MalfunctionActivity;
import com.belveren.yuedatravelcar.activity.ScanActivity;
import com.belveren.yuedatravelcar.base.BaseFragment;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.HourRentRequest;
import com.belveren.yuedatravelcar.net.result.MapData;
import com.belveren.yuedatravelcar.net.result.MapSelector;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the map's marker-click and map-loaded listener and receives clicks from the bound
 * views through onClick.
 */
public class MapMonthFragment extends BaseFragment implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

    /**
     * These fields are filled by the generated binder and set back to null on unbind, so they can
     * only be used between those two calls.
     */
    @BindView(R.id.iv_warn)
    ImageView ivWarn;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.bt_use_car)
    Button mBtUseCar;
    @BindView(R.id.cb_same)
    CheckBox mCbSame;
    @BindView(R.id.tv_return_car)
    TextView mTvReturnCar;
    @BindView(R.id.ll_return_car)
    LinearLayout mLlReturnCar;
    @BindView(R.id.ll_check_location)
    LinearLayout mLlCheckLocation;
    @BindView(R.id.sdv_map_location)
    SimpleDraweeView mSdvMapLocation;
    @BindView(R.id.tv_take_car)
    TextView mTvTakeCar;
    @BindView(R.id.ll_take_car)
    LinearLayout mLlTakeCar;
    @BindView(R.id.rl_refresh)
    RelativeLayout mRlRefresh;
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    @BindView(R.id.btn_to_car)
    Button mBtnToCar;

    /**
     * Search filter built in initData, with its center given as "lng,lat". It feeds both the
     * branch-list request and the bundle passed to ScanActivity.
     */
    private MapSelector mapSelector;
    private AMap aMap;
    /**
     * Scratch reference that addMarkersToMap reuses for each entry in turn; it ends up holding
     * whichever marker was added last.
     */
    private Marker selectedMarker;
    /**
     * Set by the "page_index" event. At 2 the recenter button works, request errors are toasted
     * and map-refresh events are handled; at 0 an empty list produces a toast.
     */
    private int pageIndex;
    /**
     * Coordinates of the last take-car branch picked in onActivityResult, passed to ScanActivity;
     * both stay empty until a pick is made.
     */
    private String clickLat = "";
    private String clickLng = "";
    /** 选择还车点ID */
    private String returnBranchId = "-1";
    /** 选择取车点ID */
    private String takeBranchId = "-1";
    /** 地图数据 */
    private List<MapData.DataBean> branchList = new ArrayList<>();
    /**
     * Ids currently in branchList. fillAddedBranchIds rebuilds the list just before a membership
     * test, so a picked branch is not appended twice.
     */
    private List<String> addedBranchIds = new ArrayList<>();
    /** 当前选择的网点信息 */
    private MapData.DataBean selectedBranch;
    /**
     * Becomes true once in onMapLoaded; until then loadBranchList stores the list without drawing
     * it.
     */
    private boolean mapLoaded = false;
    /** 用于保存显示在地图上的所有Marker */
    private List<Marker> markers = new ArrayList<>();
    private String returnBranchName = "";
    private String takeBranchName = "";
    /**
     * Starts at -1. It is 0 for a branch marker or the use-car button and 2 for a vehicle marker,
     * and openUseCarPage sends it as "isNear".
     */
    private int useCarType = -1;
    /**
     * Together with selectedReturnBranchId, this holds the ids handed to ScanActivity; both are
     * set just before openUseCarPage runs.
     */
    private String selectedBranchId;
    private String selectedReturnBranchId;

    /**
     * Puts both picks back to the "-1"/empty state and ticks the same-branch box. Its listener
     * fires only if the box was unticked, and then copies the take-car text and id to the return
     * side. It may drop selectedBranch, the return branch appended in onActivityResult, and then
     * redraws through refreshMarkers.
     */
    private void resetSelection() {
        returnBranchId = "-1";
        takeBranchId = "-1";
        returnBranchName = "";
        takeBranchName = "";
        mCbSame.setChecked(true);
        if (!addedBranchIds.contains(returnBranchId) && selectedBranch != null) {
            branchList.remove(selectedBranch);
        }
        refreshMarkers();
    }

    /**
     * Skips null entries, as addMarkersToMap does, so the ids match the branches that can get a
     * marker.
     */
    private void fillAddedBranchIds() {
        addedBranchIds.clear();
        for (MapData.DataBean bean : branchList) {
            if (bean != null) {
                addedBranchIds.add(bean.getBranchId());
            }
        }
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_map_month;
    }

    @Override
    protected void initData() {
        // The filter takes positional strings. The center joins the saved longitude and latitude
        // with a comma, and a missing city id becomes "-1".
        mapSelector = new MapSelector("2", "0", "500", preferences.getString("map_lng", "") + "," + preferences.getString("map_lat", ""), preferences.getInt(AppConstants.cityAreaIdKey, -1) + "", "ECON", "AUTO");
        // The map is fetched and set up only on the first call, so a later initData run does not
        // add the listeners and location style again.
        if (aMap == null) {
            aMap = mMapView.getMap();
            initMap();
        }
        // Listeners are rebound each time, which replaces the previous ones on the same views.
        bindListeners();
        moveCameraToSavedLocation();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Registered here and unregistered in onDestroy; locationChange receives events between
        // those two points.
        EventBus.getDefault().register(this);
        mTvScan.setVisibility(View.GONE);
    }

    /**
     * Needs aMap to be set already. It makes this fragment the marker-click and map-loaded
     * listener, hides the built-in zoom, location and scale controls, and turns on the custom
     * location dot.
     */
    private void initMap() {
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        UiSettings settings = aMap.getUiSettings();
        //设置不显示缩放按钮
        settings.setZoomControlsEnabled(false);
        //禁止显示定位按钮
        settings.setMyLocationButtonEnabled(false);
        //禁止显示比例尺
        settings.setScaleControlsEnabled(false);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        initLocationStyle();
    }

    private void initLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0);
        // Centers the arrow icon on the reported position rather than pinning it by an edge.
        myLocationStyle.anchor(0.5f, 0.5f);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.myLocationType(5);
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Sends every bound control to onClick and adds two listeners that keep the return side equal
     * to the take side while the same-branch box is ticked.
     */
    private void bindListeners() {
        ivWarn.setOnClickListener(this);
        mBtnToCar.setOnClickListener(this);
        mTvScan.setOnClickListener(this);
        mLlReturnCar.setOnClickListener(this);
        mCbSame.setText(R.string.map_cb_samebranch);
        mCbSame.setFocusable(true);
        mCbSame.setClickable(true);
        mBtUseCar.setOnClickListener(this);
        mSdvMapLocation.setOnClickListener(this);
        mRlRefresh.setOnClickListener(this);
        mLlTakeCar.setOnClickListener(this);
        mCbSame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                // Ticking copies the take-car text and id to the return side, and redraws markers
                // only when a take branch has been picked. Unticking blanks the return text but
                // leaves returnBranchId as it was.
                if (ischecked){
                    LogUtils.debug("--------------------ischecked----------------");
                    mTvReturnCar.setText(mTvTakeCar.getText().toString().trim());
                    returnBranchId = takeBranchId;
                    if (!"-1".equals(returnBranchId)){
                        addMarkersToMap(branchList);
                    }
                }else {
                    mTvReturnCar.setText("");
                }
            }
        });
        mTvTakeCar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Runs whenever onActivityResult sets the take-car text. With the box ticked, picking
            // take branch "12" also makes returnBranchId "12" and shows the same name on the
            // return side.
            @Override
            public void afterTextChanged(Editable editable) {
                if (mCbSame.isChecked()){
                    mTvReturnCar.setText(editable.toString());
                    returnBranchId = takeBranchId;
                }
            }
        });
    }

    /**
     * 移动地图到所选城市或上次定位的位置
     */
    private void moveCameraToSavedLocation() {
        // Both lookups fall back to the same default city name, so with nothing saved they match
        // and the saved coordinates are used. If the chosen city differs from the city of the last
        // location, that city is geocoded and the camera animates there at zoom 16.
        if (!preferences.getString(AppConstants.cityNameKey, getString(R.string.cc_sp_defaultcity)).equals(preferences.getString("map_city_name", getString(R.string.cc_sp_defaultcity)))) {
            GeocodeManager.getInstance().searchCityLocation(getActivity(), preferences.getString(AppConstants.cityNameKey, activity.getString(R.string.map_sp_defaultcity)), new OnGeocodeListener() {
                @Override
                public void onLocationFound(LatLonPoint latLonPoint) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 16f));
                }
            });
        } else {
            // Waits 500 ms, then animates to the saved latitude and longitude at zoom 16, each
            // parsed from its stored string.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(MoneyFormatter.toDouble(preferences.getString("map_lat", "")), MoneyFormatter.toDouble(preferences.getString("map_lng", ""))), 16f));
                }
            }, 500);
        }
    }

    /**
     * When the "HOUR_TO_KEY" preference is 1, it shows the to-car button, clears the map and the
     * tracked markers, and draws only the fence list. Otherwise it hides that button and reloads
     * branches, which are redrawn from loadBranchList's callback.
     */
    private void refreshMarkers() {
        LogUtils.info("----MapHourFragment---sp.getInt(Constant.HOUR_TO_KEY, 0)---" + preferences.getInt("MONTH_TO_KEY", 0));
        mTvScan.setVisibility(View.GONE);
        if (preferences.getInt("HOUR_TO_KEY", 0) == 1) {
            mBtnToCar.setVisibility(View.VISIBLE);
            mTvScan.setVisibility(View.GONE);
            aMap.clear(true);
            for (Marker mark:markers) {
                mark.remove();
            }
            markers.clear();
            CommonUtils.setFenceList(netManager, preferences, aMap);
        } else {
            mBtnToCar.setVisibility(View.GONE);
            mTvScan.setVisibility(View.GONE);
            loadBranchList();
        }
    }



    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The iv_warn and tv_scan cases send a user with an empty USER_ID to login instead of
        // their own page.
        switch (view.getId()) {
            case R.id.iv_warn:
                //报修
                if (TextUtils.isEmpty(ServerApi.USER_ID)){
                    openActivity(LoginActivity.class);
                }else {
                    MobclickAgent.onEvent(getActivity(), "breakdown");
                    openActivity(MalfunctionActivity.class);
                }
                break;
            case R.id.btn_to_car:
                // Opens the car controller only when "HOUR_TO_KEY" is nonzero, using the vehicle
                // id, order number and status read from preferences.
                if (preferences.getInt("HOUR_TO_KEY", 0) != 0){
                    CarControllerActivity.start(getActivity(), preferences.getInt("publishHourVehId",0), preferences.getString("hourOrderNo",""), 0, preferences.getInt("hourStatus",0), preferences.getInt("isComeTakeCar", 0));
                }
                break;
            case R.id.tv_scan:
                //扫码
                if (TextUtils.isEmpty(ServerApi.USER_ID)){
                    openActivity(LoginActivity.class);
                }else {
                    checkCameraPermissionAndScan();
                }
                break;
            case R.id.ll_return_car:
                // A return branch can only be chosen after a take branch, because the take id goes
                // to the picker as vehBranchId. The result comes back to onActivityResult under
                // request code 103.
                if (TextUtils.isEmpty(mTvTakeCar.getText().toString().trim())){
                    ToastUtils.show(getActivity(), activity.getString(R.string.map_text_firsttake));
                    return;
                }else {
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("vehBranchId", takeBranchId);
                    bundle3.putString("branchLat", preferences.getString("map_lat", ""));
                    bundle3.putString("branchLng", preferences.getString("map_lng", ""));
                    bundle3.putString("branchType", "2");
                    bundle3.putString("branchCityId", "");
                    bundle3.putString("publishVehId", "");
                    openActivityWithExtrasForResult(FindBranchActivity.class, bundle3, 103);
                }
                break;
            case R.id.bt_use_car:
                CommonUtils.UmengMap(getActivity(), "findVeh", "type", "month");
                // Uses the picked take and return ids as they stand, so both are still "-1" if
                // nothing has been picked.
                useCarType = 0;
                selectedBranchId = takeBranchId;
                selectedReturnBranchId = returnBranchId;
                openUseCarPage();
                break;
            case R.id.sdv_map_location:
                // Recentering on the saved location works only while pageIndex is 2.
                if (pageIndex == 2) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(MoneyFormatter.toDouble(preferences.getString("map_lat", "")), MoneyFormatter.toDouble(preferences.getString("map_lng", ""))), 16
                    ));
                }
                break;
            case R.id.ll_take_car:
                // Opens the branch picker with branchType "1" and the saved city id, which
                // defaults to 3. The pick returns under requestCodeThird.
                Bundle bundle = new Bundle();
                bundle.putString("vehBranchId", "");
                bundle.putString("branchLat", preferences.getString("map_lat", ""));
                bundle.putString("branchLng", preferences.getString("map_lng", ""));
                bundle.putString("branchType", "1");
                bundle.putString("branchCityId", String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, 3)));
                bundle.putString("publishVehId", "");
                openActivityWithExtrasForResult(FindBranchActivity.class, bundle, AppConstants.requestCodeThird);
                break;
            case R.id.rl_refresh:
                // The icon spins while resetSelection clears the picks and reloads the markers.
                startRefreshAnimation();
                resetSelection();
                break;
            default:
                break;
        }
    }

    /**
     * 开始刷新动画
     */
    private void startRefreshAnimation() {
        // The animation makes one 360° turn in 500 ms and repeats it once, so it runs for about a
        // second at a steady speed before its end listener calls stopRefreshAnimation.
        mRlRefresh.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIvRefresh, "rotation", 0, 360);
        animator.setDuration(500);
        animator.setRepeatCount(1);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                stopRefreshAnimation();
            }
        });
        animator.start();
    }

    /**
     * 停止刷新动画
     */
    private void stopRefreshAnimation() {
        mIvRefresh.clearAnimation();
    }

    /**
     * Builds the request from mapSelector with type "2". On success branchList is replaced by the
     * server's list and drawn right away if the map has loaded; otherwise onMapLoaded draws it
     * later.
     */
    public void loadBranchList() {
        //请求网络
        HourRentRequest mapSelectedRequest = new HourRentRequest("2", mapSelector.getPriceStart(), mapSelector.getPriceEnd(),
                mapSelector.getCenter(), mapSelector.getCity(), mapSelector.getGearBox(), mapSelector.getVehType());
        netManager.getData(ServerApi.Api.GET_BRANCH_LIST, mapSelectedRequest, new JsonCallback<MapData>(MapData.class) {
            @Override
            public void onSuccess(MapData data, Call call, Response response) {
                LogUtils.info("---MapHourFragment---地图数据：" + response.body().toString());
                branchList.clear();
                branchList = data.getData();
                // The empty-result toast appears only when pageIndex is 0.
                if (branchList.size() == 0 && pageIndex == 0) {
                    ToastUtils.show(getActivity(), getActivity().getString(R.string.map_text_nodata));
                }
                if (mapLoaded) {
                    addMarkersToMap(branchList);
                }
            }

            @Override
            public void onErrors(String code, String message) {
                // Failures are shown only on page 2 and are otherwise dropped without a message.
                if (pageIndex == 2) {
                    ToastUtils.show(getActivity(), message);
                }
            }
        });
    }

    @Override
    public void onMapLoaded() {
        // Draws whatever branchList holds at this moment, which is empty if the request has not
        // answered yet; loadBranchList's callback then draws the list once it arrives.
        mapLoaded = true;
        addMarkersToMap(branchList);

    }

    /**
     * 添加marker到地图
     */
    private void addMarkersToMap(List<MapData.DataBean> markerList) {
        // Rebuilds the overlay from scratch: it clears the map, destroys the tracked markers,
        // redraws the fences and then adds one marker for each non-null entry in the list.
        LogUtils.info("---MapHourFragment--addMarkersToMap---markerList" + markerList.size() + "--take:" + takeBranchId + "---return:" + returnBranchId);
        //清除所有的自定义标记物
        aMap.clear();
        // 遍历集合，删除对应的 Marker
        for (Marker mark:markers) {
            mark.destroy();
        }
        markers.clear();
        CommonUtils.setFenceList(netManager, preferences, aMap);
        for (MapData.DataBean dataBean : markerList) {
            // Reset for each entry, so an entry whose type is not "0", "BRAN" or "ELEC" leaves it
            // null and is skipped below.
            selectedMarker = null;
            if (dataBean == null){
                continue;
            }
            // Type "0" uses a car icon centered on its point. A lat or lng that isn't a number
            // makes Double.valueOf throw NumberFormatException, which ends the loop.
            if (dataBean.getBranchType().equals("0")){
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromView(createMarkerView(R.mipmap.ic_car, dataBean.getVehCount(), dataBean.getBranchType()));
                selectedMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                        .position(new LatLng(Double.valueOf(dataBean.getLat()), Double.valueOf(dataBean.getLng())))
                        .icon(bitmap));
                selectedMarker.setZIndex(-1);
            }else if (dataBean.getBranchType().equals("BRAN")){
                // A branch with a count of "0" gets the grey pin at z-index -2, so branches that
                // have vehicles, at -1, draw above it. The pin is anchored near its tip.
                if (dataBean.getVehCount().equals("0")) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromView(createMarkerView(R.mipmap.location_gray, dataBean.getVehCount(), dataBean.getBranchType()));
                    selectedMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.9f)
                            .position(new LatLng(Double.valueOf(dataBean.getLat()), Double.valueOf(dataBean.getLng())))
                            .icon(bitmap));
                    selectedMarker.setZIndex(-2f);
                }else {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromView(createMarkerView(R.mipmap.location_blue, dataBean.getVehCount(), dataBean.getBranchType()));
                    selectedMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.9f)
                            .position(new LatLng(Double.valueOf(dataBean.getLat()), Double.valueOf(dataBean.getLng())))
                            .icon(bitmap));
                    selectedMarker.setZIndex(-1);
                }
            }else if (dataBean.getBranchType().equals("ELEC")){
                // Charge points follow the same empty-or-full rule, anchored at the bottom edge of
                // the icon.
                if (dataBean.getVehCount().equals("0")) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromView(createMarkerView(R.mipmap.image_charge_file_empty, dataBean.getVehCount(), dataBean.getBranchType()));
                    selectedMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                            .position(new LatLng(Double.valueOf(dataBean.getLat()), Double.valueOf(dataBean.getLng())))
                            .icon(bitmap));
                    selectedMarker.setZIndex(-2f);
                }else {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromView(createMarkerView(R.mipmap.image_charge_file, dataBean.getVehCount(), dataBean.getBranchType()));
                    selectedMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                            .position(new LatLng(Double.valueOf(dataBean.getLat()), Double.valueOf(dataBean.getLng())))
                            .icon(bitmap));
                    selectedMarker.setZIndex(-1);
                }
            }
            if (selectedMarker == null) {
                continue;
            }

            // Seven comma-joined fields: id, type, name, address, lat, lng, id. onMarkerClick
            // reads index 0 as the id and index 1 as the type, so a comma in the name shifts
            // neither.
            selectedMarker.setObject(dataBean.getBranchId() + "," + dataBean.getBranchType() + "," + dataBean.getBranchName() + ","
                    + dataBean.getBranchAddress() + "," + dataBean.getLat() + "," + dataBean.getLng() + "," + dataBean.getBranchId());
            // Only tracked markers are destroyed on the next redraw, so every marker added here
            // must be listed.
            markers.add(selectedMarker);
        }
    }

    /**
     * 生成一个包含图标和文字的自定义view
     *
     * @return view
     */
    private View createMarkerView(int iconId, String count, String markerType) {
        // Inflates a fresh layout on each call. An iconId of 0 keeps the layout's own image. For
        // type "0" the count label is hidden. A count of "3" shows "3" in the master color, while
        // an empty count or "0" shows "0" in the not-exist color.
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView sdv_map_marker = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_marker);
        TextView tv_num = (TextView) markerView.findViewById(R.id.tv_num);
        tv_num.setVisibility(View.VISIBLE);
        if (iconId != 0) {
            sdv_map_marker.setImageResource(iconId);
        }
        if (markerType.equals("0")) {  // 车辆标记不显示数目
            tv_num.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(count) && !count.equals("0")) {
            tv_num.setText(count);
            tv_num.setTextColor(getResources().getColor(R.color.master_color));
        } else {
            tv_num.setText("0");
            tv_num.setTextColor(getResources().getColor(R.color.text_map_point_not_exist_color));
        }
        return markerView;
    }

    /**
     * 对marker标注点点击响应事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        // A marker with no attached string, which is one not made by addMarkersToMap, returns
        // false and leaves the click to the map itself.
        if (marker.getObject() == null) {
            return false;
        }
        String objectMessage = (String) marker.getObject();
        if (!TextUtils.isEmpty(objectMessage)) {
            // Both the take and the return id become the marker's id. For an object starting
            // "12,BRAN,", selectedBranchId and selectedReturnBranchId are both "12" and useCarType
            // is 0.
            String[] data = objectMessage.split(",");
            selectedBranchId = data[0];
            selectedReturnBranchId = data[0];
            // Index 1 is the branch type, not a count. A vehicle marker ("0") therefore gives
            // use-car type 2.
            String vehCount = data[1];
            //车辆标记用车方式为 2，网点标记为 0，然后打开用车界面
            if (marker != null){
                if (vehCount.equals("0")){
                    useCarType = 2;
                }else {
                    useCarType = 0;
                }
                openUseCarPage();
            }
        }
        // Returning true marks the click as handled.
        return true;
    }

    /**
     * selectedBranchId and selectedReturnBranchId hold the last clicked marker's id, or the picked
     * take and return branch ids when the use-car button is pressed.
     */
    private void openUseCarPage() {
        // Must be preceded by setting useCarType and both selected ids, as the use-car button and
        // onMarkerClick do, because the method reads those fields as they stand.
        Bundle bundle = new Bundle();
        bundle.putInt("isNear", useCarType);
        bundle.putString("branchId", selectedBranchId);
        //默认返回网点ID跟取车网点ID一样
        bundle.putString("retBranchId", selectedReturnBranchId);
        //搜索条件
        bundle.putParcelable("mapSelector", mapSelector);
        bundle.putString("clickLat", clickLat);
        bundle.putString("clickLng", clickLng);
        bundle.putString("branchLat", preferences.getString("map_lat", ""));
        bundle.putString("branchLng", preferences.getString("map_lng", ""));
        openActivityWithExtras(ScanActivity.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are used, so a cancelled picker leaves the current selection
        // unchanged.
        if (resultCode == activity.RESULT_OK) {
            String branchLat = data.getStringExtra("branchLat");
            String branchLng = data.getStringExtra("branchLng");
            //取车网点
            if (requestCode == AppConstants.requestCodeThird) {
                // A take pick also sets the return side to the same branch and ticks the box.
                // Setting the text then fires the watcher, which mirrors the pick. A branch not
                // yet in branchList is appended so the next redraw shows it.
                takeBranchId = data.getStringExtra("branchId");
                //选择取车点时默认还车点是相同
                returnBranchId = takeBranchId;
                mCbSame.setChecked(true);
                takeBranchName = data.getStringExtra(AppConstants.findBranchKey);
                mTvTakeCar.setText(takeBranchName);
                clickLat = branchLat;
                clickLng = branchLng;
                fillAddedBranchIds();
                if (!addedBranchIds.contains(takeBranchId)) {
                    branchList.add(new MapData.DataBean(takeBranchId, takeBranchName,  branchLat, branchLng, "", "", takeBranchName));
                }

                //还车点
            } else if (requestCode == 103){
                // A return pick unticks the box, and the box listener blanks the return text if it
                // was ticked. A branch not already listed is appended and kept in selectedBranch
                // so resetSelection can take it out again. Nothing is redrawn here.
                returnBranchId = data.getStringExtra("branchId");
                returnBranchName = data.getStringExtra(AppConstants.findBranchKey);
                mCbSame.setChecked(false);
                fillAddedBranchIds();
                if ("-1".equals(returnBranchId) || addedBranchIds.contains(returnBranchId)) {
                    return;
                } else {
                    selectedBranch = new MapData.DataBean(returnBranchId, returnBranchName, branchLat, branchLng, "", "", returnBranchName);
                    branchList.add(selectedBranch);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent messageEvent) {

        // The MAIN thread mode lets each case touch views directly.
        switch (messageEvent.getTag()) {
            case "NewMainActivity_location_change":
                // Only a payload of "1" applies the city change: the filter takes the new city id,
                // the camera moves and the picks are reset.
                if ("1".equals((String)messageEvent.getT())){
                    mapSelector.setCity(String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, -1)));
                    moveCameraToSavedLocation();
                    resetSelection();
                }

                break;
            case "page_index":
                // Switching to any page other than 2 resets the picks, while a switch to page 2
                // keeps them.
                pageIndex = (int) messageEvent.getT();
                if (pageIndex != 2) {
                    resetSelection();
                }
                break;
            case "EVENT_BUS_MAP_REFRESH":
                //刷新地图上的标记点
                if (pageIndex == 2) {
                    refreshMarkers();
                }
                break;
            case "CarControllerActivity_return_car":
                // After a car is returned, the to-car button is hidden and the location-check
                // layout is shown.
                mBtnToCar.setVisibility(View.GONE);
                mLlCheckLocation.setVisibility(View.VISIBLE);
                mTvScan.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 检查摄像头权限，没有授予权限则申请
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkCameraPermissionAndScan() {
        // Request code 0 ties this camera request to the grant and denial handlers below.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            // Already have permission, do the thing
            openActivity(ScanActivity.class);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession1),
                    0, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            // The scanner opens 300 ms after the permission is granted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openActivity(ScanActivity.class);
                }
            }, 300);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denials of other request codes are ignored.
        if (requestCode == 0) {
            showSettingsDialog(perms, getString(R.string.request_camera_pession1));
        }
    }

    /**
     * 设置页面
     *
     * @param perms
     * @param hint  提示信息
     */
    public void showSettingsDialog(List<String> perms, String hint) {
        // The settings dialog appears only when the permission is permanently denied; any other
        // denial just ends here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, hint)
                    .setTitle("权限请求")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .build()
                    .show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The map view needs its own onCreate with the saved state before it is used, and the
        // callbacks below keep forwarding the lifecycle to it.
        super.onViewCreated(view, savedInstanceState);
        //地图必须执行
        mMapView.onCreate(savedInstanceState);

        LogUtils.debug("---MapHourFragment------onViewCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        //地图必须执行
        if (mMapView != null) {
            mMapView.onResume();
            LogUtils.debug("---MapHourFragment------onResume");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //地图必须执行
        if (mMapView != null) {
            mMapView.onPause();
            LogUtils.debug("---MapMonthFragment------onPause");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //地图必须执行
        if (mMapView != null) {
            mMapView.onDestroy();
            LogUtils.debug("---MapMonthFragment------onDestroy");
        }
        // Matches the registration in bindViews, so no events arrive after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //地图必须执行
        mMapView.onSaveInstanceState(outState);
        LogUtils.debug("---MapMonthFragment------onDestroy");
    }

    @Override
    public void onDestroyView() {
        // Nothing is forwarded to the map view here; its onDestroy is handled in onDestroy.
        super.onDestroyView();
    }
}
