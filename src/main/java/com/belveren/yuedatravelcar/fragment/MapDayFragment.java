/*
 * Shows rental branches on a map and lets the user pick a pickup and a return branch before
 * opening the use-car screen. initData builds a MapSelector filter from stored location and city
 * preferences and configures the map. loadBranchList fetches branches with that filter, and
 * addBranchMarkers draws them once onMapLoaded has set mapLoaded, storing each branch's fields as
 * the marker's object. Marker clicks and the use-car button go through openUseCar with the chosen
 * ids. FindBranchActivity results update the take and return ids together with the same-branch
 * checkbox, EventBus events switch pages, relocate or refresh, and the map view's lifecycle is
 * forwarded from the fragment callbacks.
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
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.dashen.dependencieslib.map.geocode.GeocodeHelper;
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

public class MapDayFragment extends BaseFragment implements AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener {
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.bt_use_car)
    Button mBtUseCar;
    @BindView(R.id.cb_same)
    CheckBox mCbSame;
    @BindView(R.id.tv_take_car)
    TextView mTvTakeCar;
    @BindView(R.id.tv_return_car)
    TextView mTvReturnCar;
    @BindView(R.id.ll_return_car)
    LinearLayout mLlReturnCar;
    @BindView(R.id.ll_check_location)
    LinearLayout mLlCheckLocation;
    @BindView(R.id.sdv_map_location)
    SimpleDraweeView mSdvMapLocation;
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
    @BindView(R.id.iv_warn)
    ImageView ivWarn;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    Unbinder unbinder;
    /**
     * Filter sent with each branch request and passed to ScanActivity; built in initData, so it is
     * null before that runs.
     */
    private MapSelector mapSelector;
    /**
     * Current page from the "page_index" event. Centering, refresh events and error toasts act
     * only when it is 1, and the no-data toast only when it is 0.
     */
    private int pageIndex;
    private AMap aMap;
    /**
     * Scratch slot for the marker built in the current pass of the addBranchMarkers loop; reset to
     * null at the start of each pass.
     */
    private Marker lastMarker;
    /**
     * Id read from the last clicked marker and sent as branchId by openUseCar; null until a marker
     * is clicked.
     */
    private String selectedBranchId;
    private String clickLat = "", clickLng = "";//选择去程网点的经纬度
    /**
     * "-1" stands for no branch chosen and is compared as a string in openUseCar, the checkbox
     * listener and onActivityResult.
     */
    private String returnBranchId = "-1", takeBranchId = "-1";
    /**
     * Replaced by each successful loadBranchList response, and extended with picked branches that
     * are not in it.
     */
    private List<MapData.DataBean> branchList = new ArrayList<>();
    /**
     * Ids of branchList, rebuilt only by fillBranchIds, so it can lag behind branchList until the
     * next rebuild.
     */
    private List<String> branchIds = new ArrayList<>();
    /**
     * Set in onMapLoaded. Until then a loaded list is stored but not drawn, and onMapLoaded draws
     * whatever list is present.
     */
    private boolean mapLoaded = false;
    /**
     * Markers drawn by addBranchMarkers, destroyed and emptied before each redraw.
     */
    private List<Marker> branchMarkers = new ArrayList<>();
    private String returnBranchName = "", takeBranchName = "";
    /**
     * Latest return-branch bean appended by the 103 result; resetSelection removes it from
     * branchList again.
     */
    private MapData.DataBean selectedBean;
    private int isNear = -1;//0为点立即用车，1为近地点用车，2为远地点用车

    //重置选择
    private void resetSelection() {
        // Resetting to "-1" makes openUseCar fall back to selectedBranchId for the return id.
        returnBranchId = "-1";
        takeBranchId = "-1";
        returnBranchName = "";
        takeBranchName = "";
        // The checkbox listener copies the (now empty) pickup id into returnBranchId. With
        // takeBranchId at "-1" it draws nothing. If the box is already checked, no change event
        // fires.
        mCbSame.setChecked(true);
        // returnBranchId is "-1" at this point, so this checks whether "-1" is a listed id. When
        // it is not, the appended return bean is dropped.
        if (!branchIds.contains(returnBranchId)) {
            if (selectedBean != null) {
                branchList.remove(selectedBean);
            }
        }
        // Redraws according to the stored HOUR_TO_KEY flag; see refreshMap.
        refreshMap();
    }

    /**
     * Rebuilds branchIds from branchList, skipping null beans. It is called right before each
     * containment check in onActivityResult, so those checks see the current list.
     */
    private void fillBranchIds() {
        branchIds.clear();
        for (MapData.DataBean bean : branchList) {
            if (bean != null) {
                branchIds.add(bean.getBranchId());
            }
        }
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_map_day;
    }


    @Override
    protected void initData() {
        // The center is "lng,lat" built from stored preferences, with empty pieces when nothing is
        // stored. The city id defaults to -1. The other literals are passed as they are.
        mapSelector = new MapSelector("1", "0", "500",
                preferences.getString("map_lng", "") + "," + preferences.getString("map_lat", ""), String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, -1)),
                "ECON", "AUTO");
        // The map and its listeners are set up only once, even if initData runs again.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setupMap();
        }
        setClickListeners();
        // Runs after setupMap, so aMap is set when the camera moves.
        moveToDefaultCity();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Pairs with the unregister in onDestroy. locationChange receives events on the main
        // thread, as its annotation requests.
        EventBus.getDefault().register(this);
    }

    /**
     * Routes marker clicks to onMarkerClick and the load callback to onMapLoaded, which draws the
     * first markers. It also hides the built-in zoom, my-location and scale controls before
     * enabling the location layer.
     */
    private void setupMap() {
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);

        aMap.setMyLocationType(1);

        setupLocationStyle();
    }

    private void setupLocationStyle() {
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        // Centers the arrow icon on the location. The transparent stroke and fill with zero width
        // show only the icon, without an accuracy circle.
        locationStyle.anchor(0.5f, 0.5f);
        locationStyle.strokeColor(Color.TRANSPARENT);
        locationStyle.radiusFillColor(Color.TRANSPARENT);
        locationStyle.strokeWidth(0L);
        locationStyle.myLocationType(5);
        aMap.setMyLocationStyle(locationStyle);
        aMap.setMyLocationEnabled(true);
    }
    private void setClickListeners() {
        // Every click goes to onClick, which switches on the view id; the checkbox gets a change
        // listener instead.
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
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means the car is returned at the pickup branch. The pickup text and id
                // are copied to the return side, and markers are redrawn only when a pickup has
                // been chosen.
                if (isChecked) {
                    LogUtils.debug("--------------------ischecked----------------");
                    mTvReturnCar.setText(mTvTakeCar.getText().toString().trim());
                    returnBranchId = takeBranchId;
                    if (!"-1".equals(returnBranchId)) {
                        addBranchMarkers(branchList);
                    }
                } else {
                    // Unchecking clears only the shown return text; returnBranchId keeps its value
                    // until a return result or a reset.
                    mTvReturnCar.setText("");
                }
            }
        });
        mTvTakeCar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the return side in step whenever the pickup text changes while the box is
                // checked.
                if (mCbSame.isChecked()) {
                    mTvReturnCar.setText(s.toString());
                    returnBranchId = takeBranchId;
                }
            }
        });
    }

    //移动到用户当前城市
    private void moveToDefaultCity() {
        // Compares the chosen city name with the located city name; both default to the same
        // string. If they differ, the camera goes to the geocoded chosen city; otherwise it goes
        // to the stored location.
        String cityName = preferences.getString(AppConstants.cityNameKey, getString(R.string.cc_sp_defaultcity));
        String locationCityName = preferences.getString("map_city_name", getString(R.string.cc_sp_defaultcity));
        if (!cityName.equals(locationCityName)) {
            GeocodeHelper.getInstance().searchCity(getActivity(), preferences.getString(AppConstants.cityNameKey,
                    activity.getString(R.string.map_sp_defaultcity)), new OnGeocodeListener() {
                @Override
                public void onGeocoded(LatLonPoint point) {
                    // City-level zoom 11 on the geocoded point. It runs inside the callback, so
                    // the camera moves whenever the lookup finishes.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(point.getLatitude(), point.getLongitude()),
                            11f));
                }
            });
        } else {
            // 延时0.5秒再定位当前城市
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(MoneyFormatter.toDouble(preferences.getString("map_lat", "")),
                                    MoneyFormatter.toDouble(preferences.getString("map_lng", ""))), 11f));
                }
            }, 500);
        }
    }

    /**
     * Two modes keyed on the stored HOUR_TO_KEY flag. When it is 1, branch markers are removed,
     * fence data is drawn and the to-car button is shown. Otherwise the button is hidden and
     * branches are reloaded, to be drawn by the request callback.
     */
    private void refreshMap() {
        mTvScan.setVisibility(View.GONE);
        LogUtils.info("----MapHourFragment---sp.getInt(Constant.HOUR_TO_KEY, 0)---" + preferences.getInt("DAY_TO_KEY", 0));
        if (preferences.getInt("HOUR_TO_KEY", 0) == 1) {
            mBtnToCar.setVisibility(View.VISIBLE);
            mTvScan.setVisibility(View.GONE);
            // The true argument keeps the my-location overlay while clearing the others. The
            // tracked markers are then removed and the list emptied, so a later redraw does not
            // touch them.
            aMap.clear(true);
            for (Marker mark : branchMarkers) {
                mark.remove();
            }
            branchMarkers.clear();
            // Called after the clear, so whatever it adds to aMap is not wiped by it.
            CommonUtils.setFenceList(netManager, preferences, aMap);

        } else {
            mBtnToCar.setVisibility(View.GONE);
            loadBranchList();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_use_car://选择网点去用车
                CommonUtils.UmengMap(getActivity(), "findVeh", "type", "day");
                // 0 marks the button path; onMarkerClick sets 0 or 2 instead before calling
                // openUseCar.
                isNear = 0;
                openUseCar();
                break;
            case R.id.btn_to_car://用车页面
                // Only a non-zero stored HOUR_TO_KEY opens the controller, using the stored
                // vehicle id, order number and status values.
                if (preferences.getInt("HOUR_TO_KEY", 0) != 0) {
                    CarControllerActivity.start(getActivity(), preferences.getInt("publishHourVehId", 0), preferences.getString("hourOrderNo", ""), 0, preferences.getInt("hourStatus", 0), preferences.getInt("isComeTakeCar", 0));
                }
                break;
            case R.id.iv_warn://故障
                // An empty USER_ID counts as not logged in and sends the user to login first.
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                } else {
                    MobclickAgent.onEvent(getActivity(), "breakdown");
                    openActivity(MalfunctionActivity.class);
                }
                break;
            case R.id.ll_return_car://选择返车网点
                // A return branch can be chosen only after a pickup branch. The pickup id goes as
                // vehBranchId, and the result comes back with request code 103.
                if (TextUtils.isEmpty(mTvTakeCar.getText().toString().trim())) {
                    ToastUtils.show(getActivity(), activity.getString(R.string.map_text_firsttake));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("vehBranchId", takeBranchId);
                    bundle.putString("branchLat", preferences.getString("map_lat", ""));
                    bundle.putString("branchLng", preferences.getString("map_lng", ""));
                    bundle.putString("branchType", "2");//去程还是返程的网点
                    bundle.putString("branchCityId", "");
                    bundle.putString("publishVehId", "");
                    openActivityWithExtrasForResult(FindBranchActivity.class, bundle, 103);
                }
                break;
            case R.id.ll_take_car://选择去程网点
                // The pickup search is limited to the stored city id, which defaults to 3 when
                // none is stored. The return search sends an empty city id.
                Bundle bundle = new Bundle();
                bundle.putString("vehBranchId", "");
                bundle.putString("branchLat", preferences.getString("map_lat", ""));
                bundle.putString("branchLng", preferences.getString("map_lng", ""));
                bundle.putString("branchType", "1");//去程还是返程的网点
                bundle.putString("branchCityId", preferences.getInt(AppConstants.cityAreaIdKey, 3) + "");
                bundle.putString("publishVehId", "");
                // The result is handled in onActivityResult under requestCodeThird.
                openActivityWithExtrasForResult(FindBranchActivity.class, bundle, AppConstants.requestCodeThird);
                break;
            case R.id.rl_refresh://刷新
                MobclickAgent.onEvent(getActivity(), "refresh");
                // The animation only spins the icon; resetSelection starts the actual reload.
                startRefreshAnimation();
                resetSelection();
                break;
            case R.id.sdv_map_location://定位到当前点
                CommonUtils.UmengMap(getActivity(), "location", "userid", ServerApi.USER_ID);
                if (pageIndex == 1) {//只有在当前页面点击时才自动定位
                    // Zoom 16 for the user's own spot, closer than the zoom 11 used for city
                    // moves.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(MoneyFormatter.toDouble(preferences
                                    .getString("map_lat", "")), MoneyFormatter.toDouble(preferences
                                    .getString("map_lng", ""))), 16f));
                }
                break;
            case R.id.tv_scan://扫码用车
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                } else {
                    // Camera permission is checked first; if it has to be requested,
                    // onPermissionsGranted opens the scanner.
                    checkCameraAndScan();
                }
                break;
        }
    }

    /**
     * branchId carries selectedBranchId; retBranchId carries returnBranchId once a different one
     * is chosen, else selectedBranchId.
     */
    private void openUseCar() {
        Bundle bundle = new Bundle();
        bundle.putInt("isNear", isNear);
        bundle.putString("branchId", selectedBranchId);
        bundle.putString("retBranchId", mCbSame.isChecked() || "-1".equals(returnBranchId) ? selectedBranchId : returnBranchId);
        // Sent as a Parcelable, so MapSelector must stay Parcelable for this extra to work.
        bundle.putParcelable("mapSelector", mapSelector);
        // The pickup coordinates from the last pickup result; empty strings until one arrives.
        bundle.putString("clickLat", clickLat);
        bundle.putString("clickLng", clickLng);
        bundle.putString("branchLat", preferences.getString("map_lat", ""));
        bundle.putString("branchLng", preferences.getString("map_lng", ""));
        openActivityWithExtras(ScanActivity.class, bundle);
    }

    //开始执行刷新动画
    private void startRefreshAnimation() {
        mRlRefresh.setVisibility(View.VISIBLE);
        // One run plus a repeat count of 1 at 500 ms each gives a 1 s spin of two full turns.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(mIvRefresh, "rotation",
                0f, 360f);
        rotation.setDuration(500);
        rotation.setRepeatCount(1);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Runs after both turns have finished.
                clearRefreshAnimation();
            }
        });
        rotation.start();
    }

    //清除刷新动画效果
    private void clearRefreshAnimation() {
        mIvRefresh.clearAnimation();
    }

    public void loadBranchList() {
        // Built from the selector's current values, so a city set through setCity applies to the
        // next load. The first argument is fixed at "1".
        HourRentRequest request = new HourRentRequest("1", mapSelector.getPriceStart(),
                mapSelector.getPriceEnd(), mapSelector.getCenter(), mapSelector.getCity(),
                mapSelector.getGearBox(), mapSelector.getVehType());
        netManager.getData(ServerApi.Api.GET_BRANCH_LIST, request, new JsonCallback<MapData>(MapData.class) {
            @Override
            public void onSuccess(MapData data, Call call, Response response) {
                LogUtils.info("---MapHourFragment---地图数据：" + response.body().toString());
                // A null body or null data leaves the previous list and markers unchanged.
                if (data != null && data.getData() != null) {
                    branchList.clear();
                    // The response list replaces branchList and drops any beans appended in
                    // onActivityResult; branchIds is not rebuilt here.
                    branchList = data.getData();
                    if (branchList.size() == 0 && pageIndex == 0)
                        ToastUtils.show(getActivity(), getActivity().getString(R.string.map_text_nodata));
                    // If the map is not loaded yet, onMapLoaded draws this list later.
                    if (mapLoaded) {
                        addBranchMarkers(branchList);
                    }
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                if (pageIndex == 1)
                    ToastUtils.show(getActivity(), msg);
            }
        });
    }

    @Override
    public void onMapLoaded() {
        // Draws a list that arrived before the map was ready. With an empty list, only the clear
        // and the fence call run.
        mapLoaded = true;
        addBranchMarkers(branchList);
    }

    private View createMarkerView(int imageResource) {
        // Inflates a new layout on each call, because BitmapDescriptorFactory.fromView turns the
        // view into a bitmap at that moment.
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView mSdvMapMarker = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_marker);
        mSdvMapMarker.setImageResource(imageResource);
        return markerView;
    }

    /**
     * 给marker添加车辆数据
     */
    private View createCountMarkerView(int imageResource, String count, String branchType) {
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView mSdvMapMarker = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_marker);
        TextView mTvNum = (TextView) markerView.findViewById(R.id.tv_num);
        mTvNum.setVisibility(View.VISIBLE);
        if (imageResource != 0) {
            mSdvMapMarker.setImageResource(imageResource);
        }
        if (branchType.equals("0")) {
            //不需要显示车辆数
            mTvNum.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(count) || count.equals("0")) {
                mTvNum.setText("0");
                mTvNum.setTextColor(getResources().getColor(R.color.text_map_point_not_exist_color));
            } else {
                mTvNum.setText(count);
                mTvNum.setTextColor(getResources().getColor(R.color.master_color));
            }
        }
        return markerView;
    }


    /**
     * Redraws everything: it clears the map and the tracked markers, draws fences, then adds one
     * marker per bean according to its type. Type "0" uses the car icon centered at z-index -1.
     * "BRAN" and "ELEC" use gray or empty icons at -2 when the count is "0", and blue or charge
     * icons at -1 otherwise. They are anchored at 0.9 and 1.0 of the icon height, so the pin tip
     * marks the spot.
     */
    private void addBranchMarkers(List<MapData.DataBean> markerList) {
        LogUtils.info("---MapHourFragment--addMarkersToMap---markerList" + markerList.size() + "--take:" + takeBranchId + "---return:" + returnBranchId);
        aMap.clear();
        for (Marker mark : branchMarkers) {
            mark.destroy();
        }
        branchMarkers.clear();
        // The fence call comes after the clear so the fences survive it.
        CommonUtils.setFenceList(netManager, preferences, aMap);

        for (MapData.DataBean data : markerList) {
            lastMarker = null;
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromView(createMarkerView(R.mipmap.ic_point));
            if (data != null) {
                // A bean whose type matches none of the three values gets no marker.
                if (data.getBranchType().equals("0")) {
                    //虚拟网点
                    bitmapDescriptor = BitmapDescriptorFactory.fromView(
                            createCountMarkerView(R.mipmap.ic_car, data.getVehCount(), data.getBranchType()));
                    lastMarker = aMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .position(new LatLng(Double.valueOf(data.getLat()), Double.valueOf(data.getLng())))
                            .icon(bitmapDescriptor));

                    lastMarker.setZIndex(-1);
                } else if (data.getBranchType().equals("BRAN")) {
                    //门店
                    if (data.getVehCount().equals("0")) {
                        //没有车停在该门店
                        bitmapDescriptor = BitmapDescriptorFactory.fromView(
                                createCountMarkerView(R.mipmap.location_gray, data.getVehCount(), data.getBranchType()));
                        lastMarker = aMap.addMarker(new MarkerOptions()
                                .anchor(0.5f, 0.9f)
                                .position(new LatLng(Double.valueOf(data.getLat()), Double.valueOf(data.getLng())))
                                .icon(bitmapDescriptor));
                        // A lower z-index draws underneath, so branches without cars at -2 sit
                        // below those with cars at -1.
                        lastMarker.setZIndex(-2);
                    } else {
                        //有车停在该门店
                        bitmapDescriptor = BitmapDescriptorFactory.fromView(
                                createCountMarkerView(R.mipmap.location_blue, data.getVehCount(), data.getBranchType()));
                        lastMarker = aMap.addMarker(new MarkerOptions()
                                .anchor(0.5f, 0.9f)
                                .position(new LatLng(Double.valueOf(data.getLat()), Double.valueOf(data.getLng())))
                                .icon(bitmapDescriptor));
                        lastMarker.setZIndex(-1);
                    }
                } else if (data.getBranchType().equals("ELEC")) {
                    //充电站
                    if (data.getVehCount().equals("0")) {
                        //没有车停在该充电站
                        bitmapDescriptor = BitmapDescriptorFactory.fromView(
                                createCountMarkerView(R.mipmap.image_charge_file_empty, data.getVehCount(), data.getBranchType()));
                        lastMarker = aMap.addMarker(new MarkerOptions()
                                .anchor(0.5f, 1f)
                                .position(new LatLng(Double.valueOf(data.getLat()), Double.valueOf(data.getLng())))
                                .icon(bitmapDescriptor));
                        lastMarker.setZIndex(-2);
                    } else {
                        //有车停在该充电站
                        bitmapDescriptor = BitmapDescriptorFactory.fromView(
                                createCountMarkerView(R.mipmap.image_charge_file, data.getVehCount(), data.getBranchType()));
                        lastMarker = aMap.addMarker(new MarkerOptions()
                                .anchor(0.5f, 1f)
                                .position(new LatLng(Double.valueOf(data.getLat()), Double.valueOf(data.getLng())))
                                .icon(bitmapDescriptor));
                        lastMarker.setZIndex(-1);
                    }
                }
            }
            // Skips null beans and unknown types, so branchMarkers holds only markers that were
            // added.
            if (lastMarker == null) {
                continue;
            }
            // Field order is fixed as id, type, name, address, lat, lng, id. onMarkerClick reads
            // the id at index 0 and the type at index 1 after splitting on commas, so a comma
            // inside the name or address does not shift them.
            lastMarker.setObject(data.getBranchId() + ","
                    + data.getBranchType() + ","
                    + data.getBranchName() + ","
                    + data.getBranchAddress() + ","
                    + data.getLat() + ","
                    + data.getLng() + ","
                    + data.getBranchId());
            branchMarkers.add(lastMarker);
        }

    }

    /**
     * Markers without an object return false and are left to the map's default handling. Branch
     * markers take id index 0 and type index 1 from their packed string. Type "0" gives isNear 2
     * and any other type gives 0, then openUseCar opens right away. Returning true consumes the
     * click.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getObject() == null) {
            return false;
        }
        String markerSet = (String) marker.getObject();
        if (!TextUtils.isEmpty(markerSet)) {
            String[] markerArr = markerSet.split(",");
            selectedBranchId = markerArr[0];
            String branchType = markerArr[1];
            if (marker != null) {//点击地图数据
                if (branchType.equals("0")) {//点击虚拟网点
                    isNear = 2;
                } else {//点击门店
                    isNear = 0;
                }
                openUseCar();
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the search changes nothing. lat and lng are
        // read first because both request codes use them.
        if (resultCode == activity.RESULT_OK) {
            String lat = data.getStringExtra("branchLat");
            String lng = data.getStringExtra("branchLng");
            if (requestCode == AppConstants.requestCodeThird) {
                //修改地址
                takeBranchId = data.getStringExtra("branchId");
                // Set directly as well, because setChecked fires the listener only when the box
                // was unchecked.
                returnBranchId = takeBranchId;
                mCbSame.setChecked(true);
                takeBranchName = data.getStringExtra(AppConstants.findBranchKey);
                clickLat = lat;
                // These go to openUseCar as clickLat and clickLng.
                clickLng = lng;
                // An appended bean has no branch type, so it gets no marker; it only records the id
                // until loadBranchList replaces the list.
                fillBranchIds();
                if (!branchIds.contains(takeBranchId)) {
                    branchList.add(new MapData.DataBean(takeBranchId,
                            takeBranchName, lat, lng, "", "", takeBranchName));
                }

            } else if (requestCode == 103) {
                //当还车地址不同时
                returnBranchId = data.getStringExtra("branchId");
                returnBranchName = data.getStringExtra(AppConstants.findBranchKey);
                // Unchecking makes openUseCar send this id as retBranchId; the listener also
                // clears the shown return text.
                mCbSame.setChecked(false);
                fillBranchIds();
                if (!"-1".equals(returnBranchId)) {
                    if (!branchIds.contains(returnBranchId)) {
                        // Only the latest appended return bean is remembered, so resetSelection
                        // removes just that one.
                        selectedBean = new MapData.DataBean(returnBranchId,
                                returnBranchName, lat, lng, "", "", returnBranchName);
                        branchList.add(selectedBean);
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            case "page_index":
                // getT is cast to int for this tag and to String for the location tag, so each
                // sender must post the matching type.
                pageIndex = (int) (messageEvent.getT());
                if (pageIndex != 1) {
                    // Leaving this page sets the rent type to "1" and resets the selection.
                    mapSelector.setRentType("1");
                    resetSelection();
                }

                break;
            case "NewMainActivity_location_change"://定位改变
                // Only the value "1" refreshes the city id from preferences, moves the camera and
                // resets the selection, which then calls refreshMap.
                if ("1".equals((String) messageEvent.getT())) {
                    mapSelector.setCity(String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, -1)));
                    moveToDefaultCity();
                    resetSelection();
                }
                break;
            case "EVENT_BUS_MAP_REFRESH"://刷新地图
                // Refresh events are ignored unless this page is the current one.
                if (pageIndex == 1) {
                    refreshMap();
                }
                break;
            case "CarControllerActivity_return_car"://还车后调用
                // After a car is returned, the to-car and scan controls are hidden and the
                // location row is shown.
                mBtnToCar.setVisibility(View.GONE);
                mLlCheckLocation.setVisibility(View.VISIBLE);
                mTvScan.setVisibility(View.GONE);
                break;
        }
    }

    @TargetApi(16)
    private void checkCameraAndScan() {
        // Request code 0 links this request to the two permission callbacks below.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            openActivity(ScanActivity.class);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession1),
                    0, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 0, the camera request from checkCameraAndScan, is handled.
        switch (requestCode) {
            case 0:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openActivity(ScanActivity.class);
                    }
                }, 300);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            // A denial leads to the settings dialog only when a permission is permanently denied;
            // otherwise nothing happens.
            case 0:
                showPermissionSettings(perms, getString(R.string.request_camera_pession1));
                break;
        }
    }

    /**
     * 手机权限设置
     *
     * @param mPList
     * @param msg
     */
    public void showPermissionSettings(List<String> mPList, String msg) {
        // The negative button's listener is empty, so cancelling just closes the dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, mPList)) {
            new AppSettingsDialog.Builder(this, msg).setTitle("权限请求")
                    .setPositiveButton("设置").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            })
                    .build().show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map view needs the fragment's lifecycle calls. It is created here with the saved
        // state, then resumed, paused, saved and destroyed in the overrides below.
        mMapView.onCreate(savedInstanceState);
        LogUtils.debug("---MapDAYFragment------onViewCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        // mMapView is null after onDestroyView's unbind, so the later callbacks check for null.
        if (mMapView != null) {
            mMapView.onResume();
            LogUtils.debug("---MapDAYFragment------onResume");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
            LogUtils.debug("---MapDAYFragment------onPause");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
            LogUtils.debug("---MapDAYFragment------onDestroy");
        }
        // Pairs with the register in bindViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
        LogUtils.debug("---MapDAYFragment------onDestroy");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated view; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed before unbind because unbind nulls mMapView; onDestroy then finds
        // it null and skips its own destroy call.
        mMapView.onDestroy();
        unbinder.unbind();
    }
}
