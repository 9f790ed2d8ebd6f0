/*
 * Shows a map of rental branches for longer rentals and lets the user pick a pickup and a return
 * branch before starting the use-car flow. initData builds a MapSelector filter from saved
 * preferences, configures the map, wires the text fields and moves the camera. loadBranches then
 * fetches branches with that filter, and once onMapLoaded has fired, addMarkersToMap redraws every
 * branch with an icon chosen from takeBranchId and returnBranchId. Marker clicks, the branch
 * pickers answered in onActivityResult and the same-branch checkbox all edit the shared ids, names
 * and branches list, while two text watchers show the use-car button only when both names are
 * filled. EventBus messages re-run the camera move or the load, and lifecycle callbacks are
 * forwarded to the map view.
 */
package com.belveren.yuedatravelcar.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.dependencieslib.util.MoneyFormatter;
import com.dashen.dependencieslib.map.callback.OnCitySearchListener;
import com.dashen.dependencieslib.map.search.CitySearchHelper;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.CarControllerActivity;
import com.belveren.yuedatravelcar.activity.FindBranchActivity;
import com.belveren.yuedatravelcar.activity.OrderDetailActivity;
import com.belveren.yuedatravelcar.activity.NewRechargePayActivity;
import com.belveren.yuedatravelcar.activity.ScanActivity;
import com.belveren.yuedatravelcar.base.BaseFragment;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.GetMapBranchRequest;
import com.belveren.yuedatravelcar.net.request.UserRequest;
import com.belveren.yuedatravelcar.net.request.UserStatus;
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

/**
 * 地图-长租页面
 */
public class MapLongFragment extends BaseFragment implements AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

    /**
     * The fields below are filled by MapLongFragment$$ViewBinder and must stay non-private so it
     * can assign them; they are null before binding and after unbind.
     */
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
    @BindView(R.id.tv_rent_time)
    TextView mTvRentTime;
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.tv_3)
    TextView mTv3;
    @BindView(R.id.tv_4)
    TextView mTv4;
    @BindView(R.id.tv_5)
    TextView mTv5;
    @BindView(R.id.ll_rent_time_list)
    LinearLayout mLlRentTimeList;
    @BindView(R.id.ll_rent_time)
    LinearLayout mLlRentTime;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.btn_to_car)
    Button mBtnToCar;

    /**
     * Replaced wholesale by each successful load. The return branch kept in selectedBranch, and a
     * picked pickup branch missing from the results, are appended to it so they still get markers.
     */
    private List<MapData.DataBean> branches = new ArrayList<>(); // 获取到的给定范围的门店
    /**
     * Coordinates of the current pickup branch, set from a marker click or the pickup picker. They
     * aim the camera when the checkbox is ticked and are passed on to ScanActivity.
     */
    private String clickLat = "";
    private String clickLng = "";
    /**
     * "-1" means no branch chosen: resetSelection and a cancelled picker restore it, and the
     * checkbox listener redraws only when returnBranchId differs from it.
     */
    private String returnBranchId = "-1"; // 还车门店id
    private String takeBranchId = "-1"; // 取车门店id
    /**
     * Names are kept apart from the text fields so loadBranches can write them back into
     * mTvTakeCar and mTvReturnCar on every reload.
     */
    private String returnCarName = "";
    private String takeCarName = "";
    /**
     * Holds the ids of branches returned by the latest load only, never the appended extras, so a
     * picked id absent from it marks a branch that needs its own entry.
     */
    private List<String> branchIds = new ArrayList<>();
    /**
     * Obtained from mMapView once in initData; every camera, marker and listener call goes through
     * it.
     */
    private AMap map;
    /**
     * The filter sent with each branch request and handed to the pickup picker and ScanActivity;
     * rent-type clicks and city changes update it in place.
     */
    private MapSelector mapSelector;

    /**
     * Kept across reloads: loadBranches re-appends it after replacing branches, until a marker
     * click or resetSelection drops it.
     */
    private MapData.DataBean selectedBranch; // 选择的特定门店
    /**
     * loadBranches draws markers only when this is true; otherwise onMapLoaded draws what loaded
     * first, so whichever of the two finishes last does the drawing.
     */
    private boolean mapLoaded = false; // 地图是否加载完毕
    /**
     * Markers added by addMarkersToMap, tracked so the next redraw can destroy them before adding
     * new ones.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Only read, for the ScanActivity extras; nothing in this class assigns it.
     */
    private int isNear = 0;
    /**
     * Set from the "page_index" event. The empty-result toast, the error toast, the refresh event
     * and two click guards act only when it is 3.
     */
    private int pageIndex; // 当前页面的位置

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_map_long;
    }

    @Override
    protected void initData() {
        mLlBottom.setClickable(false);
        // The map centre is built as "lng,lat" from saved preferences; for example, map_lng
        // "113.2" and map_lat "23.1" give "113.2,23.1". The city is the saved area id as a string,
        // or "-1" when none is saved.
        mapSelector = new MapSelector("13", "0", "10000", preferences.getString("map_lng", "") + ","
                + preferences.getString("map_lat", ""), String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, -1)),
                "ECON", "AUTO");
        mLlRentTime.setVisibility(View.VISIBLE);
        bindRentTypeClicks();
        // Guarded so a later initData call reuses the existing AMap and skips setupMap.
        if (map == null) {
            map = mMapView.getMap();
            setupMap();
        }
        setupInputListeners();
        moveCameraToCity();
        // The first load runs right away; markers appear either from its callback or from
        // onMapLoaded, depending on which completes last.
        loadBranches();
    }

    private void bindRentTypeClicks() {
        // All six views route through this fragment's onClick, which dispatches by view id.
        mTvRentTime.setOnClickListener(this);
        mTv1.setOnClickListener(this);
        mTv2.setOnClickListener(this);
        mTv3.setOnClickListener(this);
        mTv4.setOnClickListener(this);
        mTv5.setOnClickListener(this);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Registration here is paired with the unregister in onDestroy; locationChange receives
        // events only in between.
        EventBus.getDefault().register(this);
        mBtnToCar.setOnClickListener(this);
    }

    private void moveCameraToCity() {
        String currentCity = preferences.getString(AppConstants.cityNameKey, getString(R.string.cc_sp_defaultcity));
        String mapCity = preferences.getString("map_city_name", getString(R.string.cc_sp_defaultcity));
        // When the saved current city name differs from map_city_name, the city name is looked up
        // and the camera flies to the found point. When they match, the saved map_lat and map_lng
        // are used instead. Both paths zoom to level 11.
        if (!currentCity.equals(mapCity)) {
            CitySearchHelper.getInstance().searchCity(getActivity(), preferences.getString(AppConstants.cityNameKey, activity.getString(R.string.map_sp_defaultcity)), new OnCitySearchListener() {
                @Override
                public void onSearched(LatLonPoint latLonPoint) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 11));
                }
            });
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(MoneyFormatter.toDouble(preferences.getString("map_lat", "")),
                            MoneyFormatter.toDouble(preferences.getString("map_lng", ""))), 11));
                }


            }, 500);
        }
    }

    private void setupInputListeners() {
        mLlReturnCar.setClickable(false);
        mCbSame.setText(R.string.map_cb_sameshop);
        mTvTakeCar.setHint(R.string.map_tv_takeshop);
        mTvReturnCar.setHint(R.string.map_tv_returnshop);
        // The checkbox takes no touch input itself; it changes only through setChecked calls in
        // marker clicks, resetSelection and the return-branch click.
        mCbSame.setFocusable(false);
        mCbSame.setClickable(false);
        mBtUseCar.setOnClickListener(this);
        mSdvMapLocation.setOnClickListener(this);
        mRlRefresh.setOnClickListener(this);
        mLlTakeCar.setOnClickListener(this);

        // Ticking copies the pickup name and id into the return side; the map is redrawn and
        // centred on clickLat/clickLng only when a pickup branch exists. Unticking clears the
        // return text, which the watcher below turns into a hidden use-car button.
        mCbSame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LogUtils.debug("--------------------ischecked----------------");
                    mTvReturnCar.setText(mTvTakeCar.getText().toString().trim());
                    returnBranchId = takeBranchId; // 取还车是同一个门店
                    if (!"-1".equals(returnBranchId)) {
                        addMarkersToMap(branches, takeBranchId, returnBranchId);
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new
                                LatLng(MoneyFormatter.toDouble(clickLat), MoneyFormatter.toDouble(clickLng)), 11));
                    }
                } else {
                    mTvReturnCar.setText("");
                }
            }


        });
        // Both watchers apply the same rule: the use-car button is visible only when both trimmed
        // branch names are non-empty. For example, pickup "A" with an empty return name hides it.
        mTvReturnCar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(mTvReturnCar.getText().toString().trim()) || TextUtils.isEmpty(mTvTakeCar.getText().toString().trim())) {
                    mBtUseCar.setVisibility(View.GONE);
                } else {
                    mBtUseCar.setVisibility(View.VISIBLE);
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
                // While the checkbox is ticked, each pickup change is mirrored to the return field
                // and id. The setText here also fires the return watcher, which re-runs the
                // visibility check.
                if (mCbSame.isChecked()) {
                    mTvReturnCar.setText(s.toString());
                    returnBranchId = takeBranchId;
                }
                if (TextUtils.isEmpty(mTvReturnCar.getText().toString().trim()) || TextUtils.isEmpty(mTvTakeCar.getText().toString().trim())) {
                    mBtUseCar.setVisibility(View.GONE);
                } else {
                    mBtUseCar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_refresh:
                // Spins the icon, then either reloads branches or switches to the view-car layout,
                // depending on LONG_TO_KEY.
                startRefreshAnimation();
                updateByMode();
                break;
            case R.id.bt_use_car:
                // With no user id the form opens directly with no server check; a logged-in user
                // must first pass checkUserCanUseCar.
                if(TextUtils.isEmpty(ServerApi.USER_ID)){
                    openUseCarActivity();
                }else{
                    checkUserCanUseCar();
                }
                break;
            case R.id.sdv_map_location://点击地图定位
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(MoneyFormatter.toDouble(
                        preferences.getString("map_lat", "-1")), MoneyFormatter.toDouble(preferences.getString("map_lng", "-1"))), 11));
                break;
            case R.id.tv_rent_time:
                toggleRentTimeList(true);
                break;
            case R.id.tv_1:
                // Each rent-type option sets its code on mapSelector and its label, hides the
                // list, clears both branch choices and reloads with the new filter. The order of
                // reset and hide varies between options, but both run before loadBranches.
                mapSelector.setRentType("13");
                mTvRentTime.setText("日租");
                toggleRentTimeList(false);
                resetSelection();
                loadBranches();
                break;
            case R.id.tv_2:
                mapSelector.setRentType("14");
                mTvRentTime.setText("月租");
                resetSelection();
                toggleRentTimeList(false);
                loadBranches();
                break;
            case R.id.tv_3:
                mapSelector.setRentType("3");
                mTvRentTime.setText("季租");
                resetSelection();
                toggleRentTimeList(false);
                loadBranches();
                break;
            case R.id.tv_4:
                mTvRentTime.setText("半年租");
                mapSelector.setRentType("4");
                resetSelection();
                toggleRentTimeList(false);
                loadBranches();
                break;
            case R.id.tv_5:
                mTvRentTime.setText("年租");
                mapSelector.setRentType("5");
                resetSelection();
                toggleRentTimeList(false);
                loadBranches();
                break;
            case R.id.ll_take_car://取车
                // The pickup picker gets the whole current filter; its result comes back to
                // onActivityResult under AppConstants.requestCodeThird.
                Bundle bundle = new Bundle();
                bundle.putParcelable("mapSelector", mapSelector);
                bundle.putString("publishVehId","");//可发布的车辆ID
                openActivityWithExtrasForResult(FindBranchActivity.class, bundle, AppConstants.requestCodeThird);
                break;
            case R.id.ll_return_car://还车
                // An empty pickup blocks choosing a return branch only when pageIndex is 3; on
                // other pages the picker opens even without one.
                if (TextUtils.isEmpty(mTvTakeCar.getText().toString().trim()) &&
                        (pageIndex == 3)) {
                    ToastUtils.show(getActivity(), activity.getString(R.string.map_text_firsttake));
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("vehBranchId", takeBranchId);
                    bundle2.putString("branchLat", preferences.getString("map_lat", ""));
                    bundle2.putString("branchLng", preferences.getString("map_lng", ""));
                    bundle2.putString("branchType", "2");
                    bundle2.putString("branchCityId", "");
                    bundle2.putString("publishVehId","");//可发布的车辆ID
                    // Unticking first stops the pickup from overwriting the return side and clears
                    // the return text until a new choice arrives under request code 103.
                    mCbSame.setChecked(false);
                    openActivityWithExtrasForResult(FindBranchActivity.class, bundle2, 103);
                }
                break;
            case R.id.btn_to_car://去看车
                // A saved nonzero publishLongVehId opens the car controller with the saved order
                // data; with 0, the saved long order opens in OrderDetailActivity instead.
                if (preferences.getInt("publishLongVehId", 0) != 0) {
                    CarControllerActivity.start(getActivity(), preferences.getInt("publishLongVehId", 0),preferences.getString("longOrderNo",""),
                            preferences.getInt("orderType", 0),preferences.getInt("hourStatus", 0),preferences.getInt("isComeTakeCar",0));
                } else {
                    Intent i = new Intent(getActivity(), OrderDetailActivity.class);
                    i.putExtra("orderNo", preferences.getString("longOrderNo", ""));
                    i.putExtra("flag", 1);
                    i.putExtra("status", 1);
                    i.putExtra("orderType", preferences.getInt("orderType", 0));
                    startActivity(i);
                }
                break;

        }
    }
    /**
     * 开启用车界面表单
     */
    private void openUseCarActivity(){
        // Passes the choices as currently shown in the fields, with "-1" for any id not chosen,
        // plus the filter and coordinates, to ScanActivity.
        Bundle bundle3 = new Bundle();
        bundle3.putString("takeCar", mTvTakeCar.getText().toString().trim());
        bundle3.putString("returnCar", mTvReturnCar.getText().toString().trim());
        bundle3.putString("branchId", takeBranchId);
        bundle3.putString("retBranchId", returnBranchId);
        bundle3.putParcelable("mapSelector", mapSelector);
        bundle3.putString("clickLat", clickLat);
        bundle3.putString("clickLng", clickLng);
        bundle3.putString("branchLat", preferences.getString("map_lat", ""));
        bundle3.putString("branchLng", preferences.getString("map_lng", ""));
        bundle3.putInt("isNear",isNear);
        openActivityWithExtras(ScanActivity.class, bundle3);
    }
    /**
     * 检查用户是否可以用车
     */
    private void checkUserCanUseCar(){
        // The loading indicator shown here is dismissed in both callbacks.
        LoadingHelper.getInstance().show(getActivity());
        UserRequest userRequest=new UserRequest(ServerApi.USER_ID,ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.CHECK_USER_CAN_USE_CAR, userRequest, new JsonCallback<UserStatus>(UserStatus.class) {
            @Override
            public void onSuccess(UserStatus userStatus, Call call, Response response) {
                LoadingHelper.getInstance().dismiss(getActivity());
                boolean useCar=false;
                // The form opens only for status 2 with getQianfei() equal to 0 and a deposit of 0
                // or less. A positive deposit shows the deposit dialog, a nonzero getQianfei()
                // shows the arrears toast, and any other status shows the verification toast.
                switch (userStatus.getStatus()){
                    case 2:
                        if (userStatus.getQianfei() == 0) {//未欠费
                            if (userStatus.getDeposit() > 0) {
                                showRechargeDialog(userStatus.getDepositTip());
                            } else {
                                useCar=true;
                            }
                        } else {
                            ToastUtils.show(getActivity(), getString(R.string.toast_arrears_text));
                        }
                        break;
                    default:
                        ToastUtils.show(getActivity(), getString(R.string.cl_text_verified));
                        break;
                }
                if(useCar){
                    openUseCarActivity();
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingHelper.getInstance().dismiss(getActivity());
                ToastUtils.show(getActivity(), msg);
            }
        });
    }
    /**
     * 押金弹窗
     */
    private void showRechargeDialog(String msg){
        RelativeLayout depositView= (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog,null);
        final AlertDialog dialog=new AlertDialog.Builder(getActivity()).create();
        // The content view is set after show() because AlertDialog installs its own layout when
        // first shown and would otherwise replace the custom one.
        dialog.show();
        dialog.getWindow().setContentView(depositView);
        // dialog_ok opens NewRechargePayActivity tagged "WalletActivity"; dialog_cancel only
        // closes. Both buttons also dismiss every loading indicator.
        TextView tv= (TextView) depositView.findViewById(R.id.tv_dialog_message);
        Button bt2= (Button) depositView.findViewById(R.id.dialog_cancel);
        Button bt1= (Button) depositView.findViewById(R.id.dialog_ok);
        bt1.setBackgroundResource(R.color.assist_color);
        tv.setText(msg);
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("tag", "WalletActivity");
                openActivityWithExtras(NewRechargePayActivity.class, bundle);
                LoadingHelper.getInstance().dismissAll();
                dialog.dismiss();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingHelper.getInstance().dismissAll();
                dialog.dismiss();
            }
        });
    }
    private void startRefreshAnimation(){
        mRlRefresh.setVisibility(View.VISIBLE);
        // Each turn takes 500 ms and the repeat count is 1, so the icon spins twice, about 1000 ms
        // in all, at constant speed. The end listener fires once, after both turns.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(mIvRefresh, "rotation", 0, 360);
        rotate.setDuration(500);
        rotate.setRepeatCount(1);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                stopRefreshAnimation();
            }
        });
        rotate.start();
    }
    private void stopRefreshAnimation() {
        mIvRefresh.clearAnimation();
    }

    private void toggleRentTimeList(boolean show) {
        // Showing starts from alpha 0 and fades to 0.8 over 500 ms. setListener(null) drops any
        // hide listener still attached to the view's animator, which would otherwise set the list
        // GONE at the end of the fade-in.
        if (show) {
            mLlRentTimeList.setAlpha(0);
            mLlRentTimeList.setVisibility(View.VISIBLE);
            mLlRentTimeList.animate().alpha(0.8f).setDuration(500).setListener(null);
        } else {
            // Hiding fades to 0 and only then sets GONE, so the list stays in place during the
            // fade.
            mLlRentTimeList.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mLlRentTimeList.setVisibility(View.GONE);
                }
            });
        }
    }

    private void setupMap() {
        // This fragment handles marker clicks, map taps and the load callback; the zoom,
        // my-location and scale controls are hidden.
        map.setOnMarkerClickListener(this);
        map.setOnMapClickListener(this);
        map.setOnMapLoadedListener(this);
        UiSettings settings = map.getUiSettings();
        settings.setZoomControlsEnabled(false); // 放大缩小按钮
        settings.setMyLocationButtonEnabled(false); // 定位按钮
        settings.setScaleControlsEnabled(false); // 比例尺
        map.setMyLocationType(1);
        setupLocationStyle();
    }

    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The location icon is centred on the position, with no accuracy fill or stroke, and the
        // location layer is turned on only after the style is set.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        myLocationStyle.anchor(0.5F, 0.5F);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationType(5);
        map.setMyLocationStyle(myLocationStyle);
        map.setMyLocationEnabled(true);
    }

    /**
     * 加载当前区域的门店
     */
    public void loadBranches() {
        // The text fields are first restored from the saved names. Pickup comes from takeCarName;
        // return comes from takeCarName when the box is ticked, otherwise from returnCarName. An
        // empty pickup name clears both fields. These setText calls fire the watchers, so the
        // use-car button updates before the request.
        if (!TextUtils.isEmpty(takeCarName)) {
            mTvTakeCar.setText(takeCarName);
            if (mCbSame.isChecked()) {
                mTvReturnCar.setText(takeCarName);
            } else {
                if (!TextUtils.isEmpty(returnCarName)) {
                    mTvReturnCar.setText(returnCarName);
                } else {
                    mTvReturnCar.setText("");
                }
            }
        } else {
            mTvTakeCar.setText("");
            mTvReturnCar.setText("");
        }
        // The request is built from the filter at call time, so later changes to mapSelector
        // affect only later loads.
        GetMapBranchRequest shopListRequest = new GetMapBranchRequest(mapSelector.getRentType(), mapSelector.getPriceStart()
                , mapSelector.getPriceEnd(), mapSelector.getCenter(), mapSelector.getCity(), mapSelector.getGearBox(), mapSelector.getVehType(), "");
        netManager.getData(ServerApi.Api.GET_SHOPLIST, shopListRequest, new JsonCallback<MapData>(MapData.class) {
            @Override
            public void onSuccess(MapData mapData, Call call, Response response) {
                LogUtils.info("---MapLongFragment---地图数据：" + response.body().toString());
                // A missing body or data list leaves branches, and the markers from the previous
                // load, as they were.
                if (mapData == null || mapData.getData() == null) {
                    return;
                }
                branches = mapData.getData();
                if (branches.size() == 0 && (pageIndex == 3)) {
                    ToastUtils.show(getActivity(), getActivity().getString(R.string.map_text_nodata));
                }
                branchIds.clear();
                for (MapData.DataBean dataBean : branches) {
                    // Ids from the latest load are collected here. They decide whether a picked branch
                    // is already on the map.
                    branchIds.add(dataBean.getBranchId());
                }
                // selectedBranch is appended after branchIds is built, so it is drawn but never
                // counted as a loaded branch.
                if (selectedBranch != null) {
                    branches.add(selectedBranch);
                }
                if (mapLoaded) {
                    addMarkersToMap(branches, takeBranchId, returnBranchId);
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                if ((pageIndex == 3)) {
                    ToastUtils.show(getActivity(), msg);
                }
            }
        });
    }

    @Override
    public void onMapLoaded() {
        // From here on, each successful load redraws at once; this first draw covers a load that
        // finished before the map was ready.
        mapLoaded = true;
        addMarkersToMap(branches, takeBranchId, returnBranchId);
    }

    /**
     * 将门店的标识展示到地图给定的位置
     */
    private void addMarkersToMap(List<MapData.DataBean> markerList, String takeId, String returnId) {
        LogUtils.info("---MapLongFragment--addMarkersToMap---markerList" + markerList.size() + "--take:" + takeId + "---return:" + returnId);
        // clear(true) removes all overlays except the my-location layer. The stored markers are
        // then destroyed and the fence overlay is drawn again, so each call rebuilds the whole map
        // from markerList.
        map.clear(true);
        for (Marker marker : markers) {
            marker.destroy();
        }
        markers.clear();
        CommonUtils.setFenceList(netManager, preferences, map);
        for (MapData.DataBean dataBean : markerList) {
            BitmapDescriptor descriptor;
            // The pickup id is tested first, so when pickup and return are the same branch the
            // pickup icon wins. For example, take "7" and return "7" give ic_pickup on one marker;
            // take "7" and return "9" give ic_pickup and ic_return; all other branches get
            // ic_point.
            if (dataBean.getBranchId().equals(takeId)) {
                descriptor = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_pickup));
            } else if (dataBean.getBranchId().equals(returnId)) {
                descriptor = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_return));
            } else {
                descriptor = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_point));
            }
            Marker marker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .position(new LatLng(Double.valueOf(dataBean.getLat()), Double.valueOf(dataBean.getLng())))
                    .icon(descriptor));
            // The branch record rides on the marker so onMarkerClick can read it back.
            marker.setObject(dataBean);
            markers.add(marker);
        }
    }

    private View createMarkerView(int drawableId) {
        // A fresh view is inflated for each marker and turned into a bitmap by fromView.
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView sdvMarker = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_marker);
        sdvMarker.setImageResource(drawableId);
        return markerView;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Any open rent-type list is closed first.
        if (mLlRentTimeList.getVisibility() == View.VISIBLE) {
            toggleRentTimeList(false);
        }
        MapData.DataBean bean = (MapData.DataBean) marker.getObject();
        // On page 3, clicking the marker of the separately picked return branch is refused with a
        // toast.
        if (selectedBranch != null && selectedBranch.getBranchId().equals(bean.getBranchId()) &&
                (pageIndex == 3)) {
            ToastUtils.show(getActivity(), activity.getString(R.string.map_text_denied));
        } else {
            // When the return branch is not among the loaded branches, the extra selectedBranch is
            // removed, because the click is about to make the clicked branch both pickup and
            // return.
            if (!branchIds.contains(returnBranchId)) {
                if (selectedBranch != null) {
                    branches.remove(selectedBranch);
                    selectedBranch = null;
                }
            }
            takeBranchId = bean.getBranchId(); // 点击的门店作为取车门店
            takeCarName = bean.getBranchName();
            // Setting the text fires the pickup watcher, and setChecked(true) fires the checkbox
            // listener if the box was unticked. Either way returnBranchId becomes the clicked id,
            // so the redraw below shows a single pickup icon there.
            mTvTakeCar.setText(bean.getBranchName());
            clickLat = bean.getLat();
            clickLng = bean.getLng();
            mCbSame.setChecked(true);
            addMarkersToMap(branches, takeBranchId, returnBranchId);
        }
        // Returning true marks the click as handled, so the map's default marker behaviour does
        // not run.
        return true;
    }


    @Override
    public void onMapClick(LatLng latLng) {
        if (mLlRentTimeList.getVisibility() == View.VISIBLE) {
            toggleRentTimeList(false);
        }
    }

    private void resetSelection() {
        returnBranchId = "-1"; // 默认还车点
        takeBranchId = "-1"; // 默认取车点
        returnCarName = "";
        takeCarName = "";
        // Ticking the box makes the return side follow the pickup again; with takeBranchId at
        // "-1", its listener skips the redraw.
        mCbSame.setChecked(true);
        // "-1" is absent from branchIds unless a loaded branch has that id, so selectedBranch is
        // normally dropped from branches here.
        if (!branchIds.contains(returnBranchId)) {
            if (selectedBranch != null) {
                branches.remove(selectedBranch);
                selectedBranch = null;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == activity.RESULT_OK) {
            // Coordinates are read before the request code is checked because both pickers return
            // them under the same keys.
            String lat = data.getStringExtra("branchLat");
            String lng = data.getStringExtra("branchLng");
            // Nothing here redraws or updates the text fields; loadBranches writes the names back
            // into the fields, and addMarkersToMap uses the ids on its next run.
            if (requestCode == 103) { // 选择还车信息
                returnBranchId = data.getStringExtra("branchId");
                returnCarName = data.getStringExtra(AppConstants.branchNameKey);
                // 选择的特定门店不在当前列表中
                if (!"-1".equals(returnBranchId) && !branchIds.contains(returnBranchId)) {
                    // The return branch gets an entry of its own and is kept in selectedBranch so
                    // loadBranches re-appends it; both name arguments carry returnCarName.
                    selectedBranch = new MapData.DataBean(returnBranchId, returnCarName, lat, lng, "", "", returnCarName);
                    branches.add(selectedBranch);
                }
            } else if (requestCode == AppConstants.requestCodeThird) {
                // A picked pickup branch also becomes the camera target for the checkbox. If its
                // id is absent from the loaded ids it is appended to branches, but it is not kept
                // in selectedBranch, so it lasts only until branches is next replaced.
                takeBranchId = data.getStringExtra("branchId");
                takeCarName = data.getStringExtra(AppConstants.branchNameKey);
                clickLat = lat;
                clickLng = lng;
                // 选择的特定门店不在当前列表中
                if (!branchIds.contains(takeBranchId)) {
                    branches.add(new MapData.DataBean(takeBranchId, takeCarName, lat, lng, "", "", takeCarName));
                }
            }
        } else {
            // A result other than OK resets the matching choice to "-1" and an empty name.
            if (requestCode == 103) {
                returnBranchId = "-1";
                returnCarName = "";
            } else if (requestCode == AppConstants.requestCodeThird) {
                takeBranchId = "-1";
                takeCarName = "";
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            // On a city change flagged "1", the filter's city takes the new saved area id, the
            // camera moves and the current mode is reapplied.
            case "NewMainActivity_location_change":
                String flag = (String) messageEvent.getT();
                if ("1".equals(flag)) {
                    mapSelector.setCity(String.valueOf(preferences.getInt(AppConstants.cityAreaIdKey, -1)));
                    moveCameraToCity();
                    updateByMode();
                }
                break;
            case "page_index"://页面切换发生数据更新
                // Leaving page 3 resets the rent type to code "13" with its label and clears both
                // choices, without reloading.
                pageIndex = (Integer) messageEvent.getT();
                if (pageIndex != 3) {
                    mapSelector.setRentType("13");
                    mTvRentTime.setText("日租");
                    resetSelection();
                }
                break;
            case "EVENT_BUS_MAP_REFRESH":
                // Refresh requests are ignored unless pageIndex is 3.
                if (pageIndex == 3) {
                    updateByMode();
                }
                break;
        }
    }

    private void updateByMode() {
        // LONG_TO_KEY equal to 1 switches to the view-car layout: branch markers are removed and
        // only the fence overlay is redrawn, with no branch request made. Any other value restores
        // the filter controls and reloads branches.
        if (preferences.getInt("LONG_TO_KEY", 0) == 1) {//去看看
            mBtnToCar.setVisibility(View.VISIBLE);
            mLlCheckLocation.setVisibility(View.GONE);
            mLlRentTime.setVisibility(View.GONE);
            map.clear();
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
            CommonUtils.setFenceList(netManager, preferences, map);
        } else {//长租
            mBtnToCar.setVisibility(View.GONE);
            mLlCheckLocation.setVisibility(View.VISIBLE);
            mLlRentTime.setVisibility(View.VISIBLE);
            loadBranches();
        }
    }

    /** 地图生命周期管理 */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map view needs each lifecycle call forwarded; onCreate gets the saved state so that
        // what onSaveInstanceState wrote can be restored.
        mMapView.onCreate(savedInstanceState);
        LogUtils.debug("---MapLongFragment------onViewCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        LogUtils.debug("---MapLongFragment------onDestroy");
        // Unregistering here ends the event subscription started in bindViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
        LogUtils.debug("---MapLongFragment------onDestroy");
    }

}
