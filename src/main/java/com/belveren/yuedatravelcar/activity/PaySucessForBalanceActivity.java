/*
 * Shows the result of a payment and lets the user leave it. initViews sets the layout and toolbar.
 * initData reads the order number, pay method and amount from intent string extras, shows the
 * amount, and sends three clicks to the activity's own onClick. castType "1" hides the
 * return-to-order button and makes the back button simply finish. Any other castType makes the
 * back button open the order detail. The home button opens MainActivity and finishes the
 * order-related screens.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity_new.LongRentOrderDetailActivity;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * 支付成功
 */
public class PaySucessForBalanceActivity extends BaseActivity {
    /**
     * All five values are filled in initData from intent extras. getStringExtra gives null for any
     * key that was not passed.
     */
    private String
            orderNo,  //订单编号
            orderType,  //订单类型
            castType,  // 支付方式
            extraValue,
            money;  //支付的金额

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_backtoorder)
    TextView tvBacktoorder;
    @BindView(R.id.tv_back_main)
    TextView tvBackMain;

    @Override
    protected void initViews() {
        setContentView(R.layout.layout_paysuccessforbalance);
        ButterKnife.bind(this);
        initToolbar("");
    }

    @Override
    protected void initData() {
        // Precondition: castType must be present, because both initData and onClick call equals on
        // it.
        orderNo = getIntent().getStringExtra("orderNo");
        orderType = getIntent().getStringExtra("orderType");
        castType = getIntent().getStringExtra("castType");
        extraValue = getIntent().getStringExtra("");
        money = getIntent().getStringExtra("money");
        tvCharge.setText(money);

        // For castType "1", the return-to-order view is removed from the layout. Its click case
        // then has no way to fire.
        if (castType.equals("1")) {
            tvBacktoorder.setVisibility(View.GONE);
        }

        llImageBack.setOnClickListener(this);
        tvBacktoorder.setOnClickListener(this);
        tvBackMain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back:
                // The back arrow follows the same castType rule. With "1" it only closes this
                // screen, and with any other value it goes to the order detail.
                if (castType.equals("1")) {
                    finish();
                } else {
                    goToOrderDetail();
                }
                break;
            case R.id.tv_back_main:
                handleNetChange();
                break;
            //返回订单
            case R.id.tv_backtoorder:
                goToOrderDetail();
                break;
            default:
                break;
        }
    }

    /**
     * 回到首页并关闭订单相关页面
     */
    private void handleNetChange() {
        // MainActivity is opened before the order-related screens and this one are finished.
        openActivity(MainActivity.class);
        ActivityStack.getInstance().finishActivity(LongOrderListActivity.class);
        ActivityStack.getInstance().finishActivity(LongRentOrderDetailActivity.class);
        ActivityStack.getInstance().finishActivity(RenewalOrderDetailActivity.class);
        ActivityStack.getInstance().finishActivity(ScanActivity.class);
        finish();
    }

    private void goToOrderDetail() {
        // Any open OrderDetailActivity is finished first, so the one started with this orderNo
        // replaces it instead of stacking on it.
        ActivityStack.getInstance().finishActivity(OrderDetailActivity.class);
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
        // This only drops the screen from ActivityStack's list. Unlike handleNetChange, it does
        // not call finish() here.
        ActivityStack.getInstance().removeActivity(this);
    }
}
