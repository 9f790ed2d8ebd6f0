/*
 * Shows a renewed long-rent order, chosen by the "orderNo" extra. initData posts the user id,
 * token and order number to the order-details endpoint. On success the car, start and end times
 * are written into text views, and two ListViews get fresh adapters: one for the first rental's
 * money and one for the renewals' money.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.RenewalMoneyContinuedAdapter;
import com.belveren.yuedatravelcar.adapter.RenewalMoneyLongAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.AskForInvoiceRequest;
import com.belveren.yuedatravelcar.net.result.RenewalInfoBean;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A renewed long-rent order ("orderNo" extra): the car, its term, and the money of the first
 * rental and of the renewals.
 */
public class RenewalOrderDetailActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_renewal_order_detail);
        initToolbar("续租详情");
    }

    @Override
    protected void initData() {
        // AskForInvoiceRequest is used here only to carry the user id, token and order number to
        // the order-details endpoint.
        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, getIntent().getStringExtra("orderNo"));
        netManager.getPostData(ServerApi.Api.NEW_GET_ORDER_DETAILS, request, new JsonCallback<RenewalInfoBean>(RenewalInfoBean.class) {
            // The car line joins brand and plate with one space, so brand "A" and plate "B1" show
            // as "A B1".
            @Override
            public void onSuccess(RenewalInfoBean info, Call call, Response response) {
                ((TextView) findViewById(R.id.tv_car_model)).setText(info.getVehicleBrand() + " " + info.getVehNo());
                ((TextView) findViewById(R.id.tv_start_time)).setText(info.getStartTime());
                ((TextView) findViewById(R.id.tv_end_time)).setText(info.getEndTime());
                ((ListView) findViewById(R.id.lv_money_long)).setAdapter(
                        new RenewalMoneyLongAdapter(RenewalOrderDetailActivity.this, info.getListMoneyLongOrder()));
                ((ListView) findViewById(R.id.lv_money_continued)).setAdapter(
                        new RenewalMoneyContinuedAdapter(RenewalOrderDetailActivity.this, info.getListMoneyContinued()));
            }

            @Override
            public void onErrors(String code, String message) {
                // On failure only a toast appears, and the views keep their layout defaults.
                ToastUtils.show(RenewalOrderDetailActivity.this, message);
            }
        });
    }
}
