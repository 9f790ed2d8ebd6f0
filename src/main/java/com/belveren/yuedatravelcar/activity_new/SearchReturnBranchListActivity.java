/*
 * Shows a map around a searched point and lets the user pick a branch to return the car to.
 * initViews reads the intent extras and sets up the map, and initData centres the camera and posts
 * the branch query. The response replaces the branch list and markers, then draws a 2000-radius
 * circle and an info marker showing the branch count. Branch markers are drawn only when both the
 * list and the map are ready; the mapLoaded flag lets whichever comes second draw them. Tapping a
 * branch with parking spaces opens a popup, and confirming posts the choice, first changing the
 * order's station when an order number is present.
 */
package com.belveren.yuedatravelcar.activity_new;

import android.graphics.Color;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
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
import com.belveren.yuedatravelcar.net.result.newres.EBReturnCarBrand;
import com.belveren.yuedatravelcar.net.result.newres.NewBranchListRes;
import com.belveren.yuedatravelcar.utils.ToastCustom;
import com.belveren.yuedatravelcar.view.ReturnCarSelectorPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SearchReturnBranchListActivity extends BaseActivity implements AMap.InfoWindowAdapter, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {


    @BindView(R.id.back_iv)
    ImageView backIv;//返回按钮
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.liner_root)
    LinearLayout lineRoot;

    private AMap map;
    private UiSettings uiSettings;

    /**
     * vehId is sent with the branch query.
     */
    private int fromType, vehId;
    private String orderNo;
    /**
     * This point is used without a null check in initData and in the query, so the caller must
     * always pass it.
     */
    private LatLonPoint pickedLatLng;//选点的地址信息对象
    private String title;//当前定位到的地址标题

    /**
     * The arrow marker at the searched point. Its info window shows placeTitle and branchCount.
     */
    private Marker infoMarker;
    /**
     * A circle around the searched point. It is redrawn on each response and removed by the info
     * window's close button.
     */
    private Circle circle;
    private Marker branchMarker;//网点图标
    /**
     * These markers are destroyed and cleared whenever a non-empty branch list arrives, so only
     * the latest list is on the map.
     */
    private List<Marker> branchMarkers = new ArrayList<>();
    /**
     * The highlighted marker. refreshMarkerIcon gives it back its normal icon when a different
     * marker is tapped.
     */
    private Marker clickedMarker = null;//点击的网点
    private ReturnCarSelectorPopup popup;
    private List<NewBranchListRes.NewBranchList> branches = new ArrayList<>();//网点列表
    /**
     * Set by onMapLoaded. It tells the query callback whether it may add markers right away or
     * must leave that to onMapLoaded.
     */
    private boolean mapLoaded = false;//地图加载成功标识
    /**
     * placeTitle and branchCount are read by getInfoWindow, so showInfoMarker sets them before it
     * opens the window.
     */
    private String placeTitle = "";
    private int branchCount;//附近的网点数



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwarding the lifecycle needs mMapView to be bound already; that binding happens in
        // initViews.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_return_brandlist_search);
        ButterKnife.bind(this);
        // The status bar colour only takes effect with the translucent flag cleared and the
        // system-bar-background flag added.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        fromType = getIntent().getIntExtra("fromType", 0);
        vehId = getIntent().getIntExtra("vehId", 0);
        orderNo = getIntent().getStringExtra("orderNo");
        pickedLatLng = getIntent().getParcelableExtra("picked_brand_search_latlng");
        title = getIntent().getStringExtra("picked_brand_search_title");
        // Rounds the map's corners with an 11dp radius. setClipToOutline is what makes the drawing
        // follow that outline.
        mMapView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), UIUtil.dip2px(SearchReturnBranchListActivity.this, 11.0));
            }
        });
        mMapView.setClipToOutline(true);
        // The guard keeps the map setup to a single run even if initViews is called again.
        if (map == null) {
            map = mMapView.getMap();
            initMap();
            map.setOnMarkerClickListener(this);
        }


    }

    @Override
    protected void initData() {
        bindClickListener();
        map.setInfoWindowAdapter(this);
        LatLng marker = new LatLng(pickedLatLng.getLatitude(), pickedLatLng.getLongitude());
        // Centres on the searched point at zoom 14 before the query, so the view is placed even
        // when no branches come back.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker, 14.0f));
        //查询网点
        handleNetChange();
    }

    private void handleNetChange() {
        Map<String, Object> params = new HashMap<>();
        // The query sends a fixed distance of 1000000. The circle drawn later uses its own radius
        // of 2000, so the two are independent.
        int radius = 1000000;
        params.put("distance", radius);
        params.put("lat", pickedLatLng.getLatitude());
        params.put("lng", pickedLatLng.getLongitude());
        params.put("vehId", vehId);
        params.put("userId", ServerApi.USER_ID);
        netManager.getPostData(ServerApi.Api.NEW_BRANCH_RETURN_LIST, params, new JsonCallback<NewBranchListRes>(NewBranchListRes.class) {
            @Override
            public void onSuccess(NewBranchListRes newBranchListRes, Call call, Response response) {
                handleBranchList(newBranchListRes, call, response);
            }

            public void handleBranchList(NewBranchListRes newBranchListRes, Call call, Response response) {
                // A null body or null data draws nothing at all, not even the circle or the info
                // marker.
                if (newBranchListRes == null || newBranchListRes.getData() == null) {
                    return;
                }
                // Only a non-empty list clears the map. An empty list leaves the earlier markers
                // in place but still redraws the circle and shows a count of 0.
                if (newBranchListRes.getData().size() > 0) {
                    // map.clear already removes every overlay. The loop and checks below also
                    // destroy or remove the kept handles before their references are dropped.
                    map.clear();
                    for (Marker marker : branchMarkers) {
                        marker.destroy();
                    }
                    if (infoMarker != null) {
                        infoMarker.hideInfoWindow();
                        infoMarker.destroy();
                    }
                    if (circle != null) {
                        circle.remove();
                    }
                    // Clearing the selection prevents refreshMarkerIcon from touching a marker
                    // that has just been destroyed.
                    clickedMarker = null;
                    branchMarkers.clear();
                    branches.clear();
                    branches = newBranchListRes.getData();
                    // If the map has not loaded yet, onMapLoaded adds these markers later from the
                    // same branches field.
                    if (mapLoaded) {
                        addBranchMarkers(branches);
                    }

                }
                LatLng center = new LatLng(pickedLatLng.getLatitude(), pickedLatLng.getLongitude());
                if (circle != null) {
                    circle.remove();
                }
                // A circle in map metres with a stroke width of 0, so only the fill is visible.
                circle = map.addCircle(new CircleOptions().
                        center(center).
                        radius(2000).
                        fillColor(AppConstants.greenColor).
                        strokeColor(AppConstants.blueColor).
                        strokeWidth(0));
                // The count is the size of the returned list. For example, three branches make the
                // window read that three branches are nearby.
                showInfoMarker(title, newBranchListRes.getData().size(), pickedLatLng.getLatitude(), pickedLatLng.getLongitude());
            }

            @Override
            public void onErrors(String code, String msg) {

            }

            @Override
            public void onFailed02001(String msg) {
                super.onFailed02001(msg);
            }
        });
    }


    private void showInfoMarker(String name, int size, double latitude, double longitude) {
        // These fields must be set before showInfoWindow, because getInfoWindow builds the window
        // from them.
        placeTitle = name;
        branchCount = size;
        // Only one info marker exists at a time; the previous one is hidden and removed first.
        if (infoMarker != null) {
            infoMarker.hideInfoWindow();
            infoMarker.remove();
        }

        BitmapDescriptor infoDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow);
        // Anchoring near the icon's bottom keeps its tip on the point. The 90dp offset moves the
        // info window relative to the icon.
        infoMarker = map.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.9f)//锚点，默认0.5f,0.5f，图标底部中间点
                .setInfoWindowOffset(0, UIUtil.dip2px(this, 90.0))
                .position(new LatLng(latitude, longitude))
                .icon(infoDescriptor));
        // A z-index of -2 keeps this marker below the branch markers, which use -1.
        infoMarker.setZIndex(-2);
        infoMarker.showInfoWindow();

    }

    /**
     * 布置网点的Marker
     *
     * @param branches 网点列表
     */
    private void addBranchMarkers(List<NewBranchListRes.NewBranchList> branches) {
        // When the stored HOUR_TO_KEY value is 1, no branch markers are drawn at all.
        if (preferences.getInt("HOUR_TO_KEY", 0) == 1) {
            return;
        }
        for (NewBranchListRes.NewBranchList branch : branches) {
            if (branch != null) {
                // The parking count is turned into the marker label through string concatenation.
                BitmapDescriptor markerDescriptor = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.location_blue, branch.getBranchParkingNo() + "", branch.getBranchType()));
                branchMarker = map.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.9f)//锚点，默认0.5f,0.5f，图标底部中间点
                        .position(new LatLng(Double.valueOf(branch.getBranchLat()), Double.valueOf(branch.getBranchLng())))
                        .icon(markerDescriptor));
                branchMarker.setZIndex(-1);
                // Attaching the branch is how onMarkerClick tells branch markers apart from the
                // info marker, which carries no object.
                branchMarker.setObject(branch);
                branchMarkers.add(branchMarker);
            }
            LogUtils.info("地图标志图");
        }
    }

    private View createMarkerView(int resourceId, String vehiclePoint, String markName) {
        View view = View.inflate(this, R.layout.map_marker, null);
        SimpleDraweeView image = view.findViewById(R.id.sdv_map_marker);
        TextView tvNum = view.findViewById(R.id.tv_num);
        tvNum.setVisibility(View.VISIBLE);
        // Label rule: an empty string or "0" shows "0". A single character is padded, so "5"
        // becomes "05". Longer strings such as "12" are shown unchanged.
        if (!TextUtils.isEmpty(vehiclePoint) && !vehiclePoint.equals("0")) {
            // A resourceId of 0 leaves the layout's own image in place.
            if (resourceId != 0) {
                image.setImageResource(resourceId);
            }
            if (vehiclePoint.length() > 1)
                tvNum.setText(vehiclePoint);
            else
                tvNum.setText("0" + vehiclePoint);
        } else {
            tvNum.setText("0");
            if (resourceId != 0) {
                image.setImageResource(resourceId);
            }
        }
        return view;
    }

    /**
     * Turns off the zoom, location button, scale and rotation controls, then sets up the
     * my-location layer.
     */
    private void initMap() {
        map.setOnMarkerClickListener(this);
        map.setOnMapLoadedListener(this);
        uiSettings = map.getUiSettings();//UI设置类对象
        uiSettings.setZoomControlsEnabled(false);//地图缩放控件
        uiSettings.setMyLocationButtonEnabled(false);//定位
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);//禁止旋转
        map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        initMyLocation();
    }

    private void initMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        myLocationStyle.anchor(0.5f, 0.5f);
        // Transparent stroke and fill hide the accuracy circle, leaving only the arrow icon.
        myLocationStyle.strokeColor(Color.TRANSPARENT);//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0);
        // FOLLOW_NO_CENTER keeps the location dot updating without moving the camera, so the view
        // stays on the searched point.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER);
        map.setMyLocationStyle(myLocationStyle);
        map.setMyLocationEnabled(true);
    }


    private void bindClickListener() {
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // The back button finishes this screen through the shared activity stack.
                ActivityStack.getInstance().finishActivity(this);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the map view's state lets mMapView.onCreate restore it from the same bundle.
        mMapView.onSaveInstanceState(outState);
        LogUtils.debug("---MapHourFragment------onDestroy");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null)
            mMapView.onLowMemory();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }


    @Override
    public View getInfoWindow(final Marker marker) {
        // A new view is built on every call, so it always shows the latest placeTitle and
        // branchCount.
        View infoWindow = View.inflate(this, R.layout.map_brand_search_marker, null);
        TextView tvPlace = infoWindow.findViewById(R.id.tv_place);
        TextView tvNum = infoWindow.findViewById(R.id.tv_num);
        //刷新标题的方式
        tvPlace.setText(placeTitle);
        // The text reads as "there are N branches nearby", using the stored count.
        tvNum.setText("附近有" + branchCount + "个网点");
        FrameLayout fl = infoWindow.findViewById(R.id.fl_close);
        // The close button removes the marker showing this window and the circle. A later response
        // draws both again.
        fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marker.hideInfoWindow();
                marker.remove();
                if (circle != null) {
                    circle.remove();
                }
            }
        });
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here is fine because getInfoWindow always supplies a full custom window.
        return null;
    }

    @Override
    public void onMapLoaded() {
        // The flag is set before adding markers so that any later response draws its markers
        // itself. If no response has arrived yet, branches is empty and nothing is added here.
        mapLoaded = true;
        addBranchMarkers(branches);
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers without a branch object, such as the info marker, return false so the map
        // handles the tap in its default way.
        if (marker.getObject() == null) {
            return false;
        }
        final NewBranchListRes.NewBranchList branch = (NewBranchListRes.NewBranchList) marker.getObject();
        //判断上次点击的Marker,并刷新上次点击的Marker
        refreshMarkerIcon(marker.getId(), clickedMarker, clickedMarker == null ? null : (NewBranchListRes.NewBranchList) clickedMarker.getObject());
        LatLng latLng = marker.getPosition();
        selectMarker(marker, branch);
        // Only branches with at least one parking space open the popup. Others get a toast saying
        // the branch has no free spaces.
        if (branch.getBranchParkingNo() > 0) {
        // Any existing popup is dismissed and replaced, so only one is ever shown.
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
            popup = null;
        }
        popup = new ReturnCarSelectorPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             EBReturnCarBrand eb = new EBReturnCarBrand();
                    eb.brandId = branch.getVehBranchId();
                    eb.brandName = branch.getBranchName();
                    eb.brandAdress = branch.getBranchAddress();
                    // With no order number, the choice is posted and both search screens close at
                    // once. With an order, changeStation must succeed before that happens.
                    if (TextUtils.isEmpty(orderNo)) {
                        EventBus.getDefault().post(eb);
                        popup.dismiss();
                        ActivityStack.getInstance().finishActivityByClass(SearchBranchListActivity.class);
                        ActivityStack.getInstance().finishActivityByClass(SearchReturnBranchListActivity.class);
                    } else {
                        changeStation(eb);
            }
            }
        }, branch.getVehBranchId(), branch.getBranchAddress(), branch.getBranchName());
        popup.showAtLocation(lineRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            ToastCustom.showToast(this, "该网点暂无停车位");
        }
        // Returning true consumes the tap for branch markers.
        return true;
    }

    private void changeStation(final EBReturnCarBrand eb) {
        // The loading indicator is dismissed in both onSuccess and onErrors.
        LoadingHelper.getInstance().showLoading(this);
        // The request carries the user id, the token, the order number and the chosen branch id as
        // a string.
        ChangeReturnRequest request = new ChangeReturnRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, eb.brandId + "");
        netManager.getPostData(ServerApi.Api.NEW_CHANGE_STATION, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading();
                // The same event and screen closing as the no-order path, but only after the
                // server accepts the change.
                EventBus.getDefault().post(eb);
                popup.dismiss();
                ActivityStack.getInstance().finishActivityByClass(SearchBranchListActivity.class);
                ActivityStack.getInstance().finishActivityByClass(SearchReturnBranchListActivity.class);
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingHelper.getInstance().dismissLoading();
            }

            @Override
            public void onMessage(String code, String msg) {
                super.onMessage(code, msg);
                // Server messages are shown to the user as a toast.
                ToastUtils.show(SearchReturnBranchListActivity.this, msg);
            }
        });
    }

    private void refreshMarkerIcon(String id, Marker clickedMarker, NewBranchListRes.NewBranchList branch) {
        //判断参数是否为空
        if (clickedMarker == null || branch == null) return;

        //如果是当前点击的Marker,无需刷新
        if (!TextUtils.equals(id, clickedMarker.getId()))
            clickedMarker.setIcon(BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.location_blue, branch.getBranchParkingNo() + "", branch.getBranchType())));

    }

    private Marker selectMarker(Marker marker, NewBranchListRes.NewBranchList branch) {
        clickedMarker = marker;
        // The current icon's bitmap is recycled before a new one is set, so each tap does not keep
        // an unused bitmap.
        marker.getOptions().getIcon().recycle();
        marker.setIcon(BitmapDescriptorFactory.fromView(createClickMarkerView(0, branch.getBranchParkingNo() + "", branch.getBranchType())));
        return marker;
    }

    private View createClickMarkerView(int resourceId, String vehiclePoint, String name) {
        View view = View.inflate(this, R.layout.map_click_marker, null);
        SimpleDraweeView image = view.findViewById(R.id.sdv_map_marker);
        TextView tvNum = view.findViewById(R.id.tv_num);
        tvNum.setVisibility(View.VISIBLE);
        // Uses the same label rule as createMarkerView, but with the highlighted layout and no
        // image change.
        if (!TextUtils.isEmpty(vehiclePoint) && !vehiclePoint.equals("0")) {
            if (vehiclePoint.length() > 1)
                tvNum.setText(vehiclePoint);
            else
                tvNum.setText("0" + vehiclePoint);
        } else {
            tvNum.setText("0");
        }
        return view;
    }


}
