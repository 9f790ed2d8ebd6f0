/*
 * Shows the angel's profile and service state as returned by the server, reloading it on start, on
 * pull-to-refresh, on a bus event and after a location fix. initViews binds the views, registers
 * on EventBus, wires the listeners and requests status with empty coordinates and isCity false. A
 * pull does not call the server directly: it posts a WISHSERVICE_MSG_PAGE event that comes back
 * through onRefreshEvent. The start/end button asks for four permissions, takes one location fix,
 * stores its coordinates and requests with isCity true. Each response fills the views, restarts or
 * hides a timer-driven dots animation, and opens the task screen when waitServiceStatus is 1.
 */
package com.belveren.yuedatravelcar.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dashen.dependencieslib.location.model.LocationResult;
import com.dashen.dependencieslib.location.callback.LocationCallback;
import com.dashen.dependencieslib.location.client.LocationHelper;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.NomalRequest;
import com.belveren.yuedatravelcar.net.result.AngledataBean;
import com.belveren.yuedatravelcar.net.result.JpushBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.utils.GlideCircleTransform;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 心愿天使心愿记录表
 */
public class WishAngleTableActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in initViews through the generated binder, which also sets them
     * back to null on unbind.
     */
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_service_times)
    TextView tvServiceTimes;
    @BindView(R.id.tv_total_reawrd)
    TextView tvTotalReawrd;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    @BindView(R.id.tv_angle_status)
    TextView tvAngleStatus;
    @BindView(R.id.btn_start_to_end)
    Button btnStartToEnd;
    @BindView(R.id.img_logo)
    ImageView ivMyImage;
    @BindView(R.id.tv_angle_id)
    TextView tvAngleId;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    @BindView(R.id.text_point)
    TextView mTextPoint;
    /**
     * Copied from each response. A value of 1 means there is a pending order; it makes the
     * response open WishAngelTaskActivity and lets a tvAngleStatus click open it again. It stays
     * 0, the int default, until the first response arrives.
     */
    private int waitServiceStatus;
    /**
     * Both are null while no animation runs. A cancelled Timer or TimerTask cannot be scheduled
     * again, so stopPointAnimation discards both and startPointAnimation builds fresh ones.
     */
    private Timer pointTimer;
    private TimerTask pointTimerTask;
    /**
     * Held so onDestroy can stop updates; stays null until location is first started after the
     * permissions are granted.
     */
    private LocationHelper locationManager;

    /**
     * Start empty and are overwritten only by onLocationSuccess, so requests made before a fix
     * send empty strings. Later refreshes resend the last fix, but with isCity false.
     */
    String latitude = "";
    String longitude = "";
    /**
     * Read and incremented on the Timer thread, once per tick. Ticks 1, 2, 3, 4 give dotIndex%3
     * values 1, 2, 0, 1, which show ".", "..", "...", ".".
     */
    private int dotIndex=1;
    @Override
    protected void initViews() {
        // The layout must be inflated before bind can find views in it. Registering on the bus
        // before the first request means refresh events posted from then on reach this screen.
        setContentView(R.layout.act_ruangle_table);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initToolbar(getResources().getString(R.string.ruyi_angle));
        setRightTextColor(getResources().getString(R.string.service_history), R.color.master_color);
        handleNetChange();


        // First load, with the empty starting coordinates and isCity false.
        requestAngleStatus(false,latitude,longitude);
    }

    @Override
    protected void initData() {

    }

    /**
     * Routes clicks on the status text and on the button to onClick. A pull-to-refresh only posts
     * an event, and the spinner is turned off later by the response or error handler.
     */
    private void handleNetChange() {
        tvAngleStatus.setOnClickListener(this);
        btnStartToEnd.setOnClickListener(this);
        mSrl.setColorSchemeColors(getResources().getColor(R.color.master_color),
                getResources().getColor(R.color.color_yellow),
                getResources().getColor(R.color.text_map_point_exist_color),
                getResources().getColor(R.color.limit_red));
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The payload "1" is the value onRefreshEvent checks before it reloads.
                EventBus.getDefault().post(new MessageEvent("WISHSERVICE_MSG_PAGE","1"));
            }
        });
    }

    /**
     * 刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MessageEvent event) {
        // The tag decides how getT is cast: WISHSERVICE_MSG carries a JpushBean and
        // WISHSERVICE_MSG_PAGE carries a String. Any other tag is ignored.
        switch (event.getTag()) {
            case "WISHSERVICE_MSG":
                JpushBean bean = (JpushBean) event.getT();
                if (bean == null) {
                    return;
                }
                String jumpKey = bean.getJumpKey();
                String msgId = bean.getMsgId();
                String orderNo = bean.getOrderNo();
                // Only this jumpKey opens the task screen with the order number and closes this
                // one. The read notice below is posted for every non-null bean, whatever its
                // jumpKey.
                if (jumpKey.equals("wishAngleOrderService")) {
                    Intent intent = new Intent(this, WishAngelTaskActivity.class);
                    intent.putExtra("angleServiceOrderNo", orderNo);
                    startActivity(intent);
                    finish();
                }
                EventBus.getDefault().post(new MessageEvent("JPUSH_MSG_READ", msgId));
                break;
            case "WISHSERVICE_MSG_PAGE":
               String state=(String)event.getT();
                // Reloads only for "1", with the stored coordinates and isCity false.
                if(state.equals("1")){
                    requestAngleStatus(false,latitude,longitude);

                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
            case R.id.tv_angle_status:
                // Before any response, or while no order is pending, a click does nothing.
                if (waitServiceStatus == 1) {
                    openActivity(WishAngelTaskActivity.class);
                }
                break;
            case R.id.btn_start_to_end:
               // The server is called later, from the location callback, once the permissions are
               // granted and a fix arrives.
               requestPermissions();

                break;
            case R.id.tv_right:
                openActivity(ServiceHistoryActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 请求天使首页数据
     */
    private void requestAngleStatus(boolean isCity,String latitude,String longitude) {

        NomalRequest request = new NomalRequest(ServerApi.USER_ID, ServerApi.TOKEN,isCity,latitude,longitude);
        netManager.getData(ServerApi.Api.ANGLE_STATUS_DEITAILS, request, new JsonCallback(AngledataBean.class) {
            @Override
            public void onSuccess(Object response, Call call, Response response2) {
                // showAngleData is a helper inside this anonymous callback, so it is reached only
                // through onSuccess.
                showAngleData((AngledataBean) response, call, response2);
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastUtils.showToast(WishAngleTableActivity.this, msg);
                // On failure the user only sees a toast and the spinner stops; the views keep what
                // they last showed.
                mSrl.setRefreshing(false);
            }

            public void showAngleData(AngledataBean response, Call call, Response response2) {
                // A null body leaves the views, the animation and the spinner state as they are.
                if (response == null) {
                    return;
                }
                Glide.with(WishAngleTableActivity.this).load(response.getAvatarFile()).placeholder(R.mipmap.ic_head_sculpture).transform(new BitmapTransformation[]{new GlideCircleTransform(WishAngleTableActivity.this)}).into(ivMyImage);
                tvAngleId.setText(String.format(getResources().getString(R.string.angleid), response.getWishUserCode()));
                tvServiceTimes.setText(response.getServiceCount());
                tvTotalReawrd.setText(response.getWishCount());
                tvEvaluation.setText(String.format(getResources().getString(R.string.five_start), response.getStart()));
                tvAngleStatus.setText(response.getTitle());
                // A non-empty title first stops and then restarts the dots, so repeated responses
                // never leave two tasks scheduled. An empty title only hides them.
                if (!TextUtils.isEmpty(response.getTitle())){
                    stopPointAnimation();
                    startPointAnimation();
                }else {
                    stopPointAnimation();
                }
                // Status 0 shows the start label; any other value shows the end label.
                if (response.getStatus() == 0) {
                    btnStartToEnd.setText(getResources().getString(R.string.start_service));
                } else {
                    btnStartToEnd.setText(getResources().getString(R.string.end_service));
                }
                waitServiceStatus = response.getWaitServiceStatus();//有无订单状态
                // Runs on every response that reports 1, including ones that follow a pull or a
                // location fix.
                if (waitServiceStatus == 1) {//有订单跳转订单详情页
                    openActivity(WishAngelTaskActivity.class);
                }
                mSrl.setRefreshing(false);
            }
        });
    }

    /**
     * Each step checks for null, so a call with nothing running only hides mTextPoint.
     */
    private void stopPointAnimation() {
        if (pointTimer != null) {
            pointTimer.cancel();
            pointTimer = null;
        }
        if (pointTimerTask != null) {
            pointTimerTask.cancel();
            pointTimerTask = null;
        }
        if (mTextPoint != null) {
            mTextPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Expects stopPointAnimation to have run first, as showAngleData does. Otherwise the old task
     * would stay scheduled after pointTimerTask is replaced.
     */
    private void startPointAnimation() {
        if (pointTimer == null) {
            pointTimer = new Timer();
        }
        mTextPoint.setVisibility(View.VISIBLE);
        createPointTask();
        // First tick at once, then every 500 ms, on the Timer's own background thread.
        pointTimer.schedule(pointTimerTask,0,500);
    }

    private void createPointTask() {
        pointTimerTask = new TimerTask() {
            @Override
            public void run() {
                String dots = "...";
                switch (dotIndex%3){
                    case 1:
                        dots=".";
                        break;
                    case 2:
                        dots="..";
                        break;
                    default:
                        dots="...";
                        break;
                }
                String dotsFinal = dots;
                // The task runs on the Timer thread, so the TextView is changed on the UI thread;
                // dotsFinal is the effectively final copy the inner Runnable can capture.
                RentalApplication.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTextPoint.setText(dotsFinal);
                    }
                });
                // Incremented after the post, so the next tick picks the next pattern.
                dotIndex++;
            }
        };
    }


    private void requestPermissions() {
        // All four permissions must already be held for location to start at once; otherwise the
        // user is asked for them.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};

        if (EasyPermissions.hasPermissions(this, perms)) {

            startLocation();

        } else {
            // Uses request code 0, which neither override below checks.
            EasyPermissions.requestPermissions(this, getString(R.string.request_location_permission), 0, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startLocation();
    }
    private void startLocation() {

        // Each permitted press registers a new callback, set after startLocation has been called.
        locationManager = LocationHelper.getInstance(this);
        locationManager.startLocation();
        locationManager.setLocationCallback(new LocationCallback() {
            @Override
            public void onLocationSuccess(LocationResult locationResult) {

                LogUtils.debug("----SplashActivity---city----"+locationResult.toString());
                // The fix is stored as strings so that later event-driven refreshes reuse it.
                // Stopping right after the first fix makes one press lead to one request.
                longitude=locationResult.getLongitude()+"";
                latitude=locationResult.getLatitude()+"";
                locationManager.stopLocation();
                // This is the only request made with isCity true.
                requestAngleStatus(true,latitude,longitude);

            }

            @Override
            public void onLocationFailure(LocationResult locationResult) {

                // On failure the coordinates stay unchanged and no request is made; the failure is
                // only logged.
                LogUtils.debug("city1----"+locationResult.toString());
            }

            @Override
            public void onLocationStart() {

            }
        });
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showPermissionSettingsDialog(perms, getString(R.string.permission_location));
    }
    public void showPermissionSettingsDialog(List<String> deniedPerms, String notice) {
        // If the user has permanently denied a permission, the settings dialog appears, and its
        // negative button closes this activity through ActivityStack. Otherwise only a toast is
        // shown, and pressing the button again asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, deniedPerms)) {
            new  AppSettingsDialog.Builder(this,notice)
                    .setTitle("")
                    .setPositiveButton("")
                    .setNegativeButton("",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityStack.getInstance().finishActivity(WishAngleTableActivity.this);
                        }
                    })
                    .build().show();

        }else {
            ToastUtils.showToast(this, "");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location only if it was ever started. Stopping the animation cancels the timer, so
        // no further ticks post text updates to mTextPoint; the unregister matches the register in
        // initViews.
        if (locationManager != null) {
            locationManager.stopLocation();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopPointAnimation();
    }
}
