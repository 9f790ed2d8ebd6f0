/*
 * Drives the order-confirmation screen for a vehicle rental: it loads vehicle detail, fills
 * default pick-up and return times, fetches the price, lets the user switch optional charges and
 * posts the order. Control runs as a callback chain: initData starts the detail request, whose
 * success calls showVehDetail and then initDefaultTimes, which requests the price and only then
 * attaches the switch and return-time listeners. The rentType code picks request classes,
 * endpoints, visible rows and durations, with 0, 1 and 2 handled apart from every other code. The
 * fee TextViews hold the amounts: updateTotal parses them back and submitOrder sends their text.
 */
package com.belveren.yuedatravelcar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.dependencieslib.util.MoneyFormatter;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity_new.SearchBranchListActivity;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.CreateOrderRequest;
import com.belveren.yuedatravelcar.net.request.GetCarDetails;
import com.belveren.yuedatravelcar.net.request.GetCarDetails2;
import com.belveren.yuedatravelcar.net.request.GetRentMoneyRequest;
import com.belveren.yuedatravelcar.net.request.GetRentMoneyRequest2;
import com.belveren.yuedatravelcar.net.request.GetServiceMoneyRequest;
import com.belveren.yuedatravelcar.net.result.InsertOrder;
import com.belveren.yuedatravelcar.net.result.RentalMoney;
import com.belveren.yuedatravelcar.net.result.ServiceMoneyBean;
import com.belveren.yuedatravelcar.net.result.VehDetail;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.view.ExpandableLayout;
import com.amap.api.services.core.LatLonPoint;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * 提交订单页
 */
public class OrderSubmitActivity extends BaseActivity {

    /**
     * Each annotated field is filled by the view binder when initViews calls ButterKnife.bind, so
     * none of them may be read before that call; the binder also casts each view to the type
     * declared here.
     */
    @BindView(R.id.tv_order_takecar)
    TextView tvOrderTakecar;
    @BindView(R.id.tv_order_returncar)
    TextView tvOrderReturncar;
    @BindView(R.id.tv_order_returntime)
    TextView tvOrderReturnTime;
    @BindView(R.id.tv_order_taketime)
    TextView tvOrderTakeTime;
    @BindView(R.id.rl_order_returntime)
    RelativeLayout rlOrderReturnTime;
    @BindView(R.id.rl_order_taketime)
    RelativeLayout rlOrderTakeTime;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ll_order_return)
    LinearLayout llOrderReturn;
    @BindView(R.id.sdv_order_pic)
    SimpleDraweeView orderPic;
    @BindView(R.id.ll_confirm)
    LinearLayout ll_confirm;
    @BindView(R.id.rl_privilege_confirm)
    LinearLayout rl_privilege_confirm;
    /**
     * Shows the same total string as tvAll; both are written only by updateTotal.
     */
    @BindView(R.id.tv_order_total)
    TextView tvOrderToatal;
    /**
     * Label above the total, set by showVehDetail to an estimated-cost wording when the vehicle's
     * hourly prepay is zero and to a cost-total wording otherwise.
     */
    @BindView(R.id.tv_paytotal)
    TextView tvPayTotal;
    @BindView(R.id.tv_order_paid)
    TextView tvOrderPaid;
    @BindView(R.id.tv_order_debt)
    TextView tvOrderDebt;
    /**
     * Holds the rental as time rent plus mileage rent, rewritten after each price response.
     */
    @BindView(R.id.tv_order_rental)
    TextView tvOrderRental;
    @BindView(R.id.tv_order_service)
    TextView tvOrderService;
    @BindView(R.id.tv_order_assurance)
    TextView tvOrderAssurance;
    /**
     * Written by updateDepositView and by the deposit switch listener; updateTotal adds it and
     * submitOrder sends it whether the switch is on or off.
     */
    @BindView(R.id.tv_order_deposit)
    TextView tvOrderDeposit;
    @BindView(R.id.tv_order_free)
    TextView tvOrderFree;
    @BindView(R.id.tv_order_give)
    TextView tvOrderGive;
    @BindView(R.id.tv_order_take)
    TextView tvOrderTake;
    @BindView(R.id.rl_order_take)
    RelativeLayout rlOrderTake;
    @BindView(R.id.rl_order_give)
    RelativeLayout rlOrderGive;
    @BindView(R.id.rl_order_debt)
    RelativeLayout rlOrderDebt;
    @BindView(R.id.rl_order_paid)
    RelativeLayout rlOrderPaid;

    /**
     * Each of the four switches is sent in submitOrder as "1" or "0"; swFree, swGive and swTake
     * also decide whether their fee text is sent or replaced by "0".
     */
    @BindView(R.id.sw_deposit)
    Switch swDeposit;
    @BindView(R.id.sw_take)
    Switch swTake;
    @BindView(R.id.sw_free)
    Switch swFree;
    @BindView(R.id.sw_give)
    Switch swGive;
    @BindView(R.id.rl_order_free)
    RelativeLayout rlOrderFree;
    @BindView(R.id.rl_order_deposit)
    RelativeLayout rlOrderDeposit;
    /**
     * Row holding the deposit switch; updateDepositView makes it visible only for codes 0, 1 and 2
     * with deposit-type preference 1 and deposit status 0.
     */
    @BindView(R.id.rl_deposit)
    RelativeLayout rlDepositSwitch;

    @BindView(R.id.tv_order_modern)
    TextView tvOrderModern;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    /**
     * Car-number row, made visible by showVehDetail only for codes 0, 1 and 2.
     */
    @BindView(R.id.rl_number)
    RelativeLayout rlCarNumber;
    @BindView(R.id.rl_cartype)
    RelativeLayout rl_cartype;
    @BindView(R.id.rl_seatnum)
    RelativeLayout rl_seatnum;
    @BindView(R.id.rl_carelectric)
    RelativeLayout rl_carelectric;
    @BindView(R.id.rl_carmile)
    RelativeLayout rl_carmile;
    @BindView(R.id.rl_carmode)
    RelativeLayout rl_carmode;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.iv_question_car_rental)
    ImageView mIvQuestionCarRental;
    @BindView(R.id.iv_question_service_fee)
    ImageView mIvQuestionServiceFee;
    @BindView(R.id.iv_question_base_insurance)
    ImageView mIvQuestionBaseInsurance;
    @BindView(R.id.iv_question_no_deposit)
    ImageView mIvQuestionNoDeposit;
    @BindView(R.id.iv_question_no_makeup)
    ImageView mIvQuestionNoMakeup;
    @BindView(R.id.iv_question_send_car)
    ImageView mIvQuestionSendCar;
    @BindView(R.id.iv_question_take_car)
    ImageView mIvQuestionTakeCar;
    @BindView(R.id.el_car)
    ExpandableLayout el_car;
    /**
     * Hidden for codes 0, 1 and 2 and shown for every other code, together with el_company.
     */
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.el_company)
    ExpandableLayout el_company;
    @BindView(R.id.rl_detailsdata)
    LinearLayout rl_detailsdata;
    @BindView(R.id.layout_level_discount)
    LinearLayout mLayoutLevelDiscount;

    /**
     * An empty text here counts as zero discount in updateTotal and is sent as "0.00" by
     * submitOrder.
     */
    @BindView(R.id.text_level_discount_num)
    TextView mTextLevelNum;

    @BindView(R.id.ll_give_get)
    LinearLayout ll_give_get;

    //电池
    private TextView bettertText;
    //座位数
    private TextView seatnumtext;
    //公里数
    private TextView mileagetext;

    /**
     * Pick-up place name from the intent; it is shown at start and written back into
     * tvOrderTakecar whenever swGive is turned off.
     */
    private String takeCar;
    /**
     * Return place text; showVehDetail resyncs it with the displayed row, the return-branch result
     * replaces it, and turning swTake off restores tvOrderReturncar from it.
     */
    private String returnCar;
    /**
     * Branch id of the pick-up place; it also serves as the default return branch and is sent with
     * the swGive fee request.
     */
    private String takeBranchId;
    /**
     * Return branch id; when the intent gives none, and for every code other than 0, 1 and 2,
     * showVehDetail replaces it with takeBranchId.
     */
    private String returnBranchId;
    /**
     * These ids fall back to -1 when missing from the extras and are sent to the server as text,
     * so a missing id goes out as "-1".
     */
    private int vehId;
    private int publishVehId;
    private int companyVehTypeId;
    private int companyId;
    private int shopId;
    /**
     * Rent code string from the intent; it must be present, because initData and most methods call
     * equals on it directly, and submitOrder parses it with Integer.valueOf for one path.
     */
    private String rentType;
    /**
     * Null until the detail request succeeds; the listeners and the price handler read it, and
     * submitOrder refuses to send while it is null.
     */
    private VehDetail vehDetail;
    /**
     * Replaced by each price response, even a null one, so after a null response submitOrder stops
     * with a toast until a later response arrives.
     */
    private RentalMoney rentalMoney;
    /**
     * 取车时间
     */
    private String takeTimeText;
    /**
     * 还车时间
     */
    private String returnTimeText;
    /**
     * Fee text shown in tvOrderFree while swFree is on; each price response replaces it with the
     * formatted bjmp value, and until the first one arrives this default is used.
     */
    private String noMakeupFee = "¥0.00";
    /**
     * Reloaded from SharedPreferences on every updateDepositView call; for codes 0, 1 and 2 its
     * values 0, 1 and 2 choose the deposit layout, and any other value leaves the deposit views as
     * they were.
     */
    private int depositType = 0;


    /******************* 代码布局 ***************************/
    @Override
    protected void initViews() {
        // The layout must be set before ButterKnife.bind and the findViewById calls below, since
        // all of them search this content view.
        setContentView(R.layout.order_submit_layout);
        initToolbar(getString(R.string.os_text_orderdetail));
        ButterKnife.bind(this);
        // These three are looked up by hand rather than through @BindView; showVehDetail writes
        // battery, mileage and seat count into them.
        bettertText = (TextView) findViewById(R.id.tv_bettery);
        seatnumtext = (TextView) findViewById(R.id.tv_seat_num);
        mileagetext = (TextView) findViewById(R.id.tv_killometer);

        // The activity itself is the listener, so every click lands in onClick, which dispatches
        // on the view id.
        rlOrderTakeTime.setOnClickListener(this);
        rlOrderReturnTime.setOnClickListener(this);
        // The deposit switch starts locked; updateDepositView later decides from the vehicle
        // detail whether the user may toggle it.
        swDeposit.setClickable(false);
        tvPay.setOnClickListener(this);

        mIvQuestionCarRental.setOnClickListener(this);
        mIvQuestionServiceFee.setOnClickListener(this);
        mIvQuestionBaseInsurance.setOnClickListener(this);
        mIvQuestionNoDeposit.setOnClickListener(this);
        mIvQuestionNoMakeup.setOnClickListener(this);
        mIvQuestionSendCar.setOnClickListener(this);
        mIvQuestionTakeCar.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // getExtras returns null when the intent carries no extras, and the reads below assume it
        // carries them; initViews must already have bound the views, since tvOrderTakecar is
        // written here.
        Bundle extras = getIntent().getExtras();
        takeCar = extras.getString("takeCar");
        tvOrderTakecar.setText(takeCar);
        returnCar = extras.getString("returnCar");
        takeBranchId = extras.getString("takeBranchId");
        // The return branch arrives under the key "retBranchId", which differs from the field
        // name.
        returnBranchId = extras.getString("retBranchId");
        vehId = extras.getInt("vehId", -1);
        publishVehId = extras.getInt("publishVehId", -1);
        companyVehTypeId = extras.getInt("companyVehTypeId", -1);
        companyId = extras.getInt("companyId", -1);
        shopId = extras.getInt("shopId", -1);
        rentType = extras.getString("rentType");

        // Codes 0, 1 and 2 hide the time row; every other code hides the car number and detail
        // rows and shows the time row and company layout instead.
        if (rentType.equals("0") || rentType.equals("1") || rentType.equals("2")) {
            ll_time.setVisibility(View.GONE);
        } else {
            rlCarNumber.setVisibility(View.GONE);
            rl_detailsdata.setVisibility(View.GONE);
            el_company.setVisibility(View.VISIBLE);
            ll_time.setVisibility(View.VISIBLE);
        }
        // Everything else waits on this request: times, price and listeners are only set up once
        // the detail has arrived.
        handleNetChange();
    }

    /**
     * 获取车辆详情数据
     */
    private void handleNetChange() {
        // The loading indicator shown here is dismissed in each of the three callbacks below, so
        // every outcome of the request clears it.
        LoadingHelper.getInstance().showLoading(this);
        Object requestBean;
        ServerApi.Api api;
        // Codes 0, 1 and 2 ask for one vehicle by vehId and publishVehId; all other codes ask by
        // company vehicle type, company and shop through a separate endpoint.
        if ("0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType)) {
            requestBean = new GetCarDetails("" + vehId, "" + publishVehId, rentType, ServerApi.USER_ID,
                    ServerApi.TOKEN);
            api = ServerApi.Api.GET_VEHDETAIL;
        } else {
            requestBean = new GetCarDetails2("" + companyVehTypeId, "" + companyId, "" + shopId, rentType,
                    ServerApi.USER_ID,
                    ServerApi.TOKEN);
            api = ServerApi.Api.LONG_GETRENTDETAIL;
        }
        netManager.getData(api, requestBean,
                new JsonCallback<VehDetail>(VehDetail.class) {
                    @Override
                    public void onSuccess( VehDetail vehDetail, Call call, Response response) {
                        handleDetail(vehDetail, call, response);
                    }

                    // A null body shows a toast and stops the chain, so no times, price or
                    // listeners are set up; a non-null body is stored first because showVehDetail
                    // and everything after it read the field.
                    public void handleDetail(VehDetail vehDetail, Call call, Response response) {
                        if (vehDetail != null) {
                            OrderSubmitActivity.this.vehDetail = vehDetail;
                            showVehDetail(OrderSubmitActivity.this.vehDetail);
                            initDefaultTimes();
                        } else {
                            ToastUtils.show(OrderSubmitActivity.this,
                                    "获取车辆详情数据失败");
                        }
                        LoadingHelper.getInstance().dismissLoading();
                    }

                    @Override
                    public void onErrors(String code, String msg) {
                        ToastUtils.show(OrderSubmitActivity.this,
                                "获取车辆详情数据失败:" + msg);
                        LoadingHelper.getInstance().dismissLoading();
                    }

                    // Runs the base handling first, then builds the dialog through runOnUiThread
                    // so it is created on the main thread whatever thread delivers the callback;
                    // the loading indicator is cleared there as well.
                    @Override
                    public void onFailed9001(String msg) {
                        super.onFailed9001(msg);

                        OrderSubmitActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                showErrorDialog(msg);

                                LoadingHelper.getInstance().dismissLoading();


                            }
                        });
                    }
                });
    }

    /**
     * 对网络请求过来的车辆详情数据进行赋值
     *
     * @param vehDetail
     */
    private void showVehDetail(VehDetail vehDetail) {
        // A zero hourly prepay gives the pay button the confirm text, hides ll_confirm and labels
        // the total as an estimate. With a non-zero prepay the label reads as a total, and only
        // codes other than 0, 1 and 2 get the confirm text and the hidden block; for 0, 1 and 2
        // those two views keep their layout state.
        if (vehDetail.getHourRentPrepay() == 0) {
            // With no return branch from the intent the return place falls back to the pick-up
            // place and its branch id; codes 0, 1 and 2 can still open the branch finder through
            // llOrderReturn.
            if (TextUtils.isEmpty(returnBranchId)) {
                if (rentType.equals("0") || rentType.equals("1") || rentType.equals("2")) {
                    llOrderReturn.setOnClickListener(this);
                } else {
                    llOrderReturn.setClickable(false);
                }
                tvOrderReturncar.setText(takeCar);
                returnBranchId = takeBranchId;
            } else {
                // For codes 0, 1 and 2 the intent's return place is kept and stays changeable;
                // every other code is pinned to the pick-up place and branch.
                if (rentType.equals("0") || rentType.equals("1") || rentType.equals("2")) {
                    llOrderReturn.setOnClickListener(this);
                    tvOrderReturncar.setText(returnCar);
                } else {
                    llOrderReturn.setClickable(false);
                    tvOrderReturncar.setText(takeCar);
                    returnBranchId = takeBranchId;
                }
            }
            tvPay.setText(R.string.os_text_sure);
            ll_confirm.setVisibility(View.GONE);
            tvPayTotal.setText("预计费用");
        } else {
            tvPayTotal.setText("费用总计");
            if (TextUtils.isEmpty(returnBranchId)) {
                if (rentType.equals("0") || rentType.equals("1") || rentType.equals("2")) {
                    llOrderReturn.setOnClickListener(this);
                } else {
                    llOrderReturn.setClickable(false);
                    tvPay.setText(R.string.os_text_sure);
                    ll_confirm.setVisibility(View.GONE);
                }
                tvOrderReturncar.setText(takeCar);
                returnBranchId = takeBranchId;
            } else {
                if (rentType.equals("0") || rentType.equals("1") || rentType.equals("2")) {
                    llOrderReturn.setOnClickListener(this);
                    tvOrderReturncar.setText(returnCar);
                } else {
                    llOrderReturn.setClickable(false);
                    tvPay.setText(R.string.os_text_sure);
                    ll_confirm.setVisibility(View.GONE);
                    tvOrderReturncar.setText(takeCar);
                    returnBranchId = takeBranchId;
                }
            }
        }

        // returnCar is resynced to whatever the row now shows, so turning swTake off later
        // restores this text rather than the raw intent value.
        returnCar = tvOrderReturncar.getText().toString();
        tvOrderName.setText(vehDetail.getCompanyName());
        // Brand and type name are joined directly and the vehicle type follows after two spaces:
        // brand "A", type "B" and vehicle type "C" give "AB  C".
        tvOrderType.setText(vehDetail.getBrandName() + vehDetail.getTypeName() + "  " + vehDetail.getVehicleType());
        bettertText.setText(vehDetail.getElectric());

        // Mileage and seat count get fixed unit suffixes appended to the raw values.
        mileagetext.setText(vehDetail.getMileage() + "公里");

        seatnumtext.setText(vehDetail.getSeatNum() + "座");

        if (rentType.equals("0") || rentType.equals("1") || rentType.equals("2")) {
            rlCarNumber.setVisibility(View.VISIBLE);

            tvOrderNumber.setText(vehDetail.getVehNo());

        } else {
            rlCarNumber.setVisibility(View.GONE);
        }
        //变速箱的显示
        tvOrderModern.setText(vehDetail.getGearBox());
        orderPic.setImageURI(vehDetail.getPicUrl());
        // The deposit text must be settled before updateTotal sums it; no price response has
        // arrived yet at this point, so the rent and fee rows are summed with the text they
        // already hold.
        updateDepositView(vehDetail);
        updateTotal();

        //预缴和欠款
        rlOrderPaid.setVisibility(View.GONE);
        rlOrderDebt.setVisibility(View.GONE);
        //送车和取车行都是不可见的
        rlOrderGive.setVisibility(View.GONE);
        rlOrderTake.setVisibility(View.GONE);
    }

    /**
     * 更新押金的View
     *
     * @param vehDetail
     */
    private void updateDepositView(VehDetail vehDetail) {

        // The preference comes back as an Object and is cast to int, defaulting to 0 when the key
        // is missing.
        depositType = (int) SharedPreferencesUtils.get(this, "DepositType", 0);
        // Codes other than 0, 1 and 2 with deposit status 2 show the deposit amount with the
        // switch checked and locked, while the switch row itself stays hidden.
        if (vehDetail.getDepositStatus() == 2 && isLongRentType(rentType)) {
            tvOrderDeposit.setText(MoneyFormatter.formatPrice(vehDetail.getDeposit()));
            rlOrderDeposit.setVisibility(View.VISIBLE);
            swDeposit.setClickable(false);
            swDeposit.setChecked(true);
            rlDepositSwitch.setVisibility(View.GONE);
        } else if (isLongRentType(rentType)) {
            LogUtils.log("押金：" + vehDetail.getDepositStatus());
            if (vehDetail.getDepositStatus() == 2) {
                tvOrderDeposit.setText(MoneyFormatter.formatPrice(vehDetail.getDeposit()));
                swDeposit.setChecked(true);
                swDeposit.setClickable(false);
                rlDepositSwitch.setVisibility(View.GONE);
                rlOrderDeposit.setVisibility(View.VISIBLE);
            } else {
                // Codes other than 0, 1 and 2 with any other status end here: switch unchecked but
                // clickable, and both deposit rows hidden.
                swDeposit.setChecked(false);
                rlDepositSwitch.setVisibility(View.GONE);
                rlOrderDeposit.setVisibility(View.GONE);
                swDeposit.setClickable(true);
            }

        } else {
            // For codes 0, 1 and 2 the stored deposit type decides. Once initListeners has run, a
            // setChecked here that changes the state also fires the deposit listener, which
            // rewrites tvOrderDeposit and recomputes the total, so the text set just before it may
            // be replaced.
            switch (depositType) {
                //全部为免
                case 0:
                    // updateTotal parses this text, so the money_no string must read as a number
                    // after the ¥ sign is removed.
                    tvOrderDeposit.setText(getString(R.string.money_no));
                    swDeposit.setChecked(true);
                    rlDepositSwitch.setVisibility(View.GONE);
                    rlOrderDeposit.setVisibility(View.GONE);
                    swDeposit.setClickable(false);
                    break;
                //有押金
                case 1:
                    // With deposit type 1 the vehicle's status chooses: 0 shows the amount with
                    // both rows and a free switch, 1 shows the no-charge text with an unchecked
                    // but free switch, 2 shows the amount checked and locked; any other status
                    // leaves the views unchanged.
                    switch (vehDetail.getDepositStatus()) {
                        case 0:
                            tvOrderDeposit.setText(MoneyFormatter.formatPrice(vehDetail.getDeposit()));
                            swDeposit.setChecked(false);
                            rlDepositSwitch.setVisibility(View.VISIBLE);
                            rlOrderDeposit.setVisibility(View.VISIBLE);
                            swDeposit.setClickable(true);
                            break;
                        case 1:
                            tvOrderDeposit.setText(getString(R.string.money_no));
                            swDeposit.setChecked(false);
                            swDeposit.setClickable(true);
                            rlDepositSwitch.setVisibility(View.GONE);
                            rlOrderDeposit.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            tvOrderDeposit.setText(MoneyFormatter.formatPrice(vehDetail.getDeposit()));
                            swDeposit.setChecked(true);
                            swDeposit.setClickable(false);
                            rlDepositSwitch.setVisibility(View.GONE);
                            rlOrderDeposit.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
                //有免押
                case 2:
                    tvOrderDeposit.setText(getString(R.string.money_no));
                    swDeposit.setChecked(true);
                    rlDepositSwitch.setVisibility(View.GONE);
                    rlOrderDeposit.setVisibility(View.GONE);
                    swDeposit.setClickable(false);
                    break;
            }
        }
    }

    /**
     * True for every code except "0", "1" and "2", including unrecognised codes; a null code
     * throws from equals.
     */
    private boolean isLongRentType(String rentType) {
        return !rentType.equals("0")
                && !rentType.equals("1")
                && !rentType.equals("2");
    }

    private void initListeners() {
        // One bundle is built when the listeners are attached and reused by both service switches,
        // so the city and coordinates handed to the picker are those stored in preferences at that
        // moment.
        final Bundle bundle = new Bundle();
        // The keys "latitue" and "longitude" are read back by the receiving screen, so their
        // spelling must match on both sides.
        bundle.putString("locationCity", preferences.getString("map_location", getString(R.string.os_sp_defaultcity)));
        bundle.putString("latitue", preferences.getString("map_lat", ""));
        bundle.putString("longitude", preferences.getString("map_lng", ""));

        // Any non-blank write to the return-time text requests a new price. The default times were
        // written before this watcher existed, which is why initDefaultTimes requests the price
        // itself; afterwards the time selector's result and its early write of endTime for some
        // codes both trigger a request.
        tvOrderReturnTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text,
                                          int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence text,
                                      int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    requestRentMoney();
                }
            }
        });
        // vehDetail is non-null here because listeners are only attached after the detail arrived.
        swDeposit.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            tvOrderDeposit.setText(getString(R.string.money_no));
                        } else {
                            // Unchecked shows "¥" plus the raw deposit value, not passed through
                            // MoneyFormatter, and reveals the row; either branch then recomputes
                            // the total.
                            tvOrderDeposit.setText("¥" + vehDetail.getDeposit());
                            rlOrderDeposit.setVisibility(View.VISIBLE);
                        }
                        updateTotal();
                    }
                }
        );
        // Checked shows the fee from the latest price response and its row; unchecked puts back
        // the no-charge text and hides the row.
        swFree.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(
                            CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            tvOrderFree.setText(noMakeupFee);
                            rlOrderFree.setVisibility(View.VISIBLE);
                        } else {
                            tvOrderFree.setText(getString(R.string.money_no));
                            rlOrderFree.setVisibility(View.GONE);
                        }
                        updateTotal();
                    }
                }
        );
        // Turning swGive on only opens the address picker; the fee and the new total come later
        // through onActivityResult and requestServiceMoney. Turning it off clears the fee,
        // restores the pick-up place and recomputes the total.
        swGive.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(
                            CompoundButton buttonView,
                            boolean isChecked) {
                        if (isChecked) {
                            rlOrderGive.setVisibility(View.VISIBLE);
                            openActivityWithExtrasForResult(SearchBranchListActivity.class, bundle, AppConstants.requestCodeFirst);
                        } else {
                            rlOrderGive.setVisibility(View.GONE);
                            tvOrderGive.setText(getString(R.string.money_no));
                            tvOrderTakecar.setText(takeCar);
                            updateTotal();
                        }
                    }
                }
        );
        //上门取车开关
        swTake.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Same pattern as swGive, using requestCodeSecond, the tvOrderTake fee and
                        // the return place text.
                        if (isChecked) {
                            rlOrderTake.setVisibility(View.VISIBLE);
                            openActivityWithExtrasForResult(SearchBranchListActivity.class, bundle, AppConstants.requestCodeSecond);

                        } else {
                            rlOrderTake.setVisibility(View.GONE);
                            tvOrderTake.setText(getString(R.string.money_no));
                            tvOrderReturncar.setText(returnCar);
                            updateTotal();
                        }
                    }
                }
        );
    }

    /**
     * Each recognised code writes takeTimeText and returnTimeText as "yyyy-MM-dd HH:mm" for
     * requests and the same instants in a display format with year, month and day markers, then
     * asks for the price. An unrecognised code sets no times and sends no request, but the
     * listeners are still attached.
     */
    private void initDefaultTimes() {
        //取车时间和还车时间
        if ("0".equals(rentType)) {
            // Code 0: pick-up 10 minutes from now (10 * 60 * 1000 = 600000 ms) and return 40
            // minutes from now, a 30-minute span; at 09:20 this gives 09:30 and 10:00.
            takeTimeText = org.feezu.liuli.timeselector.Utils.DateUtil.format(new Date(System.currentTimeMillis() + 10 * 60 * 1000),
                    "yyyy-MM-dd HH:mm");
            tvOrderTakeTime.setText(org.feezu.liuli.timeselector.Utils.DateUtil.format(
                    new Date(System.currentTimeMillis() + 10 * 60 * 1000),
                    "yyyy年MM月dd日 HH:mm"));
            returnTimeText = org.feezu.liuli.timeselector.Utils.DateUtil.format(
                    new Date(System.currentTimeMillis() + 40 * 60 * 1000),
                    "yyyy-MM-dd HH:mm");
            tvOrderReturnTime.setText(org.feezu.liuli.timeselector.Utils.DateUtil.format(
                    new Date(System.currentTimeMillis() + 40 * 60 * 1000),
                    "yyyy年MM月dd日 HH:mm"));
            requestRentMoney();
        } else if ("1".equals(rentType)) {
            // Code 1: pick-up 10 minutes from now, return at 05:00 on the calendar day after
            // pick-up; at 23:55 the pick-up falls at 00:05 of the next day and the return at 05:00
            // the day after that.
            takeTimeText = org.feezu.liuli.timeselector.Utils.DateUtil.format
                    (new Date(System.currentTimeMillis() + 10 * 60 * 1000),
                            "yyyy-MM-dd HH:mm");
            tvOrderTakeTime.setText(org.feezu.liuli.timeselector.Utils.DateUtil.format
                    (new Date(System.currentTimeMillis() + 10 * 60 * 1000),
                            "yyyy年MM月dd日 HH:mm"));
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date(System.currentTimeMillis() + 10 * 60 * 1000));
            // The Date constructor takes the year minus 1900 and rolls a day past month end into
            // the following month, so adding to the day field is enough to step across months and
            // years.
            Date mDate = new Date(
                    -1900 + mCalendar.get(Calendar.YEAR),
                    mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DATE) + 1, 5, 00, 00);
            returnTimeText = org.feezu.liuli.timeselector.Utils.DateUtil.format(mDate, "yyyy-MM-dd HH:mm");
            tvOrderReturnTime.setText(org.feezu.liuli.timeselector.Utils.DateUtil.format(mDate, "yyyy年MM月dd日 HH:mm"));
            requestRentMoney();
        } else if ("2".equals(rentType)) {//月租
            // Code 2: pick-up 10 minutes from now, return 30 days later at the same hour and
            // minute, with seconds dropped.
            takeTimeText = org.feezu.liuli.timeselector.Utils.DateUtil.format(new Date(System.currentTimeMillis() + 10 * 60 * 1000),
                    "yyyy-MM-dd HH:mm");
            tvOrderTakeTime.setText(org.feezu.liuli.timeselector.Utils.DateUtil.format(
                    new Date(System.currentTimeMillis() + 10 * 60 * 1000),
                    "yyyy年MM月dd日 HH:mm"));
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date(System.currentTimeMillis() + 10 * 60 * 1000));
            Date mDate = new Date(-1900 + mCalendar.get(Calendar.YEAR),
                    mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DATE) + 30,
                    mCalendar.get(Calendar.HOUR_OF_DAY),
                    mCalendar.get(Calendar.MINUTE));
            returnTimeText = org.feezu.liuli.timeselector.Utils.DateUtil.format(mDate, "yyyy-MM-dd HH:mm");
            tvOrderReturnTime.setText(org.feezu.liuli.timeselector.Utils.DateUtil.format(mDate, "yyyy年MM月dd日 HH:mm"));
            requestRentMoney();
        } else if (rentType.equals("13")) {
            // Codes 13, 14, 3, 4 and 5 start at the current minute with no 10-minute lead; this
            // branch returns 1 day later at the same hour and minute.
            takeTimeText = org.feezu.liuli.timeselector.Utils.DateUtil.format(new Date(System.currentTimeMillis()),
                    "yyyy-MM-dd HH:mm");
            tvOrderTakeTime.setText(org.feezu.liuli.timeselector.Utils.DateUtil.format(
                    new Date(System.currentTimeMillis()),
                    "yyyy年MM月dd日 HH:mm"));
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date(System.currentTimeMillis()));
            Date mDate = new Date(-1900 + mCalendar.get(Calendar.YEAR),
                    mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DATE) + 1,
                    mCalendar.get(Calendar.HOUR_OF_DAY),
                    mCalendar.get(Calendar.MINUTE));
            returnTimeText = org.feezu.liuli.timeselector.Utils.DateUtil.format(mDate, "yyyy-MM-dd HH:mm");
            tvOrderReturnTime.setText(org.feezu.liuli.timeselector.Utils.DateUtil.format(mDate, "yyyy年MM月dd日 HH:mm"));
            requestRentMoney();
        } else if (rentType.equals("14")) {
            // Code 14 returns 30 days after the current minute.
            takeTimeText = org.feezu.liuli.timeselector.Utils.DateUtil.format(new Date(System.currentTimeMillis()),
                    "yyyy-MM-dd HH:mm");
            tvOrderTakeTime.setText(org.feezu.liuli.timeselector.Utils.DateUtil.format(
                    new Date(System.currentTimeMillis()),
                    "yyyy年MM月dd日 HH:mm"));
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date(System.currentTimeMillis()));
            Date mDate = new Date(-1900 + mCalendar.get(Calendar.YEAR),
                    mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DATE) + 30,
                    mCalendar.get(Calendar.HOUR_OF_DAY),
                    mCalendar.get(Calendar.MINUTE));
            returnTimeText = org.feezu.liuli.timeselector.Utils.DateUtil.format(mDate, "yyyy-MM-dd HH:mm");
            tvOrderReturnTime.setText(org.feezu.liuli.timeselector.Utils.DateUtil.format(mDate, "yyyy年MM月dd日 HH:mm"));
            requestRentMoney();
        } else if (rentType.equals("3")) {
            // Code 3 returns 90 days after the current minute.
            takeTimeText = org.feezu.liuli.timeselector.Utils.DateUtil.format(new Date(System.currentTimeMillis()),
                    "yyyy-MM-dd HH:mm");
            tvOrderTakeTime.setText(org.feezu.liuli.timeselector.Utils.DateUtil.format(
                    new Date(System.currentTimeMillis()),
                    "yyyy年MM月dd日 HH:mm"));
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date(System.currentTimeMillis()));
            Date mDate = new Date(-1900 + mCalendar.get(Calendar.YEAR),
                    mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DATE) + 90,
                    mCalendar.get(Calendar.HOUR_OF_DAY),
                    mCalendar.get(Calendar.MINUTE));
            returnTimeText = org.feezu.liuli.timeselector.Utils.DateUtil.format(mDate, "yyyy-MM-dd HH:mm");
            tvOrderReturnTime.setText(org.feezu.liuli.timeselector.Utils.DateUtil.format(mDate, "yyyy年MM月dd日 HH:mm"));
            requestRentMoney();
        } else if (rentType.equals("4")) {
            // Code 4 returns 180 days after the current minute.
            takeTimeText = org.feezu.liuli.timeselector.Utils.DateUtil.format(new Date(System.currentTimeMillis()),
                    "yyyy-MM-dd HH:mm");
            tvOrderTakeTime.setText(org.feezu.liuli.timeselector.Utils.DateUtil.format(
                    new Date(System.currentTimeMillis()),
                    "yyyy年MM月dd日 HH:mm"));
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date(System.currentTimeMillis()));
            Date mDate = new Date(-1900 + mCalendar.get(Calendar.YEAR),
                    mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DATE) + 180,
                    mCalendar.get(Calendar.HOUR_OF_DAY),
                    mCalendar.get(Calendar.MINUTE));
            returnTimeText = org.feezu.liuli.timeselector.Utils.DateUtil.format(mDate, "yyyy-MM-dd HH:mm");
            tvOrderReturnTime.setText(org.feezu.liuli.timeselector.Utils.DateUtil.format(mDate, "yyyy年MM月dd日 HH:mm"));
            requestRentMoney();
        } else if (rentType.equals("5")) {
            // Code 5 returns 365 days after the current minute.
            takeTimeText = org.feezu.liuli.timeselector.Utils.DateUtil.format(new Date(System.currentTimeMillis()),
                    "yyyy-MM-dd HH:mm");
            tvOrderTakeTime.setText(org.feezu.liuli.timeselector.Utils.DateUtil.format(
                    new Date(System.currentTimeMillis()),
                    "yyyy年MM月dd日 HH:mm"));
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date(System.currentTimeMillis()));
            Date mDate = new Date(-1900 + mCalendar.get(Calendar.YEAR),
                    mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DATE) + 365,
                    mCalendar.get(Calendar.HOUR_OF_DAY),
                    mCalendar.get(Calendar.MINUTE));
            returnTimeText = org.feezu.liuli.timeselector.Utils.DateUtil.format(mDate, "yyyy-MM-dd HH:mm");
            tvOrderReturnTime.setText(org.feezu.liuli.timeselector.Utils.DateUtil.format(mDate, "yyyy年MM月dd日 HH:mm"));
            requestRentMoney();
        }

        // Listeners are attached last, after the times are written, so the return-time watcher
        // does not fire for these defaults; since this only runs from a successful detail
        // response, no listener exists before vehDetail is set.
        initListeners();
    }

    /**
     * 请求取车和还车时间内的租金
     */
    private void requestRentMoney() {
        Object requestBean;
        ServerApi.Api api;
        // Both times gain ":00" seconds, so a time ending 09:30 is sent ending 09:30:00. Codes 0,
        // 1 and 2 price the single vehicle by publishVehId, each against its own endpoint; all
        // other codes price by companyVehTypeId on the same endpoint as code 0.
        if ("0".equals(rentType)) {
            requestBean = new GetRentMoneyRequest(takeTimeText + ":00", returnTimeText + ":00", "" + publishVehId,
                    rentType, ServerApi.USER_ID,
                    ServerApi.TOKEN);
            api = ServerApi.Api.GET_RENT_MONEY;
        } else if ("1".equals(rentType)) {
            requestBean = new GetRentMoneyRequest(takeTimeText + ":00", returnTimeText + ":00", "" + publishVehId,
                    rentType, ServerApi.USER_ID,
                    ServerApi.TOKEN);
            api = ServerApi.Api.GET_RENT_MONEY_DAY;
        } else if ("2".equals(rentType)) {//月租
            requestBean = new GetRentMoneyRequest(takeTimeText + ":00", returnTimeText + ":00", "" + publishVehId,
                    rentType, ServerApi.USER_ID,
                    ServerApi.TOKEN);
            api = ServerApi.Api.GET_RENT_MONEY_MONTH;
        } else {
            requestBean = new GetRentMoneyRequest2(takeTimeText + ":00", returnTimeText + ":00", "" + companyVehTypeId,
                    rentType, ServerApi.USER_ID,
                    ServerApi.TOKEN);
            api = ServerApi.Api.GET_RENT_MONEY;
        }
        netManager.getData(api, requestBean,
                new JsonCallback<RentalMoney>(RentalMoney.class) {
                    @Override
                    public void onSuccess( RentalMoney rentalMoney, Call call, Response response) {
                        handleRentMoney(rentalMoney, call, response);
                    }

                    // The field is replaced before the null check, so a null response also clears
                    // any earlier price.
                    public void handleRentMoney(RentalMoney rentalMoney, Call call, Response response) {
                        OrderSubmitActivity.this.rentalMoney = rentalMoney;
                        if (rentalMoney == null) {
                            return;
                        }
                        try {
                            // The deposit view is refreshed first so its text is current when
                            // updateTotal sums; vehDetail is already set because price requests
                            // only start after the detail arrived.
                            updateDepositView(vehDetail);
                            // Rental is time rent plus mileage rent: "30.00" and "12.50" give
                            // 42.5, shown through formatAmount.
                            double rentMoneyTotal = MoneyFormatter.parseMoney(rentalMoney.getMileageMoney()) +
                                    MoneyFormatter.parseMoney(rentalMoney.getTimeRentMoney());
                            tvOrderRental.setText(MoneyFormatter.formatAmount(rentMoneyTotal));//租金总计（时长租金+里程租金）
                            tvOrderService.setText(MoneyFormatter.formatPrice(rentalMoney.getServiceCharge()));
                            tvOrderAssurance.setText(MoneyFormatter.formatPrice(rentalMoney.getInsurance()));
                            noMakeupFee = MoneyFormatter.formatPrice(rentalMoney.getBjmp());

                            //获取等级优惠 金额
                            if (rentalMoney.getLevelDiscountMoney() < 0) {
                                mLayoutLevelDiscount.setVisibility(View.GONE);
                            } else {
                                mLayoutLevelDiscount.setVisibility(View.VISIBLE);
                                mTextLevelNum.setText(MoneyFormatter.formatAmount(rentalMoney.getLevelDiscountMoney()));
                            }

                            //如果免赔选中的情况下，改变免赔的金额
                            if (swFree.isChecked()) {
                                tvOrderFree.setText(noMakeupFee);
                            }

                            updateTotal();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Only a toast is shown; rentalMoney keeps its previous value.
                    @Override
                    public void onErrors(String code, String msg) {
                        ToastUtils.show(OrderSubmitActivity.this, "获取订单租金数据失败:" + msg);
                    }
                });
    }

    /**
     * 显示提示dialog，确定后跳转钱包
     */
    private void showErrorDialog(String msg) {

        //自定义dialog
        RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        // The dialog is shown before setContentView so its window exists and the custom layout
        // replaces the default content.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(dialogView);


        TextView message = (TextView) dialogView.findViewById(R.id.tv_dialog_message);
        Button cancle = (Button) dialogView.findViewById(R.id.dialog_cancel);
        Button confrim = (Button) dialogView.findViewById(R.id.dialog_ok);

        confrim.setBackgroundResource(R.color.assist_color);

        message.setText(msg);

        // Confirm opens the wallet screen and closes this page; cancel only closes the page. Both
        // clear the loading indicator left over from the detail request.
        confrim.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openActivity(NewWalletActivity.class);
                ActivityStack.getInstance().finishActivity(OrderSubmitActivity.this);
                LoadingHelper.getInstance().dismissLoading();
                dialog.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                LoadingHelper.getInstance().dismissLoading();
                ActivityStack.getInstance().finishActivity(OrderSubmitActivity.this);
                dialog.dismiss();
            }
        });

    }


    /**
     * 请求送车上门和取车上门的服务费
     *
     * @param typeView      显示所选地址的View
     * @param money         显示服务费的View
     * @param flag          送车或取车
     * @param branchId      送车或取车的网点id
     * @param selectCity
     * @param selectLatue
     * @param selectLongtue
     */
    private void requestServiceMoney(final TextView typeView, final TextView money, final String flag, String branchId,
                                     String selectCity, double selectLatue, double selectLongtue) {

        // The picked address is written before the request; if the service is refused, turning the
        // switch off makes its listener restore the original place text.
        typeView.setText(selectCity);
        // The company id comes from vehDetail; coordinates are sent as text and are -1 when the
        // picker returned no point.
        GetServiceMoneyRequest getServiceMoneyRequest =
                new GetServiceMoneyRequest(flag, "" + vehDetail.getCompanyId(),
                        branchId, ServerApi.USER_ID, ServerApi.TOKEN, "" + selectLatue, "" + selectLongtue);
        netManager.getData(ServerApi.Api.GET_SERVICE_MESSAGE, getServiceMoneyRequest,
                new JsonCallback<ServiceMoneyBean>(ServiceMoneyBean.class) {
                    @Override
                    public void onSuccess( ServiceMoneyBean serviceMoneyBean, Call call, Response response) {
                        handleServiceMoney(serviceMoneyBean, call, response);
                    }

                    public void handleServiceMoney(ServiceMoneyBean serviceMoneyBean, Call call, Response response) {
                        LogUtils.log("送车上门或上门取车：" + serviceMoneyBean.toString());
                        try {
                            // Status 0 marks the address as out of range: the matching switch is
                            // turned off, its listener clears the fee and restores the place, and
                            // no fee is written. Flag "1" belongs to swGive and "2" to swTake.
                            if (serviceMoneyBean.getStatus() == 0) {//上门超出范围
                                if ("1".equals(flag)) {
                                    swGive.setChecked(false);
                                } else if ("2".equals(flag)) {
                                    swTake.setChecked(false);
                                }
                                ToastUtils.show(OrderSubmitActivity.this, getString(R.string.os_text_exceedsupport));
                                return;
                            }
                            String moneyStr = serviceMoneyBean.getMoney();
                            // The fee is written into the money view before the total is
                            // recomputed, so the new amount is included.
                            money.setText(MoneyFormatter.formatPrice(moneyStr));
                            updateTotal();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrors(String code, String msg) {
                        // A failed request undoes the switch the same way an out-of-range answer
                        // does.
                        if ("1".equals(flag)) {
                            swGive.setChecked(false);
                        } else if ("2".equals(flag)) {
                            swTake.setChecked(false);
                        }
                        ToastUtils.show(OrderSubmitActivity.this, "获取送车上门或上门取车数据失败:" + msg);
                    }
                });
    }

    /**
     * 更新总计
     */
    private void updateTotal() {
        //预付+欠款+租金+服务费+保险费+押金+不计免赔+送车+取车-等级优惠
        float total = Float.valueOf(tvOrderPaid.getText().toString()
                .trim().replace('¥', '\n').trim()) +
                Float.valueOf(tvOrderDebt.getText().toString()
                        .trim().replace('¥', '\n').trim()) +

                Float.valueOf(tvOrderRental.getText().toString()
                        .trim().replace('¥', '\n').trim()) +

                Float.valueOf(tvOrderService.getText().toString()
                        .trim().replace('¥', '\n').trim()) +
                Float.valueOf(tvOrderAssurance.getText().toString()
                        .trim().replace('¥', '\n').trim()) +
                Float.valueOf(tvOrderDeposit.getText().toString()
                        .trim().replace('¥', '\n').trim()) +
                Float.valueOf(tvOrderFree.getText().toString()
                        .trim().replace('¥', '\n').trim()) +
                Float.valueOf(tvOrderGive.getText().toString()
                        .trim().replace('¥', '\n').trim()) +
                Float.valueOf(tvOrderTake.getText().toString()
                        .trim().replace('¥', '\n').trim()) -


                (TextUtils.isEmpty(mTextLevelNum.getText()) ? 0 :
                        Float.valueOf(
                                mTextLevelNum.getText().toString().trim().replace('¥', '\n')
                                        .trim()

                        ));//等级优惠

        // The sum above parses nine fee texts after replacing ¥ with a newline that trim then
        // removes, so "¥12.50" reads as 12.50, and subtracts the level discount, counting an empty
        // discount as 0. Example: rental 42.5 + service 5 + insurance 20 + tvOrderFree 10 with the
        // rest 0 and discount 3 gives 74.5, shown as "¥" plus formatNumber("74.5"). A text that
        // does not parse makes Float.valueOf throw out of this method.
        String totalText = "¥" + MoneyFormatter.formatNumber(total + "");
        LogUtils.log("费用总计：" + totalText);
        tvOrderToatal.setText(totalText);
        // tvAll is what submitOrder sends as the order amount and passes on as the pay amount, so
        // both views carry the same text.
        tvAll.setText(totalText);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch below handles only this page's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_order_taketime://取车时间
                try {
                    // Picking a pick-up time opens the return-time picker straight away through
                    // the selector's result handler.
                    showTimeSelector(tvOrderTakeTime, 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_order_returntime://还车时间
                //取车时间选择后才能选择还车时间
                if (!TextUtils.isEmpty(tvOrderTakeTime.getText().toString().trim())) {
                    try {
                        showTimeSelector(tvOrderReturnTime, 2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show(OrderSubmitActivity.this, getString(R.string.os_text_firsttake));
                }
                break;
            case R.id.tv_pay://付款按钮
                // Code 0 submits at once without checking the fields; other codes must have take
                // time, return time and return place filled, then submit after 500 ms through a
                // Handler on the current (main) thread.
                if (rentType.equals("0")) {
                    submitOrder();
                } else if (TextUtils.isEmpty(tvOrderTakeTime.getText().toString().trim())) {
                    ToastUtils.show(OrderSubmitActivity.this, getString(R.string.os_text_taketime));
                } else if (TextUtils.isEmpty(tvOrderReturnTime.getText().toString().trim())) {
                    ToastUtils.show(OrderSubmitActivity.this, getString(R.string.os_text_returntime));
                } else if (TextUtils.isEmpty(tvOrderReturncar.getText().toString().trim())) {
                    ToastUtils.show(OrderSubmitActivity.this, getString(R.string.os_text_returnlocation));
                } else {
                    new Handler().postDelayed
                            (new Runnable() {
                                @Override
                                public void run() {
                                    submitOrder();
                                }
                            }, 500);
                }
                break;
            case R.id.ll_order_return://还车
                // Opens the return-branch finder with the pick-up branch and stored coordinates;
                // the result comes back under request code 103 in onActivityResult.
                Bundle bundle1 = new Bundle();
                bundle1.putString("vehBranchId", takeBranchId);
                bundle1.putString("branchLat", preferences.getString("map_lat", ""));
                bundle1.putString("branchLng", preferences.getString("map_lng", ""));
                bundle1.putString("branchType", "2");
                bundle1.putString("branchCityId", "");
                bundle1.putString("publishVehId", publishVehId + "");
                openActivityWithExtrasForResult(FindBranchActivity.class, bundle1, 103);
                break;
            case R.id.iv_question_car_rental:
                // The rental breakdown is only offered once a price has arrived; the other hints
                // read their amounts straight from the rows.
                if (rentalMoney != null) {
                    showQuestionDialog("车辆租金",
                            "时长费（预付）：",
                            MoneyFormatter.formatPrice(rentalMoney.getTimeRentMoney()),
                            "里程费（预付）：",
                            MoneyFormatter.formatPrice(rentalMoney.getMileageMoney()), true);
                }
                break;
            case R.id.iv_question_service_fee:
                // The first two hints pass true and are centred horizontally; the others pass
                // false and are centred vertically.
                showQuestionDialog("服务费",
                        "单次订单：",
                        tvOrderService.getText().toString(),
                        "",
                        "", true);
                break;
            case R.id.iv_question_base_insurance:
                showQuestionDialog("基本保险",
                        "必选，只需承担一定金额以内的车辆损失费，当前收费：",
                        tvOrderAssurance.getText().toString(),
                        "", "", false);
                break;
            case R.id.iv_question_no_deposit:
                showQuestionDialog("免押金",
                        "  用户可使用保证金来抵扣每次的租车押金。保证金一直有效，在最后一次租车完成15天后，用户可以直接通过APP申请退回保证金，申请后15个工作日内，保证金原路退回至用户。",
                        "", "", "", false);
                break;
            case R.id.iv_question_no_makeup:
                showQuestionDialog("不计免赔险",
                        "客户不必承担保险范围内的任何赔偿",
                        "",
                        "单次订单：",
                        tvOrderFree.getText().toString(), false);
                break;
            case R.id.iv_question_send_car:
                showQuestionDialog("送车上门",
                        "指定范围内，可有偿送车上门，超出范围，不提供该服务",
                        "",
                        "", "", false);
                break;
            case R.id.iv_question_take_car:
                showQuestionDialog("上门取车",
                        "指定范围内，可有偿上门取车，超出范围，不提供该服务",
                        "",
                        "", "", false);
                break;
        }
    }

    /**
     * Builds a hint dialog with a title and up to two lines, each a tip followed by an amount
     * coloured red. The span runs from the end of the tip to the end of the amount, so a
     * 5-character tip with "¥5.00" colours characters 5 to 10. The second line is hidden whenever
     * tips2 is empty.
     */
    private void showQuestionDialog(String title, String tips, String money,
                                    String tips2, String money2, boolean isCenter) {

        //自定义dialog
        LinearLayout dialogView = (LinearLayout) LayoutInflater.from(this).inflate
                (R.layout.custom_dialog_question_explain, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(dialogView);


        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvTips = (TextView) dialogView.findViewById(R.id.tv_dialog_message1);
        TextView tvTips2 = (TextView) dialogView.findViewById(R.id.tv_dialog_message2);
        LinearLayout llContainer = (LinearLayout) dialogView.findViewById(R.id.ll_dialog_content);
        TextView tvOk = (TextView) dialogView.findViewById(R.id.tv_ok);

        tvTitle.setText(title);
        SpannableStringBuilder spannableTips = new SpannableStringBuilder(tips + money);
        // An empty amount gives an empty span, so the line shows the tip alone.
        spannableTips.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.red)),
                tips.length(),
                tips.length() + money.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTips.setText(spannableTips);
        if (!TextUtils.isEmpty(tips2)) {
            SpannableStringBuilder spannableTips2 = new SpannableStringBuilder(tips2 + money2);
            spannableTips2.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.red)),
                    tips2.length(),
                    tips2.length() + money2.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvTips2.setText(spannableTips2);
        } else {
            tvTips2.setVisibility(View.GONE);
        }
        if (isCenter) {
            llContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            llContainer.setGravity(Gravity.CENTER_VERTICAL);
        }

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Both the vehicle detail and a price must be loaded; either one missing stops here with a
        // toast, before the loading indicator appears.
        if (vehDetail == null) {
            ToastUtils.show(this, "当前车辆已出租，请选择其他车辆");
            return;
        }
        if (rentalMoney == null) {
            ToastUtils.show(this, "获取订单租金数据失败");
            return;
        }
        // Cleared in handleOrder after either path or in onErrors.
        LoadingHelper.getInstance().showLoading(this);

        // Only codes 0, 1 and 2 send a vehicle id; other codes send null in this slot.
        String carNo = ("0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType)) ? ("" + publishVehId) : null;

        // Amounts are taken from the on-screen texts with ¥ removed, and tvAll supplies the total.
        // Each optional charge sends a "1"/"0" flag followed by its address and fee, and an
        // unchecked switch sends an empty address and "0". The take service reports
        // tvOrderReturncar and the give service tvOrderTakecar as addresses; the deposit text is
        // sent whether its switch is on or off.
        CreateOrderRequest insertOrderRequest = new CreateOrderRequest(takeTimeText + ":00",
                returnTimeText + ":00", carNo, rentType,
                ServerApi.USER_ID, ServerApi.TOKEN,
                tvAll.getText().toString().trim().replace('¥', '\n').trim(),
                takeBranchId, returnBranchId,
                swTake.isChecked() ? "1" : "0",
                swTake.isChecked() ? tvOrderReturncar.getText().toString().trim() : "",
                swTake.isChecked() ? tvOrderTake.getText().toString().trim().replace('¥', '\n').trim() : "0",
                swGive.isChecked() ? "1" : "0",
                swGive.isChecked() ? tvOrderTakecar.getText().toString().trim() : "",
                swGive.isChecked() ? tvOrderGive.getText().toString().trim().replace('¥', '\n').trim() : "0",
                swFree.isChecked() ? "1" : "0",
                swFree.isChecked() ? tvOrderFree.getText().toString().trim().replace('¥', '\n').trim() : "0",
                swDeposit.isChecked() ? "1" : "0",
                swDeposit.isChecked() ? tvOrderDeposit.getText().toString().trim().replace('¥', '\n').trim() : tvOrderDeposit.getText().toString().trim().replace('¥', '\n').trim(),
                tvOrderAssurance.getText().toString().trim().replace('¥', '\n').trim(),
                tvOrderService.getText().toString().trim().replace('¥', '\n').trim(),
                rentalMoney.getTimeRentMoney() + "", rentalMoney.getMileageMoney() + "",
                vehDetail.getCompanyId() + "", vehDetail.getShopId() + "", vehDetail.getCompanyTypeId() + "", "AA",

                preferences.getString("map_lng", ""), preferences.getString("map_lat", ""), ServerApi.TRACKID
                , TextUtils.isEmpty(mTextLevelNum.getText()) ? "0.00" :
                mTextLevelNum.getText().toString().trim().replace('¥', '\n').trim());

        netManager.getData(ServerApi.Api.INSERT_ORDER, insertOrderRequest,
                new JsonCallback<InsertOrder>(InsertOrder.class) {
                    @Override
                    public void onSuccess( InsertOrder insertOrder, Call call, Response response) {
                        handleOrder(insertOrder, call, response);
                    }

                    public void handleOrder(InsertOrder insertOrder, Call call, Response response) {
                        try {
                            // A vehicle with prepay goes to NewRechargePayActivity to pay the new order.
                            // Otherwise a broadcast asks for a home refresh and the new order
                            // detail opens. Both paths close UseCarActivity and this page.
                            if (vehDetail.getHourRentPrepay() != 0) {
                                final String mOrderId = insertOrder.getOrderNo();

                                Bundle bundle = new Bundle();
                                // The pay amount keeps its ¥ sign here, unlike the amounts sent in
                                // the request.
                                bundle.putString("payMoney", tvAll.getText().toString().trim());
                                bundle.putString("orderNo", mOrderId);
                                bundle.putString("use_type", "");
                                bundle.putString("orderType", rentType);

                                LogUtils.log("----OrderSubmitActivity--bundle" +

                                        tvAll.getText().toString().trim() + "--orderId--" + mOrderId
                                        + "--orderType--" + "rentType");

                                openActivityWithExtras(NewRechargePayActivity.class, bundle);
                                // Closes every ScanActivity and every OrderSubmitActivity on the
                                // activity stack once the pay screen has been started.
                                ActivityStack.getInstance().finishActivities(ScanActivity.class);
                                ActivityStack.getInstance().finishActivities(OrderSubmitActivity.class);
                            } else {
                                // The broadcast uses AppConstants.loginKey as its action and
                                // carries refreshHome set to true.
                                Intent pushIntent = new Intent();
                                pushIntent.setAction(AppConstants.loginKey);
                                pushIntent.putExtra("refreshHome", true);
                                sendBroadcast(pushIntent);

                                Intent toOrder;
                                toOrder = new Intent(OrderSubmitActivity.this,
                                        OrderDetailActivity.class);

                                toOrder.putExtra("orderNo", insertOrder.getOrderNo());
                                toOrder.putExtra("flag", 1);
                                toOrder.putExtra("status", 1);
                                // rentType is parsed to an int here, so it must be numeric text
                                // for this path.
                                toOrder.putExtra("orderType", Integer.valueOf(rentType));

                                OrderSubmitActivity.this.startActivity(toOrder);
                                ActivityStack.getInstance().finishActivities(ScanActivity.class);
                                ActivityStack.getInstance().finishActivities(OrderSubmitActivity.class);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Runs after either path and also after an exception has been caught.
                        LoadingHelper.getInstance().dismissLoading();
                    }

                    @Override
                    public void onErrors(String code, String msg) {

                        LoadingHelper.getInstance().dismissLoading();
                        ToastUtils.show(OrderSubmitActivity.this, msg);
                    }

                    @Override
                    public void onMessage(String code, String msg) {
                        // Shows the server's message as a toast after the base handling.
                        super.onMessage(code, msg);

                        ToastUtils.show(OrderSubmitActivity.this, msg);
                    }
                });
    }

    //选择的取车时间
    final String[] time = {""};

    /**
     * 时间选择
     *
     * @param timeView 选择后设置时间的View
     * @param type     1:取车时间；2：还车时间
     * @throws ParseException
     */
    private void showTimeSelector(final TextView timeView, final int type) throws ParseException {
        // Computes the earliest and latest selectable times as text, then opens the TimeSelector.
        // For the pick-up picker the range starts at the current takeTimeText and ends at a text
        // built by adding 30 to today's day of month at the current hour and minute, or at 00:00
        // for code 13.
        String beginTime = "";
        String endTime = "";
        Calendar mCalendar = Calendar.getInstance();
        if (type == 1) {//取车时间

            switch (rentType) {
                case "0":
                    beginTime = takeTimeText;
                    endTime = mCalendar.get(Calendar.YEAR) + "-" +
                            (mCalendar.get(Calendar.MONTH) + 1) + "-" +
                            (mCalendar.get(Calendar.DATE) + 30) + " " +
                            mCalendar.get(Calendar.HOUR_OF_DAY) +
                            ":" +
                            mCalendar.get(Calendar.MINUTE);
                    break;
                case "1":
                    beginTime = takeTimeText;
                    endTime = mCalendar.get(Calendar.YEAR) + "-" +
                            (mCalendar.get(Calendar.MONTH) + 1) + "-" +
                            (mCalendar.get(Calendar.DATE) + 30) + " " +
                            mCalendar.get(Calendar.HOUR_OF_DAY) +
                            ":" +
                            mCalendar.get(Calendar.MINUTE);
                    break;
                case "2"://月租
                    beginTime = takeTimeText;
                    endTime = mCalendar.get(Calendar.YEAR) + "-" +
                            (mCalendar.get(Calendar.MONTH) + 1) + "-" +
                            (mCalendar.get(Calendar.DATE) + 30) + " " +
                            mCalendar.get(Calendar.HOUR_OF_DAY) +
                            ":" +
                            mCalendar.get(Calendar.MINUTE);
                    break;
                case "13":
                    beginTime = takeTimeText;
                    endTime = mCalendar.get(Calendar.YEAR) + "-" +
                            (mCalendar.get(Calendar.MONTH) + 1) + "-" +
                            (mCalendar.get(Calendar.DATE) + 30) + " 00:00";
                    break;
                case "14":
                    beginTime = takeTimeText;
                    endTime = mCalendar.get(Calendar.YEAR) + "-" +
                            (mCalendar.get(Calendar.MONTH) + 1) + "-" +
                            (mCalendar.get(Calendar.DATE) + 30) + " " +
                            mCalendar.get(Calendar.HOUR_OF_DAY) +
                            ":" +
                            mCalendar.get(Calendar.MINUTE);
                    break;
                case "3":
                    beginTime = takeTimeText;
                    endTime = mCalendar.get(Calendar.YEAR) + "-" +
                            (mCalendar.get(Calendar.MONTH) + 1) + "-" +
                            (mCalendar.get(Calendar.DATE) + 30) + " " +
                            mCalendar.get(Calendar.HOUR_OF_DAY) +
                            ":" +
                            mCalendar.get(Calendar.MINUTE);
                    break;
                case "4":
                    beginTime = takeTimeText;
                    endTime = mCalendar.get(Calendar.YEAR) + "-" +
                            (mCalendar.get(Calendar.MONTH) + 1) + "-" +
                            (mCalendar.get(Calendar.DATE) + 30) + " " +
                            mCalendar.get(Calendar.HOUR_OF_DAY) +
                            ":" +
                            mCalendar.get(Calendar.MINUTE);
                    break;
                case "5":
                    beginTime = takeTimeText;
                    endTime = mCalendar.get(Calendar.YEAR) + "-" +
                            (mCalendar.get(Calendar.MONTH) + 1) + "-" +
                            (mCalendar.get(Calendar.DATE) + 30) + " " +
                            mCalendar.get(Calendar.HOUR_OF_DAY) +
                            ":" +
                            mCalendar.get(Calendar.MINUTE);
                    break;
            }
        } else if (type == 2) {//还车时间
            // For the return picker the range starts at the chosen pick-up time, time[0] or else
            // takeTimeText, plus each code's minimum: 30 minutes for 0, one day for 1 and 13, one
            // month for 2 and 14, three months for 3, six for 4 and a year for 5; codes 1 and 2
            // also move that start to 05:00.
            switch (rentType) {
                case "0":
                    Calendar takeTimeCalendar = Calendar.getInstance();
                    takeTimeCalendar.setTime(org.feezu.liuli.timeselector.Utils.DateUtil.parse(TextUtils.isEmpty(time[0])
                            ? takeTimeText : time[0],
                            "yyyy-MM-dd HH:mm"));
                    // A pick-up at 10:10 makes 10:40 the earliest return for code 0.
                    takeTimeCalendar.add(Calendar.MINUTE, 30);
                    beginTime = org.feezu.liuli.timeselector.Utils.DateUtil.format(takeTimeCalendar.getTime(),
                            "yyyy-MM-dd HH:mm");
                    // Code 0 may return until 23:59 three days after today; every other code ends
                    // 50 years after today.
                    endTime = Calendar.getInstance().get(Calendar.YEAR) + "-" +
                            (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" +
                            (Calendar.getInstance().get(Calendar.DATE) + 3) + " 23:59";
                    break;
                case "1":
                    Calendar takeTimeCalendar1 = Calendar.getInstance();
                    takeTimeCalendar1.setTime(org.feezu.liuli.timeselector.Utils.DateUtil.parse(TextUtils.isEmpty(time[0])
                            ? takeTimeText : time[0],
                            "yyyy-MM-dd HH:mm"));
                    takeTimeCalendar1.add(Calendar.DATE, 1);
                    beginTime = org.feezu.liuli.timeselector.Utils.DateUtil.format(takeTimeCalendar1.getTime(),
                            "yyyy-MM-dd ") + "05:00";
                    endTime = (Calendar.getInstance().get(Calendar.YEAR) + 50) + "-" +
                            (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" +
                            Calendar.getInstance().get(Calendar.DATE) + " 23:59";
                    break;
                case "2"://月租
                    Calendar takeTimeCalendar2 = Calendar.getInstance();
                    takeTimeCalendar2.setTime(org.feezu.liuli.timeselector.Utils.DateUtil.parse(TextUtils.isEmpty(time[0])
                            ? takeTimeText : time[0],
                            "yyyy-MM-dd HH:mm"));
                    takeTimeCalendar2.add(Calendar.MONTH, 1);
                    beginTime = org.feezu.liuli.timeselector.Utils.DateUtil.format(takeTimeCalendar2.getTime(), "yyyy-MM-dd ")
                            + "05:00";
                    endTime = (Calendar.getInstance().get(Calendar.YEAR) + 50) + "-" +
                            (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" +
                            Calendar.getInstance().get(Calendar.DATE) + " 23:59";
                    // Codes 2, 13 and 14 write endTime into the return row before the picker
                    // opens, and that write goes through the return-time watcher.
                    tvOrderReturnTime.setText(endTime);
                    break;
                case "13":
                    Calendar takeTimeCalendar3 = Calendar.getInstance();
                    takeTimeCalendar3.setTime(org.feezu.liuli.timeselector.Utils.DateUtil.parse(TextUtils.isEmpty(time[0])
                            ? takeTimeText : time[0],
                            "yyyy-MM-dd HH:mm"));
                    takeTimeCalendar3.add(Calendar.DATE, 1);
                    beginTime = org.feezu.liuli.timeselector.Utils.DateUtil.format(takeTimeCalendar3.getTime(),
                            "yyyy-MM-dd HH:mm");
                    endTime = (Calendar.getInstance().get(Calendar.YEAR) + 50) + "-" +
                            (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" +
                            Calendar.getInstance().get(Calendar.DATE) + " 23:59";
                    tvOrderReturnTime.setText(endTime);
                    break;
                case "14":
                    Calendar takeTimeCalendar4 = Calendar.getInstance();
                    takeTimeCalendar4.setTime(org.feezu.liuli.timeselector.Utils.DateUtil.parse(TextUtils.isEmpty(time[0])
                            ? takeTimeText : time[0],
                            "yyyy-MM-dd HH:mm"));
                    takeTimeCalendar4.add(Calendar.MONTH, 1);
                    beginTime = org.feezu.liuli.timeselector.Utils.DateUtil.format(takeTimeCalendar4.getTime(),
                            "yyyy-MM-dd HH:mm");
                    endTime = (Calendar.getInstance().get(Calendar.YEAR) + 50) + "-" +
                            (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" +
                            Calendar.getInstance().get(Calendar.DATE) + " 23:59";
                    tvOrderReturnTime.setText(endTime);
                    break;
                case "3":
                    Calendar takeTimeCalendar5 = Calendar.getInstance();
                    takeTimeCalendar5.setTime(org.feezu.liuli.timeselector.Utils.DateUtil.parse(TextUtils.isEmpty(time[0])
                            ? takeTimeText : time[0],
                            "yyyy-MM-dd HH:mm"));
                    takeTimeCalendar5.add(Calendar.MONTH, 3);
                    beginTime = org.feezu.liuli.timeselector.Utils.DateUtil.format(takeTimeCalendar5.getTime(),
                            "yyyy-MM-dd HH:mm");
                    endTime = (Calendar.getInstance().get(Calendar.YEAR) + 50) + "-" +
                            (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" +
                            Calendar.getInstance().get(Calendar.DATE) + " 23:59";
                    break;
                case "4":
                    Calendar takeTimeCalendar6 = Calendar.getInstance();
                    takeTimeCalendar6.setTime(org.feezu.liuli.timeselector.Utils.DateUtil.parse(TextUtils.isEmpty(time[0])
                            ? takeTimeText : time[0],
                            "yyyy-MM-dd HH:mm"));
                    takeTimeCalendar6.add(Calendar.MONTH, 6);
                    beginTime = org.feezu.liuli.timeselector.Utils.DateUtil.format(takeTimeCalendar6.getTime(),
                            "yyyy-MM-dd HH:mm");
                    endTime = (Calendar.getInstance().get(Calendar.YEAR) + 50) + "-" +
                            (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" +
                            Calendar.getInstance().get(Calendar.DATE) + " 23:59";
                    break;
                case "5":
                    Calendar takeTimeCalendar7 = Calendar.getInstance();
                    takeTimeCalendar7.setTime(org.feezu.liuli.timeselector.Utils.DateUtil.parse(TextUtils.isEmpty(time[0])
                            ? takeTimeText : time[0],
                            "yyyy-MM-dd HH:mm"));
                    takeTimeCalendar7.add(Calendar.YEAR, 1);
                    beginTime = org.feezu.liuli.timeselector.Utils.DateUtil.format(takeTimeCalendar7.getTime(),
                            "yyyy-MM-dd HH:mm");
                    endTime = (Calendar.getInstance().get(Calendar.YEAR) + 50) + "-" +
                            (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" +
                            Calendar.getInstance().get(Calendar.DATE) + " 23:59";
                    break;
            }
        }
        // The pick-up result is held in time[0] and the return picker opens at once; takeTimeText
        // only changes when a return time is picked, so closing the second picker keeps the
        // committed pick-up time while time[0] still seeds the next return picker.
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String selectedTime) {

                if (type == 1) {//取车时间
                    time[0] = selectedTime;
                    //再显示还车时间选择
                    try {
                        showTimeSelector(tvOrderReturnTime, 2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {//还车时间
                    if (!TextUtils.isEmpty(time[0])) {
                        // takeTimeText and returnTimeText are both assigned before
                        // tvOrderReturnTime is written, so the price request fired by its watcher
                        // uses the new pair.
                        takeTimeText = time[0];
                    }
                    tvOrderTakeTime.setText(org.feezu.liuli.timeselector.Utils.DateUtil.format(org.feezu.liuli.timeselector.Utils.DateUtil.parse(takeTimeText,
                            "yyyy-MM-dd HH:mm"), "yyyy年MM月dd日 HH:mm"));
                    returnTimeText = selectedTime;
                    tvOrderReturnTime.setText(org.feezu.liuli.timeselector.Utils.DateUtil.format(org.feezu.liuli.timeselector.Utils.DateUtil.parse(selectedTime,
                            "yyyy-MM-dd HH:mm"), "yyyy年MM月dd日 HH:mm"));
                }
            }
        }, beginTime, endTime);
        if (type == 1) {
            timeSelector.setTitle(getString(R.string.os_text_taketime1));
            timeSelector.setNextBtTip(getString(R.string.os_text_next));
        } else {
            timeSelector.setTitle(getString(R.string.os_text_returntime1));
            timeSelector.setNextBtTip(getString(R.string.os_text_sure));

            // Only code 0 can choose hour and minute for the return; other codes lock those
            // wheels.
            if (!"0".equals(rentType)) {
                timeSelector.disScrollUnit(TimeSelector.SCROLLTYPE.HOUR, TimeSelector.SCROLLTYPE.MINUTE);
            }
        }
        timeSelector.setIsLoop(true);
        timeSelector.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; any other result leaves switches and texts as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConstants.requestCodeFirst) {
                String selectCity = data.getStringExtra("picked_brand_search_title");
                LatLonPoint point = data.getParcelableExtra("picked_brand_search_latlng");
                // A missing point sends -1 for both coordinates.
                double selectLatue = point != null ? point.getLatitude() : -1;
                double selectLongtue = point != null ? point.getLongitude() : -1;

                // A true "keyDown" extra turns swGive off instead of asking for a fee; otherwise
                // the give service pairs flag "1" with takeBranchId, tvOrderTakecar and
                // tvOrderGive.
                if (!data.getBooleanExtra("keyDown", false))
                    requestServiceMoney(tvOrderTakecar,
                            tvOrderGive, "1", takeBranchId, selectCity, selectLatue, selectLongtue);
                else swGive.setChecked(false);
            } else if (requestCode == AppConstants.requestCodeSecond) {//取车的选址
                String selectCity = data.getStringExtra("picked_brand_search_title");
                LatLonPoint point = data.getParcelableExtra("picked_brand_search_latlng");
                double selectLatue = point != null ? point.getLatitude() : -1;
                double selectLongtue = point != null ? point.getLongitude() : -1;

                // The take service pairs flag "2" with returnBranchId, tvOrderReturncar and
                // tvOrderTake; a true "keyDown" turns swTake off instead.
                if (!data.getBooleanExtra("keyDown", false))
                    requestServiceMoney(tvOrderReturncar,
                            tvOrderTake, "2", returnBranchId, selectCity, selectLatue, selectLongtue);
                else swTake.setChecked(false);
            } else if (requestCode == 103) {//车辆还车点
                // The branch from the finder replaces both name and id; returnCar changes too, so
                // turning swTake off later restores this branch name.
                String branchName = data.getStringExtra(AppConstants.findBranchKey);
                returnBranchId = data.getStringExtra("branchId");
                tvOrderReturncar.setText(branchName);
                returnCar = branchName;
            }
        }
    }
}
