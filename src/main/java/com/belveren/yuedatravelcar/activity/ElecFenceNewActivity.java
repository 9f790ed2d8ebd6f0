/*
 * Shows a map with the user's location and one fixed fence area drawn on it. initViews binds the
 * views, clips the map to an outline built with 12 dp, takes the AMap, configures its controls and
 * location marker, and moves the camera to the last known position. initData then starts a
 * location request, draws the fence and moves the camera to the fence point. The TextureMapView
 * receives onCreate, onResume, onPause, onSaveInstanceState, onLowMemory and onDestroy from the
 * matching activity callbacks.
 */
package com.belveren.yuedatravelcar.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.dashen.dependencieslib.location.model.LocationResult;
import com.dashen.dependencieslib.location.callback.LocationCallback;
import com.dashen.dependencieslib.location.client.LocationHelper;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LatLonConverter;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.result.StatusBean;
import com.belveren.yuedatravelcar.utils.CommonUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;
import com.belveren.yuedatravelcar.view.RoundOutlineProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.zaldarix.ble_control.event.result.BleResultEvent;

public class ElecFenceNewActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

    @BindView(R.id.car_control_map)
    TextureMapView carControlMap;
    @BindView(R.id.back_iv)
    ImageView backIv;

    private AMap aMap;
    private UiSettings uiSettings;
    private LocationHelper locationHelper;
    /**
     * These hold the first location fix as decimal strings and stay empty until onLocationSuccess
     * runs.
     */
    private String currentLatitude = "", currentLongitude = "";
    private RoundOutlineProvider outlineProvider;
    /**
     * Lets the anonymous location callback reach the activity, because inside the callback this
     * refers to the callback itself.
     */
    private Activity activityContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // carControlMap is used right after super.onCreate, so it must already be bound by then or
        // this line throws a NullPointerException.
        carControlMap.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        Window window = getWindow();
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));

        setContentView(R.layout.activity_elec_fence);
        ButterKnife.bind(this);

        bindListeners();

        // The provider receives 12 dp converted to pixels, and setClipToOutline makes the map's
        // drawing follow the provider's outline.
        outlineProvider = new RoundOutlineProvider(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(this, 12));
        carControlMap.setOutlineProvider(outlineProvider);
        carControlMap.setClipToOutline(true);

        // getMap is called only once; a later initViews call keeps the existing AMap.
        if (aMap == null) {
            aMap = carControlMap.getMap();
        }
        initMap();
    }

    private void initMap() {

        aMap.setOnMarkerClickListener(this);
        //监听amap地图加载成功事件回调
        aMap.setOnMapLoadedListener(this);
        //设置显示定位按钮,不需要默认不显示
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);

        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        setupMyLocation();

    }

    /**
     * 开启定位
     */
    private void setupMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationType(6);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        // The returned location is used without a null check, so this path needs a last known
        // location to exist; the camera moves there at zoom 10.
        AMapLocation lastKnowLocation = LatLonConverter.getLastKnownLocation(this);
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lastKnowLocation.getLatitude(), lastKnowLocation.getLongitude()), 10f);
        aMap.animateCamera(mCameraUpdate);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Location starts before the fence is drawn; the callback only stores the fix and does not
        // move the camera.
        startLocation();

        StatusBean.ReturnLocsBean returnLocsBean = new StatusBean.ReturnLocsBean();
        returnLocsBean.setAreaType(1);
        // The area string gives the point as longitude,latitude, the reverse of the LatLng order
        // below. The part after the semicolon is passed unchanged to drawFenceForOther along with
        // area type 1.
        returnLocsBean.setArea("121.355051,31.217982;65000");
        LatLng latLng = new LatLng(31.217982,121.355051);
        // This move is issued after the zoom-10 move from setupMyLocation and centres on the fence
        // point at zoom 9.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 9));
        CommonUtils.drawFenceForOther(returnLocsBean, aMap);
    }

    private void bindListeners() {
        backIv.setOnClickListener(this);
    }

    /**
     * 开始定位
     */

    private void startLocation() {
        locationHelper = LocationHelper.getInstance(this);
        locationHelper.startLocation();//开始定位
        // The callback is attached after startLocation. onLocationSuccess stores the fix and stops
        // updates, so only the first fix is kept, and onLocationChanged ignores later updates.
        locationHelper.setLocationCallback(new LocationCallback() {

            @Override
            public void onLocationSuccess(LocationResult locationResult) {
                currentLatitude = locationResult.getLatitude() + "";
                currentLongitude = locationResult.getLongitude() + "";
                locationHelper.stopLocation();
            }

            @Override
            public void onLocationChanged(LocationResult locationResult) {

            }

            @Override
            public void onLocationFailed() {
                // A failure only shows a toast, and the stored coordinates stay as they were.
                ToastCustom.showToast(activityContext, "定位失败，请检查网络连接");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // TextureMapView must receive each host lifecycle call, and these overrides pass each one
        // on after the activity's own handling.
        carControlMap.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        carControlMap.onPause();
    }

    /**
     * 方法必须重写
     */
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
        // handleNetChange only writes a log line. Location updates stop before super.onDestroy,
        // and the map is destroyed last.
        handleNetChange();
        // locationHelper is null if initData never ran.
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
        super.onDestroy();
        carControlMap.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs.
        return false;
    }

    public void handleNetChange() {
        Log.i("TripDetailsNewActivity", "destroy");
    }

    /**
     * BleResultEvent is received on the main thread and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBLEEvent(BleResultEvent event) {

    }
}
