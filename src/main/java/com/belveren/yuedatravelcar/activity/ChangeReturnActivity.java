/*
 * Lets the user move an order's return point to another branch on an AMap map. The map activates
 * this class as its location source. The first successful fix stores the position, stops the
 * location client and loads the branches for the order's pickup branch and vehicle, which are
 * drawn as markers. Tapping a marker, or choosing a branch in FindBranchActivity, sets
 * selectedBranchId, recolors markers and slides up a confirm panel. Confirming sends the order
 * number and branch ID to the server and closes the screen. currentLatLng, selectedBranchId and
 * the marker fields are shared by the location, click and result handlers.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.ChangeReturnRequest;
import com.belveren.yuedatravelcar.net.request.GetSearchBrandRequest;
import com.belveren.yuedatravelcar.net.result.FindBranchData;
import com.belveren.yuedatravelcar.net.result.OrderBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChangeReturnActivity extends BaseActivity implements AMapLocationListener, AMap.OnMarkerClickListener, LocationSource {
    @BindView(R.id.change_return)
    MapView mapView;
    @BindView(R.id.img_mylocation)
    ImageView imgMylocation;
    @BindView(R.id.to_change_list)
    TextView toChangeList;
    @BindView(R.id.ll_change)
    LinearLayout llChange;
    @BindView(R.id.tv_change_address)
    TextView tvChangeAddress;
    @BindView(R.id.ll_tv_reminder)
    LinearLayout llTvReminder;
    @BindView(R.id.btn_cancel_change)
    Button btnCancelChange;
    @BindView(R.id.btn_ok_change)
    Button btnOkChange;
    @BindView(R.id.ll_is_ok)
    LinearLayout llIsOk;
    @BindView(R.id.rl_complete)
    RelativeLayout rlComplete;
    @BindView(R.id.rl_not_complete)
    RelativeLayout rlNotComplete;

    /**
     * Handed over by the map in activate and cleared in deactivate. Each successful fix is
     * forwarded to it so the map draws the location icon.
     */
    private OnLocationChangedListener locationChangedListener;
    /**
     * Created in activate only when none exists and destroyed in deactivate, so at most one client
     * runs at a time.
     */
    private AMapLocationClient locationClient;
    //拿到当前位置的经纬度
    private LatLng currentLatLng;
    // 订单
    private OrderBean orderBean;
    /**
     * Taken from the MapView once in onCreate; every marker, camera and location call goes through
     * it.
     */
    private AMap aMap;
    // 取车门店
    private Marker pickupMarker;
    // 还车门店
    private Marker returnMarker;
    // 门店list
    private List<FindBranchData.DataBean> branches;
    // 选择的门店id
    private String selectedBranchId = "-1";
    // 门店marker
    private List<Marker> branchMarkers = new ArrayList<>();

    /**
     * mapView.onCreate must receive the saved state before getMap is called. initMap then
     * registers this class as location source and marker listener, which starts the location flow
     * that ends in loading the branches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_return);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.change_return_point));
        setToolbarColor(getResources().getColor(R.color.white));
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            initMap();
        }
        bindClickListeners();
    }

    /**
     * The order arrives as a Parcelable extra under "orderBean". When it is absent,
     * handleNetChange loads nothing, and the confirm and branch-list actions show a toast instead.
     */
    @Override
    protected void initData() {
        orderBean = getIntent().getParcelableExtra("orderBean");
    }

    /**
     * Called only from onLocationChanged after currentLatLng is set, so the coordinate reads
     * cannot see null. It resets selectedBranchId to the order's current return branch. It then
     * requests branch type "2" around the user's position for the order's pickup branch and
     * vehicle, with empty city and search text.
     */
    private void handleNetChange() {
        if (orderBean != null) {
            selectedBranchId = orderBean.getReturnBranchId() + "";
            loadBranchList(orderBean.getPickupBranchId() + "",
                    currentLatLng.latitude + "",
                    currentLatLng.longitude + "",
                    "",
                    "2",
                    "",
                    orderBean.getPublishVehicleId());
        }
    }

    /**
     * Only the four views registered in bindClickListeners route here; the super call runs
     * BaseActivity's own handling first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Cancel leaves the confirm state: the prompt and button row are hidden and the
            // location button and search row return. The markers are also redrawn from the order's
            // own pickup and return branches, which reverts icons changed by a tap or a list
            // choice.
            case R.id.btn_cancel_change:
                toChangeList.setText(R.string.str_chenge_text);
                llTvReminder.setVisibility(View.GONE);
                llIsOk.setVisibility(View.GONE);
                imgMylocation.setVisibility(View.VISIBLE);
                llChange.setVisibility(View.VISIBLE);
                animateSlide(rlNotComplete, -0.002f);
                if (branches != null && branches.size() > 0) {
                    // 显示marker
                    showBranchMarkers(branches);
                }
                break;
            case R.id.btn_ok_change:
                // selectedBranchId holds "-1" until handleNetChange or a branch choice sets it, so
                // a tap before the first location fix does nothing.
                if (!"-1".equals(selectedBranchId)) {
                    if (orderBean != null) {
                        submitChange();
                    } else {
                        ToastUtils.show(this, "");
                    }
                }
                break;
            // Centers on the last fix and then zooms to level 16; before any fix the tap is
            // ignored.
            case R.id.img_mylocation:
                if (currentLatLng != null) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo((float) 16));
                }
                break;
            // Opens FindBranchActivity with request code 104, which onActivityResult matches. The
            // search is centered on the current fix, so it needs both the order and a fix.
            case R.id.to_change_list:
                Bundle bundle = new Bundle();
                bundle.putString("branchType", "2");
                if (orderBean == null || currentLatLng == null) {
                    ToastUtils.show(this, "");
                    return;
                }
                bundle.putString("",orderBean.getPickupBranchId()+"");
                bundle.putString("branchLat", currentLatLng.latitude + "");
                bundle.putString("branchLng", currentLatLng.longitude + "");
                bundle.putString("branchCityId", "");
                bundle.putString("", "" + orderBean.getPublishVehicleId());
                openActivityWithExtrasForResult(FindBranchActivity.class, bundle, 104);
                break;
        }
    }

    /**
     * Shows the loading overlay, then posts the user ID and token, the order number and
     * selectedBranchId to CHANGE_STATION. Success hides the overlay and finishes this screen
     * through ActivityStack. An error only hides the overlay, and a server message is shown as a
     * toast after the base handling.
     */
    private void submitChange() {
        LoadingHelper.getInstance().show(this);
        ChangeReturnRequest request = new ChangeReturnRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderBean.getOrderNo(), selectedBranchId);
        netManager.getData(ServerApi.Api.CHANGE_STATION, request, new JsonCallback<Object>(Object.class) {

            @Override
            public void onSuccess(Object carBeenJson, Call call, Response response) {
                LoadingHelper.getInstance().dismiss();
                ActivityStack.getInstance().finishActivity(ChangeReturnActivity.this);
            }

            @Override
            public void onErrors(String errorno, String erroInfo) {
                LoadingHelper.getInstance().dismiss();
            }

            @Override
            public void onMessage(String code, String info) {
                super.onMessage(code, info);
                ToastUtils.show(ChangeReturnActivity.this, info);
            }
        });
    }

    /**
     * 门店列表
     */
    private void loadBranchList(String pickupBranchId, String pointLatinitude, String pointLongitude, String branchCityId, String branchType, String searchContent, String vehicleTypeId) {
        // The request constructor takes branchType before branchCityId, the reverse of this
        // method's parameters, so the arguments are reordered here. With the call from
        // handleNetChange, branchType is "2" and branchCityId is empty.
        GetSearchBrandRequest request = new GetSearchBrandRequest(pickupBranchId, pointLatinitude, pointLongitude, branchType, branchCityId, searchContent, vehicleTypeId);
        netManager.getData(ServerApi.Api.COMPANY_GET_BRANCH_LIST, request, new JsonCallback<FindBranchData>(FindBranchData.class) {
            @Override
            public void onSuccess(FindBranchData findBranchBeanJson, Call call, Response response) {
                // 配置数据
                if (findBranchBeanJson != null) {
                    // 获取到门店数据，设置value
                    branches = findBranchBeanJson.getData();
                    // branches is stored even when empty. An empty list only shows a toast and
                    // leaves any markers already drawn, and it makes the cancel button skip its
                    // redraw. A non-empty list replaces all markers.
                    if (branches.size() == 0) {
                        ToastUtils.show(ChangeReturnActivity.this, "");
                    }else{
                        // 显示marker
                        showBranchMarkers(branches);
                    }
                }
            }

            @Override
            public void onErrors(String errorno, String erroInfo) {
                // Request failures are shown as a toast and the current markers stay on the map.
                ToastUtils.show(ChangeReturnActivity.this, erroInfo);
            }
        });
    }

    /**
     * 显示门店marker
     */
    private void showBranchMarkers(List<FindBranchData.DataBean> branches) {
        // One scale animation, growing from half to full size over 300 ms, is shared by every
        // marker added below.
        Animation branchMarkerAnim = new ScaleAnimation(0.5f, 1f, 0.5f, 1f);
        branchMarkerAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        branchMarkerAnim.setDuration(300);

        // 删除所有门店marker
        for (Marker branchMarker : branchMarkers) {
            // Markers from the previous call are removed from the map and from the list before new
            // ones are added, so repeated calls never stack markers.
            branchMarker.remove();
        }
        branchMarkers.clear();
        // 添加所有门店marker
        for (FindBranchData.DataBean entity : branches) {
            BitmapDescriptor bitmapDescriptor;
            // The pickup and return branches both get ic_point and every other branch gets ic_car.
            // When pickup and return are the same branch, the first test fails and the second
            // still gives it ic_point.
            if (orderBean.getPickupBranchId() == entity.getVehBranchId() && orderBean.getPickupBranchId() != orderBean.getReturnBranchId()) {
                // 取车门店且不为还车门店
                bitmapDescriptor = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_point));
            } else if (orderBean.getReturnBranchId() == entity.getVehBranchId()) {
                // 还车门店
                bitmapDescriptor = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_point));
            } else {
                // 普通门店
                bitmapDescriptor = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_car));
            }
            // Coordinates come as strings and are parsed with Double.valueOf, so a non-numeric
            // value throws NumberFormatException and stops the drawing.
            MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f)
                    .draggable(true)
                    .position(new LatLng(Double.valueOf(entity.getBranchLat()), Double.valueOf(entity.getBranchLng())))
                    .icon(bitmapDescriptor);
            Marker branchMarker = aMap.addMarker(markerOptions);
            branchMarker.setAnimation(branchMarkerAnim);
            // The branch entity is attached to the marker so onMarkerClick and onActivityResult
            // can read its ID and name back.
            branchMarker.setObject(entity);
            branchMarkers.add(branchMarker);
        }
        // 记录取车门店和还车门店的marker
        for (Marker marker : branchMarkers) {
            // pickupMarker and returnMarker are assigned only when a marker's branch ID matches;
            // with no match they are left as they were.
            if (orderBean.getPickupBranchId() == ((FindBranchData.DataBean) marker.getObject()).getVehBranchId()) {
                pickupMarker = marker;
            }
            if (orderBean.getReturnBranchId() == (((FindBranchData.DataBean) marker.getObject()).getVehBranchId())) {
                returnMarker = marker;
            }
        }

        // 视角调整至能显示全部门店
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : branchMarkers) {
            builder.include(marker.getPosition());
        }
        // The camera fits every branch with 150 px padding. Both callers pass a non-empty list, so
        // the bounds always hold at least one point.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
    }

    /**
     * Treats the tapped marker as the new return branch. The previous return marker drops to
     * ic_car and the tapped one is raised to ic_point, while the pickup marker is restored to
     * ic_point unless it was the one tapped. Example with pickup A and return B: tapping C turns B
     * to ic_car and C to ic_point. Tapping A then turns C to ic_car. Tapping D turns A to ic_car
     * and then back to ic_point, because A is the pickup marker.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        View returnMarkerView = createMarkerView(R.mipmap.ic_point);
        View pickupMarkerView = createMarkerView(R.mipmap.ic_point);
        // Tapping the current return marker again leaves every icon unchanged.
        if (!marker.equals(returnMarker)) {
            if (returnMarker != null) {
                returnMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car));
            }
            marker.setIcon(BitmapDescriptorFactory.fromView(returnMarkerView));
        }
        if (pickupMarker != null && !marker.equals(pickupMarker)) {
            pickupMarker.setIcon(BitmapDescriptorFactory.fromView(pickupMarkerView));
        }
        returnMarker = marker;
        // 设置marker顶层
        marker.setToTop();

        // showBranchMarkers attached an entity to each marker it added, so the cast reads the
        // tapped branch.
        FindBranchData.DataBean entity = (FindBranchData.DataBean) marker.getObject();

        toChangeList.setText(entity.getBranchName());
        // selectedBranchId now holds the tapped branch's ID as a string, which btnOkChange
        // submits.
        selectedBranchId = entity.getVehBranchId()+"";
        tvChangeAddress.setText(entity.getBranchName());
        imgMylocation.setVisibility(View.GONE);
        llChange.setVisibility(View.GONE);
        llTvReminder.setVisibility(View.VISIBLE);
        llIsOk.setVisibility(View.VISIBLE);
        animateSlide(rlComplete, -0.03f);
        // Returning true consumes the tap, so AMap skips its default marker handling.
        return true;
    }

    /**
     * Handles the branch picked in FindBranchActivity under request code 104; a cancelled result
     * or missing data changes nothing. The chosen ID arrives as a string under "branchId" and the
     * name under AppConstants.findBranchKey.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == 104) {
                // 选择门店
                String branchName = data.getStringExtra(AppConstants.findBranchKey);
                selectedBranchId = data.getStringExtra("branchId");
                toChangeList.setText(branchName);
                // The order's branches may have no marker: the list lacked them or has not loaded yet
                if (pickupMarker != null && returnMarker != null) {
                    FindBranchData.DataBean findBranchDataBeanBefore = (FindBranchData.DataBean) pickupMarker.getObject();
                    FindBranchData.DataBean findBranchDataBeanAfter = (FindBranchData.DataBean) returnMarker.getObject();
                    // 新旧marker View
                    View beforeView;
                    View afterView;

                    afterView = createMarkerView(R.mipmap.ic_point);
                    beforeView = createMarkerView(R.mipmap.ic_point);
                    // When the choice differs from the return marker's branch, that marker drops
                    // to ic_car. The marker carrying the chosen ID is raised to ic_point, unless
                    // it is the pickup branch, which already shows ic_point. IDs are compared as
                    // strings because selectedBranchId is a string.
                    if (!String.valueOf(findBranchDataBeanAfter.getVehBranchId()).equals(selectedBranchId)) {
                        returnMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car));
                        for (int i = 0; i < branchMarkers.size(); i++) {
                            FindBranchData.DataBean dataBean = (FindBranchData.DataBean) branchMarkers.get(i).getObject();
                            if (String.valueOf(dataBean.getVehBranchId()).equals(selectedBranchId)) {
                                if (dataBean.getVehBranchId()!=findBranchDataBeanBefore.getVehBranchId())
                                branchMarkers.get(i).setIcon(BitmapDescriptorFactory.fromView(afterView));
                            }
                        }
                    }
                    // The pickup marker is set back to ic_point unless it is the chosen branch,
                    // which covers a tap having turned it to ic_car. Example with pickup A and
                    // return B: choosing C gives B ic_car, and gives C and A ic_point.
                    if (!String.valueOf(findBranchDataBeanBefore.getVehBranchId()).equals(selectedBranchId)) {
                        pickupMarker.setIcon(BitmapDescriptorFactory.fromView(beforeView));
                    }
                }
                // The panel switches to the confirm state in the same way as after a marker tap.
                tvChangeAddress.setText(branchName);
                imgMylocation.setVisibility(View.GONE);
                llChange.setVisibility(View.GONE);
                llTvReminder.setVisibility(View.VISIBLE);
                llIsOk.setVisibility(View.VISIBLE);
                animateSlide(rlComplete, -0.03f);
            }
        }
    }

    private void bindClickListeners() {
        imgMylocation.setOnClickListener(this);
        toChangeList.setOnClickListener(this);
        btnCancelChange.setOnClickListener(this);
        btnOkChange.setOnClickListener(this);
    }

    /**
     * Makes the map call activate once my-location is enabled and send marker taps to
     * onMarkerClick. The built-in zoom, location and scale controls are hidden, and img_mylocation
     * serves as the location button instead.
     */
    private void initMap() {
        aMap.setLocationSource(this);
        aMap.setOnMarkerClickListener(this);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);

        aMap.setMyLocationEnabled(true);
        // setupLocationStyle runs right after and sets its own location type in the style it
        // applies.
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        setupLocationStyle();
    }

    /**
     * Uses the arrow image centered on the fix as the location icon. The transparent fill,
     * transparent stroke and zero stroke width make the accuracy circle invisible.
     */
    private void setupLocationStyle() {
        //自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));// 设置小蓝点的图标
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // A new client is built only when none exists, and high-accuracy mode is set before
        // startLocation so the first request already uses it.
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            // 设置定位模式为高精度模式
            locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationClientOption);
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Also called from onPause. Clearing the listener makes onLocationChanged ignore late
        // fixes. Dropping the client lets the next activate build a new one, whose first fix
        // reloads the branches and resets selectedBranchId.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored while no map listener is attached. Error code 0 means success: the fix
        // goes to the map and is stored, and the client is stopped so only one fix per activation
        // reaches handleNetChange. Any other code is logged with its message, shown as a toast,
        // and another fix is requested.
        if (locationChangedListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                LogUtils.debug("AmapErr------amapfragment-----定位成功，精度：" + amapLocation.getLongitude() + "" + amapLocation.getLatitude());
                locationChangedListener.onLocationChanged(amapLocation);
                currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (locationClient != null) {
                    locationClient.stopLocation();
                }
                handleNetChange();
            } else {
                String errorText = "" + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                LogUtils.debug("AmapErr------amapfragment-----" + errorText);
                ToastUtils.show(this , "");
                locationClient.startLocation();
            }
        }
    }

    /**
     * 生成marker view
     */
    private View createMarkerView(int resId) {
        // Inflates a fresh map_marker layout on each call and sets the given image on its drawee.
        // Callers turn the view into a marker icon with fromView.
        View view = View.inflate(this, R.layout.map_marker, null);
        SimpleDraweeView statusView = (SimpleDraweeView) view.findViewById(R.id.sdv_map_marker);
        statusView.setImageResource(resId);
        return view;
    }

    /**
     * 滑动动画
     */
    private void animateSlide(View target, float toYDelta) {
        // Both vertical offsets are fractions of the view's own height: the view starts 0.2 below
        // its place and ends at toYDelta. For a 100 px panel with toYDelta -0.03, it moves from 20
        // px down to 3 px up over 800 ms, and fillAfter keeps it at that end point.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0.2f,
                TranslateAnimation.RELATIVE_TO_SELF, toYDelta);
        animation.setDuration(800);
        animation.setFillAfter(true);
        target.startAnimation(animation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // deactivate in onPause normally releases the client already; the null check covers a
        // client that still exists here.
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * MapView needs each lifecycle call forwarded. The state saved here is what onCreate hands
     * back to mapView.onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    /**
     * Left empty because the layout and bindings are set up in onCreate.
     */
    @Override
    protected void initViews() {
    }
}
