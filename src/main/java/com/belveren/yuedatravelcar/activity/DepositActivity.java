/*
 * Shows the user's deposit and lets it be withdrawn. The wallet is fetched on every onResume,
 * which sets the deposit field, the amount text and the withdraw button's state. Tapping the
 * button sends the stored deposit as the amount; on success the wallet is fetched again, so the
 * screen reflects the new balance.
 */
package com.belveren.yuedatravelcar.activity;

import android.view.View;
import android.widget.TextView;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.UserRequest;
import com.belveren.yuedatravelcar.net.request.WithDrawRequest;
import com.belveren.yuedatravelcar.net.result.WalletBean;
import com.belveren.yuedatravelcar.utils.ToastCustom;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 押金: the deposit held and its withdrawal (possible while the wallet's isCanPresent is 1).
 */
public class DepositActivity extends BaseActivity {
    private TextView tvDeposit;
    private TextView tvDepositWithdraw;
    /**
     * The last amount read from the wallet, reused in its string form as the withdrawal amount;
     * for example, 150.0 becomes "150.0".
     */
    private double deposit;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_deposit);
        tvDeposit = findViewById(R.id.tv_deposit);
        tvDepositWithdraw = findViewById(R.id.tv_deposit_withdraw);
        findViewById(R.id.back_iv).setOnClickListener(this);
        tvDepositWithdraw.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDeposit();
    }

    private void loadDeposit() {
        netManager.getPostData(ServerApi.Api.NEW_GET_WALLET_DATA, new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN), new JsonCallback<WalletBean>(WalletBean.class) {
            @Override
            public void onSuccess(WalletBean data, Call call, Response response) {
                // A null wallet leaves the previous amount and button state untouched.
                if (data == null) {
                    return;
                }
                deposit = data.getDeposit();
                tvDeposit.setText(deposit + "");
                // Enabled only when isCanPresent is 1 and the amount is positive; for example,
                // isCanPresent 2 or a deposit of 0 disables it.
                tvDepositWithdraw.setEnabled(data.getIsCanPresent() == 1 && deposit > 0);
                // The label is str_margin_dealwith when isCanPresent is 2, and str_margin_get for
                // any other value.
                tvDepositWithdraw.setText(data.getIsCanPresent() == 2 ? R.string.str_margin_dealwith : R.string.str_margin_get);
            }

            @Override
            public void onErrors(String errorCode, String message) {
                ToastCustom.showToastCentre(DepositActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                // Finishes through the shared ActivityStack rather than by calling finish()
                // directly.
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.tv_deposit_withdraw:
                netManager.getData(ServerApi.Api.DEPOSIT_UPTHROW_NEW, new WithDrawRequest(ServerApi.USER_ID, ServerApi.TOKEN, deposit + ""), new JsonCallback<Object>(Object.class) {
                    @Override
                    public void onSuccess(Object obj, Call call, Response response) {
                        // Reloads instead of updating locally, so the amount and button come from
                        // the server's new state.
                        loadDeposit();
                    }

                    @Override
                    public void onErrors(String errorCode, String message) {
                        ToastCustom.showToastCentre(DepositActivity.this, message);
                    }
                });
                break;
        }
    }
}
