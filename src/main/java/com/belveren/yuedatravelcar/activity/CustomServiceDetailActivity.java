/*
 * Shows one frequently asked question with its answer, plus the same call-customer-service flow as
 * ContactServiceActivity. start puts the question into the intent. initViews colours the status
 * bar, binds the views, and copies the question text into both the title and question views. The
 * phone icon reads the cached number (fetching and caching it when empty), asks for confirmation,
 * checks CALL_PHONE through EasyPermissions and dials; the back icon closes the activity.
 */
package com.belveren.yuedatravelcar.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.dialog.TwoButtonDialog;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.result.PhoneData;
import com.belveren.yuedatravelcar.net.result.newres.CustomServiceHotQesRes;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CustomServiceDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_queston)
    TextView tv_queston;
    @BindView(R.id.tv_answer)
    TextView tv_answer;
    @BindView(R.id.tel_iv)
    ImageView tel_iv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    private TwoButtonDialog callDialog;
    /**
     * Question passed by start; null when the activity opens without that extra.
     */
    private CustomServiceHotQesRes.HotQuestion hotQuestion;

    @Override
    protected void initViews() {
        //设置顶部状态栏颜色
        Window window = getWindow();
        // setStatusBarColor takes effect only with translucent status cleared and system-bar
        // background drawing enabled.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));

        setContentView(R.layout.activity_custom_service_detail);
        ButterKnife.bind(this);
        back_iv.setOnClickListener(this);
        tel_iv.setOnClickListener(this);
        // The key must match the one used in start. A missing extra gives null, and the three
        // texts keep their layout values.
        hotQuestion = (CustomServiceHotQesRes.HotQuestion) getIntent().getSerializableExtra("question");
        if (null != hotQuestion) {
            tv_title.setText(hotQuestion.getQuestion());
            tv_queston.setText(hotQuestion.getQuestion());
            tv_answer.setText(hotQuestion.getAnswer());
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Entry point for this screen: it stores the question under "question", the key that initViews
     * reads back with getSerializableExtra.
     */
    public static void start(Context context, CustomServiceHotQesRes.HotQuestion question) {
        Intent intent = new Intent(context, CustomServiceDetailActivity.class);
        intent.putExtra("question", question);
        context.startActivity(intent);
    }

    //客服电话
    private void handleNetChange() {
        // Requests the number with no body and caches it before showCallDialog, which reads it
        // back from preferences. A null result or any exception ends without a dialog, and an
        // error only shows a toast.
        netManager.getData(ServerApi.Api.NEW_GET_CUSTOMER_MOBILE, null, new JsonCallback<PhoneData>(PhoneData.class) {
            @Override
            public void onSuccess(final PhoneData o, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading();
                if (o == null)
                    return;
                try {
                    SharedPreferencesUtils.put(CustomServiceDetailActivity.this, AppConstants.phoneNumKey, o.getCustomerMobile());
                    showCallDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrors(String errorCode, String message) {
                ToastCustom.showToastCentre(CustomServiceDetailActivity.this, "客服电话获取失败，请稍后重试");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //电话呼叫
            case R.id.tel_iv:
                String phone = (String) SharedPreferencesUtils.get(this, AppConstants.phoneNumKey, "");
                // An empty cache triggers the fetch, whose success opens the dialog, so this
                // branch returns without showing it.
                if (TextUtils.isEmpty(phone)) {
                    handleNetChange();
                    return;
                }
                showCallDialog();
                break;
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
        }
    }

    private void showCallDialog() {
        // Any previous dialog is dismissed and dropped, so a fresh dialog with a new listener is
        // always built below.
        if (callDialog != null) {
            if (callDialog.isShowing()) {
                callDialog.dismiss();
            }
            callDialog = null;
        }
        if (callDialog == null) {
            callDialog = new TwoButtonDialog(this);
            callDialog.setListener(new TwoButtonDialog.ChoiceListener() {
                @Override
                public void onConfirm() {
                    callDialog.dismiss();
                    checkCallPermission();
                }

                @Override
                public void onCancel() {
                    callDialog.dismiss();
                }
            });
        }
        callDialog.setTitleText("确认拨打");
        // Shows the same preference value that callPhone dials.
        callDialog.setContentText((String) SharedPreferencesUtils.get(this, AppConstants.phoneNumKey, ""));
        callDialog.setConfirmText("确认");
        callDialog.setCancelText("取消");
        callDialog.show();
    }

    //打电话
    private void checkCallPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        // Dials at once when granted; otherwise requests with code 0 and leaves the outcome to the
        // onPermissions callbacks.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "联系客服" + getString(R.string.request_call_phone_permission), 0, perms);
        } else {
            callPhone();
        }
    }

    //拨打电话
    @SuppressLint("MissingPermission")
    private void callPhone() {
        // ACTION_CALL dials without a confirm screen and needs CALL_PHONE; both routes here arrive
        // once that permission is granted. An empty cached value gives the bare "tel:" URI.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                + (String) SharedPreferencesUtils.get(this, AppConstants.phoneNumKey, "")));
        startActivity(intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // This class makes only one permission request, so requestCode is not checked.
        callPhone();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showPermissionSettingsDialog(perms, "联系客服" + getString(R.string.request_call_phone_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void showPermissionSettingsDialog(List<String> perms, String notice) {
        // Only a permanent denial opens the settings dialog. After an ordinary denial nothing
        // happens, and the phone icon can be tapped again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, notice).setTitle("权限请求").setPositiveButton("设置").setNegativeButton("取消", (dialog, which) -> {
            }).build().show();
        }
    }
}
