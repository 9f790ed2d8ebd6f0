/*
 * Shows a credit score on an animated dashboard, with two explanatory texts fetched from the
 * server. initViews inflates and binds the views and styles the toolbar. initData then animates
 * the score passed by the caller and requests the hint texts, which fill the two text views on
 * success; on error a toast shows the server message.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.UserRequest;
import com.belveren.yuedatravelcar.net.result.ZhiMaHintText;
import com.belveren.yuedatravelcar.view.DashboardView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 信用分
 */

public class CreditScoreActivity extends BaseActivity {

    @BindView(R.id.dash_board_view)
    DashboardView mDashboardView;
    @BindView(R.id.act_credit_score_text_hint1)
    TextView mTextHint1;
    @BindView(R.id.act_credit_score_text_hint2)
    TextView mTextHint2;

    /**
     * Score from the starting intent; 0 when that extra is absent.
     */
    private int creditScore = 0;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_credit_score);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.credit_score_title));
        setToolbarColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        // The starting intent must carry extras, but the creditScore key inside them is optional
        // and defaults to 0.
        creditScore = getIntent().getExtras().getInt("creditScore", 0);
        mDashboardView.setCreditValueWithAnim(creditScore);
        loadHintText();
    }

    private void loadHintText() {
        // The request carries ServerApi's current user id and token.
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_ZHI_MA_HINT_URL, request, new JsonCallback<ZhiMaHintText>(ZhiMaHintText.class) {
            @Override
            public void onSuccess(ZhiMaHintText zhiMaHintText, Call call, Response response) {
                mTextHint1.setText(zhiMaHintText.getCooperationIntroduce());
                mTextHint2.setText(zhiMaHintText.getIntroduce());
            }

            @Override
            public void onErrors(String errorCode, String message) {
                ToastUtils.showToast(CreditScoreActivity.this, message);
            }
        });
    }
}
