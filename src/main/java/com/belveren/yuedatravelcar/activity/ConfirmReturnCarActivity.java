/*
 * Screen where the renter confirms a car return. On start it prefills the remark and address from
 * a cached place name, takes one location fix and reverse-geocodes it into the address label.
 * Tapping return asks the server whether the car may be returned; depending on the reply it
 * refuses, asks the user to accept an extra charge, or sends a return command to the car. After a
 * successful command, useType picks the short-rent or long-rent return endpoint, which leads to
 * payment or to the order detail and closes the car-control screens. The latitude and longitude
 * stored by the location callback travel with the return request, and the return button is
 * disabled on tap and re-enabled by the server callbacks.
 */
package com.belveren.yuedatravelcar.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dashen.dependencieslib.location.model.LocationResult;
import com.dashen.dependencieslib.location.callback.LocationCallback;
import com.dashen.dependencieslib.location.client.LocationHelper;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LatLonConverter;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity_new.LongRentOrderDetailActivity;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.CheckInReturnAreaRequest;
import com.belveren.yuedatravelcar.net.request.GetCarDeviceRequest;
import com.belveren.yuedatravelcar.net.request.ReturnCarRequest;
import com.belveren.yuedatravelcar.net.request.SendCommandRequest;
import com.belveren.yuedatravelcar.net.result.CarDeviceInfo;
import com.belveren.yuedatravelcar.net.result.CheckInReturnAreaBean;
import com.belveren.yuedatravelcar.net.result.LongOrderPayStatusBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.SendCommandResult;
import com.belveren.yuedatravelcar.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own GeocodeSearch listener, so each reverseGeocode call reports back to
 * onRegeocodeSearched on this activity.
 */
public class ConfirmReturnCarActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * The three bound views are filled by the generated ViewBinder during ButterKnife.bind in
     * initViews and set to null again by its unbinder.
     */
    @BindView(R.id.et_remind)
    EditText etRemind;
    @BindView(R.id.tv_return)
    Button tvReturn;
    @BindView(R.id.back_iv)
    ImageView backIv;

    /**
     * 车辆sn号
     */
    private String vehicleCode;

    /**
     * 订单编号
     */
    private String orderNo;

    /**
     * Taken from the intent and sent with every command request in sendReturnCommand.
     */
    private String snPassword;

    /**
     * 还车备注
     */
    private String remark;

    /**
     * Read from the intent, with -1 when the extra is absent; returnCar switches on it to pick the
     * endpoint.
     */
    private int orderType;

    private int isComeTakeCar;

    /**
     * 还车
     */
    private final String RETURN_CAR = "RETURN_CAR";

    /**
     * 还车
     */
    private final String RETURN_CAR_NEW = "RETURN_CAR_NEW";

    private int orderStatus;

    /**
     * Sent to GET_DEVICE by fetchCarDevice as a string, so an absent extra goes out as "-1".
     */
    private int publishVehicleId;
    /**
     * Stored as strings for the return request and empty until a fix arrives; a return made before
     * a fix, or after a failed one, sends empty coordinates.
     */
    private String latitude = "";
    private String longitude = "";
    // 第一次定位
    private boolean firstLocate = true;
    // 是否获取到地址
    private boolean locationReady = false;
    //长短租标志
    private String useType = "";
    /**
     * Read from the mIsInArea extra; -1 means absent and is sent as an empty string in the return
     * request, while 57, for example, goes out as "57".
     */
    private int extraVehicleId;

    /**
     * Binds the views that initLocation later writes to (etRemind and addressView), so this
     * binding has to be in place before initData starts the location step.
     */
    @Override
    protected void initViews() {
        Window window = getWindow();
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
        // setStatusBarColor take effect on the window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));

        setContentView(R.layout.activity_confirm_returncar);
        ButterKnife.bind(this);
        tvReturn.setOnClickListener(this);
        // The address label is not among the ButterKnife bindings, so it is looked up by hand
        // after setContentView.
        addressView = (TextView) findViewById(R.id.tv_textaddress);
        backIv.setOnClickListener(this);
        CommonUtils.LimitExpression(etRemind,this);
    }

    /**
     * Reads the order and car identifiers from the launching intent, where the int extras default
     * to -1 when absent, then starts a single location fix.
     */
    @Override
    protected void initData() {
        vehicleCode = getIntent().getStringExtra("snId");
        orderNo = getIntent().getStringExtra("orderNo");
        snPassword = getIntent().getStringExtra("snPassword");
        orderType = getIntent().getIntExtra("orderType", -1);
        isComeTakeCar = getIntent().getIntExtra("isComeTakeCar", -1);
        orderStatus = getIntent().getIntExtra("orderStatus", -1);
        publishVehicleId = getIntent().getIntExtra("publishVehicleId", -1);
        extraVehicleId = getIntent().getIntExtra("mIsInArea", -1);

        useType = getIntent().getStringExtra("use_type");
        // With false, the location callbacks only fill the coordinates and the address label; they
        // do not start the return-area check.
        initLocation(false);
    }

    /**
     * A new instance is created on every reverseGeocode call and replaces this one.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * Last position sent to geocoding: first the phone's own fix, then the car's reported position
     * whenever fetchCarDevice succeeds after a failed command.
     */
    private LatLng currentLocation;
    private TextView addressView;

    /**
     * 逆编码，经纬度到地址
     */
    private void reverseGeocode(LatLng latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        // The query runs asynchronously, and the listener set above receives the result in
        // onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A null result or a null address leaves the label showing what it had, the cached place
        // name or an earlier address.
        if (result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
        String addressName = regeocodeAddress.getFormatAddress();
        // Strips the city, district and township names from the formatted address. For example, a
        // formatted address built from city, district, township and street keeps only the street
        // part. replaceAll treats each name as a regular expression and removes every match.
        String naddress = addressName.replaceAll(regeocodeAddress.getCity(), "")
                .replaceAll(regeocodeAddress.getDistrict(), "")
                .replaceAll(regeocodeAddress.getTownship(), "");
        addressView.setText(naddress);
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * The return tap turns its button off before the area check so repeated taps cannot start
     * parallel checks; the server callbacks turn it back on. The back tap closes this screen
     * through ActivityStack.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_return: {
                //友盟添加按钮事件监听统计
                MobclickAgent.onEvent(this, "findVeh_useVeh_vehManage_return_confirm");
                // Disabled here and re-enabled in the success or error callback of the area check.
                tvReturn.setClickable(false);
                handleNetChange();
                break;
            }
            case R.id.back_iv: {
                ActivityStack.getInstance().finishActivity(this);
                break;
            }
        }
    }

    /**
     * Prefills both the remark field and the address label with the cached POI name (empty if
     * none), shows the loading dialog and starts location. With autoReturn true, a received or
     * failed fix goes straight on to the return-area check; the only call here passes false.
     */
    private void initLocation(final boolean autoReturn) {
        String address = LatLonConverter.getInstance(this).getPoiName();
        etRemind.setText(TextUtils.isEmpty(address) ? "" : address);
        addressView.setText(TextUtils.isEmpty(address) ? "" : address);
        LoadingHelper.getInstance().show(this);

        final LocationHelper helper = LocationHelper.getInstance(this);
        helper.startLocation();
        helper.setCallback(new LocationCallback() {
            @Override
            public void onLocationUpdated(LocationResult result) {

            }

            @Override
            public void onLocationReceived(LocationResult result) {
                // Coordinates are kept as strings for the return request, and location is stopped
                // right away so that only this one fix is used.
                latitude = result.getLatitude() + "";
                longitude = result.getLongitude() + "";
                helper.stopLocation();
                currentLocation = new LatLng(result.getLatitude(), result.getLongitude());
                // The fix goes to reverse geocoding, so the label later changes from the cached
                // POI name to the geocoded street address.
                reverseGeocode(currentLocation);
                LoadingHelper.getInstance().dismiss();
                // Only in auto-return mode does a fix start the area check; otherwise the user
                // must tap return.
                if (autoReturn) {
                    handleNetChange();
                    locationReady = true;
                }
            }

            @Override
            public void onLocationFailed() {
                LoadingHelper.getInstance().dismiss();
                if (autoReturn) {
                    handleNetChange();
                }
                tvReturn.setClickable(true);
                ToastUtils.showToast(ConfirmReturnCarActivity.this, "");
                helper.stopLocation();
                locationReady = true;
            }
        });

    }

    /**
     * Asks the server whether this order's car can be returned where it stands, sending the car
     * code, order number, user, token and useType; the loading dialog stays up until a reply.
     */
    private void handleNetChange() {
        Log.d("", "checkInReturnArea");

        LoadingHelper.getInstance().show(this);

        CheckInReturnAreaRequest request = new CheckInReturnAreaRequest(
                vehicleCode,
                orderNo,
                ServerApi.USER_ID,
                ServerApi.TOKEN, useType);

        netManager.getData(ServerApi.Api.IS_IN_RETURN_AREA, request, new JsonCallback<CheckInReturnAreaBean>(CheckInReturnAreaBean.class) {
            @Override
            public void onSuccess(CheckInReturnAreaBean bean, Call call, Response response) {
                Log.d("", "checkInReturnArea   onSuccess");
                tvReturn.setClickable(true);
                LoadingHelper.getInstance().dismissFor(ConfirmReturnCarActivity.this);
                // isHave 1 skips the area rules and sends RETURN_CAR at once. Otherwise
                // allowOutReturn 0 shows the refusal dialog and 1 checks for an extra charge. Any
                // other value only re-enables the button and hides loading.
                if (bean != null) {
                    int inReturnArea = bean.getAllowOutReturn();
                    int isHave = bean.getIsHave();
                    if (isHave == 1) {
                        sendReturnCommand(RETURN_CAR);
                    } else {
                        switch (inReturnArea) {
                            case 0:
                                showCannotReturnDialog();
                                break;
                            case 1:
                                String addedPay = bean.getAddedPay();
                                String payPrompt = bean.getPayPrompt();
                                // An addedPay of null, empty, "0", "0.0" or "0.00" counts as no
                                // charge, and RETURN_CAR_NEW goes out directly. A value such as
                                // "15.00" shows payPrompt first and waits for the user's OK.
                                if (addedPay != null && !TextUtils.isEmpty(addedPay) && !addedPay.equals("0.0") && !addedPay.equals("0.00") && !addedPay.equals("0")) {
                                    showReturnConfirmDialog(payPrompt);
                                } else {
                                    sendReturnCommand(RETURN_CAR_NEW);
                                }

                        }
                    }
                }
            }

            @Override
            public void onErrors(String code, String message) {
                Log.d("", "checkInReturnArea  onErrors:" + message);
                tvReturn.setClickable(true);
                ToastUtils.showToast(ConfirmReturnCarActivity.this, message);

                LoadingHelper.getInstance().dismiss();
            }
        });
    }
    /**
     * Shows the fixed not-allowed text in a custom dialog. Its content is set on the dialog window
     * after show, which replaces the default AlertDialog layout. OK closes the dialog and hides
     * any loading.
     */
    private void showCannotReturnDialog() {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_dialog_cant_return, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_title);
        Button ok = (Button) view.findViewById(R.id.dialog_ok);
        Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
        final TextView message = (TextView) view.findViewById(R.id.tv_dialog_message);
        message.setText(getResources().getString(R.string.notallowreturn));
        iv.setImageResource(R.mipmap.w_carcity);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoadingHelper.getInstance().dismiss();
            }
        });

    }

    /**
     * Shows the server's payPrompt. Cancel only closes the dialog, so no command is sent and the
     * button stays clickable as the area check left it. OK closes the dialog and sends
     * RETURN_CAR_NEW.
     */
    private void showReturnConfirmDialog(String payPrompt) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_dialog_return_car, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_title);
        Button ok = (Button) view.findViewById(R.id.dialog_ok);
        Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
        final TextView message = (TextView) view.findViewById(R.id.tv_dialog_message);
        message.setText(payPrompt);
        iv.setImageResource(R.mipmap.w_carcity);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sendReturnCommand(RETURN_CAR_NEW);
            }
        });
    }


    /**
     * Sends the given command with the car code, password, order and useType. Nothing is sent if
     * the activity is already finishing, so a closing screen starts no request.
     */
    private void sendReturnCommand(final String command) {
        if (isFinishing()) {
            return;
        }
        Log.d("", "sendCommand");
        LoadingHelper.getInstance().show(this);

        SendCommandRequest request = new SendCommandRequest(ServerApi.USER_ID,
                vehicleCode, snPassword, command, orderNo, 0, ServerApi.TRACKID, useType);

        netManager.getData(ServerApi.Api.SEND_COMMAND, request, new JsonCallback<SendCommandResult>(SendCommandResult.class) {
            @Override
            public void onSuccess(SendCommandResult result, Call call, Response response) {
                tvReturn.setClickable(true);
                Log.d("", "sendCommand  onSuccess");
                // Only a result of "1" counts as success. Loading then stays visible because
                // returnCar or longReturnCar dismisses it. Any other result hides loading, calls
                // fetchCarDevice to move the address label to the car's reported position, and
                // shows a busy toast.
                String carResult = result.getResult();
                if ("1".equals(carResult)) {
                    switch (command) {
                        case RETURN_CAR:
                        case RETURN_CAR_NEW:
                            // "A" is short rent and "B" is long rent; the chosen method sends the
                            // actual return request.
                            switch (useType) {
                                case "A"://短租
                                    returnCar();
                                    break;
                                case "B"://长租
                                    longReturnCar();
                                    break;
                            }
                            break;
                    }
                } else {
                    LoadingHelper.getInstance().dismiss();
                    fetchCarDevice();
                    ToastUtils.showToast(ConfirmReturnCarActivity.this, "网络繁忙");
                }
            }

            @Override
            public void onErrors(String code, String message) {
                LoadingHelper.getInstance().dismiss();
                tvReturn.setClickable(true);
                fetchCarDevice();
                AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmReturnCarActivity.this);
                builder.setTitle("");
                builder.setPositiveButton("", null);
                builder.setMessage(message);
                builder.show();
            }
        });
    }


    /**
     * 长租还车接口
     */
    private void longReturnCar() {
        // The remark is read when the request is built, so edits made while the dialogs were open
        // are included.
        remark = etRemind.getText().toString().trim();

        ReturnCarRequest request = null;
        request = new ReturnCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo,
                extraVehicleId == -1 ? "" : extraVehicleId + "", remark == null ? "" : remark, ServerApi.TRACKID, latitude, longitude);

        netManager.getData(ServerApi.Api.LONG_RETURN_CAR, request, new JsonCallback<LongOrderPayStatusBean>(
                LongOrderPayStatusBean.class) {
            @Override
            public void onSuccess(LongOrderPayStatusBean bean, Call call, Response response) {
                // The event is posted before the status check, so listeners learn of the return
                // whichever branch follows.
                EventBus.getDefault().post(new MessageEvent("CarControllerActivity_return_car", "1"));
                try {
                    // Status 4 opens the long-rent order detail and closes this screen and the
                    // long-rent control screen. Any other status opens payment with castType 1 and
                    // closes this screen along with the order, control and long-rent detail
                    // screens.
                    if (bean.getStatus() == 4) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", orderNo);
                        openActivityWithExtras(LongRentOrderDetailActivity.class, bundle);
                        //关闭页面
                        ActivityStack.getInstance().finishActivities(ConfirmReturnCarActivity.class);
                        ActivityStack.getInstance().finishActivities(LongCarControllerActivity.class);
                    } else {//跳转支付
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", orderNo);
                        bundle.putInt("castType", 1);
                        bundle.putString("use_type", useType);
                        openActivityWithExtras(NewRechargePayActivity.class, bundle);
                        ActivityStack.getInstance().finishActivities(OrderDetailActivity.class);
                        ActivityStack.getInstance().finishActivity(ConfirmReturnCarActivity.this);
                        ActivityStack.getInstance().finishActivities(CarControllerActivity.class);
                        ActivityStack.getInstance().finishActivities(LongCarControllerActivity.class);
                        ActivityStack.getInstance().finishActivities(LongRentOrderDetailActivity.class);
                        LoadingHelper.getInstance().dismissFor(ConfirmReturnCarActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String code, String message) {
                tvReturn.setClickable(true);
                LoadingHelper.getInstance().dismissFor(ConfirmReturnCarActivity.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmReturnCarActivity.this);
                builder.setTitle("");
                builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setMessage(message);
                builder.show();
            }

            @Override
            public void onMessage(String code, String message) {
                super.onMessage(code, message);
                LoadingHelper.getInstance().dismiss();
                if ("0".equals(code)) {
                    ToastUtils.showToast(ConfirmReturnCarActivity.this, message);
                }
            }
        });
    }


    /**
     * 还车接口
     */
    private void returnCar() {
        // Like sendReturnCommand, this returns early when the activity is finishing, before
        // reading the remark or building the request.
        if (isFinishing()) {
            return;
        }
        remark = etRemind.getText().toString().trim();

        ReturnCarRequest request = null;
        request = new ReturnCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo,
                extraVehicleId==-1?"":extraVehicleId+"", remark == null ? "" : remark, ServerApi.TRACKID, latitude, longitude);
        ServerApi.Api method = ServerApi.Api.RETURN_CAR;
        // Every orderType, listed or not, resolves to RETURN_CAR, so the endpoint does not depend
        // on the order type.
        switch (orderType) {
            case 0:
                method = ServerApi.Api.RETURN_CAR;
                break;
            case 1:
                method = ServerApi.Api.RETURN_CAR;
                break;
            case 2:
                method = ServerApi.Api.RETURN_CAR;
                break;
        }
        netManager.getData(method, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                tvReturn.setClickable(true);
                EventBus.getDefault().post(new MessageEvent("CarControllerActivity_return_car", "1"));
                try {
                    // a result that is not a number ends here without leaving the page
                    double backMoney = (Double) object;
                    // On a numeric reply the flow always goes to payment with castType 1 and the
                    // useType. It then closes this screen, the order detail screen and every
                    // car-control and long-rent detail screen behind it.
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", orderNo);
                    bundle.putInt("castType", 1);
                    bundle.putString("use_type", useType);
                    openActivityWithExtras(NewRechargePayActivity.class, bundle);
                    ActivityStack.getInstance().finishActivities(OrderDetailActivity.class);
                    ActivityStack.getInstance().finishActivity(ConfirmReturnCarActivity.this);
                    ActivityStack.getInstance().finishActivities(CarControllerActivity.class);
                    LoadingHelper.getInstance().dismissFor(ConfirmReturnCarActivity.this);
                    ActivityStack.getInstance().finishActivities(LongCarControllerActivity.class);
                    ActivityStack.getInstance().finishActivities(LongRentOrderDetailActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String code, String message) {
                tvReturn.setClickable(true);
                LoadingHelper.getInstance().dismissFor(ConfirmReturnCarActivity.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmReturnCarActivity.this);
                builder.setTitle("");
                builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setMessage(message);
                builder.show();
            }

            @Override
            public void onMessage(String code, String message) {
                super.onMessage(code, message);
                tvReturn.setClickable(true);
                LoadingHelper.getInstance().dismiss();
                if ("0".equals(code)) {
                    ToastUtils.showToast(ConfirmReturnCarActivity.this, message);
                }
            }
        });
    }


    /**
     * 获取车辆信息
     */
    private void fetchCarDevice() {
        // Called after a failed command, so that the address label shows where the server places
        // the car. Because of firstLocate, only the first call shows a loading dialog.
        if (firstLocate) LoadingHelper.getInstance().show(this);
        GetCarDeviceRequest request = new GetCarDeviceRequest(ServerApi.USER_ID,
                ServerApi.TOKEN, orderNo, String.valueOf(publishVehicleId));

        netManager.getData(ServerApi.Api.GET_DEVICE, request, new JsonCallback<CarDeviceInfo>(CarDeviceInfo.class) {
            @Override
            public void onSuccess(CarDeviceInfo carDeviceInfo, Call call, Response response) {
                if (firstLocate) {
                    LoadingHelper.getInstance().dismiss();
                }
                firstLocate = false;
                carDeviceInfo.getHavaLanya();
                // The car's latitude and longitude arrive as strings, are parsed to doubles, and
                // are geocoded, which replaces the label text.
                currentLocation = new LatLng(Double.valueOf(carDeviceInfo.getLatitude()), Double.valueOf(carDeviceInfo.getLongitude()));
                reverseGeocode(currentLocation);
            }

            @Override
            public void onErrors(String code, String message) {
                tvReturn.setClickable(true);
                if (firstLocate)
                    LoadingHelper.getInstance().dismiss();
                firstLocate = false;
                ToastUtils.showToast(ConfirmReturnCarActivity.this, message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
