package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * 注册：验证码登录即注册新用户，后台没有单独的注册接口，这里只有标题栏
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.include_toolbar);
        initToolbar("注册");
    }

    @Override
    protected void initData() {
    }
}
