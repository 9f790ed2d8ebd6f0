/*
 * Sets include_toolbar as the whole content and leaves initData empty, so nothing is loaded or
 * sent.
 */
package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * 忘记密码：用验证码登录，后台没有密码接口，这里只有标题栏
 */
public class ForgetPasswordActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.include_toolbar);
        initToolbar("忘记密码");
    }

    @Override
    protected void initData() {
    }
}
