/*
 * Shows one angel service order: its state, who asked and whether they are verified, the request
 * type, the number of wishes, the service number and a tip. initData sends the user id, token and
 * the angleServiceOrderNo extra in a GET request. The callback fills the text views directly from
 * the returned bean.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.TextView;

import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.result.AngleServiceBean;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The angel's service order (extra angleServiceOrderNo; without it his order in service): who asked, for what,
 * the wishes it pays and its state.
 */
public class WishAngelTaskActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_wish_angel_task);
        initToolbar("天使任务");
    }

    @Override
    protected void initData() {
        HashMap<String, String> request = new HashMap<>();
        request.put("userId", ServerApi.USER_ID);
        request.put("token", ServerApi.TOKEN);
        // getStringExtra returns null when the extra is absent, and the map then holds null under
        // this key.
        request.put("angleServiceOrderNo", getIntent().getStringExtra("angleServiceOrderNo"));
        netManager.getData(ServerApi.Api.GET_ANGEL_SERVICE_ORDER, request, new JsonCallback<AngleServiceBean>(AngleServiceBean.class) {
            @Override
            public void onSuccess(AngleServiceBean bean, Call call, Response response) {
                // A null bean leaves every view as the layout defined it.
                if (bean == null) {
                    return;
                }
                ((TextView) findViewById(R.id.tv_service_status)).setText(bean.getServiceStatus());
                ((TextView) findViewById(R.id.tv_user_name)).setText(bean.getUserName() + "  " + bean.getVerfiedString());
                ((TextView) findViewById(R.id.tv_type)).setText(bean.getTypeString());
                ((TextView) findViewById(R.id.tv_wish_count)).setText("心愿 " + bean.getWishCount());
                ((TextView) findViewById(R.id.tv_service_no)).setText("服务单号 " + bean.getServiceNo());
                ((TextView) findViewById(R.id.tv_tip)).setText(bean.getTip());
            }

            @Override
            public void onErrors(String code, String message) {
                // Errors only show a toast, and no view is changed.
                ToastUtils.show(WishAngelTaskActivity.this, message);
            }
        });
    }
}
