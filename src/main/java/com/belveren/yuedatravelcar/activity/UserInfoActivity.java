/*
 * Shows the user's profile: labels are filled from a UserInfo passed in the intent, and taps on
 * each row open other screens or start an action. Changing the avatar runs from an action sheet,
 * through a camera or storage permission check, into PhotoUtils; the picture is uploaded as a file
 * and then saved to the profile by a second request. The credit-score row fetches an authorization
 * string, runs the Alipay AuthTask on a worker thread and lets handler parse the returned auth
 * code and request the score. EventBus events and an "isPerfect" broadcast update labels while the
 * screen is open.
 */
package com.belveren.yuedatravelcar.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.dashen.utils.UriUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.alipay.sdk.app.AuthTask;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.AliAuthInfo;
import com.belveren.yuedatravelcar.net.result.AliScore;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.UserInfo;
import com.belveren.yuedatravelcar.net.result.newres.UpLoadImgRes;
import com.belveren.yuedatravelcar.utils.PhotoUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the click listener for every row through onClick, which overrides BaseActivity's and
 * still calls it first.
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.iv_user_logo)
    SimpleDraweeView ivUserLogo;
    @BindView(R.id.rl_edit_logo)
    RelativeLayout rlEditLogo;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rl_edit_nickname)
    RelativeLayout rlEditNickname;
    @BindView(R.id.tv_rel_name)
    TextView tvRelName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_edit_authencation)
    RelativeLayout rlEditAuthencation;
    @BindView(R.id.tv_authencation_statu)
    TextView tvAuthencationStatu;

    @BindView(R.id.rl_deposit)
    RelativeLayout rlDeposit;
    @BindView(R.id.tv_deposit_status)
    TextView tvDepositStatus;
    @BindView(R.id.layout_btn_integral)
    RelativeLayout mLayoutBtnIntegral;// 积分
    @BindView(R.id.text_integral_num)
    TextView mTextIntegralNum;
    @BindView(R.id.layout_btn_credit_score)
    RelativeLayout mLayoutBtnCreditScore;// 信用分
    @BindView(R.id.text_credit_score_num)
    TextView mTextCreditScoreNum;
    @BindView(R.id.layout_btn_my_credit)
    RelativeLayout mLayoutBtnMyCredit;// 我的诚信
    @BindView(R.id.text_my_credit_num)
    TextView mTextCreditNum;


    @BindView(R.id.layout_btn_perfect_user_info)
    RelativeLayout mLayoutBtnToPerfect;
    @BindView(R.id.text_my_perfect_type)
    TextView mTextIsPerfect;

    @BindView(R.id.act_user_info_layout_btn_user_phone)
    RelativeLayout mLayoutBtnUserPhone;

    @BindView(R.id.rl_company_name)
    RelativeLayout rlCompanyName;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    /**
     * Read by onClick for the authentication row and changed by the ID-card event, so both expect
     * initData to have found the intent extra.
     */
    private UserInfo userInfo;
    /**
     * Nickname shown in tvNickname; empty string when UserInfo has none. It is sent to
     * EditNameActivity and replaced by that screen's result under request code 1000.
     */
    private String nickName;

    /**
     * Created once in initViews; the same instance starts the camera or gallery request and is
     * handed the results for codes 2 to 4 in onActivityResult.
     */
    private PhotoUtils photoUtils;
    private int authStatus;//0-未认证 1-认证中 2-已认证 3-审核失败

    /**
     * Kept so onDestroy can unregister the receiver; null only if bindListeners never ran.
     */
    private PerfectReceiver perfectReceiver;

    @Override
    protected void initViews() {
        // Pairs with the unregister in onDestroy; while registered, uploadIdCard receives
        // MessageEvent posts.
        EventBus.getDefault().register(this);
        Window window = getWindow();

        // Dropping the translucent flag and letting the window draw the system bar background are
        // what let setStatusBarColor below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        // Content must be set before ButterKnife.bind, and bind must run before bindListeners,
        // because the listeners are attached to the bound fields.
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
		initToolbar(getString(R.string.str_user_info));
		bindListeners();
        initPhotoUtils();
    }

    private void bindListeners() {
        back_iv.setOnClickListener(this);
        rlEditLogo.setOnClickListener(this);
        rlEditNickname.setOnClickListener(this);
        rlEditAuthencation.setOnClickListener(this);
        rlDeposit.setOnClickListener(this);
        mLayoutBtnIntegral.setOnClickListener(this);
        mLayoutBtnCreditScore.setOnClickListener(this);
        mLayoutBtnMyCredit.setOnClickListener(this);
        mLayoutBtnToPerfect.setOnClickListener(this);
        mLayoutBtnUserPhone.setOnClickListener(this);

        // The filter matches only the "isPerfect" action, so onReceive sees only those intents;
        // unregistered in onDestroy.
        perfectReceiver = new PerfectReceiver();
        IntentFilter intentFilter = new IntentFilter("isPerfect");
        registerReceiver(perfectReceiver, intentFilter);
    }

    private void initPhotoUtils() {
        // Only a non-null uri with a non-empty path is uploaded; a cancel does nothing and leaves
        // the current avatar.
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    uploadAvatar(uri);
                    LogUtils.debug("===========头像uri========uri==" + uri + ",path:" + uri.getPath());
                }
            }

            @Override
            public void onPhotoCancel() {
            }
        });
    }

    private class PerfectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Once the profile is reported complete, the row label switches to the update text,
            // matching what initData shows when getIsPerfect() is 1.
            if (action.equals("isPerfect")) {
                mTextIsPerfect.setText(getString(R.string.go_to_update_text));
            }
        }
    }

    @Override
    protected void initData() {
        // If the extra is missing the whole block is skipped and every label keeps its layout
        // default.
        userInfo = getIntent().getParcelableExtra("userInfo");
        if (userInfo != null) {
            // The company row becomes visible only for a non-empty enterprise name; otherwise its
            // layout visibility is left as is.
            if (userInfo.getEnterpriseName() != null&&userInfo.getEnterpriseName().length()>0) {
                rlCompanyName.setVisibility(View.VISIBLE);
                tvCompanyName.setText(userInfo.getEnterpriseName());
            }
            if (!TextUtils.isEmpty(userInfo.getAvatarFileUrl())) {
                ivUserLogo.setImageURI(userInfo.getAvatarFileUrl());
            } else {
                // With no avatar URL a built-in resource image is chosen: one for sex "2", the
                // other for every other value, including null.
                if ("2".equals(userInfo.getSex())) {
                    ivUserLogo.setImageURI("res:///2131427358");
                } else {
                    ivUserLogo.setImageURI("res:///2131427359");
                }
            }
            nickName = userInfo.getNick_name() != null ? userInfo.getNick_name() : "";
            tvNickname.setText(nickName);
            tvRelName.setText(userInfo.getUser_name() != null ? userInfo.getUser_name() : "");
            tvPhone.setText(userInfo.getMobile_account() != null ? userInfo.getMobile_account() : "");
            //积分
            mTextIntegralNum.setText("-");
            // getIsPerfect() of 1 shows the update text; any other value shows the text asking the
            // user to complete the profile.
            mTextIsPerfect.setText(getString((userInfo.getIsPerfect() == 1) ? R.string.go_to_update_text : R.string.go_to_perfect_text));
            // A null sex is treated as "4", so it shows the not-set text; a value outside "1" to
            // "4" matches no case and leaves tvSex unchanged.
            String sex = userInfo.getSex() != null ? userInfo.getSex() : "4";
            switch (sex) {
                case "1":
                    tvSex.setText(R.string.str_men);
                    break;
                case "2":
                    tvSex.setText(R.string.str_women);
                    break;
                case "3":
                    tvSex.setText(R.string.str_secrecy);
                    break;
                case "4":
                    tvSex.setText(R.string.not_set);
                    break;
            }
            //认证和保证金
            authStatus = userInfo.getIs_verfied();
            // A status outside 0 to 3 matches no case, leaving the authentication label as laid
            // out.
            switch (authStatus) {
                case 0:
                    tvAuthencationStatu.setText("未认证");
                    tvAuthencationStatu.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 1:
                    tvAuthencationStatu.setText(R.string.str_vertification);
                    tvAuthencationStatu.setTextColor(getResources().getColor(R.color.master_color));
                    break;
                case 2:
                    tvAuthencationStatu.setText(R.string.str_authencation);
                    tvAuthencationStatu.setTextColor(getResources().getColor(R.color.text_gray));
                    break;
                case 3:
                    tvAuthencationStatu.setText(R.string.str_vertification_failed);
                    tvAuthencationStatu.setTextColor(getResources().getColor(R.color.red));
                    break;
            }
            // depositStatus is fixed at 0 here, so only the first case runs and the label shows
            // deposit_no in red until a deposit MessageEvent changes it.
            int depositStatus = 0;
            switch (depositStatus) {
                case 0:
                    tvDepositStatus.setText(R.string.deposit_no);
                    tvDepositStatus.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 1:
                    tvDepositStatus.setText(R.string.deposit_ing);
                    tvDepositStatus.setTextColor(getResources().getColor(R.color.master_color));
                    break;
                case 2:
                    tvDepositStatus.setText(R.string.deposit_yes);
                    tvDepositStatus.setTextColor(getResources().getColor(R.color.text_gray));
                    break;
                case 3:
                    tvDepositStatus.setText(R.string.deposit_no);
                    tvDepositStatus.setTextColor(getResources().getColor(R.color.red));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handling runs first, then the view id picks the action; ids not listed
        // reach default and do nothing here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.rl_edit_logo:
                handleNetChange();
                break;
            case R.id.rl_edit_nickname:
                Bundle bundle = new Bundle();
                bundle.putString("nickName", nickName);
                // Request code 1000 is the one onActivityResult uses to read back the new
                // nickName.
                openActivityWithExtrasForResult(EditNameActivity.class, bundle, 1000);
                break;
            case R.id.rl_edit_authencation:
                // An unverified user (0) goes to the manual authentication screen with UserInfo
                // under AppConstants.userInfoKey; any other status opens the other screen with
                // UserInfo under the "userInfo" key.
                if (userInfo.getIs_verfied() == 0) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("turnTag", "UserInfoActivity");
                    bundle1.putParcelable(AppConstants.userInfoKey, userInfo);
                    openActivityWithExtras(AuthenticationManualActivity.class, bundle1);
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("turnTag", "UserInfoActivity");
                    bundle2.putParcelable("userInfo", userInfo);
                    openActivityWithExtras(AuthenticationNewActivity.class, bundle2);
                }
                break;
            case R.id.rl_deposit:
                openActivity(DepositActivity.class);
                break;
            case R.id.layout_btn_integral:
                openActivity(IntegralInfoActivity.class);
                break;
            case R.id.layout_btn_credit_score:
                // 支付宝授权: the result reaches handler as what == 2, as in NewWalletActivity
                netManager.getData(ServerApi.Api.ALI_AUTHORIZATION_URL, new Object(), new JsonCallback<Object>(Object.class) {
                    @Override
                    public void onSuccess(final Object obj, Call call, Response response) {
                        // authV2 runs on a new thread rather than inside the callback, and its
                        // result is posted to handler, so the label update and the next request
                        // happen on the thread that owns handler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Message msg = new Message();
                                msg.what = 2;
                                // obj.toString() is passed as the authorization info string; the
                                // true argument is AuthTask's flag for showing its loading
                                // indicator.
                                msg.obj = new AuthTask(UserInfoActivity.this).authV2(obj.toString(), true);
                                handler.sendMessage(msg);
                            }
                        }).start();
                    }
                });
                break;
            case R.id.layout_btn_perfect_user_info:
                // Code 100 is not handled in onActivityResult; this row's label changes through
                // PerfectReceiver instead.
                openActivityForResult(PerfectActivity.class, 100);
                break;
            default:
                break;
        }
    }

    /**
     * Opens CreditScoreActivity with the score under "creditScore"; called from handler once the
     * server returns a score.
     */
    private void showCreditScore (int score){
        Bundle bundle = new Bundle();
        bundle.putInt("creditScore", score);
        openActivityWithExtras(CreditScoreActivity.class, bundle);
    }
    /**
     * Opens the avatar source picker. Item 0 asks for camera permission and item 1 for storage
     * permission, and each dismisses the sheet after making the request.
     */
    public void handleNetChange() {
        final ActionSheetDialog dialog;
        final ArrayList<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("相册");
        // toArray fills the presized array, giving the sheet its two labels in list order, which
        // is why the item indexes below are 0 and 1.
        String[] array = new String[list.size()];
        dialog = new ActionSheetDialog(this, (String[]) list.toArray(array), null);
        dialog.title("请选择上传方式").titleTextColor(getResources().getColor(R.color.white))
                .itemPressColor(getResources().getColor(R.color.color_text_content))
                .dividerColor(getResources().getColor(R.color.color_text_important))
                .lvBgColor(getResources().getColor(R.color.white)).cancelTextColor(getResources().getColor(R.color.color_text_important))
                .itemTextSize(16.0F).layoutAnimation((LayoutAnimationController) null).cancelText("取消")
                .show();
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:// 拍照
                        requestCameraPermission();
                        dialog.superDismiss();
                        break;
                    case 1://相册
                        requestStoragePermission();
                        dialog.superDismiss();
                        break;
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession),
                    0, perms);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestStoragePermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openGallery();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.need_request),
                    1, perms);
        }

    }

    private void openCamera() {
        photoUtils.takePicture(this);
        LogUtils.debug("----openCamera>");
    }

    private void openGallery() {
        photoUtils.selectPicture(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                openCamera();
                break;
            case 1:
                openGallery();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                showSettingsDialog(perms, getString(R.string.request_camera_pession));
                break;
            case 1:
                showSettingsDialog(perms, getString(R.string.need_request));
                break;
            default:
                break;
        }
    }

    public void showSettingsDialog(List<String> perms, String content) {
        // Only a permission the user has blocked from being asked again leads to the settings
        // dialog; an ordinary denial shows nothing, and the user can tap the logo row again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(UserInfoActivity.this, content)
                    .setTitle("权限请求").setPositiveButton("设置").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).build().show();
        }
    }
    private void uploadAvatar(final Uri uri) {
        // The content uri is turned into a file path so the image can be posted as a file. The
        // size log uses integer division, e.g. 150000 bytes logs 146k.
        String realPath = UriUtils.getRealPath(uri, this);
        File file = new File(realPath);
        LogUtils.debug("----file -- size>" + file.length() / 1024 + "k");
        // Two requests run in sequence: this upload returns an OSS file id, and only a non-null
        // result goes on to updateAvatar, which stores that id on the user.
        netManager.getPostFile(ServerApi.Api.NEW_OTHER_UPLOAD, file, new JsonCallback<UpLoadImgRes>(UpLoadImgRes.class) {
            @Override
            public void onSuccess(UpLoadImgRes data, Call call, Response response) {
                handleUploadResponse(data,call,response);
            }
            public void handleUploadResponse(UpLoadImgRes data, Call call, Response response) {
                if (data != null) {
                    // Appending "" turns the id into a String whatever its type, e.g. 12345
                    // becomes "12345".
                    updateAvatar(data.getOssFileId() + "", uri);
                }
            }

            @Override
            public void onErrors(String errorCode, String message) {
                super.onErrors(errorCode, message);
                ToastCustom.showToastCentre(UserInfoActivity.this, getString(R.string.str_img_failed));
            }
        });
    }
    public void updateAvatar(String fileId, final Uri uri) {
        // Body keys are avatarFileId and userId, the latter taken from the shared
        // ServerApi.USER_ID.
        HashMap<String, Object> map = new HashMap<>();
        map.put("avatarFileId", fileId);
        map.put("userId", ServerApi.USER_ID);
        netManager.getPostData(ServerApi.Api.NEW_MODIFY_USER_INFO, map, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                // Shows the local picture uri rather than a server URL, so the new avatar appears
                // as soon as the save succeeds.
                ivUserLogo.setImageURI(uri);
            }

            @Override
            public void onErrors(String errorCode, String message) {
                // Only dismisses the loading indicator; no message is shown on this path, unlike
                // onMessage below.
                LoadingHelper.getInstance().dismissLoading(UserInfoActivity.this);
            }

            @Override
            public void onMessage(String errorCode, String message) {
                super.onMessage(errorCode, message);
                ToastCustom.showToastCentre(UserInfoActivity.this, message);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result other than RESULT_OK, including a cancelled camera or edit, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Codes 2, 3 and 4 go to photoUtils, the instance that started the camera or
                // gallery intent; its listener from initPhotoUtils then starts the upload.
                case 2:
                case 3:
                case 4:
                    photoUtils.onActivityResult(this, requestCode, resultCode, data);
                    break;
                case 1000:
                    if (resultCode == Activity.RESULT_OK) {
                        // Reads the edited name from EditNameActivity's result extras and keeps it
                        // in nickName, so the next edit starts from it.
                        nickName = data.getExtras().getString("nickName");
                        tvNickname.setText(nickName);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadIdCard(MessageEvent event) {
        String tag = event.getTag();
        switch (tag) {
            case "userInfoActivity_ID_Card":
                if ("1".equals(event.getT())) {
                    // Setting the status to 2 sends later taps on the authentication row down the
                    // AuthenticationNewActivity branch, since only 0 leads to the manual screen.
                    userInfo.setIs_verfied(2);
                    tvAuthencationStatu.setText(R.string.str_vertification);
                    tvAuthencationStatu.setTextColor(getResources().getColor(R.color.master_color));
                }
                break;
            case "userInfoActivity_Deposit":
                if ("1".equals(event.getT())) {
                    tvDepositStatus.setText(getString(R.string.deposit_ing));
                    tvDepositStatus.setTextColor(getResources().getColor(R.color.master_color));
                }
                break;
            case "event_bus_refresh_user_info":
                // Reads the phone number from the shared ServerApi.USER_PHONE rather than from the
                // event.
                tvPhone.setText(ServerApi.USER_PHONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations from initViews, so neither EventBus nor the system keeps
        // delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (perfectReceiver != null) {
            unregisterReceiver(perfectReceiver);
        }
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it is tied to
     * that thread's Looper; messages with what 2 from the worker thread are handled there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                String resultStatus = msg.obj.toString();
                // Treats the result as successful only when characters 14 to 17 of its string form
                // read "9000". The auth code is the text between the first "auth_code=" and the
                // last "&scope".
                if (resultStatus.substring(14, 18).equals("9000")) {
                    String authcode = resultStatus.substring(resultStatus.indexOf("auth_code=")
                            + "auth_code=".length(), resultStatus.lastIndexOf("&scope"));
                    AliAuthInfo aliAuthInfo = new AliAuthInfo(authcode, ServerApi.USER_ID);
                    netManager.getData(ServerApi.Api.PUSH_ALI_INFO_URL, aliAuthInfo, new JsonCallback<AliScore>(AliScore.class) {
                        @Override
                        public void onSuccess(AliScore aliScore, Call call, Response response) {
                            int score = aliScore.getScore();
                            showCreditScore(score);
                            // A score of 0 or below shows the not-authorized text instead of the
                            // number; CreditScoreActivity is opened either way.
                            mTextCreditScoreNum.setText(score > 0 ? String.valueOf(score) :getString(R.string.no_auth_text));
                        }

                        @Override
                        public void onErrors(String errorCode, String message) {
                            super.onErrors(errorCode, message);
                            ToastUtils.showToast(UserInfoActivity.this, message);
                        }
                    });
                }
            }
        }
    };
}
