/*
 * Shows one rentable vehicle's details and prices, lets a logged-in user choose hourly or daily
 * rental and a return branch, and places the order. initViews binds views and reads the vehicle id
 * and pickup branch from the intent; initData then fetches the vehicle detail, whose response
 * fills the price views and the vehicleDetail field that the order and several clicks depend on.
 * Tapping the use-car button checks login, then asks the server whether the user may use the car;
 * a code of "0" opens a dialog whose confirm submits the order. The return branch arrives as an
 * EventBus event, so registration in initViews is paired with unregistration in onDestroy.
 */
package com.belveren.yuedatravelcar.activity_new;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.PreferencesCompat;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.AuthenticationNewActivity;
import com.belveren.yuedatravelcar.activity.BillingRulesActivity;
import com.belveren.yuedatravelcar.activity.ElecFenceNewActivity;
import com.belveren.yuedatravelcar.activity.LoginActivity;
import com.belveren.yuedatravelcar.activity.RoutePoiActivity;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.dialog.ConfirmDialog;
import com.belveren.yuedatravelcar.dialog.RetentionDialog;
import com.belveren.yuedatravelcar.jpush.JPushKeys;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.CreateOrderRequest;
import com.belveren.yuedatravelcar.net.result.newres.EBReturnCarBrand;
import com.belveren.yuedatravelcar.net.result.newres.NewBranchListRes;
import com.belveren.yuedatravelcar.net.result.newres.NewCreateOrderRes;
import com.belveren.yuedatravelcar.net.result.newres.NewVehicleDetail;
import com.belveren.yuedatravelcar.net.result.newres.VehicleUseValida;
import com.belveren.yuedatravelcar.utils.ToastCustom;
import com.belveren.yuedatravelcar.view.LifeView;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarDetailNewActivity extends BaseActivity {

    @BindView(R.id.imv_car)
    ImageView imvCar;                            //车辆图片
    @BindView(R.id.tv_carnum)
    TextView tvCarnum;                           //车牌号
    @BindView(R.id.tv_car_name)
    TextView tvCarName;                          //车型
    @BindView(R.id.distance)
    TextView distance;                           //续航里程
    @BindView(R.id.life_view)
    LifeView lifeView;                           //电量
    @BindView(R.id.tv_duration_fee)
    TextView tvDurationFee;                      //时长租计费分钟
    @BindView(R.id.tv_ignore_deductible)
    CheckBox tvIgnoreDeductible;                 //忽略免赔-时租
    @BindView(R.id.tv_daily_rent)
    TextView tvDailyRent;                        //日租租金
    @BindView(R.id.tv_service_fee_day)
    TextView tvServiceFeeDay;                    //日租劳务费
    @BindView(R.id.tv_insurance_day)
    TextView tvInsuranceDay;                     //日租保险费
    @BindView(R.id.tv_ignore_deductible_day)
    CheckBox tvIgnoreDeductibleDay;              //忽略免赔-日租
    @BindView(R.id.tv_place)
    TextView tvPlace;                            //取车位置
    @BindView(R.id.tv_return_car)
    TextView tvReturnCar;                        //还车位置
    @BindView(R.id.rl_navi)
    RelativeLayout rlNavi;

    @BindView(R.id.tv_fense)
    TextView tv_fense;

    private ImageView backIv;//返回
    private TextView tvHour;   //时租
    private RelativeLayout rlHour;  //时租布局
    private TextView tvDay;  //日租
    private RelativeLayout rlDay;   //日租布局
    private TextView tvBillingRules;  //计费规则
    private TextView tvUserCar; //我要用车
    /**
     * 0 means hourly and 1 daily; it starts at 0, so hourly fees and the hourly checkbox are used
     * until the daily tab is tapped.
     */
    private int rentType; //租赁类型

    /**
     * Null until the detail request succeeds. Clicks that need it check for null; submitOrder
     * reads it unchecked because it is reached only through checkVehicleUse, which the use-car
     * click starts only once this is set.
     */
    private NewVehicleDetail vehicleDetail; //车辆详情
    /**
     * Read once from the intent, 0 when the extra is missing, and sent in both the detail request
     * and the use check.
     */
    private int vehId;
    /**
     * Pickup branch from the intent; when null the place text stays unset, the navigation tap does
     * nothing and the order's vehBranchId is empty.
     */
    private NewBranchListRes.NewBranchList branch;    //门店
    /**
     * Cached retention dialog, reused by showTipDialog while tipDialogTime matches the requested
     * time text.
     */
    private RetentionDialog tipDialog;
    private String tipDialogTime;
    private String brandName;
    /**
     * Return branch id from the EventBus event; it stays empty until one arrives and is sent as
     * rentBranchId.
     */
    private String brandId = "";
    private String brandAddress;
    /**
     * Total fee computed in submitOrder for the chosen rent type and sent as expenseTotalFee.
     */
    private BigDecimal insuranceFee;

    @Override
    protected void initViews() {
        // While registered, onEBReturnCarBrand receives return-branch events on the main thread;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_car_detail_new);
        // Must follow setContentView, since the binder looks views up in the inflated layout and
        // throws if any is missing.
        ButterKnife.bind(this);

        Window window = getWindow();
        // Clearing translucent status and enabling system bar background drawing lets the status
        // bar color set below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        vehId = getIntent().getIntExtra("vehId", 0);
        branch = (NewBranchListRes.NewBranchList) getIntent().getSerializableExtra(AppConstants.branchInfoKey);

        if (null != branch) {
            tvPlace.setText(null != branch.getBranchName() ? branch.getBranchName() : "");
        }
        // Finds the remaining views and attaches listeners; it also uses fields bound above, such
        // as tvReturnCar and rlNavi, so it must run after ButterKnife.bind.
        handleNetChange();
        initListeners();
    }

    //查找控件并设置点击监听
    private void handleNetChange() {
        backIv = (ImageView) findViewById(R.id.back_iv);
        tvHour = (TextView) findViewById(R.id.tv_hour);
        rlHour = (RelativeLayout) findViewById(R.id.rl_hour);
        tvDay = (TextView) findViewById(R.id.tv_day);
        rlDay = (RelativeLayout) findViewById(R.id.rl_day);
        tvUserCar = (TextView) findViewById(R.id.tv_user_car);
        tvBillingRules = (TextView) findViewById(R.id.tv_billing_rules);

        // These clicks all go to this activity's onClick, which dispatches on view id.
        backIv.setOnClickListener(this);
        tvHour.setOnClickListener(this);
        tvDay.setOnClickListener(this);
        tvBillingRules.setOnClickListener(this);
        tvUserCar.setOnClickListener(this);
        tvReturnCar.setOnClickListener(this);
        rlNavi.setOnClickListener(this);
        tv_fense.setOnClickListener(this);

        tvIgnoreDeductible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only unchecking shows the notice; confirm just dismisses and does not re-check
                // the box, so the user's choice stands. Checking shows nothing, and the daily
                // checkbox has no such listener.
                if (!isChecked) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(CarDetailNewActivity.this);
                    confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {


                        @Override
                        public void onConfirm() {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setTitleText("温馨提示");
                    confirmDialog.setContentText("为了保障您的用车权益，建议勾选，\n详情请见计费规则");
                    confirmDialog.setConfirmText("确定");
                    confirmDialog.show();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Uses vehId as read from the intent in initViews.
        loadVehicleDetail(vehId);
    }

    private void showTipDialog(String time) {

        // Built once and reused while the time text stays the same. A different time text
        // rebuilds the dialog.
        if (null == tipDialog || !TextUtils.equals(time, tipDialogTime)) {
            tipDialogTime = time;
            tipDialog = new RetentionDialog(this, time);
            tipDialog.setListener(new RetentionDialog.RetentionListener() {
                @Override
                public void onConfirm() {
                    // submitOrder can rely on vehicleDetail here because this dialog opens only
                    // from a successful use check, which is reached only with a loaded detail.
                    submitOrder();
                    tipDialog.dismiss();
                }

            });

        }
        tipDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBReturnCarBrand(EBReturnCarBrand result) {
        this.brandName = result.brandName;
        // Stored as text because submitOrder passes it straight to the request as rentBranchId.
        this.brandId = result.brandId + "";
        this.brandAddress = result.brandAdress;

        // The address replaces the return-car text shown to the user.
        tvReturnCar.setText(brandAddress);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.tv_hour:
                /**
                 * 时租
                 */
                rentType = 0;
                // Hourly tab: highlights it, shows the hourly price block and hides the daily one;
                // rentType decides which fees and checkbox submitOrder uses.
                tvHour.setBackgroundResource(R.drawable.background_car_detail);
                tvHour.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//改变切换时的样式
                tvDay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvDay.setBackground(null);
                rlHour.setVisibility(View.VISIBLE);
                rlDay.setVisibility(View.GONE);
                break;
            case R.id.tv_day:
                /**
                 * 日租
                 */
                rentType = 1;
                // Daily tab, the mirror of the hourly case.
                tvDay.setBackgroundResource(R.drawable.background_car_detail);
                tvDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//改变切换时的样式
                tvHour.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvHour.setBackground(null);
                rlDay.setVisibility(View.VISIBLE);
                rlHour.setVisibility(View.GONE);
                break;
            case R.id.tv_billing_rules: //计费规则
                Intent intent = new Intent(this, BillingRulesActivity.class);
                Bundle bundle = new Bundle();
                // vehicleDetail may still be null if loading failed; it is passed on as is.
                bundle.putSerializable("vehicleDetail", vehicleDetail);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_user_car:  //我要用车
                // An empty USER_ID counts as logged out; the two flags are saved before opening
                // the login screen, and the click stops there.
                if (TextUtils.isEmpty(ServerApi.USER_ID)) { //判断用户是否登录,未登录跳转到登录页面
                    SharedPreferences.Editor editor2 = preferences.edit();
                    editor2.putBoolean("remindUser", true);
                    editor2.putBoolean("isMapFindCar", false);
                    PreferencesCompat.apply(editor2);
                    openActivity(LoginActivity.class);
                    return;
                }
                // The use check runs only once the detail has loaded.
                if (null != vehicleDetail) {
                    checkVehicleUse();
                } else {
                    ToastCustom.showToast(this, "请重新获取车辆详情");
                }
                break;
            case R.id.tv_return_car: //选择还车点
                if (null != vehicleDetail) {
                    // Passes 1 and the vehicle id from the loaded detail; the chosen branch comes
                    // back through onEBReturnCarBrand.
                    SearchBranchListActivity.start(this, 1, vehicleDetail.getVehId());
                } else {
                    ToastCustom.showToast(this, "请重新获取车辆详情");
                }

                break;
            // 导航
            case R.id.rl_navi:
                if (null != branch) {
                    // Routes to the pickup branch's coordinates; with no branch the tap is
                    // ignored.
                    RoutePoiActivity.start(this, branch.getBranchLat(), branch.getBranchLng());
                }
                break;
            case R.id.tv_fense:
                openActivity(ElecFenceNewActivity.class);
                break;
            default:
                break;

        }


    }


    private void loadVehicleDetail(int vehId) {

        // GET with the vehicle id as a query parameter; the callback parses the body as
        // NewVehicleDetail.
        netManager.getData(ServerApi.Api.NEW_BRANCH_VEHICLE_DETAIL.toString() + "?vehId=" + vehId, new JsonCallback(NewVehicleDetail.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                bindVehicleDetail((NewVehicleDetail) object, call, response);
            }

            @Override
            public void onErrors(String errorCode, String message) {

                ToastCustom.showToast(CarDetailNewActivity.this, "暂无车辆详情信息");
            }

            public void bindVehicleDetail(NewVehicleDetail object, Call call, Response response) {


                // A success with no parsed object is handled like an error, and vehicleDetail
                // stays null, so later clicks keep asking for a reload.
                if (null == object) {

                    ToastCustom.showToast(CarDetailNewActivity.this, "暂无车辆详情信息");

                    return;
                }
                vehicleDetail = object;
                Glide.with(CarDetailNewActivity.this).load(null != vehicleDetail.getVehiclePhotoUrl() ? vehicleDetail.getVehiclePhotoUrl() : "").into(imvCar);
                // Electricity arrives as text; empty or non-numeric values show as 0 on the
                // battery view, e.g. "85" shows 85 but "85%" fails to parse and shows 0.
                if (!TextUtils.isEmpty(vehicleDetail.getElectricity())) {
                    try {
                        lifeView.setElectricity(Integer.parseInt(vehicleDetail.getElectricity()));
                    } catch (Exception e) {
                        lifeView.setElectricity(0);
                    }
                } else {
                    lifeView.setElectricity(0);
                }
                tvCarnum.setText(null != vehicleDetail.getVehNo() ? vehicleDetail.getVehNo() : "");
                // Joins type name, seat count and an electric or fuel label, chosen by whether
                // getVehicleIsElectric is above 0.
                tvCarName.setText(vehicleDetail.getVehicleTypeName() + "  |  "
                        + vehicleDetail.getVehicleSeatNo() + "座  |  " + (vehicleDetail.getVehicleIsElectric() > 0 ? "电动车" : "燃油车"));

                // A null mileage shows 0km.
                distance.setText("续航约" + (null != vehicleDetail.getMileage() ? (vehicleDetail.getMileage() + "km") : "0km"));

                // Every price text below falls back to 0.00 when its server field is null, so no
                // view shows the word null.
                String timeMinuteFee = "（0：00-24：00）" + (null != vehicleDetail.minuteMoney ? vehicleDetail.minuteMoney + "元/分钟" : "0.00元/分钟");
                tvDurationFee.setText(timeMinuteFee);

                tvIgnoreDeductible.setText(null != vehicleDetail.hourNonDeductible ? vehicleDetail.hourNonDeductible + "元/单（车辆损失1500以上部分）" : "0.00元/单（车辆损失1500以上部分）");
                tvDailyRent.setText(null != vehicleDetail.dayWorkingDayRent ? vehicleDetail.dayWorkingDayRent + "元/天" : "0.00元/天");
                tvServiceFeeDay.setText(null != vehicleDetail.dayRentServiceCharge ? vehicleDetail.dayRentServiceCharge + "元/单" : "0.00元/单");

                tvInsuranceDay.setText(null != vehicleDetail.dayInsurance ? vehicleDetail.dayInsurance + "元/单" : "0.00元/单");
                tvIgnoreDeductibleDay.setText(null != vehicleDetail.dayNonDeductible ? vehicleDetail.dayNonDeductible + "元/单(车辆损失1500以上部分)" : "0.00元/单(车辆损失1500以上部分)");

            }
        });

    }

    /**
     * 判断是否符合用车，用户身份是否认证
     */
    private void checkVehicleUse() {

        // The loading indicator is hidden again in handleUseValidity or onErrors.
        LoadingHelper.getInstance().showLoading(this);
        // Uses the intent's vehId and the global USER_ID, which onClick has already checked is not
        // empty.
        netManager.getData(ServerApi.Api.NEW_BRANCH_VEHICLE_USE_VALIDA + "?vehId=" + vehId + "&userId=" + ServerApi.USER_ID, new JsonCallback(VehicleUseValida.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                VehicleUseValida useValida = (VehicleUseValida) object;
                handleUseValidity(useValida, call, response);

            }

            public void handleUseValidity(VehicleUseValida object, Call call, Response response) {
                LoadingHelper.getInstance().hideLoading(CarDetailNewActivity.this);
                VehicleUseValida useValida = object;
                String message = useValida.getMsg();
                Bundle bundle = new Bundle();
                // The server code picks the next step: "0" allows use and asks for confirmation,
                // "3" opens identity verification, and any other code shows the server's message.
                switch (useValida.getCode()) {
                    case "0": //显示提示弹窗
                        // The server's minute count with a minute suffix, or 15 when absent; e.g.
                        // a time of 20 gives "20分钟", and a new value rebuilds the cached dialog.
                        String time = null != useValida.getTime() ? useValida.getTime() + "分钟" : "15分钟";
                        showTipDialog(time);
                        break;
                    case "3"://跳转认证
                        bundle.putString("verifiedMessage", "");
                        bundle.putInt("isVerfied", 3);
                        bundle.putString("turnTag", "UseCarActivity");
                        openActivityWithExtras(AuthenticationNewActivity.class, bundle);
                        break;
                    default:
                        ToastCustom.showToast(CarDetailNewActivity.this, message);
                        break;
                }
            }

            @Override
            public void onErrors(String errorCode, String message) {
                LoadingHelper.getInstance().hideLoading(CarDetailNewActivity.this);
                ToastCustom.showToast(CarDetailNewActivity.this, message);
            }

            @Override
            public void loginOutDate() {
                // On an expired login, the stored login info and the push alias are cleared before
                // the user is sent to log in again.
                super.loginOutDate();
                app.clearLoginInfo();
                JPushInterface.deleteAlias(CarDetailNewActivity.this, JPushKeys.aliasKey);
                ToastCustom.showToast(CarDetailNewActivity.this, "登录已过期,请重新登录");
                openActivity(LoginActivity.class);
            }


        });
    }

    private void submitOrder() {

        LoadingHelper.getInstance().showLoading(this);
        String startTime;  //开始时间
        String endTime;   //预计还车时间
        String publishVehId; //车辆id
        String useTimeType; //用车时间 类型  时租 0 、日租 1
        String userId; //用户id

        String rentServiceCharge;
        String reductionFee;
        String mileageAdvance; //里程费
        String ignoreDeductibleFlag; //车辆忽略免赔标志 1 勾选 0 未勾选
        String timeRentFreeMoney;

        String deposit; //保证金

        String carId;
        String toShop;
        String vehtypeId;

        // Times are formatted to the minute; ":00" is appended after both branches, so the server
        // receives yyyy-MM-dd HH:mm:ss.
        startTime = org.feezu.liuli.timeselector.Utils.DateUtil.format(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm");
        if (rentType == 0) {//时租
            // Hourly: expected return is now plus 30 minutes (1000*60*30 = 1,800,000 ms, well
            // within int range).
            endTime = org.feezu.liuli.timeselector.Utils.DateUtil.format(new Date(System.currentTimeMillis() + 1000 * 60 * 30), "yyyy-MM-dd HH:mm");
            // Hourly total is hourInsurance + hourRentServiceCharge, a missing part counting as 0.
            insuranceFee = new BigDecimal(0).add(null != vehicleDetail.hourInsurance ? vehicleDetail.hourInsurance : new BigDecimal(0)).add(null != vehicleDetail.hourRentServiceCharge ? vehicleDetail.hourRentServiceCharge : new BigDecimal(0));
            // Optional amounts become empty strings, not 0, when missing, unlike the summed total.
            deposit = null != vehicleDetail.hourDeposit ? (vehicleDetail.hourDeposit + "") : "";
            mileageAdvance = null != vehicleDetail.hourMileageAdvance ? (vehicleDetail.hourMileageAdvance + "") : "";
            timeRentFreeMoney = null != vehicleDetail.hourInsurance ? (vehicleDetail.hourInsurance + "") : "";
            rentServiceCharge = null != vehicleDetail.hourRentServiceCharge ? (vehicleDetail.hourRentServiceCharge + "") : "";
            reductionFee = null != vehicleDetail.hourNonDeductible ? (vehicleDetail.hourNonDeductible + "") : "";
            // Each branch reads its own tab's checkbox, so the hourly and daily boxes are
            // independent.
            ignoreDeductibleFlag = tvIgnoreDeductible.isChecked() ? "1" : "0";

        } else {//日租
            Calendar cal = Calendar.getInstance();
            // Daily: now plus 10 minutes, then the same clock time one day later. The Date
            // constructor takes year minus 1900 and rolls day overflow into the next month, so at
            // 23:55 the 10 minutes reach 00:05 the next day and the end is 00:05 the day after
            // that.
            cal.setTime(new Date(System.currentTimeMillis() + 1000 * 60 * 10));
            endTime = org.feezu.liuli.timeselector.Utils.DateUtil.format(new Date(cal.get(Calendar.YEAR) - 1900, cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH) + 1, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)), "yyyy-MM-dd HH:mm");
            // Daily total is dayInsurance + dayWorkingDayRent + dayRentServiceCharge with missing
            // parts as 0. Example: insurance 10, rent 100 and service 20 give 130.
            insuranceFee = new BigDecimal(0).add(null != vehicleDetail.dayInsurance ? vehicleDetail.dayInsurance : new BigDecimal(0)).add(null != vehicleDetail.dayWorkingDayRent ? vehicleDetail.dayWorkingDayRent : new BigDecimal(0)).add(null != vehicleDetail.dayRentServiceCharge ? vehicleDetail.dayRentServiceCharge : new BigDecimal(0));
            deposit = null != vehicleDetail.dayDeposit ? (vehicleDetail.dayDeposit + "") : "";
            mileageAdvance = null != vehicleDetail.dayMileageAdvance ? (vehicleDetail.dayMileageAdvance + "") : "";
            timeRentFreeMoney = null != vehicleDetail.dayInsurance ? (vehicleDetail.dayInsurance + "") : "";
            rentServiceCharge = null != vehicleDetail.dayRentServiceCharge ? (vehicleDetail.dayRentServiceCharge + "") : "";
            reductionFee = null != vehicleDetail.dayNonDeductible ? (vehicleDetail.dayNonDeductible + "") : "";
            ignoreDeductibleFlag = tvIgnoreDeductibleDay.isChecked() ? "1" : "0";

        }

        startTime = startTime + ":00";
        endTime = endTime + ":00";
        // Numeric ids become text by concatenation for the request.
        publishVehId = (vehicleDetail.getPublishVehId() + "");
        useTimeType = (rentType + "");
        userId = ServerApi.USER_ID;
        String tokenId = ServerApi.TOKEN;
        // BigDecimal's string form keeps the larger scale of the added parts, e.g. 10.00 + 20.00
        // gives "30.00".
        String expenseTotalFee = String.valueOf(insuranceFee);
        // Pickup branch id, empty when no branch was passed in; rentBranchId is the chosen return
        // branch or empty.
        String vehBranchId = null != branch ? branch.getVehBranchId() + "" : "";
        String rentBranchId = brandId;
        carId = vehicleDetail.getCompanyId() + "";
        toShop = vehicleDetail.getShopId() + "";
        vehtypeId = vehicleDetail.getCompanyVehtypeId() + "";
        // Arguments are positional and must follow the CreateOrderRequest constructor order; the
        // stored map position comes from preferences, empty if never saved.
        CreateOrderRequest request = new CreateOrderRequest(startTime, endTime, publishVehId, useTimeType, userId, tokenId, expenseTotalFee, vehBranchId, rentBranchId, "0", "", "0", "0", "", "0", ignoreDeductibleFlag, reductionFee, "1", "0", timeRentFreeMoney, rentServiceCharge, deposit, mileageAdvance, carId, toShop, vehtypeId, "AA", preferences.getString("map_lng", ""), preferences.getString("map_lat", ""), ServerApi.TRACKID, "");//发送数据的request对象

        // Posts the order; the loading shown above is closed by onErrors, onMessage or
        // handleOrderCreated.
        netManager.getPostData(ServerApi.Api.NEW_ORDER_INSERTORDER, request, new JsonCallback(NewCreateOrderRes.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                NewCreateOrderRes orderRes = (NewCreateOrderRes) object;
                handleOrderCreated(orderRes, call, response);
            }

            @Override
            public void onErrors(String errorCode, String message) {
                String s = errorCode + "@@@@@@" + message;
                // Loading is closed here; onMessage shows the message.
                LoadingHelper.getInstance().dismissLoading();

            }

            @Override
            public void onFailed9001(String msg) {
                super.onFailed9001(msg);
            }

            @Override
            public void onMessage(String errorCode, String message) {
                // Server message path: after the base handling, hide loading and show the message.
                super.onMessage(errorCode, message);
                LoadingHelper.getInstance().hideLoading(CarDetailNewActivity.this);
                ToastCustom.showToast(CarDetailNewActivity.this, message);

            }

            //处理 下单 数据
            public void handleOrderCreated(NewCreateOrderRes orderRes, Call call, Response response) {

                try {

                    // Success: close loading, broadcast refreshHome under the login action, open
                    // the car control screen with the new order number (empty if none), then
                    // finish the detail screen.
                    LoadingHelper.getInstance().dismissLoading();
                    Intent resf = new Intent();
                    resf.setAction(AppConstants.loginKey);
                    resf.putExtra("refreshHome", true);
                    sendBroadcast(resf);
                    Intent intent = new Intent(CarDetailNewActivity.this, CarControllerNewActivity.class);
                    intent.putExtra("orderNo", null != orderRes.getOrderNo() ? orderRes.getOrderNo() : "");
                    startActivity(intent);
                    // Asks ActivityStack to finish CarDetailNewActivity by class rather than this
                    // instance alone.
                    ActivityStack.getInstance().finishActivities(CarDetailNewActivity.class);
                } catch (Exception e) {
                    // Any exception while navigating is only printed; loading is already dismissed
                    // if the first line ran.
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches register in initViews, so events stop reaching this destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    private void initListeners() {

    }


}
