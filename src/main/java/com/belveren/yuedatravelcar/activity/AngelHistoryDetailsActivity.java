/*
 * Fetches one wish-angel service order for the current user and fills the detail layout from it.
 * initViews sets the layout before initData sends the request, so the views looked up in the
 * callback already exist. The request carries both the order number and the numeric id, and only
 * the first entry of the returned list is shown.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.TextView;

import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.result.AngleHistoryBean;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A wish-angel service order (extra ServiceOrderNo, or id from the service history): its wish, who asked, when,
 * the wishes paid, its state and rating.
 */
public class AngelHistoryDetailsActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_angel_history_details);
        initToolbar("服务详情");
    }

    @Override
    protected void initData() {
        HashMap<String, String> request = new HashMap<>();
        request.put("userId", ServerApi.USER_ID);
        request.put("token", ServerApi.TOKEN);
        request.put("serviceOrderNo", getIntent().getStringExtra("ServiceOrderNo"));
        // When the caller passed no "id", getIntExtra yields 0, so the request sends "0" alongside
        // the order number.
        request.put("wishAngleServiceOrderId", String.valueOf(getIntent().getIntExtra("id", 0)));
        netManager.getData(ServerApi.Api.GET_ANGEL_SERVICE_ORDER_DETAIL, request, new JsonCallback<AngleHistoryBean>(AngleHistoryBean.class) {
            @Override
            public void onSuccess(AngleHistoryBean bean, Call call, Response response) {
                // A null bean, a null list or an empty list leaves the layout as inflated, with no
                // toast.
                if (bean == null || bean.getWishAngleServiceOrderList() == null || bean.getWishAngleServiceOrderList().isEmpty()) {
                    return;
                }
                // Only index 0 is read; any further entries in the list are ignored.
                AngleHistoryBean.WishAngleServiceOrderListBean order = bean.getWishAngleServiceOrderList().get(0);
                ((TextView) findViewById(R.id.tv_status)).setText(order.getStatusString());
                ((TextView) findViewById(R.id.tv_service_type)).setText(order.getWishServiceType());
                ((TextView) findViewById(R.id.tv_user_name)).setText(order.getUserName());
                ((TextView) findViewById(R.id.tv_create_time)).setText(order.getCreateTime());
                ((TextView) findViewById(R.id.tv_pay_wish)).setText("心愿 " + order.getPayWishCount());
                ((TextView) findViewById(R.id.tv_evaluation)).setText(String.format(getString(R.string.five_start), order.getServiceOrderEvaluationStart()));
                ((TextView) findViewById(R.id.tv_service_no)).setText("服务单号 " + order.getServiceOrderNo());
            }

            @Override
            public void onErrors(String code, String message) {
                // Server or network errors show the message as a toast, and the views keep their
                // layout text.
                ToastUtils.show(AngelHistoryDetailsActivity.this, message);
            }
        });
    }
}
