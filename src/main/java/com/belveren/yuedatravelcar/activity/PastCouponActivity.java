/*
 * Lists the user's expired coupons. initViews sets the title, the back button, the empty-state
 * view and a vertical RecyclerView bound to a CouponAdapter. initData then posts one request for
 * page 0 with query type "2". Its callback either shows the empty-state layout or hands the
 * coupons to the adapter. The back button removes the screen through the shared ActivityStack.
 */
package com.belveren.yuedatravelcar.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.CouponAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.result.CouponListBean;
import com.belveren.yuedatravelcar.utils.ToastCustom;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 已过期优惠券 (coupon list query type "2").
 */
public class PastCouponActivity extends BaseActivity {
    private CouponAdapter adapter;
    private View noDataLayout;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_coupon_list);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.str_past_coupon);
        findViewById(R.id.back_iv).setOnClickListener(this);
        noDataLayout = findViewById(R.id.ll_no_data);
        // The adapter is given this screen's class name as a plain string, so it can tell which
        // list it is drawing.
        adapter = new CouponAdapter(this, "PastCouponActivity");
        RecyclerView rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        HashMap<String, String> request = new HashMap<>();
        // USER_ID is read from ServerApi's static field when the request is built, so it holds
        // whatever the last login stored there.
        request.put("userId", ServerApi.USER_ID);
        request.put("page", "0");
        request.put("queryType", "2");
        netManager.getPostData(ServerApi.Api.NEW_GET_DISCOUNT_COUPON, request, new JsonCallback<CouponListBean>(CouponListBean.class) {
            @Override
            public void onSuccess(CouponListBean bean, Call call, Response response) {
                // A null bean, null data and an empty list all count as empty. For example, a
                // reply whose data is [] shows the empty layout and never calls the adapter.
                boolean empty = bean == null || bean.getData() == null || bean.getData().isEmpty();
                noDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
                if (!empty) {
                    adapter.setCoupons(bean.getData());
                }
            }

            @Override
            public void onErrors(String errorCode, String message) {
                // An error only shows the server message centred, and the empty layout keeps
                // whatever visibility it had.
                ToastCustom.showToastCentre(PastCouponActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs the base class's click handling before the back button is checked.
        super.onClick(v);
        if (v.getId() == R.id.back_iv) {
            ActivityStack.getInstance().finishActivity(this);
        }
    }
}
