/*
 * Base class for the app's screens. onCreate stores the application, its preferences and a
 * NetManager owned by this activity, then calls the subclass hooks initViews, handleSavedState and
 * initData in that order, and adds the activity to ActivityStack. onStart registers a connectivity
 * receiver that reports back through onNetChange; that method writes the static netConnected flag
 * and calls the onNetStateChanged hook. The toolbar helpers depend on initToolbar having filled
 * the toolbar fields. onDestroy undoes the setup: it removes the activity from the stack and the
 * observable, unregisters the receiver, cancels its requests and dismisses the shared loading
 * dialog.
 */
package com.belveren.yuedatravelcar.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.dependencieslib.util.StatusBarUtils;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.activity_new.WebViewNewActivity;
import com.belveren.yuedatravelcar.net.NetManager;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.TrackIdRequest;
import com.belveren.yuedatravelcar.net.result.TrackIdBean;
import com.belveren.yuedatravelcar.utils.NetBroadcastReceiver;
import com.belveren.yuedatravelcar.utils.NetEvent;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity
        implements View.OnClickListener, NetEvent, EasyPermissions.PermissionCallbacks {
    /**
     * Only initToolbar fills these fields. setTitleText, setRightText and setToolbarColor use them
     * without a null check, so initToolbar must run before those calls; only setRightImage looks
     * its view up when it is null.
     */
    protected RelativeLayout toolbar;
    protected TextView titleView;
    protected LinearLayout backLayout;
    protected TextView rightText;
    protected ImageView rightImage;

    /**
     * Created in onCreate with this activity as owner, and cancelled for this owner in onDestroy.
     */
    public NetManager netManager;

    protected RentalApplication app;//类似于context
    protected SharedPreferences preferences;

    private NetBroadcastReceiver netReceiver;

    /**
     * The last code from the receiver: -1 means no network, and 0 and 1 both count as connected.
     */
    public int netState;
    /**
     * Static, so every activity shares it, and the last activity to receive a change sets its
     * value.
     */
    public static boolean netConnected;

    protected abstract void initData();
    protected abstract void initViews();


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity comes back to the foreground. The null check
        // registers the receiver only once, and it stays registered until onDestroy.
        if (netReceiver == null) {
            netReceiver = new NetBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netReceiver, intentFilter);
            netReceiver.setNetEvent(this); //配置网络监测
        }
    }

    @Override
    public void onNetChange(int netState) {
        this.netState = netState;
        handleNetChange();
    }

    /**
     * Codes other than -1, 0 and 1 leave netConnected unchanged and do not call onNetStateChanged.
     */
    private void handleNetChange() {
        switch (netState) {
            //无网络
            case -1:
                netConnected = false;
                ToastUtils.show(getApplicationContext(), R.string.str_check_net);
                onNetStateChanged(netConnected);
                break;
            case 0:
                netConnected = true;
                onNetStateChanged(netConnected);
                break;
            case 1:
                netConnected = true;
                onNetStateChanged(netConnected);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity finishes before any setup runs, so app, netManager and preferences stay
        // null and the activity never joins ActivityStack. onDestroy still runs, and its null
        // checks on netManager and netReceiver cover this path.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            //被带到前台的实例直接结束
            finish();
            return;
        }
        //固定为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // app and preferences are set before the hooks so subclasses can use them. initViews runs
        // before handleSavedState so restored state has views to go into, and initData runs last.
        app = (RentalApplication) getApplication();
        netManager = new NetManager(this);
        preferences = app.getPreferences();
        initViews();
        handleSavedState(savedInstanceState);
        initData();

        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the simple class name. onPageEnd in onPause closes it with the same
        // name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        LogUtils.debug(this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        // getCurrentFocus returns null when no view has focus, so the keyboard is hidden only when
        // a view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }


    protected void onNetStateChanged(boolean netConnected) {
        //子类如果需要使用网络状态，可以重写该方法
    }

    protected void handleSavedState(Bundle state) {
        //子类可重写以还原保存的状态

    }

    /**
     * 屏蔽触摸非编辑框的区域内容键盘隐藏
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. The event still goes on to super, so the touched view
        // receives it as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//点击
            View v = getCurrentFocus();//得到焦点
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window bounds; any other focused view returns false. The comparisons are strict, so a touch
     * on the edge counts as outside. For example, an EditText at (100,200) sized 300x50 covers x
     * 100–400 and y 200–250, so a touch at (150,260) is outside and hides the keyboard.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] coord = {0, 0};
            v.getLocationInWindow(coord);
            int left = coord[0];
            int top = coord[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(View v) {
        InputMethodManager mInputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (mInputManager != null && null != v) {
            mInputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Needs a layout that contains all five ids, so call it after the content view is set, for
     * example in initViews. findViewById returns null for a missing id, and the calls that follow
     * would then fail.
     */
    public void initToolbar(String title) {
        this.toolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.backLayout = (LinearLayout) findViewById(R.id.ll_image_back);
        this.rightText = (TextView) findViewById(R.id.tv_right);
        this.rightImage = (ImageView) findViewById(R.id.iv_right);
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar));
        backLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        setTitleText(title);
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is handled here. A subclass that overrides onClick to handle the
        // right text or image keeps back navigation only if it calls super.
        int id = v.getId();
        if (id == R.id.ll_image_back) {
            ActivityStack.getInstance().finishActivity(this);
        }
    }

    public void setToolbarColor(int color) {
        this.toolbar.setBackgroundColor(color);
    }


    public void setRightImage(int Id) {
        if (rightImage == null) {
            rightImage = (ImageView) findViewById(R.id.iv_right);
        }
        rightImage.setImageResource(Id);
        rightImage.setVisibility(View.VISIBLE);
    }

    public void setRightText(String text) {
        this.rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
    }

    public void setRightTextColor(String text, int color) {
        this.setRightText(text);
        // color is a color resource id that gets resolved here, whereas setToolbarColor takes a
        // color value.
        rightText.setTextColor(getResources().getColor(color));
    }

    public void setTitleText(String text) {
        this.titleView.setText(text);
    }


    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivityWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(extras ); //bundle打包数据
        startActivity(intent);
    }

    public void openWebView(String url, String title) {
        Bundle bundle = new Bundle();
        // These key names must match the extras read by WebViewNewActivity.
        bundle.putString("url", url);
        bundle.putString("title", title);
        openActivityWithExtras(WebViewNewActivity.class, bundle);
    }

    /**
     * The same as openWebView, plus a "question_mask" boolean extra.
     */
    public void openWebViewWithMask(final String url, final String title, final boolean isMask){
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("question_mask", isMask);
        openActivityWithExtras(WebViewNewActivity.class, bundle);
    }

    protected void openActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    protected void openActivityWithExtrasForResult(Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(extras); //bundle打包数据
        startActivityForResult(intent, requestCode);
    }

    protected void openActivityForResultDefault(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(extras); //bundle打包数据
        // The request code is always 0.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onBackPressed() {
        // finish() is called directly instead of super.onBackPressed(), so the slide animation
        // replaces the default transition.
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public void applyStatusBarColor(int color, int alpha) {
        // The return value picks the alpha. Below KitKat it is false and the given alpha is used.
        // From API 23 it is true and the alpha is 0, whatever the argument.
        if(!setStatusBarDarkMode(false)){
            StatusBarUtil.setColor(this, color, alpha);
        } else{
            StatusBarUtil.setColor(this, color, 0);
        }
        setStatusBarDarkMode(false);
    }

    public void applyStatusBar(Object obj, int colorId, View rootView) {
        // Only the fragment branch uses colorId and rootView. The activity branch uses a
        // transparent color with a null view. Any other obj type only gets the dark-mode call,
        // which from API 23 also extends the layout under the status bar.
        if (obj instanceof BaseFragment) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, colorId, rootView);
        } else if (obj instanceof BaseActivity) {
            StatusBarUtil.setTranslucentForImageView(this, Color.TRANSPARENT, null);
        }
         setStatusBarDarkMode(true);

    }

    /**
     * 设置状态栏深色字体
     *
     * @param darkMode 6.0 及以上时，true 同时让布局延伸到状态栏下
     * @return 是否设置成功
     */
    public boolean setStatusBarDarkMode(boolean darkMode) {
        // From KitKat up to API 22, darkMode is ignored and dark text is always requested, first
        // by trySetDarkMode and then by the fallback. From API 23 the light-status-bar flag is
        // always set and the result is true. Below KitKat nothing changes and the result is false.
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // 设置状态栏黑色字体
            if (!StatusBarUtils.trySetDarkMode(getWindow(), true)) { // 如果不支持设置深色风格，改用另一种方式
                result = StatusBarUtils.trySetDarkModeFallback(getWindow(), true);
            } else {
                result = true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkMode) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            result = true;
        }
        return result;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the stack when it is destroyed by other means than the back
        // button.
        ActivityStack.getInstance().finishActivity(this);
        if (RentalApplication.getObservable() != null) {
            RentalApplication.getObservable().removeObserver(this); //this---观察者
        }
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
        if (netManager != null) {
            netManager.cancel(this);
        }
        // The loading dialog is a shared instance, so it is dismissed whoever opened it.
        LoadingHelper.getInstance().dismiss();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * These callbacks are empty defaults; subclasses override them to react to the results.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Sends the user id and token from ServerApi with the stored map_lat and map_lng strings,
     * which are empty if they were never saved. A non-null response sets the static
     * ServerApi.TRACKID for the whole app. A null response or a failure is only logged, or
     * ignored, and leaves TRACKID as it was.
     */
    public void uploadTrackId(){
        TrackIdRequest request = new TrackIdRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                preferences.getString("map_lat", ""),
                preferences.getString("map_lng", ""));
        netManager.getPostData(ServerApi.Api.NEW_RECORD_USER_TRACK, request, new JsonCallback<TrackIdBean>(TrackIdBean.class) {
            @Override
            public void onSuccess(TrackIdBean trackIdBean, Call call, Response response) {
                handleTrackId(trackIdBean, call, response);
            }

            public void handleTrackId(TrackIdBean response, Call call, Response response1){
                if (response == null) return;
                LogUtils.info("track成功：" + response.toString());
                ServerApi.TRACKID = response.getTrackId();
            }

            @Override
            public void onErrors(String code, String tipMsg) {
                LogUtils.info("track失败：" + tipMsg);
            }
        });
    }

}
