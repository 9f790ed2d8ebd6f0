/*
 * Shows the identity-verification screen, from which the user can start a liveness check, open
 * manual audit, look at uploaded ID and licence photos, and see the review status. initViews sets
 * the layout, binds the views and reads the caller tag from the extras, and initData then reads
 * the user info and calls handleNetChange. handleNetChange fills imagePaths and verifiedStatus,
 * and refreshStatusView switches visibility and texts from that status. initData writes to bound
 * views, so it must run after initViews. Clicks pass imagePaths or userInfo on to the picture
 * viewer or the manual audit screen.
 */
package com.belveren.yuedatravelcar.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.result.UserInfo;
import com.belveren.yuedatravelcar.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AuthenticationNewActivity extends BaseActivity {
    @BindView(R.id.btn_liveness)
    Button mBtnLiveness;
    @BindView(R.id.btn_manual_audit)
    Button mBtnManualAudit;
    @BindView(R.id.rl_upload)
    RelativeLayout mRlUpload;
    @BindView(R.id.sdv_id_card_pos)
    SimpleDraweeView mSdvIdCardPos;
    @BindView(R.id.sdv_id_card_neg)
    SimpleDraweeView mSdvIdCardNeg;
    @BindView(R.id.sdv_driver_license)
    SimpleDraweeView mSdvDriverLicense;
    @BindView(R.id.ll_check)
    LinearLayout mLlCheck;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.tv_re_conmmit)
    TextView tv_re_conmmit;
    @BindView(R.id.ll_msg)
    LinearLayout ll_msg;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.tv_msg_title)
    TextView tv_msg_title;
    /**
     * Holds the photo file ids in a fixed order: front of the ID card, back of the ID card, then
     * the driving licence. A missing id is stored as "", so the three indexes stay in place. The
     * photo clicks pass index 0, 1 or 2 together with this whole list.
     */
    ArrayList<String> imagePaths = new ArrayList();
    private boolean showSkip;
    private UserInfo userInfo;
    /**
     * refreshStatusView treats 0 and 3 as not passed, 1 as under review and 2 as verified. Any
     * other value leaves the views as they are.
     */
    private int verifiedStatus; //审核状态
    private String verifiedMessage; //消息
    /**
     * Names the screen that opened this one and picks a branch in initViews and handleNetChange.
     * It stays null when there are no extras, which every constant-first equals check accepts.
     */
    String turnTag;

    private LinearLayout licenseLayout;

    @Override
    protected void initViews() {
        // Replaces a translucent status bar with a solid dark one; drawing the bar background is
        // required for setStatusBarColor to take effect.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));

        setContentView(R.layout.activity_authentication_new);
        // Binding has to come before setListeners, which dereferences the bound buttons.
        ButterKnife.bind(this);
        initToolbar("身份认证");
        setListeners();

        if (getIntent() != null && getIntent().getExtras() != null) {
            turnTag = getIntent().getExtras().getString("turnTag", "");
        }
        if ("RegisterActivity".equals(turnTag)) {
            setRightText(getString(R.string.str_skip));
        } else if ("UserInfoActivity".equals(turnTag) && getIntent() != null && getIntent().getExtras() != null) {
            UserInfo userInfo = getIntent().getExtras().getParcelable("userInfo");
            imagePaths.clear();
            imagePaths.add(userInfo == null || userInfo.getIdentity_positive_file_id() == null ? "" : userInfo.getIdentity_positive_file_id());
            imagePaths.add(userInfo == null || userInfo.getIdentity_other_file_id() == null ? "" : userInfo.getIdentity_other_file_id());
            imagePaths.add(userInfo == null || userInfo.getDrive_license_file_id() == null ? "" : userInfo.getDrive_license_file_id());
        } else if ("UseCarActivity".equals(turnTag)) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                // A missing "isVerfied" extra defaults to 0, which refreshStatusView shows as not
                // passed.
                verifiedStatus = getIntent().getIntExtra("isVerfied", 0);
            }
        }

        // This layout is looked up directly rather than through the binder.
        licenseLayout = (LinearLayout) findViewById(R.id.ll_licence);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();

        // Without extras userInfo stays null and showSkip stays false. Only the turnTag paths from
        // initViews then decide what is shown.
        if (bundle != null) {
            userInfo = bundle.getParcelable(AppConstants.userInfoKey);
            showSkip = bundle.getBoolean(AppConstants.isCanSkipKey, false);
        }

        // The skip text can also be set by the RegisterActivity branch of initViews; both set the
        // same string.
        if (showSkip) {
            setRightText(getString(R.string.str_skip));
        }

        handleNetChange();
    }

    /**
     * A user from the extras wins over the caller tag: its photo ids and is_verfied status replace
     * anything set in initViews. When there is no user, only a UseCarActivity caller gets a status
     * view, using the status read in initViews and a message from the intent. Otherwise the layout
     * defaults remain.
     */
    private void handleNetChange() {

        if (userInfo != null) {
            imagePaths.clear();
            imagePaths.add(userInfo.getIdentity_positive_file_id() != null ? userInfo.getIdentity_positive_file_id() : "");
            imagePaths.add(userInfo.getIdentity_other_file_id() != null ? userInfo.getIdentity_other_file_id() : "");
            imagePaths.add(userInfo.getDrive_license_file_id() != null ? userInfo.getDrive_license_file_id() : "");
            verifiedStatus = userInfo.getIs_verfied();
            refreshStatusView();
        } else if ("UseCarActivity".equals(turnTag)) {
            verifiedMessage = getIntent().getStringExtra("verifiedMessage");
            ll_msg.setVisibility(View.VISIBLE);
            refreshStatusView();
        }
    }

    private void refreshStatusView() {
        // Case 0 has no break and runs the case 3 code. For example, status 3 hides the check and
        // upload areas, shows the rejection image and the resubmit link, and writes a fixed
        // rejection text whatever message came in.
        switch (verifiedStatus) {
            case 0:
                /*审核未通过*/
            case 3:
                mLlCheck.setVisibility(View.GONE);
                iv_img.setBackgroundResource(R.mipmap.tu_unpass);
                mRlUpload.setVisibility(View.GONE);
                ll_msg.setVisibility(View.VISIBLE);
                tv_re_conmmit.setVisibility(View.VISIBLE);
                verifiedMessage = "信息已提交，请耐心等待";
                tv_msg.setText("身份证模糊不通过，手持身份证不通过。");
                tv_msg_title.setText("审核未通过");
                break;

            /*审核中*/
            case 1:

                iv_img.setBackgroundResource(R.mipmap.tu_review);
                mRlUpload.setVisibility(View.GONE);
                mLlCheck.setVisibility(View.GONE);
                ll_msg.setVisibility(View.VISIBLE);
                tv_re_conmmit.setVisibility(View.GONE);
                // A null or empty message from the caller falls back to the default, so the title
                // and text below are set every time this case runs.
                if (TextUtils.isEmpty(verifiedMessage)) {
                    verifiedMessage = "信息已提交，请耐心等待";
                }
                if (verifiedMessage != null && !TextUtils.isEmpty(verifiedMessage)) {
                    tv_msg.setText(verifiedMessage);
                    tv_msg_title.setText("审核中");
                }
                break;

            /*已认证*/
            case 2:
                iv_img.setBackgroundResource(R.mipmap.tu_reviewpass);
                mRlUpload.setVisibility(View.GONE);
                mLlCheck.setVisibility(View.GONE);
                ll_msg.setVisibility(View.VISIBLE);
                tv_re_conmmit.setVisibility(View.GONE);
                // As in case 1, a message passed by the caller takes priority over the default
                // completion text.
                if (TextUtils.isEmpty(verifiedMessage)) {
                    verifiedMessage = "您的身份已认证完成";
                }
                if (verifiedMessage != null && !TextUtils.isEmpty(verifiedMessage)) {
                    tv_msg.setText(verifiedMessage);
                    tv_msg_title.setText("身份已认证");
                }
                break;
        }
    }

    /**
     * Sends clicks from these seven views to onClick below. The skip text handled there is not
     * registered here.
     */
    private void setListeners() {
        mBtnLiveness.setOnClickListener(this);
        mBtnManualAudit.setOnClickListener(this);
        mSdvIdCardPos.setOnClickListener(this);
        mSdvIdCardNeg.setOnClickListener(this);
        mSdvDriverLicense.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        tv_re_conmmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the cases below then handle the ids of this screen.
        super.onClick(v);

        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.tv_right:
                // The skip action asks ActivityStack to finish by class rather than by this
                // instance.
                ActivityStack.getInstance().finishActivityClass(AuthenticationNewActivity.class);
                break;
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(AuthenticationNewActivity.this);
                break;
            /*活体检测*/
            case R.id.btn_liveness:
                CommonUtils.UmengMap(this, "authentication", "tag", "auto");
                checkCameraPermission();
                break;

            /*人工审核*/
            case R.id.btn_manual_audit:
            // Resubmitting after a rejection goes to the same manual audit screen as the audit
            // button. userInfo is passed as is and may be null.
            case R.id.tv_re_conmmit:
                CommonUtils.UmengMap(this, "authentication", "tag", "manual");
                bundle = new Bundle();
                bundle.putString("turnTag", "UserInfoActivity");
                bundle.putParcelable(AppConstants.userInfoKey, userInfo);
                openActivityWithExtras(AuthenticationManualActivity.class, bundle);
                break;

            /*看照片*/
            case R.id.sdv_id_card_pos:/*正面*/
                // Index 0 selects the front photo. If no user info arrived, imagePaths is empty
                // and the viewer receives an empty list.
                bundle = new Bundle();
                bundle.putInt(getString(R.string.bundle_key_look_picture_which), 0);
                bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), imagePaths);
                openActivityWithExtras(LookPictureActivity.class, bundle);
                break;
            case R.id.sdv_id_card_neg:/*反面*/
                bundle = new Bundle();
                bundle.putInt(getString(R.string.bundle_key_look_picture_which), 1);
                bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), imagePaths);
                openActivityWithExtras(LookPictureActivity.class, bundle);
                break;
            case R.id.sdv_driver_license:/*驾驶证*/
                bundle = new Bundle();
                bundle.putInt(getString(R.string.bundle_key_look_picture_which), 2);
                bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), imagePaths);
                openActivityWithExtras(LookPictureActivity.class, bundle);
                break;
        }
    }


    /**
     * 请求权限
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkCameraPermission() {
        // Request code 0 ties this request to the camera case in onPermissionsDenied. When every
        // permission is already held, this method does nothing more.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        boolean permission = EasyPermissions.hasPermissions(AuthenticationNewActivity.this, perms);
        if (!permission) {
            EasyPermissions.requestPermissions(AuthenticationNewActivity.this,
                    "人脸认证" + getString(R.string.need_camera),
                    0,
                    perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only code 0 is requested by this class, so case 1 handles a storage request made
        // elsewhere with that code.
        switch (requestCode) {
            /*相机权限*/
            case 0:
                showSettingsDialog(list, "活体检测" + getString(R.string.need_camera));
                break;

            /*存储权限*/
            case 1:
                showSettingsDialog(list, "活体检测" + getString(R.string.need_store));
                break;
        }
    }

    public void showSettingsDialog(List<String> list, String needWhat) {

        // The dialog appears only when at least one denied permission was marked never-ask-again.
        // Its positive button leads to the app settings page, and the negative button just closes
        // the dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this, needWhat)
                    .setTitle("权限请求")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).build()
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is only logged; nothing on this screen reacts to it.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("MainTestActivity", "onActivityResult");
    }
}
