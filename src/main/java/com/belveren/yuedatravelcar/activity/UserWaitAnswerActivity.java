package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * Waiting for an angel to answer a help request (extra angleServiceOrderNo); shows its title. While it is
 * in front, RentalApplication.isWaitAnswerShowing keeps answer pushes from opening it again.
 */
public class UserWaitAnswerActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_plain);
        initToolbar("等待应答");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        RentalApplication.isWaitAnswerShowing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        RentalApplication.isWaitAnswerShowing = false;
    }
}
