/*
 * Lists the user's coupons for page 0 in a RecyclerView backed by CouponsAdapter, with an
 * empty-state layout and a back button. The extras decide the adapter's mode string, which is
 * passed to CouponsAdapter unchanged. One post request loads the list. The callback either shows
 * the empty layout or hands the coupons to the adapter.
 */
package com.belveren.yuedatravelcar.activity_new;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.CouponsAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.CouponListRequest;
import com.belveren.yuedatravelcar.net.result.CouponListBean;
import com.belveren.yuedatravelcar.utils.ToastCustom;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 优惠券: the user's usable coupons. Started with type "pay_use" a coupon is chosen for a payment and
 * returned as the result (CouponsAdapter); otherwise (turnTag) "go to use" opens the home screen.
 */
public class CouponsActivity extends BaseActivity {
    private CouponsAdapter adapter;
    private View noDataLayout;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_coupon_list);
        findViewById(R.id.back_iv).setOnClickListener(this);
        noDataLayout = findViewById(R.id.ll_no_data);
        // A non-null "type" extra takes priority over "turnTag".
        String type = getIntent().getStringExtra("type");
        // String.valueOf turns a missing turnTag into the text "null", so the adapter always gets
        // a non-null string. With no extras at all it receives "null".
        adapter = new CouponsAdapter(this, type != null ? type : String.valueOf(getIntent().getStringExtra("turnTag")));
        RecyclerView rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // CouponListRequest carries only the user id and page "0", so only the first page is ever
        // loaded.
        netManager.getPostData(ServerApi.Api.NEW_GET_DISCOUNT_COUPON, new CouponListRequest(ServerApi.USER_ID, "0"), new JsonCallback<CouponListBean>(CouponListBean.class) {
            @Override
            public void onSuccess(CouponListBean bean, Call call, Response response) {
                // A null bean, null data or an empty list all show the empty layout, and
                // setCoupons runs only for a non-empty list.
                boolean empty = bean == null || bean.getData() == null || bean.getData().isEmpty();
                noDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
                if (!empty) {
                    adapter.setCoupons(bean.getData());
                }
            }

            @Override
            public void onErrors(String errorCode, String message) {
                // Errors show a centred toast and leave the list and the empty layout unchanged.
                ToastCustom.showToastCentre(CouponsActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back_iv) {
            // The back button finishes through ActivityStack, so the shared stack forgets this
            // screen as well.
            ActivityStack.getInstance().finishActivity(this);
        }
    }
}
