/*
 * Shows the billing rules for one vehicle taken from the serializable "vehicleDetail" extra.
 * initViews sets the layout, binds the views and colours the status bar, and initData then writes
 * the price texts into the bound views. The back icon, wired through the generated binder, closes
 * the screen.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.result.newres.NewVehicleDetail;

public class BillingRulesActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_charge_standard)
    TextView tvChargeStandard;
    @BindView(R.id.tv_day_limit)
    TextView tvDayLimit;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_billing_rules);
        ButterKnife.bind(this);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // When the extra is missing, both texts keep whatever the layout holds.
        NewVehicleDetail newVehicleDetail = (NewVehicleDetail) intent.getSerializableExtra("vehicleDetail");
        if (newVehicleDetail != null) {
            String mileagePrice ;
            if (newVehicleDetail.getHourMileage() != null) {
                // stripTrailingZeros drops insignificant zeros, so a price of 0.50 prints as
                // "0.5". A null price prints as "0".
                mileagePrice = newVehicleDetail.getHourMileage().stripTrailingZeros().toEngineeringString();
            } else {
                mileagePrice = "0";
            }
            String minutePrice;
            if (newVehicleDetail.getMinuteMoney() != null) {
                minutePrice = newVehicleDetail.getMinuteMoney().stripTrailingZeros().toEngineeringString();
            } else {
                minutePrice = "0";
            }
            String result = "2. 标准收费标准：" + mileagePrice + "元/公里+ " +minutePrice+"元/分钟（电动，燃油价格相同）。";

            tvChargeStandard.setText(result);
            if (newVehicleDetail.getDayWorkingDayRent() != null) {

                // toPlainString avoids exponent notation after stripping: 200.00 becomes 2E+2
                // internally but prints as "200元".
                tvDayLimit.setText(newVehicleDetail.getDayWorkingDayRent().stripTrailingZeros().toPlainString() + "元");
            } else {
                tvDayLimit.setText("0元");
            }
        }
    }

    /**
     * Only the back icon is routed here, and it finishes this instance through ActivityStack.
     */
    @OnClick({R.id.back_iv})
    public void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(BillingRulesActivity.this);
                break;
        }
    }
}
