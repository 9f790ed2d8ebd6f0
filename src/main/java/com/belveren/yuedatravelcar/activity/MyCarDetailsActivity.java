/*
 * Shows one owner's vehicle: it reads vehId from the launching intent, fetches that vehicle's
 * details, fills in the plate number, rent status and total income, and places a car marker on an
 * AMap map. initData depends on the views that initViews bound and on the click listeners it set.
 * rentStatus is the shared state: it is written when the details arrive and again after an
 * online/offline switch, and onClick reads it to decide whether the control screen may open. The
 * MapView gets each lifecycle callback forwarded from the activity, and a saved map state comes
 * back through onCreate.
 */
package com.belveren.yuedatravelcar.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.OwnerCarDetailsRequest;
import com.belveren.yuedatravelcar.net.request.SwitchLineRequest;
import com.belveren.yuedatravelcar.net.result.MyCarDetailsBean;
import com.belveren.yuedatravelcar.net.result.SwitchLineResponse;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description:车辆详情 <br>
 */
public class MyCarDetailsActivity extends BaseActivity implements AMap.OnMarkerClickListener {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_carnumber)
    TextView tvCarnumber;
    @BindView(R.id.tv_car_status)
    TextView tvCarStatus;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.ll_car_control)
    LinearLayout llCarControl;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.tv_offline)
    TextView tvOffline;
    @BindView(R.id.ll_onoff)
    LinearLayout llOnoff;
    @BindView(R.id.ll_history_order)
    LinearLayout llHistoryOrder;
    @BindView(R.id.map_usecar)
    MapView mMapView;
    @BindView(R.id.ll_usecar)
    LinearLayout ll_usecar;
    /**
     * Obtained from mMapView on the first initData and then reused, so the map setup in initMap
     * runs once per activity.
     */
    private AMap aMap;
    private double totalRevenue;
    private LatLng position;
    /**
     * Comes from the intent extra "vehId". It is sent with both the details request and the switch
     * request, and passed on to the screens opened from onClick.
     */
    private int vehId;
    /**
     * Only the first element is ever read; showCarDetails expects the list to be non-empty, which
     * handleCarDetails checks first.
     */
    private List<MyCarDetailsBean.VehOrderListBean> vehOrders;

    private String vehNo;
    private String latitude;
    private String longitude;
    /**
     * Status code such as "READY" or "STOPPUB", as used by updateStatusView and by the control
     * check in onClick.
     */
    private String rentStatus;
    /**
     * Stays null until the details load, so opening the history screen before that passes a null
     * photo URL.
     */
    private String photoUrl;

    /**
     * setContentView must come before ButterKnife.bind, because the binder looks the views up in
     * the layout just inflated; handleNetChange then uses those bound views.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_own_cardetails);
        ButterKnife.bind(this);
        handleNetChange();
        initToolbar(getResources().getString(R.string.car_controll));
    }

    /**
     * Registers the activity as click listener on five views; onClick tells them apart by view id.
     */
    private void handleNetChange() {
        llImageBack.setOnClickListener(this);
        llCarControl.setOnClickListener(this);
        llOnoff.setOnClickListener(this);
        llHistoryOrder.setOnClickListener(this);
        ll_usecar.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // getExtras() must be non-null here, so the intent has to carry extras. getInt returns 0,
        // not -1, when the "vehId" key is absent.
        vehId= getIntent().getExtras().getInt("vehId");
        // Only an explicit -1 counts as a missing vehicle. finish() does not end this method, so
        // the map setup below still runs in that case.
        if (vehId!=-1){
            loadCarDetails(vehId);
        }else {
            ToastUtils.show(this, "未获取车辆信息,请重试");
            finish();
        }

        //初始化地图模块
        if (aMap == null) {
            aMap = mMapView.getMap();
            initMap();
        }
    }

    /**
     * Requests one vehicle by id from VEH_BY_ID. JsonCallback is given MyCarDetailsBean.class,
     * which is why onSuccess can cast its Object argument to that type.
     */
    private void loadCarDetails(int vehid) {
        OwnerCarDetailsRequest detailsRequest = new OwnerCarDetailsRequest(vehid);
        netManager.getData(ServerApi.Api.VEH_BY_ID, detailsRequest, new JsonCallback(MyCarDetailsBean.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                handleCarDetails((MyCarDetailsBean) o,call,response);
            }


            // A null or empty order list is reported as a load failure and leaves the screen
            // unchanged. Otherwise showCarDetails fills it from element 0.
            public void handleCarDetails(MyCarDetailsBean o, Call call, Response response) {
                vehOrders = o.getVehOrderList();
                if (vehOrders==null||vehOrders.size()<=0){
                    ToastUtils.show(MyCarDetailsActivity.this, "获取数据失败");
                }else {
                    showCarDetails();
                }
            }

            @Override
            public void onErrors(String code, String e) {
                ToastUtils.show(MyCarDetailsActivity.this, e);
            }
        });

    }

    /**
     * Copies fields from the first order into the activity's state and views. rentStatus is set
     * here before updateStatusView, so the check in onClick works after the first load.
     */
    private void showCarDetails() {
        MyCarDetailsBean.VehOrderListBean vehOrderListBean = vehOrders.get(0);
        latitude = vehOrderListBean.getLat();
        longitude = vehOrderListBean.getLng();
        totalRevenue = vehOrderListBean.getTotalRevenue();
        vehNo = vehOrderListBean.getVehNo();
        tvCarnumber.setText(vehNo);//车牌号
        rentStatus = vehOrderListBean.getVehRentStatus();
        updateStatusView(rentStatus);

        // The revenue double is joined to the currency suffix through string concatenation. For
        // example, 1250.0 becomes "1250.0元" and 88.5 becomes "88.5元".
        tvIncome.setText(vehOrderListBean.getTotalRevenue()+"元");//总收入

        photoUrl = vehOrderListBean.getVehiclePhotosurl();//获取车辆图片

        // If either coordinate is null or empty, the user sees a toast and no marker is added.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) ) {
            String latlng = preferences.getString("map_lng", "") + "," + preferences.getString("map_lat", "");
            ToastUtils.show(this,"无法获取车辆位置");
        } else {
            if (latitude != null && longitude != null) {
                // Double.valueOf throws NumberFormatException for text that is not a number.
                // LatLng takes latitude first and longitude second.
                position = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                // changeLatLng re-centres the camera on the car.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(position));
                // The anchor (0.5, 0.5) puts the centre of the car icon, not its bottom edge, on
                // the coordinate.
                aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                        .position(new LatLng(Double.valueOf(position.latitude), Double.valueOf(position.longitude)))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car)));
            }
        }
    }

    /**
     * Maps a status code to its label and to the colours of the online/offline texts. READY and
     * RENT show online grey and offline red. UNPUB, REPAR, SELL and STOPPUB show online red and
     * offline grey. An unknown code matches no case and leaves all three views as they were. A
     * null code throws NullPointerException, because switching on a String calls methods on it.
     */
    private void updateStatusView(String rentStatus) {
        switch (rentStatus) {
            case "READY"://在库待租
                tvCarStatus.setText("在库待租");
                tvOnline.setTextColor(getResources().getColor(R.color.gray));
                tvOffline.setTextColor(getResources().getColor(R.color.red));
                break;
            case "RENT": //已租出
                tvCarStatus.setText("已租出");
                tvOnline.setTextColor(getResources().getColor(R.color.gray));
                tvOffline.setTextColor(getResources().getColor(R.color.red));
                break;
            case "UNPUB": //未发布
                tvCarStatus.setText("未发布");
                tvOnline.setTextColor(getResources().getColor(R.color.red));
                tvOffline.setTextColor(getResources().getColor(R.color.gray));
                break;
            case "REPAR": //维修保养
                tvCarStatus.setText("维修保养");
                tvOnline.setTextColor(getResources().getColor(R.color.red));
                tvOffline.setTextColor(getResources().getColor(R.color.gray));
                break;
            case "SELL": //出售报废
                tvCarStatus.setText("出售报废");
                tvOnline.setTextColor(getResources().getColor(R.color.red));
                tvOffline.setTextColor(getResources().getColor(R.color.gray));
                break;
            case "STOPPUB": //停止发布
                tvCarStatus.setText("停止发布");
                tvOnline.setTextColor(getResources().getColor(R.color.red));
                tvOffline.setTextColor(getResources().getColor(R.color.gray));
                break;
        }
    }

    /**
     * Hides the zoom, my-location and scale controls, makes this activity the marker click
     * listener, and then sets the location style.
     */
    private void initMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMarkerClickListener(this);

        View layout = View.inflate(this, R.layout.map_marker, null);
        SimpleDraweeView draweeView = (SimpleDraweeView) layout.findViewById(R.id.sdv_map_marker);//车标
        draweeView.setImageResource(R.mipmap.ic_car);
        initLocationStyle();
    }

    /**
     * Stroke and fill colour 0 are ARGB values with zero alpha, so together with a zero stroke
     * width the accuracy circle is drawn invisibly. The style is applied before location display
     * is switched on.
     */
    private void initLocationStyle() {
        MyLocationStyle myLocationStyle1 = new MyLocationStyle();
        myLocationStyle1.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        myLocationStyle1.anchor(0.5f, 0.5f);
        myLocationStyle1.strokeColor(0);//设置定位蓝点精度圈圆圈边框颜色为透明
        myLocationStyle1.radiusFillColor(0);//设置定位蓝点精度圆圈填充颜色为透明
        myLocationStyle1.strokeWidth(0f);
        myLocationStyle1.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle1);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Dispatches clicks from the five views registered in handleNetChange.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back://返回上级页面
                finish();
                break;
            case R.id.ll_car_control://车管控制
                // The control screen opens only while the loaded status is STOPPUB. rentStatus is
                // set when the details load and after each on/offline switch.
                if ("STOPPUB".equals(rentStatus)){
                    Bundle bundle = new Bundle();
                    bundle.putInt("vehId",vehId);
                    openActivityWithExtras(CMSCarConrollerActivity.class, bundle);
                }else {
                    ToastUtils.show(this, "请先将车辆下线");
                }
                break;
            case R.id.ll_onoff://车辆下线
                // The server's reply to this request decides the new status; see
                // switchOnlineStatus.
                switchOnlineStatus();
                break;
            case R.id.ll_history_order://历史订单
                Bundle bundle = new Bundle();
                // Each target screen gets the vehicle id under its own key ("vehId2" here,
                // "vehId3" for the usage request), which that screen must read back under the same
                // key.
                bundle.putInt("vehId2",vehId);
                bundle.putString("vehiclePhotosurl",photoUrl);
                openActivityWithExtras(HistoreOrderActivity.class, bundle);
                break;
            case R.id.ll_usecar:
                //用车申请
                Bundle bundle2 = new Bundle();
                bundle2.putInt("vehId3",vehId);
                openActivityWithExtras(UsecarForBusinessActivity.class, bundle2);
                break;

        }
    }

    /**
     * Sends a SwitchLineRequest for vehId while a loading dialog is shown. The dialog is dismissed
     * on both the success path and the error path.
     */
    private void switchOnlineStatus() {
        LoadingHelper.getInstance().showLoading(this);
        SwitchLineRequest switchLineRequest = new SwitchLineRequest(vehId);
        netManager.getData(ServerApi.Api.UPLINE_OR_OFFLINE, switchLineRequest, new JsonCallback(SwitchLineResponse.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                handleSwitchResult((SwitchLineResponse) o,call,response);
            }

            public void handleSwitchResult(SwitchLineResponse o, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading(MyCarDetailsActivity.this);
                // A null result returns only after the dialog has been dismissed, so the loading
                // indicator never stays on screen.
                if (o == null) {
                    return;
                }
                // Any exception from fetching or showing the message is caught and printed, so the
                // status update below still runs.
                try {
                    String message = getMessage();
                    ToastUtils.show(MyCarDetailsActivity.this, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List<SwitchLineResponse.VehicleListBean> vehicleList = o.getVehicleList();
                // A missing or empty vehicle list leaves both rentStatus and the labels unchanged.
                if (vehicleList == null || vehicleList.isEmpty()) {
                    return;
                }
                SwitchLineResponse.VehicleListBean vehicleListBean = vehicleList.get(0);
                // This updates the labels and the rentStatus field, so the control check in
                // onClick sees the new value.
                rentStatus = vehicleListBean.getVehRentStatus();
                updateStatusView(rentStatus);
            }

            @Override
            public void onErrors(String code, String e) {
                LoadingHelper.getInstance().dismissLoading(MyCarDetailsActivity.this);
                ToastUtils.show(MyCarDetailsActivity.this, e);
            }
        });

    }

    /**
     * 必须重写以下方法
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mMapView.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarded so the MapView can release its map resources together with the activity.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the map's state in the same bundle that onCreate later hands back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

}
