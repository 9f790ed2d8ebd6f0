/*
 * Shows the user's privileges as cards in a FancyCoverFlow. The adapter is built over the
 * privileges field. initData's callback therefore refills that same list in place and notifies the
 * adapter, rather than building a new adapter.
 */
package com.belveren.yuedatravelcar.activity;

import com.dashen.fancycoverflow.FancyCoverFlow;
import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.FancyCoverFlowSampleAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.UserRequest;
import com.belveren.yuedatravelcar.net.result.PrivilegeBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The user's privileges (coupons and offers) as cards in a cover flow.
 */
public class PrivilegeActivity extends BaseActivity {
    /**
     * The adapter holds this list by reference, so new data must be written into it and the list
     * must not be replaced, or the cover flow will not see the change.
     */
    private List<PrivilegeBean.DataBean> privileges = new ArrayList<>();
    private FancyCoverFlowSampleAdapter adapter;

    @Override
    protected void initViews() {
        setContentView(R.layout.act_privilege);
        initToolbar("我的优惠");
        adapter = new FancyCoverFlowSampleAdapter(this, privileges);
        ((FancyCoverFlow) findViewById(R.id.fancy_cover_flow)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The request carries the current static user id and token, read when initData runs.
        netManager.getData(ServerApi.Api.GET_PRIVILEGE_LIST, new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN), new JsonCallback<PrivilegeBean>(PrivilegeBean.class) {
            @Override
            public void onSuccess(PrivilegeBean bean, Call call, Response response) {
                // A null bean or null data leaves the cards already shown unchanged.
                if (bean != null && bean.getData() != null) {
                    // Clearing before addAll stops a repeated load from showing every card twice.
                    privileges.clear();
                    privileges.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(PrivilegeActivity.this, message);
            }
        });
    }
}
