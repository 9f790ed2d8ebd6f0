/*
 * A screen that asks the server to change the car for an order. It takes the order number from the
 * Intent, and the user types a reason. The confirm button sends both, showing a loading dialog
 * only if the reply takes over a second. On success it shows a toast, posts a "change_car_ing"
 * event on EventBus and closes; on error it shows the message and stays open.
 */
package com.belveren.yuedatravelcar.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.ChangeCarRequest;
import com.belveren.yuedatravelcar.net.result.MessageEvent;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ChangeCarActivity extends BaseActivity {
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.et_change_reason)
    EditText etChangeReason;
    @BindView(R.id.tv_return_confirm)
    TextView tvReturnConfirm;

    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private String orderNo;
    private String changeReason;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_changecar1);
        ButterKnife.bind(this);
        initToolbar(getResources().getString(R.string.change_car));
        // The Intent must carry extras, because getExtras is dereferenced directly; a missing
        // orderNo only leaves the label unchanged.
        orderNo = getIntent().getExtras().getString("orderNo");
        if (orderNo != null && !TextUtils.isEmpty(orderNo))
            tvOrderNo.setText(orderNo);

        tvReturnConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_return_confirm://确认换车
                // Trimming means a reason of only spaces becomes empty and is rejected.
                changeReason = etChangeReason.getText().toString().trim();
                if (changeReason != null && !TextUtils.isEmpty(changeReason)) {
                    handleNetChange();
                } else {
                    ToastUtils.show(this,"换车原因不能为空");
                }
                break;
        }

    }

    /**
     * Cleared when a response arrives, so a delayed dialog that has not yet been shown is never shown.
     */
    private boolean showLoading = true;

    private void handleNetChange() {
        // Start time, used by the callbacks to tell whether the one-second delayed dialog can
        // already be showing.
        final long startTime = System.currentTimeMillis();
        showLoading = true;
        // The Handler is created on the thread running onClick, so the delayed dialog is shown on
        // that thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (showLoading) {//请求在一秒内未返回时才显示加载框
                    LoadingHelper.getInstance().show(ChangeCarActivity.this);
                }
            }
        }, 1000);
        // The reason is passed before the order number.
        ChangeCarRequest changeCarRequest = new ChangeCarRequest(ServerApi.USER_ID, ServerApi.TOKEN,changeReason,orderNo);
        netManager.getData(ServerApi.Api.CHANGE_FOR_LONGRENT, changeCarRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object changeCarBean, Call call, Response response) {
                // After one second the dialog is up, or about to be, and is dismissed here. Under
                // one second it is never shown.
                if ((System.currentTimeMillis() - startTime) < 1000) {
                    showLoading = false;
                } else {
                    showLoading = false;
                    LoadingHelper.getInstance().dismissDialog(ChangeCarActivity.this);
                }
                ToastUtils.show(ChangeCarActivity.this,"换车成功");
                // Posted so other subscribers learn that the change went through before this
                // screen closes.
                EventBus.getDefault().post(new MessageEvent("change_car_ing","true"));
                ActivityStack.getInstance().finishActivity(ChangeCarActivity.this);
            }

            @Override
            public void onErrors(String errorCode, String error) {
                // Same timing rule as onSuccess, e.g. a failure after 1.5 s dismisses the dialog
                // and a failure after 0.3 s just stops it from appearing.
                if ((System.currentTimeMillis() - startTime) < 1000) {
                    showLoading = false;
                } else {
                    showLoading = false;
                    LoadingHelper.getInstance().dismissDialog(ChangeCarActivity.this);
                }
                ToastUtils.show(ChangeCarActivity.this,error);
            }
        });
    }
}
