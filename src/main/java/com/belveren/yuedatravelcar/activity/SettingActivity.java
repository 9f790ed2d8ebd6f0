/*
 * Runs the settings screen: password and phone changes, sharing, agreement pages, cache clearing,
 * logout and in-app update. Clicks all go through onClick, which opens other screens or shows
 * dialogs. The update path is a chain: the version request fills the static AppConstants fields, a
 * confirm in the update dialog checks storage permission, and then a background thread downloads
 * the APK. Back on the UI thread the APK's package name and signatures are checked against this
 * app before the system installer opens. The volatile isDownloading flag is shared between the
 * download thread and the progress dialog's cancel button.
 */
package com.belveren.yuedatravelcar.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.utils.AppVersionUtils;
import com.dashen.dependencieslib.utils.CacheUtils;
import com.dashen.utils.ApkFileUtils;
import com.dashen.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.dialog.TwoButtonDialog;
import com.belveren.yuedatravelcar.dialog.UpdateAppDialog;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.jpush.JPushKeys;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.UpdateUrlBean;
import com.belveren.yuedatravelcar.utils.CommonUtils;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.ll_change_password)
    LinearLayout mLlChangePassword;
    @BindView(R.id.tv_change_password)
    TextView tvChangePsd;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_rent)
    TextView tv_rent;
    @BindView(R.id.tv_version_update)
    TextView tvVersionUpdate;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;

    @BindView(R.id.act_setting_layout_btn_change_phone)
    TextView mLayoutBtnChangePhone;

    @BindView(R.id.user_privacy)
    TextView mUserPrivacy;
    @BindView(R.id.back_iv)
    ImageView back_iv;

    /**
     * Looked up by id in initViews rather than bound through ButterKnife, so it is not cleared by
     * the generated unbinder.
     */
    private TextView tvEvaluate;
    /**
     * Captured once in initViews. A login that happens while this screen stays open is not
     * reflected until the screen is rebuilt.
     */
    private boolean isLoggedIn;
    private TwoButtonDialog logoutDialog;
    private TwoButtonDialog clearCacheDialog;
    private UpdateAppDialog updateDialog;

    /***版本更新****/
    private volatile boolean isDownloading = false;
    /**
     * Created in initDownloadDialog, which runs from a click on the UI thread. onDownloadFinished
     * posts through it to get from the download thread back to the UI thread.
     */
    private Handler handler;
    private ProgressDialog progressDialog;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.str_setting));
        // Clearing the translucent flag and asking the window to draw system bar backgrounds is
        // what lets setStatusBarColor take effect.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        //设置标题栏颜色的显示
        setToolbarColor(getResources().getColor(R.color.white));
        setListeners();//设置监听事件
        tvEvaluate = (TextView) findViewById(R.id.tv_evaluate);
        tvEvaluate.setOnClickListener(this);
        mUserPrivacy.setOnClickListener(this);
        // When logged out, the exit button is greyed and made unclickable, so showLogoutDialog can
        // only be reached by a logged-in user.
        if (app.isLogin()) {
            isLoggedIn = true;
            btnExit.setClickable(true);
        } else {
            isLoggedIn = false;
            btnExit.setBackgroundResource(R.drawable.btn_radiu_bg_grey);
            btnExit.setClickable(false);
        }
        showCacheSize();//获取缓存数据

    }

    //获取缓存数据,更新
    private void showCacheSize() {
        // Used as the text when CacheUtils throws, so the label always shows a size rather than
        // staying blank.
        String cacheSize = "0k";
        try {
            cacheSize = CacheUtils.getCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvCache.setText(cacheSize);
    }

    //设置监听事件
    private void setListeners() {
        tvChangePsd.setOnClickListener(this);
        tvIntroduce.setOnClickListener(this);
        tvClearCache.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvAbout.setOnClickListener(this);

        tvService.setOnClickListener(this);
        tvVersionUpdate.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        tv_rent.setOnClickListener(this);
        /***更换手机号***/
        mLayoutBtnChangePhone.setOnClickListener(this);
        back_iv.setOnClickListener(this);


    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Ids it shares with these cases would be handled
        // twice.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.act_setting_layout_btn_change_phone:  //更换手机号
                openActivity(ChangePhoneSecondActivity.class);
                break;
            case R.id.tv_change_password://修改密码
                MobclickAgent.onEvent(this, "btn_sidebar_systemSettings_modifypwd");
                openActivity(ChangePasswordActivity.class);
                break;
            case R.id.tv_share://分享给朋友
                if (isLoggedIn) {
                    openActivity(ShareActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            // Only records an analytics event. No screen or dialog is opened for this item.
            case R.id.tv_evaluate://评价一下
                MobclickAgent.onEvent(this, "btn_sidebar_systemSettings_evaluateUs");
                break;
            case R.id.tv_about://关于我们
                // The string passed as the second argument selects the agreement page: "0" user,
                // "1" about, "2" rental, "3" privacy. The third argument is the page title.
                NewAgreementActivity.start(this, "1", "关于我们");
                break;
            case R.id.tv_service://用户协议
                NewAgreementActivity.start(this, "0", "用户协议");
                break;
            case R.id.tv_rent://租车协议
                NewAgreementActivity.start(this, "2", "租车协议");
                break;
            case R.id.tv_version_update://版本更新
                MobclickAgent.onEvent(this, "btn_sidebar_systemSettings_checkUpdate");
                // Each check rebuilds the progress dialog and handler and then requests version
                // info, so tapping repeatedly sends repeated requests.
                initDownloadDialog();
                break;
            case R.id.btn_exit://退出登录
                MobclickAgent.onEvent(this, "btn_sidebar_systemSettings_logOut");
                showLogoutDialog();
                break;
            case R.id.tv_clear_cache:
                MobclickAgent.onEvent(this, "btn_sidebar_systemSettings_clean");//清除缓存
                showClearCacheDialog();
                break;
            case R.id.user_privacy://隐私协议,
                NewAgreementActivity.start(this, "3", "隐私协议");
                break;
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
        }
    }


    /**
     * 清除缓存提示对话框
     */
    private void showClearCacheDialog() {
        // Any earlier dialog is dismissed and dropped, and a fresh one is built each time. The
        // listener reads the field, so it always dismisses the current instance.
        if (clearCacheDialog != null) {
            if (clearCacheDialog.isShowing()) {
                clearCacheDialog.dismiss();
            }
            clearCacheDialog = null;
        }
        if (clearCacheDialog == null) {
            clearCacheDialog = new TwoButtonDialog(this);
            clearCacheDialog.setListener(new TwoButtonDialog.ChoiceListener() {
                @Override
                public void onConfirm() {//清除缓存
                    CacheUtils.clearCache(SettingActivity.this);
                    //延迟一段时间刷新
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastCustom.showToastCentre(SettingActivity.this, "缓存清理完成");
                            mTvCache.setText("0K");
                            clearCacheDialog.dismiss();
                        }
                    }, 500);
                }

                @Override
                public void onCancel() {
                    clearCacheDialog.dismiss();
                }
            });
        }
        clearCacheDialog.setTitleText("是否立即清除缓存");
        clearCacheDialog.setContentText("是否立即清除缓存?");
        clearCacheDialog.setConfirmText("确定");
        clearCacheDialog.setCancelText("取消");
        clearCacheDialog.show();//显示对话框
    }


    /**
     * 退出登录的方法
     */
    private void showLogoutDialog() {
        // Same rebuild-each-time pattern as showClearCacheDialog.
        if (logoutDialog != null) {
            if (logoutDialog.isShowing()) {
                logoutDialog.dismiss();
            }
            logoutDialog = null;
        }
        if (logoutDialog == null) {
            logoutDialog = new TwoButtonDialog(this);
            logoutDialog.setListener(new TwoButtonDialog.ChoiceListener() {
                @Override
                public void onConfirm() {
                    // The try covers the whole logout sequence, so a failure part way through
                    // skips the remaining steps, including the delayed finish. The dialog is still
                    // dismissed below.
                    try {
                        JPushInterface.deleteAlias(SettingActivity.this, JPushKeys.sequence);
                        SharedPreferencesUtils.put(SettingActivity.this, "isLogins", false);
                        app.logout();
                        // Two events are broadcast: one with key "cloas_float_icon" and one with
                        // key "LoginActivity_login_out". Any subscriber matching on either key
                        // string depends on this exact spelling.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("cloas_float_icon", "1"));
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("LoginActivity_login_out", "1"));
                        /***关闭页面***/
                        RentalApplication.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ActivityStack.getInstance().finishActivity(SettingActivity.this);
                            }
                        }, 300L);
                        CommonUtils.UmengMap(SettingActivity.this, "btn_sidebar_systemSettings_logOut", "useid", ServerApi.USER_ID);
                        MobclickAgent.onProfileSignOff();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    logoutDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    logoutDialog.dismiss();
                }
            });
        }
        logoutDialog.setTitleText("退出");
        logoutDialog.setContentText("是否确认退出?");
        logoutDialog.setConfirmText("退出");
        logoutDialog.setCancelText("取消");
        logoutDialog.show();//显示对话框
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views again after super.onCreate returns, in addition to the bind in
        // initViews.
        ButterKnife.bind(this);
    }

    /**
     * 初始化下载进度对话框，并检查更新
     */
    private void initDownloadDialog() {
        handler = new Handler();
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置水平进度条
        progressDialog.setIndeterminate(false);// 设置进度条是否为不明确
        progressDialog.setCanceledOnTouchOutside(false);// 设置点击外部是否可以取消
        progressDialog.setCancelable(true);
        // The cancel button only clears isDownloading and closes the dialog. The download thread
        // notices at its next read and stops writing.
        progressDialog.setButton("取消", new DialogCancelListener());
        requestUpdateInfo();
    }


    /**
     * 请求是否需要更新
     */
    private void requestUpdateInfo() {
        // The current versionName is appended directly to the endpoint path. The server reply
        // decides whether an update is offered.
        netManager.getData(ServerApi.Api.NEW_OTHER_VERSION.toString() + AppVersionUtils.getVersionName(getApplicationContext()), new JsonCallback<UpdateUrlBean>(UpdateUrlBean.class) {
            @Override
            public void onSuccess(UpdateUrlBean data, Call call, Response response) {
                if (data != null) {
                    // The reply is kept in static fields. updateDownloadUrl holds the download URL
                    // later read by checkStoragePermissionAndDownload and onPermissionsGranted.
                    // defaultType 0 means a newer version exists.
                    AppConstants.defaultType = data.getIsLast();
                    AppConstants.updateDownloadUrl = data.getServerUrl();
                    AppConstants.updateVersion = data.getVersion();
                    // Any value other than 0 is treated as already up to date. A null reply shows
                    // nothing.
                    if (AppConstants.defaultType == 0) {
                        showNewVersionTip(data.getVersion());// 有更新
                    } else {
                        ToastCustom.showToastCentre(SettingActivity.this, "当前已是最新版本");
                    }
                }
            }

            @Override
            public void onErrors(String msg, String errorCode) {
                // A request failure shows the same "already latest" message as a genuine
                // up-to-date reply.
                ToastCustom.showToastCentre(SettingActivity.this, "当前已是最新版本");
            }

        });
    }


    /**
     * 更新版本
     *
     * @param version
     */
    private void showNewVersionTip(String version) {
        String content = "最新版本v：" + version;
        showUpdateDialog(content);
    }

    /**
     * 通过分线程的方式，从更新链接下载安装包
     *
     * @param url
     */
    private void downloadApk(final String url) {
        // The dialog is shown on the UI thread before the worker starts. isDownloading is set by
        // the worker itself, so a cancel pressed before the thread runs is overwritten.
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                isDownloading = true;
                HttpURLConnection connection = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL urlTemp = new URL(url);
                    connection = (HttpURLConnection) urlTemp.openConnection();
                    connection.connect();
                    // getContentLength returns -1 when the server sends no length. The max is then
                    // -1 and the progress update below is skipped.
                    int length = connection.getContentLength();
                    is = connection.getInputStream();
                    progressDialog.setMax(length);
                    fos = new FileOutputStream(ApkFileUtils.getApkFile());
                    int count = 0;
                    byte[] buffer = new byte[1024];
                    int size;
                    // The loop copies in 1 KB chunks. For a 3000-byte file where each read fills
                    // the buffer, the reads are 1024, 1024 and 952 bytes, and progress goes 1024,
                    // 2048, 3000.
                    while ((size = is.read(buffer)) != -1) {
                        if (!isDownloading) {
                            break;
                        }
                        fos.write(buffer, 0, size);
                        count += size;
                        if (length > 0) {
                            progressDialog.setProgress(count);
                        }
                    }
                    fos.flush();
                    fos.close();
                    // A cancelled download leaves a partial file but never triggers installation,
                    // because the finish callback is only posted while the flag is still true.
                    if (isDownloading) {
                        onDownloadFinished();
                    }
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.error("报错catch" + e.getMessage());
                } finally {
                    // The streams may already be closed on the normal path. Closing again is
                    // harmless, and any exception is swallowed so disconnect still runs.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception ignored) {
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

        }.start();
    }

    /**
     * 下载完成，关闭进度框并安装
     */
    private void onDownloadFinished() {
        // The progress dialog and the installer intent must be touched on the UI thread, so the
        // work is posted through the handler made on that thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.cancel();
                handleNetChange();
            }
        });
    }

    /**
     * 安装下载好的安装包
     */
    void handleNetChange() {
        // Installation is refused unless the downloaded APK carries this app's package name and
        // the same signature set. In that case the user only sees a toast and the file is left on
        // disk.
        if (!isSignedLikeInstalledApp(ApkFileUtils.getApkFile())) {
            LogUtils.error("安装包签名校验失败");
            ToastCustom.showToastCentre(SettingActivity.this, "安装包校验失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(this, "com.belveren.yuedatravelcar.fileprovider", ApkFileUtils.getApkFile());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(ApkFileUtils.getApkFile()), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // Marks the update as handled in the shared static state once the installer has been
        // launched.
        AppConstants.defaultType = 1;
    }

    /**
     * 校验安装包的包名和签名与当前应用一致
     */
    private boolean isSignedLikeInstalledApp(File apkFile) {
        // Any missing piece returns false: no file, an unreadable archive, no signatures, a
        // different package name, or any exception.
        if (apkFile == null || !apkFile.exists()) {
            return false;
        }
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Compared as sets, so order and duplicates are ignored. An archive signed with
            // exactly the installed certificate passes, while one with an extra or different
            // signature fails.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private class DialogCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            isDownloading = false;
            dialog.cancel();

        }
    }

    /*******************************版本更新****************************************/

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkStoragePermissionAndDownload() {
        // Request code 1 is shared with onPermissionsGranted and onPermissionsDenied, which use it
        // to resume or explain this download.
        String[] locationAndContactsPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, locationAndContactsPermissions)) {
            // Have permissions, do the thing!
            progressDialog.setTitle("正在下载");
            progressDialog.setMessage("请稍候...");
            // Reads the URL stored by requestUpdateInfo's reply. This path only runs after that
            // reply arrived and offered an update.
            downloadApk(AppConstants.updateDownloadUrl);
        } else {
            // 请求存储权限
            EasyPermissions.requestPermissions(this, "版本更新" + getString(R.string.need_store),
                    1, locationAndContactsPermissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 1) {
            // Same setup as the granted branch of checkStoragePermissionAndDownload, so the
            // download resumes right after the user allows access.
            progressDialog.setTitle("正在下载");
            progressDialog.setMessage("请稍候...");
            downloadApk(AppConstants.updateDownloadUrl);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 1) {
            showSettingsDialog(perms, "版本更新" + getString(R.string.need_store));
        }
    }

    public void showSettingsDialog(List<String> perms, String text) {
        // The settings dialog is shown only when a permission was permanently denied. An ordinary
        // denial shows nothing, and the user must tap the update check again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, text)
                    .setTitle("权限请求")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .build().show();
        }
    }


    /**
     * 更新版本
     */
    private void showUpdateDialog(String content) {
        // Same rebuild-each-time pattern as the other dialogs. Confirming starts the permission
        // check and then closes this dialog.
        if (updateDialog != null) {
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            updateDialog = null;
        }
        if (updateDialog == null) {
            updateDialog = new UpdateAppDialog(this);
            updateDialog.setListener(new UpdateAppDialog.UpdateListener() {
                @Override
                public void onConfirm() {
                    checkStoragePermissionAndDownload();
                    updateDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    updateDialog.dismiss();
                }
            });
        }
        updateDialog.setTitleText("版本更新");
        updateDialog.setContentText(content);
        updateDialog.setConfirmText("立即更新");
        updateDialog.setCancelText("暂不更新");
        updateDialog.show();//显示对话框
    }
}
