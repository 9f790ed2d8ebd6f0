/*
 * Shows the charging fee rules of one charge station in a vertical RecyclerView. initViews sets
 * the layout and binds mRvList. initData attaches the layout manager and ChargeRuleAdapter, reads
 * the station code from the intent extras and requests the fee details. The response list is
 * handed to the adapter, and errors are logged and shown as a toast.
 */
package com.belveren.yuedatravelcar.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.ChargeRuleAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.ChargeStationChargeRuleRequest;
import com.belveren.yuedatravelcar.net.result.ChargeRuleBean;

import okhttp3.Call;
import okhttp3.Response;

public class ChargeRuleActivity extends BaseActivity {

    @BindView(R.id.rvList)
    RecyclerView mRvList;
    private ChargeRuleAdapter chargeRuleAdapter;
    private String chargeStationCode;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_charge_rule);
        ButterKnife.bind(this);
        initToolbar("");
    }

    /**
     * initData reads mRvList, so it relies on initViews having bound the views first.
     */
    @Override
    protected void initData() {
        LinearLayoutManager lm = new LinearLayoutManager(ChargeRuleActivity.this, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(lm);
        chargeRuleAdapter = new ChargeRuleAdapter(this);
        mRvList.setAdapter(chargeRuleAdapter);
        Bundle extras = getIntent().getExtras();
        // Without extras no request is sent and the list stays empty. With extras but no
        // "chargeStationCode" key, the code defaults to an empty string and is still sent.
        if (extras != null) {
            chargeStationCode = extras.getString("chargeStationCode", "");
            handleNetChange();
        }
    }

    /**
     * Posts the station code to GET_CHARGE_FEE_DETAIL; a null response body leaves the adapter as
     * it was.
     */
    private void handleNetChange(){
        ChargeStationChargeRuleRequest request=new ChargeStationChargeRuleRequest(chargeStationCode);
        netManager.getData(ServerApi.Api.GET_CHARGE_FEE_DETAIL, request, new JsonCallback<ChargeRuleBean>(ChargeRuleBean.class) {

            @Override
            public void onSuccess(ChargeRuleBean chargeRuleBean, Call call, Response response) {
                handleChargeRules(chargeRuleBean, call, response);
            }

            private void handleChargeRules(ChargeRuleBean chargeRuleBean, Call call, Response response) {
                if (chargeRuleBean != null) {
                    chargeRuleAdapter.setChargeFees(chargeRuleBean.getData());
                }
            }

            @Override
            public void onErrors(String errorno, String erroInfo) {
                LogUtils.error("=getChargeStationList==erro===" + erroInfo);
                ToastUtils.show(ChargeRuleActivity.this, erroInfo);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind runs again after super.onCreate, resolving mRvList against whatever
        // content view is set at that point.
        ButterKnife.bind(this);
    }
}
