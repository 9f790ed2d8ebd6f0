/*
 * Runs a ride-booking screen: the user picks a start point, a destination, a time and a vehicle
 * type, sees an estimated price and sends a call-car order, or phones a customer number instead.
 * EventBus messages received by locationChange drive refreshByLogin, which sets the views for the
 * login state, starts location, loads the vehicle types and checks the stored unfinished-order
 * flag. Loaded types fill typeNameList and the first three of them fill displayedTypeList, which
 * backs the grid. The chosen type id and the start and end coordinates, from location or from the
 * map pickers returned through onActivityResult, feed both the price estimate and the order
 * request. Text watchers on the four inputs recompute whether the order button can be pressed.
 */
package com.belveren.yuedatravelcar.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.dashen.dependencieslib.map.geocode.GeocodeHelper;
import com.dashen.dependencieslib.location.client.LocationHelper;
import com.dashen.dependencieslib.location.callback.GeocodeCallback;
import com.dashen.dependencieslib.location.callback.LocationCallback;
import com.dashen.dependencieslib.location.model.LocationResult;
import com.dashen.utils.DateUtils;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.CallCarMapActivity;
import com.belveren.yuedatravelcar.activity.LoginActivity;
import com.belveren.yuedatravelcar.activity.SelectCarTypeActivity;
import com.belveren.yuedatravelcar.activity.WaitCarActivity;
import com.belveren.yuedatravelcar.adapter.CarTypeAdapter;
import com.belveren.yuedatravelcar.base.BaseFragment;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.CallCarRequest;
import com.belveren.yuedatravelcar.net.request.GetCallCarPriceRequest;
import com.belveren.yuedatravelcar.net.request.GetCallCarRequest;
import com.belveren.yuedatravelcar.net.result.CallMessage;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.WaitCarParams;
import com.belveren.yuedatravelcar.view.citypicker.db.CityDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Response;

import org.feezu.liuli.timeselector.TimeSelector;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description: 叫车界面
 */
public class CallCarFragment extends BaseFragment {

    @BindView(R.id.gv_cartype)
    GridView gv_cartype;
    @BindView(R.id.ll_want_car)
    LinearLayout ll_want_car;
    @BindView(R.id.ll_phone_car)
    LinearLayout ll_phone_car;
    @BindView(R.id.tv_start)
    TextView tv_start;//起点
    @BindView(R.id.tv_end)
    TextView tv_end;//终点
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.ll_call_other)
    LinearLayout mLlOtherCarType;
    @BindView(R.id.tv_call_price)
    TextView callPrice;
    @BindView(R.id.ll_call_price)
    LinearLayout llCallPrice;
    @BindView(R.id.ll_empty)
    LinearLayout mEmpty;
    @BindView(R.id.space)
    Space mSpace;

    /**
     * Full vehicle-type list from the last successful load; null until then, and both
     * updateCallButton and the other-type click check it before use.
     */
    private List<CallMessage.TypeNameBean> typeNameList;
    /**
     * At most three entries taken from typeNameList; the same list instance is passed to
     * CarTypeAdapter and refilled in place in onActivityResult before notifyDataSetChanged.
     */
    private List<CallMessage.TypeNameBean> displayedTypeList = new ArrayList<>();//显示在界面上的车型
    /**
     * Grid slot the user last tapped; onActivityResult puts a type chosen on the full list into
     * this slot, and a reload of the list does not reset it.
     */
    private int selectedTypeIndex = 0;//点击显示在界面的车型
    private CarTypeAdapter carTypeAdapter;
    private AlertDialog orderDialog;
    private String customerMobile;
    private LocationHelper locationHelper;
    /**
     * Set only by the "page_index" event; most toasts, the login dialog and the unfinished-order
     * check happen only while it is 5.
     */
    private int userType;
    private double endLatitude;
    private double endLongitude;
    private double startLatitude;
    /**
     * Coordinates from the last location fix, handed to the start-point picker; a picked start
     * point updates only the estimate pair below.
     */
    private double startLongitude;
    private String startCityName;
    /**
     * Empty until a type list loads; sent as the vehicle type in both the price estimate and the
     * order.
     */
    private String selectedVehicleTypeId = "";//车型id
    private String selectedBrandName;//车名
    private boolean isFirstLoad = true;
    private double estimateStartLat;
    /**
     * Start coordinates actually sent in the estimate and the order, set by location and by
     * request code 114.
     */
    private double estimateStartLng;

    public CallCarFragment() {
    }

    @Override
    protected void initData() {
        //设置监听事件
        ll_want_car.setOnClickListener(this);
        // ll_want_car is registered here and again by updateCallButton whenever all inputs are
        // filled.
        ll_phone_car.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        mLlOtherCarType.setOnClickListener(this);
    }

    /**
     * Switches the screen between logged-in and logged-out layouts and restarts everything that
     * depends on it; it runs on every login, logout, page or location event, so each call also
     * builds a new order dialog and adds another watcher to each of the four fields.
     */
    private void refreshByLogin() {
        if (app.isLoggedIn()) {
            // An empty city makes loadBrandList fall back to the stored area id.
            loadBrandList("");
            mEmpty.setVisibility(View.GONE);
            mSpace.setVisibility(View.GONE);
            gv_cartype.setVisibility(View.VISIBLE);
            tv_start.setClickable(true);
            tv_end.setClickable(true);
            mTvTime.setClickable(true);
            mLlOtherCarType.setClickable(true);
        } else {
            mEmpty.setVisibility(View.VISIBLE);
            mSpace.setVisibility(View.VISIBLE);
            gv_cartype.setVisibility(View.GONE);
            tv_start.setClickable(false);
            tv_end.setClickable(false);
            mTvTime.setClickable(false);
            mLlOtherCarType.setClickable(false);
            // Putting this sentence into the phone field keeps it non-empty, so only the other
            // checks in updateCallButton decide the button state.
            et_phone.setText("未登录状态请使用电话叫车");
            if (userType == 5) {
                showLoginDialog();
            }
        }
        // Location starts for both states, so the start field can fill even when logged out.
        initLocation();
        //设置订单弹框
        initOrderDialog();
        //输入文本监听
        addTextWatcher(tv_end);
        addTextWatcher(tv_start);
        addTextWatcher(et_phone);
        addTextWatcher(mTvTime);
        // Defaulting the time to now triggers the watchers just added.
        String currTime = DateUtils.formatTime(System.currentTimeMillis());
        mTvTime.setText(currTime);
        checkUnfinishedOrder();
    }

    private void checkUnfinishedOrder() {
        if (userType == 5) {
            // A stored value of 1 under "isCallOrder" is the only case that opens the
            // unfinished-order dialog.
            int type = preferences.getInt("isCallOrder", 0);
            if (type == 1) {
                showUnfinishedOrderDialog();
            }
        }
    }

    @Override
    protected void bindViews() {
        // Registration follows super.bindViews, and onDestroy unregisters, so locationChange
        // receives events only between the two.
        super.bindViews();
        EventBus.getDefault().register(this);
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_call_call;
    }

    /**
     * 接口拉去数据
     */
    private void loadBrandList(String city) {
        String token = ServerApi.TOKEN;
        if (TextUtils.isEmpty(city)) {
            // Falls back to the stored area id, or 3 when none is stored, turned into text such as
            // "3".
            city = preferences.getInt(AppConstants.cityAreaIdKey, 3) + "";
        }
        GetCallCarRequest getCallCarRequest = new GetCallCarRequest(ServerApi.USER_ID, token, city);
        // The response is parsed as CallMessage; errors are toasted only while userType is 5.
        netManager.getData(ServerApi.Api.GET_BRANDLIST, getCallCarRequest, new JsonCallback(CallMessage.class) {
            @Override
            public void onSuccess(Object data, okhttp3.Call call, Response response) {
                onBrandListLoaded((CallMessage) data, call, response);
            }

            @Override
            public void onErrors(String sCode, String errors) {
                if (userType == 5) {
                    ToastUtils.show(activity, errors);
                }
            }


            public void onBrandListLoaded(CallMessage callMessage, okhttp3.Call call, Response response) {
                // Clearing first means a null response or null type list leaves no displayed
                // types, so the estimate call at the end hides the price row.
                displayedTypeList.clear();
                //加载车型名称
                if (null != callMessage && null != callMessage.getTypeName()) {
                    //所有车型数据
                    typeNameList = callMessage.getTypeName();
                    //显示在界面上的车型
                    for (int i = 0; i < (typeNameList.size() > 3 ? 3 : typeNameList.size()); i++) {
                        displayedTypeList.add(typeNameList.get(i));
                    }
                    //设置手机号
                    et_phone.setText(callMessage.getMobile());
                    // The first displayed type becomes the default name and id until the user taps
                    // another.
                    if (displayedTypeList.size() > 0) {
                        //设置默认车名
                        selectedBrandName = displayedTypeList.get(0).getBrandName();
                        //设置默认车型id
                        selectedVehicleTypeId = displayedTypeList.get(0).getCompanyVehicleTypeId() + "";
                        //显示车型列表
                        mEmpty.setVisibility(View.GONE);
                        mSpace.setVisibility(View.GONE);
                        gv_cartype.setVisibility(View.VISIBLE);
                    } else {
                        //隐藏车型列表
                        mEmpty.setVisibility(View.VISIBLE);
                        mSpace.setVisibility(View.VISIBLE);
                        gv_cartype.setVisibility(View.GONE);
                    }
                    //设置拨打号码
                    customerMobile = callMessage.getCustomerMobile();
                    //设置默认车型列表界面
                    carTypeAdapter = new CarTypeAdapter(activity, displayedTypeList, 0) {
                        @Override
                        public void onItemSelected(int position) {
                            selectedTypeIndex = position;
                            //选择车名
                            selectedBrandName = displayedTypeList.get(position).getBrandName();
                            //选择车型id
                            selectedVehicleTypeId = displayedTypeList.get(position)
                                    .getCompanyVehicleTypeId() + "";
                            //加载车型估价
                            loadEstimatedPrice();
                        }
                    };
                    gv_cartype.setAdapter(carTypeAdapter);
                }
                // Runs even when the response had no types, so the price row reflects the new
                // state either way.
                loadEstimatedPrice();
            }


        });
    }

    /**
     * 加载预估车价
     */
    private void loadEstimatedPrice() {
        // Any empty start, destination or phone, or no displayed type, hides the price row and
        // shows the spacer instead of sending a request.
        if (TextUtils.isEmpty(tv_start.getText().toString().trim()) || TextUtils.isEmpty(tv_end.getText().toString().trim()) || TextUtils.isEmpty(et_phone.getText().toString().trim()) || displayedTypeList.size() == 0) {
            llCallPrice.setVisibility(View.GONE);
            mSpace.setVisibility(View.VISIBLE);
            return;
        }
        llCallPrice.setVisibility(View.VISIBLE);
        mSpace.setVisibility(View.GONE);
        // Points are sent as "longitude,latitude", destination first, e.g. longitude 120.5 and
        // latitude 30.25 give "120.5,30.25"; coordinates never set stay 0.0.
        GetCallCarPriceRequest getCallCarPriceRequest = new GetCallCarPriceRequest(
                endLongitude + "," + endLatitude,
                estimateStartLng + "," + estimateStartLat,
                selectedVehicleTypeId,
                ServerApi.TOKEN,
                ServerApi.USER_ID
        );
        netManager.getData(ServerApi.Api.ESTIMATED_COST, getCallCarPriceRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object data, okhttp3.Call call, Response response) {
                try {
                    // The cast needs a Double; any other result type throws, is caught, and the
                    // previous price text stays.
                    double price = (double) data;
                    callPrice.setText(price + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String sCode, String errors) {
                if (userType == 5) {
                    ToastUtils.show(activity, errors);
                }
            }
        });
    }

    /**
     * 添加文本监听事件
     */
    private void addTextWatcher(TextView et_phone) {
        // The parameter is whichever TextView is passed in, despite its name; only
        // afterTextChanged does anything, so every edit re-checks the order button.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCallButton();
            }
        });
    }

    /**
     * 设置"我要叫车"按钮是否可点击
     */
    public void updateCallButton() {
        // The button is enabled only when end, phone, start and time are all non-empty after
        // trimming and typeNameList holds at least one type; otherwise it turns grey and stops
        // taking clicks.
        if (TextUtils.isEmpty(tv_end.getText().toString().trim()) || TextUtils.isEmpty(et_phone.getText().toString().trim()) || TextUtils.isEmpty(tv_start.getText().toString().trim()) || TextUtils.isEmpty(mTvTime.getText().toString().trim()) || (typeNameList != null && typeNameList.size() > 0) == false) {
            ll_want_car.setBackgroundColor(getResources().getColor(R.color.btn_background));
            ll_want_car.setClickable(false);
            return;
        }
        ll_want_car.setBackgroundColor(getResources().getColor(R.color.master_color));
        ll_want_car.setClickable(true);
        // Setting the listener again also makes the view clickable, matching the setClickable call
        // above.
        ll_want_car.setOnClickListener(this);

    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Any running request is stopped before a new one starts, since this runs on every
        // refresh.
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
        locationHelper = LocationHelper.getInstance(activity);
        locationHelper.startLocation();
        // The callback is attached after startLocation; only a success result does anything, so a
        // failure leaves the start fields as they were.
        locationHelper.setLocationCallback(new LocationCallback() {
            @Override
            public void onLocationSuccess(LocationResult locationResult) {//定位成功
                LogUtils.debug("city----" + locationResult.toString());
                // The stored city name, or the default city string, is compared with the city the
                // fix reports.
                String cityName = preferences.getString(AppConstants.cityNameKey, getString(R.string.cc_sp_defaultcity));
                String getCityName = locationResult.city;
                // On a match the fix supplies the start city, coordinates and address; otherwise
                // the stored city name is geocoded and the start text is cleared, which disables
                // the order button until a start point is picked.
                if (cityName.equals(getCityName)) {//定位城市与所选城市一致
                    startCityName = locationResult.locationCity;
                    startLatitude = locationResult.latitude;
                    startLongitude = locationResult.longitude;
                    estimateStartLng = startLongitude;
                    estimateStartLat = startLatitude;
                    tv_start.setText(locationResult.address);
                } else {//定位城市与所选城市不一致
                    //位置转换成经纬度
                    GeocodeHelper.getInstance().queryLatLon(activity, preferences.getString(AppConstants.cityNameKey, getString(R.string.cc_sp_defaultcity)), new GeocodeCallback() {
                        @Override
                        public void onGeocoded(LatLonPoint latLonPoint) {
                            startCityName = preferences.getString(AppConstants.cityNameKey, getString(R.string.cc_sp_defaultcity));
                            startLatitude = latLonPoint.getLatitude();
                            startLongitude = latLonPoint.getLongitude();
                            estimateStartLng = startLongitude;
                            estimateStartLat = startLatitude;
                            tv_start.setText("");
                        }
                    });

                }
                // Stopping after the first success means each refresh takes a single fix.
                locationHelper.stopLocation();
            }

            @Override
            public void onLocationChanged(LocationResult locationResult) {

            }

            @Override
            public void onLocationFailed() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_want_car:
                // The trimmed phone text must be exactly 11 characters; inner spaces count, so a
                // 10- or 12-character entry only shows a toast, and only while userType is 5.
                int length = et_phone.getText().toString().trim().toCharArray().length;
                if (length == 11)
                    requestCallCar();
                else {
                    if (userType == 5)
                        ToastUtils.show(activity, R.string.error_phonenumber);
                }
                break;
            case R.id.tv_start:
                // These extras, including the "latitue" key as written, go to the map picker for
                // the start point; its answer returns under request code 114.
                bundle.putString("locationCity", startCityName);
                bundle.putDouble("latitue", startLatitude);
                bundle.putDouble("longitude", startLongitude);
                bundle.putString("hint", getResources().getString(R.string.select_location));
                bundle.putBoolean("isStart", true);
                openActivityWithExtrasForResult(CallCarMapActivity.class, bundle, 114);
                break;
            case R.id.tv_end:
                // The destination picker is seeded with the start text and the estimate start
                // coordinates, and answers under request code 115.
                bundle.putString("locationCity", tv_start.getText().toString().trim());
                bundle.putDouble("latitue", estimateStartLat);
                bundle.putDouble("longitude", estimateStartLng);
                bundle.putString("hint", getResources().getString(R.string.select_location_down));
                bundle.putBoolean("isStart", false);
                LogUtils.debug("--" + "latitude:--" + estimateStartLat + ",longtitude:" + estimateStartLng);
                openActivityWithExtrasForResult(CallCarMapActivity.class, bundle, 115);
                break;
            case R.id.tv_time:
                showTimePicker();
                break;
            case R.id.ll_call_other:
                if (null != typeNameList && typeNameList.size() > 0) {
                    // The type list picker answers under request code 113.
                    openActivityForResult(SelectCarTypeActivity.class, 113);
                } else {
                    if (userType == 5)
                        ToastUtils.show(activity, getString(R.string.cc_text_nocartype));
                }
                break;
            case R.id.ll_phone_car:
                // The number to dial is always re-read from preferences here, replacing the one
                // set when the type list loaded; when it is empty only the toast shows, and only
                // while userType is 5.
                customerMobile = preferences.getString("CUSTOMER_MOBIE", "");
                if (TextUtils.isEmpty(customerMobile) && userType == 5) {
                    ToastUtils.show(activity, getString(R.string.cc_text_refurbish));
                    return;
                }
                showCallConfirmDialog();
                break;
        }
    }

    /**
     * 设置订单弹框
     */
    private void initOrderDialog() {
        // The dialog is built once per refresh and cannot be closed by touching outside;
        // requestCallCar shows it only around launching the waiting screen.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_order_alert, null);
        builder.setView(view);
        orderDialog = builder.create();
        orderDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 选择时间
     */
    private void showTimePicker() {
        Calendar calendar = Calendar.getInstance();
        String currTime = DateUtils.formatTime(System.currentTimeMillis());
        // The upper bound is day of month plus three at 23:59, with the month shifted from
        // zero-based, e.g. a zero-based month of 4 and day 10 give "-5-13 23:59" after the year.
        String endTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH) + 3) + " 23:59";

        // The picker is bounded by now and that upper bound; the chosen text goes straight into
        // the time field, which fires its watcher.
        TimeSelector timeSelector = new TimeSelector(activity, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String resultTime) {
                mTvTime.setText(resultTime);
            }
        }, currTime, endTime);
        timeSelector.setIsLoop(false);
        timeSelector.setTitle(getString(R.string.cc_text_calltime));
        timeSelector.show();
    }

    /**
     * 请求网络，呼叫约车
     */
    private void requestCallCar() {
        String cust_phone = et_phone.getText().toString().trim();// 用户手机号
        String start_area = tv_start.getText().toString().trim();// 始发地
        String end_area = tv_end.getText().toString().trim();// 目的地
        // Seconds ":00" are appended to the trimmed time text before sending.
        String book_time_new = mTvTime.getText().toString().trim() + ":00";// 用车时间
        String appType = "AA";
        // Start coordinates come from the estimate pair, so the order uses the same points as the
        // price shown.
        CallCarRequest getCallCarRequest = new CallCarRequest(cust_phone,
                start_area,
                end_area,
                book_time_new,
                ServerApi.USER_ID,
                selectedVehicleTypeId,
                estimateStartLat + "",
                estimateStartLng + "",
                endLatitude + "",
                endLongitude + "",
                appType);
        netManager.getData(ServerApi.Api.CALL_CAR, getCallCarRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object data, okhttp3.Call call, Response response) {
                try {
                    // The result is cast to a String order id; any other type throws, is caught,
                    // and neither the broadcast nor the screen change happens.
                    String orderID = (String) data;
                    //通知主界面刷新
                    Intent intent = new Intent();
                    intent.setAction(AppConstants.loginKey);
                    intent.putExtra("refreshHome", true);
                    activity.sendBroadcast(intent);

                    orderDialog.show();
                    Bundle bundle1 = new Bundle();
                    // The waiting screen receives both points with their trimmed text and the new
                    // order id.
                    WaitCarParams params = new WaitCarParams(tv_start.getText().toString().trim(), estimateStartLat, estimateStartLng);
                    WaitCarParams params1 = new WaitCarParams(tv_end.getText().toString().trim(), endLatitude, endLongitude);
                    bundle1.putParcelable("startParam", params);
                    bundle1.putParcelable("endParam", params1);
                    bundle1.putString("orderId", orderID);
                    openActivityWithExtras(WaitCarActivity.class, bundle1);
                    orderDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String sCode, String errors) {
                if (userType == 5)
                    ToastUtils.show(activity, errors);
            }
        });
    }

    /**
     * 弹出对话框
     */
    private void showCallConfirmDialog() {
        RelativeLayout dialogLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.custom_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own content when first shown and would cover a layout set earlier.
        final AlertDialog dialog = builder.create();
        dialog.show();
        //对话框自定义布局
        dialog.getWindow().setContentView(dialogLayout);
        TextView contentMsg = (TextView) dialogLayout.findViewById(R.id.tv_dialog_message);
        Button cancel = (Button) dialogLayout.findViewById(R.id.dialog_cancel);
        Button ensure = (Button) dialogLayout.findViewById(R.id.dialog_ok);
        ImageView ic_title = (ImageView) dialogLayout.findViewById(R.id.iv_dialog_title);
        ic_title.setImageResource(R.mipmap.ic_laugh_d);
        contentMsg.setText("是否确认拨打号码：" + customerMobile);
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dialing goes through the permission check; the dialog closes either way.
                callPhoneWithPermission();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 启动电话拨打界面
     */
    private void dialPhone() {
        // ACTION_CALL places the call directly and needs CALL_PHONE, so it is reached only through
        // callPhoneWithPermission or onPermissionsGranted.
        String url = "tel:" + customerMobile;
        Uri uri = Uri.parse(url);
        Intent intentPhone = new Intent(Intent.ACTION_CALL, uri);
        intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentPhone);
    }

    /**
     * @description: 检查权限申请是否通过，若通过则开启，否则弹出权限申请
     */
    private void callPhoneWithPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        // Request code 0 is passed to EasyPermissions; the two callbacks below do not look at it.
        if (EasyPermissions.hasPermissions(activity, perms)) {
            dialPhone();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "叫车" +
                    getString(R.string.request_call_phone_permission), 0, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Dials whatever the request code, as callPhoneWithPermission is the only request made
        // here.
        dialPhone();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the settings dialog; an ordinary denial does nothing
        // further.
        showSettingsDialog(perms, "叫车" +
                getString(R.string.request_call_phone_permission));
    }

    /**
     * @description:权限请求拒绝弹出框
     */
    public void showSettingsDialog(List<String> perms, String tips) {
        // Opens the app settings prompt with tips as its text; its cancel button has no action.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, tips)
                    .setTitle("权限请求")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * 弹出登陆提示框
     */
    private void showLoginDialog() {
        RelativeLayout dialogLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.custom_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final AlertDialog dialog = builder.create();
        // Same custom layout and show-then-set order as the call confirmation dialog; confirming
        // opens the login screen.
        dialog.show();
        //对话框自定义布局
        dialog.getWindow().setContentView(dialogLayout);
        TextView contentMsg = (TextView) dialogLayout.findViewById(R.id.tv_dialog_message);
        Button cancel = (Button) dialogLayout.findViewById(R.id.dialog_cancel);
        Button ensure = (Button) dialogLayout.findViewById(R.id.dialog_ok);
        ImageView ic_title = (ImageView) dialogLayout.findViewById(R.id.iv_dialog_title);
        ic_title.setImageResource(R.mipmap.ic_laugh_d);
        contentMsg.setText("当前为未登录状态，是否立即登录");
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(LoginActivity.class);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    // 选择车型、选择地点回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled pickers change nothing.
        if (resultCode == -1) {
            if (requestCode == 113) {
                // The position arrives as a string index into the full typeNameList, e.g. with
                // five types, selectedTypeIndex 1 and position 4, the grid becomes types 0, 4 and
                // 2.
                int position = Integer.parseInt(data.getStringExtra("position"));
                selectedBrandName = typeNameList.get(position).getBrandName();
                selectedVehicleTypeId = typeNameList.get(position).getCompanyVehicleTypeId() + "";
                // The adapter is marked at the slot the user last tapped, which is the slot the
                // chosen type fills below.
                carTypeAdapter.setSelectedPosition(selectedTypeIndex);
                displayedTypeList.clear();
                for (int i = 0; i < (typeNameList.size() > 3 ? 3 : typeNameList.size()); i++) {
                    if (i != selectedTypeIndex) {
                        displayedTypeList.add(typeNameList.get(i));
                    } else {
                        displayedTypeList.add(typeNameList.get(position));
                    }
                }
                carTypeAdapter.notifyDataSetChanged();
                loadEstimatedPrice();
                return;
            }
            // Codes 114 and 115 share these extras; missing coordinates default to -1.
            String selectLocation = data.getStringExtra("select_location");
            double lat = data.getDoubleExtra("lat", -1);
            double lng = data.getDoubleExtra("lng", -1);
            String cityName = data.getStringExtra("cityName");
            boolean isKeyDown = data.getBooleanExtra("keyDown", false);
            // A keyDown result is ignored, so the fields keep their previous values.
            if (isKeyDown) {
                return;
            }
            switch (requestCode) {
                case 114:
                    estimateStartLat = lat;
                    estimateStartLng = lng;
                    tv_start.setText(selectLocation);
                    //选取的位置所在城市
                    CityDatabase cityDatabase = new CityDatabase(activity);
                    //选取的城市id
                    String areaId = "" + cityDatabase.queryAreaId(cityName);
                    loadBrandList(areaId);
                    break;
                case 115:
                    // Only the destination changes here, so the estimate is requested directly.
                    endLatitude = lat;
                    endLongitude = lng;
                    tv_end.setText(selectLocation);
                    loadEstimatedPrice();
                    break;
            }
        }
    }
    //显示订单弹框

    /**
     * 订单弹框
     */
    private void showUnfinishedOrderDialog() {
        RelativeLayout dialogLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.custom_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final AlertDialog dialog = builder.create();
        dialog.show();
        //对话框自定义布局
        dialog.getWindow().setContentView(dialogLayout);
        TextView contentMsg = (TextView) dialogLayout.findViewById(R.id.tv_dialog_message);
        Button cancel = (Button) dialogLayout.findViewById(R.id.dialog_cancel);
        Button ensure = (Button) dialogLayout.findViewById(R.id.dialog_ok);
        ImageView ic_title = (ImageView) dialogLayout.findViewById(R.id.iv_dialog_title);
        ic_title.setImageResource(R.mipmap.ic_laugh_d);
        contentMsg.setText("当前有未完结叫车订单，是否立即查看？");
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle1 = new Bundle();
                // Stored coordinates are strings parsed with Double.valueOf, so an empty stored
                // value throws NumberFormatException here.
                WaitCarParams params = new WaitCarParams(preferences.getString("getStartAddress", ""), Double.valueOf(preferences.getString("getStartLat", "")), Double.valueOf(preferences.getString("getStartLng", "")));
                WaitCarParams params1 = new WaitCarParams(preferences.getString("getEndAddress", ""), Double.valueOf(preferences.getString("getEndLat", "")), Double.valueOf(preferences.getString("getEndLng", "")));
                bundle1.putParcelable("startParam", params);
                bundle1.putParcelable("endParam", params1);
                bundle1.putString("orderId", preferences.getString("getCallOrderId", ""));
                openActivityWithExtras(WaitCarActivity.class, bundle1);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with bindViews, and stopping location ends any pending fix.
        EventBus.getDefault().unregister(this);
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent messageEvent) {
        String tag = messageEvent.getTag();
        // Switching on a String throws NullPointerException when the tag is null; unknown tags are
        // ignored.
        switch (tag) {
            case "page_index":
                // A page event refreshes only when the new value is 5, while the location and
                // login events always refresh.
                userType = (int) messageEvent.getT();
                if (userType == 5){
                    refreshByLogin();
                }
                break;
            case "NewMainActivity_location_change":
                refreshByLogin();
                break;
            case "LoginActivity_login_in":
                refreshByLogin();
                break;
            case "LoginActivity_login_out":
                LogUtils.info("EVENT_BUS_LOGIN_OUT");
                refreshByLogin();
                break;
        }
    }

}
