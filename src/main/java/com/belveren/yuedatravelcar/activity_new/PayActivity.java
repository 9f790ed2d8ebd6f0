/*
 * Shows the fee breakdown of an order passed in the intent and lets the user pick one of three
 * payment methods or open the customer-service screen. initViews sets the status bar, inflates the
 * layout and binds the views. initData reads the OrderDetails extra and fills the text views
 * through fillDetails. fillDetails writes to bound views, so it relies on initViews having run
 * first. The chosen payment method lives only in which marker image shows the selected drawable;
 * no field records it.
 */
package com.belveren.yuedatravelcar.activity_new;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.ContactServiceActivity;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.result.OrderDetails;

@Deprecated
public class PayActivity extends BaseActivity {

    @BindView(R.id.tv_millage)
    TextView tvMillage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_standard)
    TextView tvStandard;
    @BindView(R.id.tv_millage_fee)
    TextView tvMillageFee;
    @BindView(R.id.tv_use_time_fee)
    TextView tvUseTimeFee;
    @BindView(R.id.tv_regardless_franchise)
    TextView tvRegardlessFranchise;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.tv_coupon_fee)
    TextView tvCouponFee;
    @BindView(R.id.tv_pay_text)
    TextView tvPayText;
    @BindView(R.id.tv_need_pay_fee)
    TextView tvNeedPayFee;
    @BindView(R.id.rl_pay_aliPay)
    RelativeLayout rlPayAliPay;
    @BindView(R.id.rl_pay_weChat)
    RelativeLayout rlPayWeChat;
    @BindView(R.id.rl_pay_balance)
    RelativeLayout rlPayBalance;
    @BindView(R.id.imv_preferential1)
    ImageView imvPreferential1;
    @BindView(R.id.imv_preferential2)
    ImageView imvPreferential2;
    @BindView(R.id.imv_preferential3)
    ImageView imvPreferential3;
    @BindView(R.id.bt_pay)
    Button btPay;
    @BindView(R.id.tv_fee_question)
    TextView tvFeeQuestion;

    /**
     * Holds the extra read in initData. It is null when the intent has no "orderDetails" extra,
     * and then fillDetails leaves the views untouched.
     */
    private OrderDetails orderDetails;

    @Override
    protected void initData() {
        // The key must match the one the caller uses to put the extra; a value of another type
        // makes the cast throw ClassCastException.
        orderDetails = (OrderDetails) getIntent().getSerializableExtra("orderDetails");
        fillDetails(orderDetails);
    }

    @Override
    protected void initViews() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        setContentView(R.layout.activity_new_pay);
        ButterKnife.bind(this);


    }

    @OnClick({R.id.rl_pay_aliPay, R.id.rl_pay_weChat, R.id.rl_pay_balance, R.id.bt_pay, R.id.tv_fee_question})
    public void setOnClick(View view) {
        switch (view.getId()) {

            // Each payment row gives its own marker icon_preferential_1 and the other two
            // icon_preferential_2, so exactly one marker shows the first drawable after any row
            // tap.
            case R.id.rl_pay_aliPay:
                imvPreferential1.setImageResource(R.mipmap.icon_preferential_1);
                imvPreferential2.setImageResource(R.mipmap.icon_preferential_2);
                imvPreferential3.setImageResource(R.mipmap.icon_preferential_2);
                break;
            case R.id.rl_pay_weChat:
                imvPreferential1.setImageResource(R.mipmap.icon_preferential_2);
                imvPreferential2.setImageResource(R.mipmap.icon_preferential_1);
                imvPreferential3.setImageResource(R.mipmap.icon_preferential_2);
                break;
            case R.id.rl_pay_balance:
                imvPreferential1.setImageResource(R.mipmap.icon_preferential_2);
                imvPreferential2.setImageResource(R.mipmap.icon_preferential_2);
                imvPreferential3.setImageResource(R.mipmap.icon_preferential_1);
                break;
            case R.id.bt_pay:
                break;
            case R.id.tv_fee_question:
                openActivity(ContactServiceActivity.class);
                break;
        }
    }

    private void fillDetails(OrderDetails orderDetails) {
        if(orderDetails != null){

            // Each missing value falls back to "0", so the labels read "0" instead of being built
            // from null, which string concatenation would print as "null".
            String millage = orderDetails.getMileage() != null ? orderDetails.getMileage() : "0";
            String useTime = orderDetails.getUseTime() != null ? orderDetails.getUseTime() : "0";
            tvMillage.setText(millage);
            tvTime.setText(useTime);
            // tvFee and tvTotalFee both show totalPay.
            tvFee.setText(orderDetails.getTotalPay() != null ? orderDetails.getTotalPay() : "0");

            String  hourMileage = orderDetails.getHourMileage() != null ? orderDetails.getHourMileage() : "0";
            String minuteMoney = orderDetails.getMinuteMoney() != null ? orderDetails.getMinuteMoney() : "0";
            // The rate line joins the per-kilometre and per-minute prices; for example, 1.5 and
            // 0.3 give "1.5元/公里 + 0.3元/分钟".
            String standard = hourMileage + "元/公里 + "+minuteMoney + "元/分钟";
            tvStandard.setText(standard);

            String mileageMoney = orderDetails.getMileageMoney() != null ? orderDetails.getMileageMoney() : "0";
            String timeMoney = orderDetails.getTimeMoney() != null ? orderDetails.getTimeMoney() : "0";
            // The mileage and time found above are reused in brackets; for example, mileageMoney
            // 12 and mileage 8 give "¥12(8公里)".
            tvMillageFee.setText("¥" + mileageMoney + "(" + millage + "公里)");
            tvUseTimeFee.setText("¥" + timeMoney +"(" + useTime + "分钟)");

            tvRegardlessFranchise.setText("¥" + (orderDetails.getBjmp() != null ? orderDetails.getBjmp() : "0"));
            tvTotalFee.setText("¥" + (orderDetails.getTotalPay() != null ? orderDetails.getTotalPay() : "0"));
            tvCouponFee.setText("等待接口，从前面传过来");
            tvNeedPayFee.setText("等待接口，从前面传过来");
            tvPayText.setText("实付");
        }
    }
}
