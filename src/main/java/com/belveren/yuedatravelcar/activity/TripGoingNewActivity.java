/*
 * Screen for a car rental that is under way. It shows the vehicle, the return branch and the
 * running order figures, and offers door unlock and lock, return, navigation, support, fault
 * report and fee detail actions. initViews sets up the window and fills the views from the vehicle
 * and branch passed in the intent extras, and it may fetch a start-of-use notice. initData reads
 * the order identifiers from the intent and starts two requests. The device answer replaces the
 * snId and snPassword used by door commands, and the order answer refreshes the views and is
 * stored for the return and fee screens. Every click arrives in onViewClicked and is dispatched by
 * view id.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity_new.SearchBranchListActivity;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.dialog.TripRemainDialog;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.AskForInvoiceRequest;
import com.belveren.yuedatravelcar.net.request.GetCarDeviceRequest;
import com.belveren.yuedatravelcar.net.request.SendCommandRequest;
import com.belveren.yuedatravelcar.net.result.CarDeviceInfo;
import com.belveren.yuedatravelcar.net.result.OrderDetails;
import com.belveren.yuedatravelcar.net.result.newres.BeginUseCarNotify;
import com.belveren.yuedatravelcar.net.result.newres.EBReturnCarBrand;
import com.belveren.yuedatravelcar.net.result.newres.NewBranchListRes;
import com.belveren.yuedatravelcar.net.result.newres.NewVehicleDetail;
import com.belveren.yuedatravelcar.utils.ToastCustom;
import com.belveren.yuedatravelcar.view.CircleProgress2View;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行程中
 */
@Deprecated
public class TripGoingNewActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_carNo)
    TextView tvCarNo;
    @BindView(R.id.tv_carBrand)
    TextView tvCarBrand;
    @BindView(R.id.tv_carModel)
    TextView tvCarModel;
    @BindView(R.id.tv_milleage)
    TextView tvMilleage;
    @BindView(R.id.lv_branches)
    ListView lvBranches;
    @BindView(R.id.tv_noBranches)
    TextView tvNoBranches;
    @BindView(R.id.imv_car)
    ImageView imvCar;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_charge_mileage)
    TextView tvChargeMeleage;
    @BindView(R.id.tv_charge_time)
    TextView tvChargeTime;
    @BindView(R.id.l_open_door)
    LinearLayout lOpenDoor;
    @BindView(R.id.l_lock_door)
    LinearLayout lLockDoor;
    @BindView(R.id.open_car_rl)
    RelativeLayout openCarRl;
    @BindView(R.id.l_returncar)
    LinearLayout lReturncar;
    @BindView(R.id.l_navi)
    LinearLayout lNavi;
    @BindView(R.id.l_tel)
    LinearLayout lTel;
    @BindView(R.id.progress_circle)
    CircleProgress2View progress_circle;
    @BindView(R.id.rl_report)
    RelativeLayout rlReport;
    @BindView(R.id.rl_return_car)
    RelativeLayout rlReturnCar;
    @BindView(R.id.tl_hour_fee)
    LinearLayout tlHourFee;
    @BindView(R.id.tl_day_fee)
    LinearLayout tlDayFee;
    @BindView(R.id.tv_returnBrand)
    TextView tvReturnBrand;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Device credentials for door commands. initData first takes them from the intent, then
     * requestDeviceInfo's answer overwrites them, storing a missing server value as an empty
     * string.
     */
    private String snId;
    private String snPassword;
    private int orderType;
    private String orderNo;
    /**
     * isComeTakeCar, orderStatus and mIsInArea default to -1 when missing from the intent, and
     * this class only passes them on to the return-car screen.
     */
    private int isComeTakeCar;
    private int orderStatus;
    private String publishVehicleId;
    private int mIsInArea;
    private int fromType;
    /**
     * Created on the first notice and reused after that, so a later notice refills the same dialog
     * instead of creating another one.
     */
    private TripRemainDialog useCarDialog;
    private int vehId;
    /**
     * The vehicle and branch arrive as Serializable extras and may be null when the intent carries
     * none; every use below checks for null first.
     */
    private NewVehicleDetail vehicleDetail;
    private NewBranchListRes.NewBranchList branchList;
    private String snId2 = "";
    private String snPassword2 = "";
    /**
     * initData replaces this default with the intent's use_type extra, but the open_car_rl action
     * always forwards "A".
     */
    private String useType = "A";
    /**
     * Null until requestOrderDetails succeeds. It is passed unchanged to the return and fee
     * screens, so a click before the answer arrives passes null.
     */
    private OrderDetails orderDetails;

    /**
     * Registers with EventBus first, so the subscriber method is active for the whole life of the
     * activity. ButterKnife.bind has to come after setContentView, because it looks up the ids in
     * the content that was just set.
     */
    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_trip_going_new);
        Window window = getWindow();
        // setStatusBarColor only takes effect once the translucent status flag is cleared and
        // system bar backgrounds are enabled.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        ButterKnife.bind(this);

        // fromType and vehId default to 0 when missing. vehId goes to both the return and branch
        // search screens; fromType goes only to branch search.
        fromType = getIntent().getIntExtra("fromType", 0);
        vehId = getIntent().getIntExtra("vehId", 0);

        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            vehicleDetail = (NewVehicleDetail) intent.getSerializable(AppConstants.vehicleDetailKey);
            branchList = (NewBranchListRes.NewBranchList) intent.getSerializable(AppConstants.branchInfoKey);
        }

        // Fills the header from the intent's vehicle straight away; requestOrderDetails later
        // overwrites the same views with the order's values.
        if (vehicleDetail != null) {
            tvCarNo.setText(vehicleDetail.getVehNo());
            tvCarBrand.setText(vehicleDetail.getVehicleTypeName());
            Glide.with(this).load(vehicleDetail.getVehiclePhotoUrl()).into(imvCar);
        }
        if (branchList != null) {
            tvReturnBrand.setText(branchList.getBranchName());
        }
        handleNetChange();
        // The start-of-use notice is requested only while the stored preference flag is false.
        boolean showUseCarNotify = preferences.getBoolean(AppConstants.tripRemainKey, false);
        if (!showUseCarNotify) requestUseCarNotify();
        progress_circle.setProgress(100);
    }

    /**
     * Puts the new list into the single dialog and shows it; the only caller passes non-empty
     * lists.
     */
    private void showUseCarNotify(List<BeginUseCarNotify.UseCarNotify> notifyList) {
        if (useCarDialog == null) {
            useCarDialog = new TripRemainDialog(this);
        }
        useCarDialog.setNotifyList(notifyList);
        useCarDialog.show();
    }

    /**
     * Reads the order identifiers before starting the two requests, because both request bodies
     * are built from orderNo, and the device request also uses publishVehicleId.
     */
    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
        snId = getIntent().getStringExtra("snId");
        snPassword = getIntent().getStringExtra("snPassword");
        // These integer extras default to -1 when missing, unlike fromType and vehId, which
        // initViews reads with a default of 0.
        orderType = getIntent().getIntExtra("orderType", -1);
        isComeTakeCar = getIntent().getIntExtra("isComeTakeCar", -1);
        orderStatus = getIntent().getIntExtra("orderStatus", -1);
        publishVehicleId = getIntent().getStringExtra("publishVehicleId");
        mIsInArea = getIntent().getIntExtra("mIsInArea", -1);
        useType = getIntent().getStringExtra("use_type");
        requestDeviceInfo();
        requestOrderDetails();
    }

    /**
     * Shows the loading indicator and calls cancel for NEW_GET_DEVICE on netManager before posting
     * the new request.
     */
    private void requestDeviceInfo() {
        LoadingHelper.getInstance().showLoading(this);
        netManager.cancel(ServerApi.Api.NEW_GET_DEVICE);

        // publishVehicleId is already a String, so String.valueOf turns a null id into the text
        // "null" rather than passing null.
        GetCarDeviceRequest request = new GetCarDeviceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, String.valueOf(publishVehicleId));
        netManager.getPostData(ServerApi.Api.NEW_GET_DEVICE, request, new JsonCallback<CarDeviceInfo>(CarDeviceInfo.class) {
            @Override
            public void onErrors(String errorCode, String errorInfo) {
                LoadingHelper.getInstance().dismissLoading(TripGoingNewActivity.this);
            }

            @Override
            public void onSuccess(CarDeviceInfo carDeviceInfo, Call call, Response response) {
                handleDeviceInfo(carDeviceInfo, call, response);
            }

            public void handleDeviceInfo(CarDeviceInfo carDeviceInfo, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading(TripGoingNewActivity.this);
                // A null body leaves the credentials unchanged. Null fields inside a body become
                // empty strings, so those credentials are sent as "" rather than null.
                if (carDeviceInfo != null) {
                    carDeviceInfo.getIsElectric();
                    snId = carDeviceInfo.getSnId() != null ? carDeviceInfo.getSnId() : "";
                    snPassword = carDeviceInfo.getSnPassword() != null ? carDeviceInfo.getSnPassword() : "";
                }
            }

        });
    }

    /**
     * Single handler for all ten clickable ids; the binder forwards each click here, and the
     * switch picks the action by view id.
     */
    @OnClick({R.id.back_iv, R.id.l_open_door, R.id.l_lock_door, R.id.open_car_rl, R.id.l_navi, R.id.l_tel, R.id.rl_report, R.id.rl_return_car, R.id.tl_hour_fee, R.id.tl_day_fee})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:

                ActivityStack.getInstance().finishActivity(TripGoingNewActivity.this);
                break;
            case R.id.l_open_door:
                // The second argument, 0, is passed through as the num field of the command
                // request.
                sendDoorCommand("OPEN_DOOR", 0);
                break;
            case R.id.l_lock_door:
                sendDoorCommand("LOCK_DOOR", 0);
                break;
            case R.id.open_car_rl:
                // Copies into the bundle every order value the return screen reads, including
                // orderDetails, which may still be null. It then finishes this screen after
                // starting the next one.
                Bundle bundle = new Bundle();
                bundle.putString("snId", snId);
                bundle.putString("snPassword", snPassword);
                bundle.putInt("orderType", orderType);
                bundle.putString("orderNo", orderNo);
                bundle.putInt("isComeTakeCar", isComeTakeCar);
                bundle.putInt("orderStatus", orderStatus);
                bundle.putString("publishVehicleId", publishVehicleId);
                bundle.putInt("mIsInArea", mIsInArea);
                bundle.putString("use_type", "A");
                bundle.putSerializable("orderDetails", orderDetails);
                ReturnCarNewActivity.start(TripGoingNewActivity.this, 1, vehId, bundle);
                ActivityStack.getInstance().finishActivity(TripGoingNewActivity.this);
                break;
            case R.id.l_navi:
                // Navigation needs the branch coordinates, so the click does nothing when no
                // branch came with the intent.
                if (branchList != null)
                    RoutePoiActivity.start(TripGoingNewActivity.this, branchList.getBranchLat(), branchList.getBranchLng());
                break;
            case R.id.l_tel:
                openActivity(ContactServiceActivity.class);
                break;
            case R.id.rl_report:
                Intent intent = new Intent(TripGoingNewActivity.this, MalfunctionActivity.class);
                // Without a vehicle from the intent, falls back to the car number on screen, which
                // order details may have filled or which may be empty.
                if (vehicleDetail != null) {
                    intent.putExtra("vehNo", vehicleDetail.getVehNo());
                } else {
                    intent.putExtra("vehNo", tvCarNo.getText().toString());
                }
                startActivity(intent);
                break;
            case R.id.rl_return_car:
                SearchBranchListActivity.startWithOrderNo(TripGoingNewActivity.this, fromType, vehId, orderNo);
                break;
            // The hour and day fee rows open the same fee detail screen; order details makes one
            // of them visible, depending on the order type.
            case R.id.tl_hour_fee:
                DetailsOfChargesNewActivity.start(TripGoingNewActivity.this, orderNo, orderDetails);
                break;
            case R.id.tl_day_fee:
                DetailsOfChargesNewActivity.start(TripGoingNewActivity.this, orderNo, orderDetails);
                break;
        }
    }

    /**
     * Sends the door command with the current snId and snPassword, so a tap before the device
     * answer arrives uses the intent's values. Nothing is sent once the activity is finishing.
     */
    private void sendDoorCommand(final String command, int num) {
        if (isFinishing()) return;
        // Only door commands show the loading indicator; any other command string, such as the
        // SEARCH_CAR case handled below, runs without it.
        if ("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command))
            LoadingHelper.getInstance().showLoading(TripGoingNewActivity.this);

        SendCommandRequest request = new SendCommandRequest(ServerApi.USER_ID, snId, snPassword, command, orderNo, num, ServerApi.TRACKID, useType);
        netManager.cancel(ServerApi.Api.NEW_SEND_COMMAND);
        netManager.getPostData(ServerApi.Api.NEW_SEND_COMMAND, request, new JsonCallback<String>(String.class) {

            @Override
            public void onErrors(String errorCode, String errorInfo) {
                // An error code of "201" leaves the loading indicator showing, while every error,
                // "201" included, shows the retry toast.
                if (!errorCode.equals("201") && ("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)))
                    LoadingHelper.getInstance().dismissCurrentLoading();
                ToastCustom.showToastCentre(TripGoingNewActivity.this, "请重试");
            }

            @Override
            public void onSuccess(String orderNo, Call call, Response response) {
                handleCommandResult(orderNo, call, response);
            }

            // Hides the loading indicator for the door commands, then shows a toast that matches
            // the command; SEARCH_CAR and unknown commands get no message.
            public void handleCommandResult(String orderNo, Call call, Response response) {
                if ("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command))
                    LoadingHelper.getInstance().dismissCurrentLoading();
                switch (command) {
                    case "LOCK_DOOR":
                        ToastCustom.showToastCentre(TripGoingNewActivity.this, "车门已锁");
                        break;
                    case "OPEN_DOOR":
                        ToastCustom.showToastCentre(TripGoingNewActivity.this, "车门已打开");
                        break;
                    case "SEARCH_CAR":
                        break;
                }
            }
        });
    }

    /**
     * Shows no loading indicator and ignores errors, which leaves orderDetails null and the views
     * as the intent set them.
     */
    private void requestOrderDetails() {
        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getPostData(ServerApi.Api.NEW_GET_ORDER_DETAILS, request, new JsonCallback<OrderDetails>(OrderDetails.class) {
            @Override
            public void onErrors(String errorCode, String errorInfo) {
            }

            @Override
            public void onSuccess(OrderDetails orderDetailsData, Call call, Response response) {
                handleOrderDetails(orderDetailsData, call, response);
            }

            public void handleOrderDetails(OrderDetails orderDetailsData, Call call, Response response) {
                // Stored before the null check, so a null answer also resets orderDetails to null
                // for later clicks.
                orderDetails = orderDetailsData;
                if (orderDetailsData == null)
                    return;

                tvCarNo.setText(orderDetailsData.getVehNo() != null ? orderDetailsData.getVehNo() : "");
                tvCarBrand.setText(orderDetailsData.getVehicleTypeName() != null ? orderDetailsData.getVehicleTypeName() : "");
                Glide.with(TripGoingNewActivity.this).load(orderDetailsData.getVehPic()).into(imvCar);

                if (branchList != null) {
                    tvReturnBrand.setText(branchList.getBranchName() != null ? branchList.getBranchName() : "");
                }

                // Order type 0 shows the hourly row with the fixed texts 1.5 and 0.1. Type 1 shows
                // the daily row with 199. Any other type leaves both rows as they were.
                int orderType = orderDetailsData.getOrderType();
                if (orderType == 0) {
                    tlHourFee.setVisibility(View.VISIBLE);
                    tvChargeMeleage.setText("1.5");
                    tvChargeTime.setText("0.1");
                } else if (orderType == 1) {
                    tlDayFee.setVisibility(View.VISIBLE);
                    tvCharge.setText("199");
                }

                // Each figure falls back to empty text when the server omits it.
                tvTime.setText(orderDetailsData.getUseTime() != null ? orderDetailsData.getUseTime() : "");
                tvFee.setText(orderDetailsData.getTotalPay() != null ? orderDetailsData.getTotalPay() : "");
                tvMilleage.setText(orderDetailsData.getUseMileage() != null ? orderDetailsData.getUseMileage() : "");
            }
        });
    }

    /**
     * Posts an empty Object as the request body. The dialog appears only for a non-null answer
     * whose data list is non-empty.
     */
    private void requestUseCarNotify() {
        Object object = new Object();
        netManager.getPostData(ServerApi.Api.NEW_BEGINUSECARNOTIFY, object, new JsonCallback<BeginUseCarNotify>(BeginUseCarNotify.class) {
            @Override
            public void onSuccess(BeginUseCarNotify info, Call call, Response response) {
                handleUseCarNotify(info, call, response);
            }

            public void handleUseCarNotify(BeginUseCarNotify info, Call call, Response response) {
                if (info != null && info.getData() != null && info.getData().size() > 0)
                    showUseCarNotify(info.getData());
            }
        });

    }

    /**
     * Dismisses a notice dialog that is still showing before the activity is destroyed, then
     * unregisters from EventBus to match the register call in initViews.
     */
    @Override
    protected void onDestroy() {
        if (useCarDialog != null && useCarDialog.isShowing()) {
            useCarDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void handleNetChange() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBReturnCarBrand(EBReturnCarBrand returnCarBrand) {
    }

}
