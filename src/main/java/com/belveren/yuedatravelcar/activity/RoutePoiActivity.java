/*
 * Shows a map route from the device's current position to a destination passed in the launch
 * intent, and lets the user hand the trip to an external or in-app navigator. onCreate sets up the
 * map, whose location layer calls activate, which starts an AMap location client; a successful fix
 * in onLocationChanged stores the start point and calls switchRouteMode, which issues an
 * asynchronous drive or walk search through routeSearch. The search callbacks redraw the map with
 * the first returned path plus an end marker. routeSearch and destinationPoint come from initData,
 * which must have run before a fix arrives, and navMode, set by switchRouteMode, decides which
 * mode the navigators receive.
 */
package com.belveren.yuedatravelcar.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.dashen.dependencieslib.overlay.DriveRouteOverlay;
import com.dashen.dependencieslib.overlay.WalkRouteOverlay;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LatLonConverter;
import com.dashen.dependencieslib.util.MapNavigationHelper;
import com.dashen.dependencieslib.util.MoneyFormatter;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.umeng.analytics.MobclickAgent;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

import java.util.ArrayList;

/**
 * Acts as the map's location source, the location client's listener and the route-search listener,
 * so all three callback streams land in this one object and share its fields.
 */
public class RoutePoiActivity extends BaseActivity implements AMapLocationListener, LocationSource, RouteSearch.OnRouteSearchListener {
    @BindView(R.id.back_iv)
    ImageView back_iv;

    @BindView(R.id.guide_map)
    MapView mGuideMap;


    @BindView(R.id.tv_car)
    TextView mTvCar;


    @BindView(R.id.tv_walk)
    TextView mTvWalk;


    @BindView(R.id.btn_to_guide)
    Button mBtnToGuide;

    private AMap aMap;
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    /**
     * Requested mode: 2 selects driving in switchRouteMode, and any other value selects walking;
     * start() always passes 3, and the car and walk buttons overwrite it.
     */
    private int routeType = 3;   //传递过来的导航方式
    /**
     * 0 after a drive choice, 1 after a walk choice; the navigation launchers read it, and it
     * stays 0 (drive) until switchRouteMode first runs.
     */
    private int navMode;    //用户真实选择的导航方式

    /**
     * Mode codes compared against routeType and against searchRoute's mode argument; only
     * modeDrive and modeTransit lead to a search in this class.
     */
    final private int modeWalk = 1;
    final private int modeDrive = 2;
    final private int modeTransit = 3;
    final private int modeRide = 4;

    /**
     * Current position, filled in by a successful fix; both stay 0.0 until then, and the external
     * navigators receive them as they are.
     */
    private double startLat;
    private double startLng;

    private double destLat;  //传递过来的纬度
    private double destLng; //传递过来的经度
    /**
     * Built in initData from the intent's strings; searchRoute and addEndMarker both read it.
     */
    private LatLonPoint destinationPoint; //最终location点
    /**
     * Placeholder start used until onLocationChanged replaces it with the fixed position.
     */
    private LatLonPoint startPoint = new LatLonPoint(39.942295, 116.335891);

    /**
     * Coordinates travel as strings and are parsed in initData; routeType is fixed at 3, so the
     * screen opens in walk mode.
     */
    public static void start(Context context, String endLat, String endLng) {
        Bundle b = new Bundle();
        b.putString("endLat", endLat);
        b.putString("endLng", endLng);
        b.putInt("routeType", 3);
        Intent in = new Intent(context, RoutePoiActivity.class);
        in.putExtras(b);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Clearing translucency and asking the window to draw system bar backgrounds is what lets
        // setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        setContentView(R.layout.activity_route_poi);
        initToolbar("");
        // Views must be bound before mGuideMap is used on the next line.
        ButterKnife.bind(this);
        // MapView needs the activity lifecycle forwarded to it, starting with onCreate, before
        // getMap returns a usable map; the lifecycle overrides further down continue this
        // forwarding.
        mGuideMap.onCreate(savedInstanceState);

        // The guard keeps initMap to a single run if this path is reached with aMap already set.
        if (aMap == null) {
            aMap = mGuideMap.getMap();
            initMap();
        }

        // Registers this activity as the click listener for the four buttons; onClick then
        // dispatches by view id.
        handleNetChange();
    }

    /**
     * Created in initData; its results arrive in the on*RouteSearched callbacks.
     */
    private RouteSearch routeSearch;

    //计算路线所需数据
    private LatLonPoint defaultStartPoint = new LatLonPoint(39.942295, 116.335891);
    private LatLonPoint defaultEndPoint = new LatLonPoint(39.995576, 116.481288);
    private DriveRouteResult driveRouteResult;// 驾车模式查询结果

    private WalkRouteResult walkRouteResult;// 步行模式查询结果

    /**
     * Reused across searches: showProgress creates it once and hideProgress dismisses it.
     */
    private ProgressDialog progressDialog = null;// 搜索时进度条

    private String startAddress = "";

    @Override
    protected void initData() {
        // getExtras() is read without a null check, so the activity must be launched with extras,
        // as start() does.
        String endLat = getIntent().getExtras().getString("endLat");
        String endLng = getIntent().getExtras().getString("endLng");
        routeType = getIntent().getExtras().getInt("routeType");
        // The parsed values become destinationPoint, the fixed end of every route search.
        destLat = MoneyFormatter.parseDouble(endLat);
        destLng = MoneyFormatter.parseDouble(endLng);
        destinationPoint = new LatLonPoint(destLat, destLng);
        // Registering this activity means the search callbacks below run on it.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    @Override
    protected void initViews() {

    }


    private void handleNetChange() {
        mTvCar.setOnClickListener(this);
        mTvWalk.setOnClickListener(this);
        mBtnToGuide.setOnClickListener(this);
        back_iv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.tv_car://驾车
                // Setting routeType before switchRouteMode makes the drive branch run; the walk
                // button sets 3, which lands in the else branch.
                routeType = 2;
                switchRouteMode();
                break;
            case R.id.tv_walk://步行
                routeType = 3;
                switchRouteMode();
                break;
            case R.id.btn_to_guide://导航
                // Event id reported to Umeng analytics before the chooser opens.
                MobclickAgent.onEvent(this, "findVeh_useVeh_vehManage_find_guidance");

                showNavigationChooser();
                break;


        }
    }

    /**
     * Applies routeType: picks navMode, highlights the active label with master_color, re-enables
     * the guide button and starts a search. Example: routeType 2 gives navMode 0 and a drive
     * query; routeType 3 gives navMode 1 and searchRoute(modeTransit, 0), which issues a walk
     * query. The button is enabled before any result arrives, and a failing search callback
     * disables it again.
     */
    private void switchRouteMode() {
        if (routeType == modeDrive) {
            navMode = 0;
            mTvCar.setTextColor(getResources().getColor(R.color.master_color));
            mTvWalk.setTextColor(getResources().getColor(R.color.white));
            setGuideButtonEnabled(true);
            MobclickAgent.onEvent(this, "findVeh_useVeh_vehManage_find_drive");

            // The second argument becomes the query's routing mode, passed straight through by
            // searchRoute.
            searchRoute(modeDrive, 0);
        } else {
            navMode = 1;
            mTvCar.setTextColor(getResources().getColor(R.color.white));
            mTvWalk.setTextColor(getResources().getColor(R.color.master_color));
            setGuideButtonEnabled(true);
            MobclickAgent.onEvent(this, "findVeh_useVeh_vehManage_find_walk");

            searchRoute(modeTransit, 0);
        }
    }

    /**
     * Builds an action sheet with one entry per installed map app, Amap first and then Baidu,
     * followed by one entry that is always present. A tap is resolved by its position, and the
     * dialog is closed with superDismiss.
     */
    private void showNavigationChooser() {

        ArrayList<String> navApps = new ArrayList<>();

        if (MapNavigationHelper.isAmapInstalled()) {
            navApps.add("");
        }
        if (MapNavigationHelper.isBaiduInstalled()) {
            navApps.add("");
        }
        navApps.add("");
        String[] apps = new String[navApps.size()];
        // The list is copied into a sized array because ActionSheetDialog takes a String[].
        final ActionSheetDialog dialog = new ActionSheetDialog(this, navApps.toArray(apps), null);
        dialog.title("").titleTextColor(getResources().getColor(R.color.white))
                .itemPressColor(getResources().getColor(R.color.color_text_content))
                .dividerColor(getResources().getColor(R.color.color_text_important))
                .lvBgColor(getResources().getColor(R.color.white))
                .cancelTextColor(getResources().getColor(R.color.color_text_important))
                .itemTextSize(16f)
                .layoutAnimation((LayoutAnimationController) null)
                .cancelText("")
                .show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Position 0 is the first entry built above, so it tries the installed apps in the
                // same order: Amap, then Baidu, then the in-app screen. Example: with only Baidu
                // installed, the sheet has two entries and position 0 opens Baidu.
                switch (position) {
                    case 0:
                        if (MapNavigationHelper.isAmapInstalled()) {
                            openAmapNavigation();
                        } else if (MapNavigationHelper.isBaiduInstalled()) {
                            launchNavigationApp(navMode);
                        } else {
                            startInAppNavigation();
                        }
                        dialog.superDismiss();
                        break;
                    case 1:
                        dialog.superDismiss();

                        if (MapNavigationHelper.isBaiduInstalled()) {
                            launchNavigationApp(navMode);
                        } else {
                            startInAppNavigation();
                        }

                        break;
                    // Only reachable when both external apps are installed, since only then does
                    // the sheet hold three entries.
                    case 2:
                        dialog.superDismiss();
                        startInAppNavigation();
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Hands the stored start, its address and the destination to Amap as strings; navMode 0 is
     * sent as "2", and any other value as "4".
     */
    private void openAmapNavigation() {
        MapNavigationHelper.openAmapRoute(
                this,
                getResources().getString(R.string.app_name),
                startLat + "",
                startLng + "",
                startAddress,
                destLat + "",
                destLng + "",
                "",
                (navMode == 0 ? 2 : 4) + ""
        );
    }

    /**
     * Both ends go through MapNavigationHelper.convertCoordinate before Baidu is opened, so Baidu
     * receives the converted values rather than the stored ones. The parameter shadows the field
     * of the same name, and a navMode other than 0 or 1 opens nothing.
     */
    private void launchNavigationApp(int navMode) {
        double[] startlocation = MapNavigationHelper.convertCoordinate(Double.parseDouble(startLat + ""), Double.parseDouble(startLng + ""));
        double[] endlocation = MapNavigationHelper.convertCoordinate(Double.parseDouble(destLat + ""), Double.parseDouble(destLng + ""));
        switch (navMode) {
            case 0:
                MapNavigationHelper.openBaiduNavigation(
                        this,
                        startlocation[0] + "",
                        startlocation[1] + "",
                        endlocation[0] + "",
                        endlocation[1] + "",
                        "driving"
                );
                break;
            case 1:
                MapNavigationHelper.openBaiduNavigation(
                        this,
                        startlocation[0] + "",
                        startlocation[1] + "",
                        endlocation[0] + "",
                        endlocation[1] + "",
                        "walking"
                );
                break;
            default:
                break;
        }
    }


    /**
     * Passes the start and destination both as separate doubles and as LatLonPoint parcelables,
     * plus navMode under the key "mode", to GPSNavActivity.
     */
    private void startInAppNavigation() {
        Bundle b = new Bundle();
        b.putDouble("mStartLat", startLat);
        b.putDouble("mStartLng", startLng);
        b.putDouble("mEndLat", destLat);
        b.putDouble("mEndLng", destLng);
        b.putInt("mode", navMode);
        b.putParcelable("mStartLatlng", startPoint);
        b.putParcelable("destinationPoint", destinationPoint);
        openActivityWithExtras(GPSNavActivity.class, b);
    }

    /**
     * Shows the progress dialog and starts an asynchronous query from startPoint to
     * destinationPoint; the answer comes back through onDriveRouteSearched or onWalkRouteSearched.
     * Only mode 2 (drive) and mode 3 (walk query) send a request, and the second parameter shadows
     * the field and is passed as the query's mode.
     */
    public void searchRoute(int mode, int routeType) {

        LogUtils.debug("----经纬度--endLat-->" + startPoint.getLatitude() + "===" + startPoint.getLongitude());
        LogUtils.debug("----经纬度--startLat-->" + destinationPoint.getLatitude() + "===" + destinationPoint.getLongitude());
        // A null start ends the method before any query is sent.
        if (startPoint == null) {
            ToastUtils.show(this, "");
            return;
        }

        if (destinationPoint == null) {
            ToastUtils.show(this, "");
        }
        showProgress();
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, destinationPoint);
        if (mode == modeDrive) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, routeType, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else if (mode == modeTransit) {// 步行路径规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, routeType);
            routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }
    }


    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Hiding the dialog first means every outcome, errors included, clears it.
        hideProgress();
        // Removes the previous route before drawing; addEndMarker then puts the destination pin
        // back, so the pin shows even when no route is found.
        aMap.clear(true);// 清理地图上的所有覆盖物
        addEndMarker();
        // 1000 is the search SDK's success code; any other code disables the guide button.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    // Only the first returned path is drawn.
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(RoutePoiActivity.this, aMap, drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisible(false);//设置节点marker是否显示
                    drivingRouteOverlay.setTrafficVisible(true);//设置是否在拥堵的节点处显示交通小红绿灯
                    drivingRouteOverlay.setNodeIconVisible(false);//设置节点marker是否显示
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    drivingRouteOverlay.showNodeIcons();
                    drivePath.getDistance();
                    drivePath.getDuration();
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.show(this, R.string.no_result);
                }
            } else {
                ToastUtils.show(this, R.string.no_result);
            }
        } else {
            ToastUtils.show(this, "");
            // The guide button is only turned back on by switchRouteMode, so it stays off until
            // the user picks a mode again.
            setGuideButtonEnabled(false);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        hideProgress();
        aMap.clear(true);// 清理地图上的所有覆盖物
        addEndMarker();
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    walkRouteResult = result;
                    WalkPath walkPath = walkRouteResult.getPaths().get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this, aMap, walkPath, walkRouteResult.getStartPos(), walkRouteResult.getTargetPos());
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                    walkRouteOverlay.showNodeIcons();

                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.show(this, R.string.no_result);
                }
            } else {
                ToastUtils.show(this, R.string.no_result);
            }
        } else if (errorCode == 3003) {
            ToastUtils.show(this, "");
            setGuideButtonEnabled(false);
        } else {
            ToastUtils.show(this, "");
            setGuideButtonEnabled(false);
        }
    }


    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }


    /**
     * 显示进度框
     */
    private void showProgress() {
        // Created lazily on first use and reused afterwards.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("");
        progressDialog.show();
    }

    /**
     * 隐藏进度框
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 初始化AMap对象
     */

    private void initMap() {
        // Registering this activity as the location source makes the map call activate once the
        // location layer is enabled below.
        aMap.setLocationSource(this);// 设置定位监听
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        applyLocationStyle();
    }

    /**
     * Centres the arrow icon on the position and hides the accuracy circle by giving it a
     * transparent stroke and fill and a zero stroke width.
     */
    private void applyLocationStyle() {
        MyLocationStyle locStyle = new MyLocationStyle();
        locStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        locStyle.anchor(0.5f, 0.5f);
        locStyle.strokeColor(Color.TRANSPARENT);
        locStyle.radiusFillColor(Color.TRANSPARENT);
        locStyle.strokeWidth(0.0F);
        locStyle.myLocationType(6);
        aMap.setMyLocationStyle(locStyle);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Inflates the marker layout, hides its dot view and shows the given image; addEndMarker turns
     * this view into the marker bitmap.
     */
    private View createMarkerView(int resource) {

        View view = View.inflate(this, R.layout.map_marker, null);

        SimpleDraweeView draweeView = (SimpleDraweeView) view.findViewById(R.id.sdv_map_marker);
        SimpleDraweeView dotDraweeView = (SimpleDraweeView) view.findViewById(R.id.sdv_map_markerpoint);
        dotDraweeView.setVisibility(View.GONE);
        draweeView.setImageResource(resource);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the map view, as MapView requires.
        mGuideMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mGuideMap.onPause();
        // Stops and destroys the location client whenever the screen leaves the foreground; since
        // the field is then null, activate builds a new client the next time it is called.
        deactivate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGuideMap.onDestroy();
        // The client may already be gone, because deactivate nulls it on pause.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mGuideMap.onSaveInstanceState(outState);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Keeps the map's listener so fixes can be forwarded to it; a client is created only when
        // none exists, so a repeated activation does not start a second one.
        locationChangedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore any late fix.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only a fix with error code 0 is used; a failed fix is logged, a toast is shown and the
        // client is restarted.
        if (locationChangedListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                LogUtils.error("AmapErr------amapfragment-----定位成功，精度：" + amapLocation.getLongitude() + "" + amapLocation.getLatitude());

                // Forwarding to the map's listener draws the location indicator.
                locationChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                startLat = amapLocation.getLatitude();
                startLng = amapLocation.getLongitude();
                startAddress = amapLocation.getAddress();
                LogUtils.debug("----POI--get--startLat-->" + (startLat) + (startLng));
                startPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());

                searchRoute(routeType, android.R.attr.mode);

                // switchRouteMode applies the current routeType, updates the labels and navMode,
                // and searches again from the new start point.
                switchRouteMode();
                // The client is destroyed after a good fix, so later movement does not change the
                // start point unless activate creates a new client.
                if (null != locationClient) {
                    locationClient.onDestroy();
                }

            } else {
                String errText = "" + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                LogUtils.error("AmapErr------amapfragment-----" + errText);
                ToastUtils.show(this, "");

                locationClient.startLocation();
            }
        }
    }

    /**
     * The bottom-centre anchor (0.5, 1) puts the pin's tip on the destination, and the marker is
     * not clickable.
     */
    private void addEndMarker() {
        View markerView = createMarkerView(R.mipmap.rout_end_icon);

        aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 1)
                .position(LatLonConverter.toLatLng(destinationPoint))
                .icon(BitmapDescriptorFactory
                        .fromView(markerView))).setClickable(false);
    }

    /**
     * Disabling uses setClickable rather than setEnabled, so the button just stops reacting to
     * taps while the gray colour and background show its state.
     */
    private void setGuideButtonEnabled(boolean enable) {
        mBtnToGuide.setClickable(enable);
        mBtnToGuide.setTextColor(enable ? getResources().getColor(R.color.master_color) : getResources().getColor(R.color.gray));
        mBtnToGuide.setBackgroundResource(enable ? R.drawable.bg_btn_black_22 : R.drawable.bg_bottom_f5f5f7_21);
    }
}
