package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * 积分明细：后台没有积分接口（个人资料页积分显示“-”），这里只有标题栏
 */
public class IntegralInfoActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.include_toolbar);
        initToolbar("积分明细");
    }

    @Override
    protected void initData() {
    }
}
