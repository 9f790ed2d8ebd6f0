/*
 * Shows the fee breakdown of one order. start puts an order number and, optionally, an
 * OrderDetails into the Intent. initData reads both back: it renders the passed details directly
 * or, when none were passed, fetches them by order number and renders the response. showDetails
 * uses per-kilometre and per-minute wording for order type 0 and daily-rent wording for type 1,
 * writing into views that ButterKnife.bind must already have filled. The activity registers with
 * EventBus in initViews and unregisters in onDestroy.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.LogUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.AskForInvoiceRequest;
import com.belveren.yuedatravelcar.net.result.OrderDetails;
import com.belveren.yuedatravelcar.net.result.newres.EBReturnCarBrand;
import com.belveren.yuedatravelcar.utils.ToastCustom;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailsOfChargesNewActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_milleage)
    TextView tvMilleage;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.liner_root)
    LinearLayout linerRoot;
    @BindView(R.id.tv_use_milleage_money)
    TextView tvUseMilleageMoney;
    @BindView(R.id.tv_use_time_money)
    TextView tvUseTimeMoney;
    @BindView(R.id.tv_servie_charge)
    TextView tvServieCharge;
    @BindView(R.id.tv_insurance_charge)
    TextView tvInsuranceCharge;
    @BindView(R.id.tv_bjmp)
    TextView tvBjmp;
    @BindView(R.id.tv_hour_day_ruler)
    TextView tv_HourDayRuler;
    @BindView(R.id.tv_title_mlleage)
    TextView tvTitleMlleage;
    @BindView(R.id.rl_use_time)
    RelativeLayout rlUseTime;
    /**
     * Read from the Intent and sent in the details request when no OrderDetails was passed in.
     */
    private String orderNo;

    /**
     * Details being displayed, taken from the Intent or replaced by the network response.
     */
    private OrderDetails orderDetails;

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy. EventBus rejects a subscriber class with no
        // @Subscribe method, and onEBReturnCarBrand satisfies that.
        EventBus.getDefault().register(this);
        // The layout is set before ButterKnife.bind below, so the bound ids exist in the inflated
        // view tree.
        setContentView(R.layout.activity_detail_of_charges);
        Window window = getWindow();
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        ButterKnife.bind(this);
        setListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * A null orderDetails makes initData request the order from the server by orderNo. initData
     * reads the object back with getSerializableExtra.
     */
    public static void start(Context context, String orderNo, OrderDetails orderDetails) {
        Intent intent = new Intent(context, DetailsOfChargesNewActivity.class);
        intent.putExtra(AppConstants.orderNoKey, orderNo);
        // The "orderDetails" key must match the key read in initData.
        intent.putExtra("orderDetails", orderDetails);
        context.startActivity(intent);
    }

    private void setListeners() {
    }


    /**
     * The back button closes this screen through ActivityStack rather than by calling finish
     * directly.
     */
    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
        }
    }

    /**
     * Empty handler. The binder calls it right after the View overload on each back tap.
     */
    @OnClick(R.id.back_iv)
    public void onViewClicked() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); //反注册EventBus
    }

    /**
     * Receives EBReturnCarBrand events on the main thread and does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBReturnCarBrand(EBReturnCarBrand ebReturnCarBrand) {
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra(AppConstants.orderNoKey);
        orderDetails = (OrderDetails) getIntent().getSerializableExtra("orderDetails");
        // Passed-in details skip the network round trip. The order is requested by orderNo only
        // when the extra is absent or null.
        if(orderDetails!=null){
            showDetails(orderDetails);
        }else {
            requestOrderDetails();
        }
    }
    private void showDetails(OrderDetails orderDetails){
        // Type 0 gets mileage and per-minute charges, and type 1 gets daily-rent text with the
        // time row hidden. Any other value skips both branches and only sets the shared fields at
        // the end.
        int orderType=orderDetails.getOrderType();
        if(orderType==0){
            // A null time rate falls back to "0元/分钟". For example, a time rate of "0.3" gives
            // "1.5元/公里  0.3元/分钟".
            tv_HourDayRuler.setText("1.5元/公里  " + (orderDetails.getTimeMoney()!=null
                    ? orderDetails.getTimeMoney() + "元/分钟"
                    : "0元/分钟"));
            // Any exception while building the mileage line is only logged, and the time line
            // below is still written.
            try {
                String unit = orderDetails.getUseMileage() + "公里"; //值单位
                tvUseMilleageMoney.setText("¥"+orderDetails.getMileageMoney()+ "（"+unit+"）");
            } catch (Exception e) {
                LogUtils.e("DetailsOfCharges" + e.getMessage());
            }
            // For example, time money "12" and use time "40" give "¥12（40分钟）". A null time money
            // prints "¥0".
            tvUseTimeMoney.setText("¥"+(orderDetails.getTimeMoney()!=null ? orderDetails.getTimeMoney() : "0")+"（"+orderDetails.getUseTime()+"分钟）");
        }else if(orderType==1){
            // Daily-rent orders hide the per-minute row and reuse the mileage row for the daily
            // rent.
            rlUseTime.setVisibility(View.GONE);
            tv_HourDayRuler.setText("日租金   199 元/天");
            tvTitleMlleage.setText("日租金");
            tvUseMilleageMoney.setText("¥199 X 3");
        }
        // These six fields are written for every order type, after the type-specific lines above.
        tvMilleage.setText(orderDetails.getUseMileage());
        tvTime.setText(orderDetails.getUseTime());
        tvFee.setText(orderDetails.getTotalPay());
        tvServieCharge.setText("¥"+orderDetails.getServiceMoney());
        tvInsuranceCharge.setText("¥"+orderDetails.getInsurance());
        tvBjmp.setText("¥"+orderDetails.getBjmp());
    }
    private void requestOrderDetails() {
        long startTime = System.currentTimeMillis();
        //请求网络
        LoadingHelper.getInstance().show(this);

        // The request carries ServerApi's current USER_ID and TOKEN together with this screen's
        // order number.
        AskForInvoiceRequest askForInvoiceRequest = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getPostData(ServerApi.Api.NEW_GET_ORDER_DETAILS, askForInvoiceRequest, new JsonCallback<OrderDetails>(OrderDetails.class) {
            @Override
            public void onSuccess(OrderDetails orderDetails, Call call, Response response) {
                // The qualified name is needed because the callback parameter shadows the field.
                // Storing it keeps the fetched details on the activity.
                DetailsOfChargesNewActivity.this.orderDetails = orderDetails;
               showDetails(orderDetails);

                LoadingHelper.getInstance().hide(DetailsOfChargesNewActivity.this);

            }

            @Override
            public void onErrors(String errorCo, String msg) {

                // On failure the overlay is hidden and the server message is toasted. The views
                // keep whatever the layout gave them.
                LoadingHelper.getInstance().hide(DetailsOfChargesNewActivity.this);
                ToastCustom.showToast(DetailsOfChargesNewActivity.this, msg);
            }
        });

    }

}
