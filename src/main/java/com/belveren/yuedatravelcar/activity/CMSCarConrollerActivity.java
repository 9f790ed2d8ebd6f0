/*
 * A remote-control screen for one vehicle that polls the server every 10 s for its status and
 * shows plate, mileage and remaining charge or fuel. It turns horn, route, return-car, lock and
 * unlock actions into commands. Lock and unlock are press-and-hold gestures: pressing pauses
 * polling, fades the button out and fills two ClipDrawable progress images from timer threads
 * through Handlers on the main thread. Releasing rewinds the images and sends the command only if
 * the hold reached 1000 ms. Commands go through the server until a door command fails with code
 * "199" and the user accepts Bluetooth; after that, door commands use a Bluetooth controller built
 * from credentials in the last status reply.
 */
package com.belveren.yuedatravelcar.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zaldarix.ble_control.BleControlManager;
import cn.zaldarix.ble_control.state.BLUETOOTH_ENABLE;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.CmsRequest;
import com.belveren.yuedatravelcar.net.request.SendCommendRequest;
import com.belveren.yuedatravelcar.net.result.CmsBean;
import com.belveren.yuedatravelcar.net.result.CommandBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.view.SpreadAnimationView;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the click listener for four views, so onClick must handle each of their ids.
 * The EventBus registration made in initViews is released in onDestroy.
 */
public class CMSCarConrollerActivity extends BaseActivity {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_call_licence)
    TextView tvCallLicence;
    @BindView(R.id.ll_parking)
    LinearLayout llParking;
    @BindView(R.id.tv_hint_mileage)
    TextView tvHintMileage;
    @BindView(R.id.tv_mileage)
    TextView tvMileage;
    @BindView(R.id.tv_hint_power_left)
    TextView tvHintPowerLeft;
    @BindView(R.id.tv_power_left)
    TextView tvPowerLeft;
    @BindView(R.id.rl_power)
    RelativeLayout rlPower;
    @BindView(R.id.tv_hint_useOrReturn)
    TextView tvHintUseOrReturn;
    @BindView(R.id.tv_time_useOrReturn)
    TextView tvTimeUseOrReturn;
    @BindView(R.id.spread_animation_view)
    SpreadAnimationView spreadAnimationView;
    @BindView(R.id.iv_car_status)
    ImageView ivCarStatus;
    @BindView(R.id.iv_line)
    ImageView ivLine;
    @BindView(R.id.iv_curve)
    ImageView ivCurve;
    @BindView(R.id.iv_horn)
    ImageView ivHorn;
    @BindView(R.id.ll_horn)
    LinearLayout llHorn;
    @BindView(R.id.iv_unlock)
    ImageView ivUnlock;
    @BindView(R.id.tv_unlock)
    TextView tvUnlock;
    @BindView(R.id.ll_open)
    LinearLayout llOpen;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.tv_lock)
    TextView tvLock;
    @BindView(R.id.ll_lock)
    LinearLayout llLock;
    @BindView(R.id.iv_search_car)
    ImageView ivSearchCar;
    @BindView(R.id.ll_find)
    LinearLayout llFind;
    @BindView(R.id.iv_bluetooth)
    ImageView ivBluetooth;
    @BindView(R.id.ll_bluetooth)
    LinearLayout llBluetooth;
    @BindView(R.id.iv_return_car)
    ImageView ivReturnCar;
    @BindView(R.id.tv_btn_bottom)
    TextView tvBtnBottom;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.ll_taketime)
    RelativeLayout ll_taketime;

    /**
     * Decides whether loadCarInfo shows and hides the loading dialog and whether onResume restarts
     * polling. It is cleared by the first status reply, whether success with a body or error, or
     * by onStop.
     */
    private boolean firstLoad = true;
    /**
     * ClipDrawable levels run from 0 to 10000, the share of the image that is drawn.
     * refreshClipDrawables re-reads both references whenever the image resource changes, and the
     * fill and reset Handlers step them by 43.
     */
    private ClipDrawable lineDrawable;
    private ClipDrawable curveDrawable;
    /**
     * The polling timer. The touch handlers cancel it and set it to null on press, then create a
     * fresh one on release, because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer reloadTimer;
    /**
     * Each of these four timers ticks every 5 ms on its own thread and only posts a message; the
     * level change itself runs on the main thread in the matching Handler. startLineResetTimer
     * keeps its timer in curveResetTimer, and startCurveResetTimer keeps its timer in
     * lineResetTimer.
     */
    private Timer lineFillTimer;
    private Timer curveResetTimer;
    private Timer curveFillTimer;
    private Timer lineResetTimer;
    /**
     * Created by initHandlers with the no-argument constructor, so they run on the main thread
     * that calls initViews. Each one reacts only to its own what code: 200, 1, 2, 3 and 4 in field
     * order.
     */
    private Handler reloadHandler;
    private Handler lineFillHandler;
    private Handler lineResetHandler;
    private Handler curveFillHandler;
    private Handler curveResetHandler;
    /**
     * Hold timing in milliseconds, taken from MotionEvent times. pressDuration is clamped to 1000
     * and decides both how the images rewind and whether a command is sent.
     */
    private long pressDownTime;
    private long pressUpTime;
    private long pressDuration;
    /**
     * Destination passed to the route screen, filled from the status reply. While endLat is empty
     * the route screen is not opened.
     */
    private String endLat = "";
    private String endLng = "";
    /**
     * Read from the launching Intent's extras and sent with every status request.
     */
    private int carId;
    /**
     * Chooses which drawable pair refreshClipDrawables loads: true gives the green pair. Set from
     * the left-front-door value in the status reply and by both touch handlers.
     */
    private boolean doorLocked = true;
    /**
     * Flipped on every horn tap. When true, the next tap starts the ripple and sends SEARCH_CAR.
     */
    private boolean hornOn = true;
    private boolean hornReset = true;
    private BleControlManager bluetoothController;
    private boolean bluetoothResult;
    /**
     * 0 sends door commands through the server. createBluetoothController sets it to 1, after
     * which held lock and unlock presses go over Bluetooth; no code in this class sets it back.
     */
    private int bluetoothMode = 0;
    private String sn;
    /**
     * Bluetooth credentials copied from each successful status reply. createBluetoothController
     * uses whatever the last reply held.
     */
    private String macAddress;
    private String pinCode;
    private String securityCode;
    /**
     * Holds the command from the last "commond" event, which this activity posts itself after each
     * Bluetooth door command.
     */
    private String commandPayload;

    /**
     * Device id sent with every server command. It stays null until the first status reply and
     * afterwards falls back to an empty string when the reply has none.
     */
    private String snId;
    private String snPassword;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_car_controller);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        tv_right.setVisibility(View.GONE);
        tvBtnBottom.setText(getResources().getString(R.string.return_car));
        ll_taketime.setVisibility(View.GONE);
        // getExtras() must return non-null, so the caller has to pass extras. If the int is
        // absent, getInt yields 0.
        carId = getIntent().getExtras().getInt("");

        initListeners();
        initHandlers();
        loadCarInfo();
    }

    @Override
    protected void initData() {

    }

    private void initListeners() {
        // Created here so the first scheduleTimeout inside loadCarInfo has a live timer.
        reloadTimer = new Timer();

        ivHorn.setOnClickListener(this);
        ivSearchCar.setOnClickListener(this);
        ivReturnCar.setOnClickListener(this);
        llImageBack.setOnClickListener(this);
        // Lock and unlock use touch listeners because the action depends on how long the finger
        // stays down. Both return true so the same view goes on to receive ACTION_UP.
        ivLock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onLockTouch(event);
            }
        });
        ivUnlock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onUnlockTouch(event);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.ll_image_back:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.iv_horn:
                spreadAnimationView.setBackgroundColor(getResources().getColor(R.color.horn));
                // The first tap starts the ripple and sends SEARCH_CAR; the next tap only stops
                // the ripple and sends nothing.
                if (hornOn) {
                    spreadAnimationView.startSpread();
                    sendCommand("SEARCH_CAR");
                } else {
                    spreadAnimationView.stopSpread();
                }
                hornReset = true;
                hornOn = !hornOn;
                break;
            case R.id.iv_search_car:
                Bundle bundle = new Bundle();
                bundle.putString("endLat", endLat);
                bundle.putString("endLng", endLng);
                // endLat stays empty until a status reply provides a latitude. Before then a toast
                // is shown instead of opening the route screen.
                if (!TextUtils.isEmpty(endLat)) {
                    LogUtils.log("----put--endLat-->" + endLat);
                    openActivityWithExtras(RoutePoiActivity.class, bundle);
                } else {
                    ToastUtils.show(this, "");
                }
                break;
            case R.id.iv_return_car:
                showReturnCarDialog();
                // The button stays disabled until the dialog's cancel button or a failed command
                // enables it again. A successful RETURN_CAR finishes the activity instead.
                ivReturnCar.setClickable(false);
                break;
        }
    }

    private void showReturnCarDialog() {
        // Stops any running horn ripple before the dialog covers the screen.
        if (!spreadAnimationView.isSpreadStopped()) {
            spreadAnimationView.stopSpread();
        }
        final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_dialog_return_car, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        // show() comes first because AlertDialog installs its own content when it is first shown;
        // setting the window content afterwards replaces it with the custom layout.
        dialog.show();
        dialog.getWindow().setContentView(layout);

        ImageView imageViewTitle = (ImageView) layout.findViewById(R.id.iv_title);
        Button btnOK = (Button) layout.findViewById(R.id.dialog_ok);
        Button btnCancel = (Button) layout.findViewById(R.id.dialog_cancel);

        imageViewTitle.setImageResource(R.mipmap.w_carcity);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ivReturnCar.setClickable(true);
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The loading dialog shown here stays up until sendCommand's success handler
                // dismisses it or the error dialog's button does.
                LoadingHelper.getInstance().show(CMSCarConrollerActivity.this);
                sendCommand("RETURN_CAR");
            }
        });
    }

    private void initHandlers() {
        // Fires once per scheduleTimeout. loadCarInfo schedules the next tick itself, so this
        // single message keeps polling going every 10 s.
        reloadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 200) {
                    loadCarInfo();
                }
            }
        };
        // Levels move by 43 out of 10000 per message. Only these Handlers change the levels; the
        // timers just count and post.
        lineFillHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    lineDrawable.setLevel(lineDrawable.getLevel() + 43);
                }
            }
        };
        lineResetHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2) {
                    lineDrawable.setLevel(lineDrawable.getLevel() - 43);
                }
            }
        };
        curveFillHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 3) {
                    curveDrawable.setLevel(curveDrawable.getLevel() + 43);
                }
            }
        };
        curveResetHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4) {
                    curveDrawable.setLevel(curveDrawable.getLevel() - 43);
                }
            }
        };
    }


    /**
     * On press: pause polling, load the green pair (doorLocked true), stop the ripple, set the
     * start levels, fade llOpen out and begin filling. On release: restart polling, stop filling,
     * measure the hold, rewind the images and grow llOpen back.
     */
    private boolean onUnlockTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (reloadTimer != null) {
                    reloadTimer.cancel();
                }
                reloadTimer = null;
                doorLocked = true;
                refreshClipDrawables();
                if (!spreadAnimationView.isSpreadStopped()) {
                    spreadAnimationView.stopSpread();
                }
                ivLine.setVisibility(View.VISIBLE);
                ivCurve.setVisibility(View.VISIBLE);
                // 10000 - (10000 - 3230) is 3230, the line's start level, and the curve starts at
                // 2433. At 43 per 5 ms tick the line needs 101 ticks to reach 7560, about 505 ms,
                // then the curve needs 101 ticks to reach 6770, so a full fill takes about a
                // second.
                lineDrawable.setLevel(10000 - (10000 - 3230));
                curveDrawable.setLevel(10000 - (10000 - 2433));
                // getDownTime gives the time of the initial press, so pressDuration later spans
                // the whole hold.
                pressDownTime = event.getDownTime();
                playFadeOutAnimation(llOpen);
                startLineFillTimer();
                break;
            case MotionEvent.ACTION_UP:
                // A new Timer is needed because the old one was cancelled on press.
                reloadTimer = new Timer();
                LogUtils.log("---initTimer222->");
                scheduleTimeout();
                // lineFillTimer was created on the matching press. curveFillTimer may not exist
                // yet if the line never reached 7560, hence the null check.
                lineFillTimer.cancel();
                if (curveFillTimer != null) {
                    curveFillTimer.cancel();
                }
                ivUnlock.clearAnimation();
                pressUpTime = event.getEventTime();
                pressDuration = pressUpTime - pressDownTime;
                // A 300 ms hold rewinds only the line and gives scale 0.7. A 700 ms hold rewinds
                // the curve and then the line and gives scale 0.3. A 1400 ms hold is clamped to
                // 1000, starts no rewind here and gives scale 0. Exactly 1000 ms takes the 500 ms
                // branch; both of these last two cases send the command.
                if (pressDuration > 1000L) {
                    pressDuration = 1000L;
                } else if (pressDuration > 500L){
                    startCurveResetTimer();
                } else {
                    startLineResetTimer();
                }
                // The fade-out ran for pressDuration of its 1000 ms, so the view is at about this
                // scale and opacity; the grow-back animation starts from there.
                float scale = 1.0F - (float) pressDuration / 1000.0F;
                playAnimationThenSend(scale, llOpen, "OPEN_DOOR");
                break;
        }
        return true;
    }

    /**
     * Starts at once and ticks every 5 ms. Once the line level reaches 7560 it starts the curve
     * fill and cancels itself.
     */
    private void startLineFillTimer() {
        lineFillTimer = new Timer();
        lineFillTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                lineFillHandler.sendMessage(msg);
                if (lineDrawable.getLevel() >= 7560) {
                    startCurveFillTimer();
                    lineFillTimer.cancel();
                }
            }
        }, 0, 5L);
    }

    /**
     * Steps the line down by 43 until it is at or below 3233, back near its 3230 start level.
     */
    private void startLineResetTimer() {
        curveResetTimer = new Timer();
        curveResetTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 2;
                lineResetHandler.sendMessage(msg);
                if (lineDrawable.getLevel() <= 3233) {
                    curveResetTimer.cancel();
                }
            }
        }, 0, 5L);
    }
    /**
     * Steps the curve up to 6770 or more, then stops; nothing follows it.
     */
    private void startCurveFillTimer() {
        curveFillTimer = new Timer();
        curveFillTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 3;
                curveFillHandler.sendMessage(msg);
                if (curveDrawable.getLevel() >= 6770) {
                    curveFillTimer.cancel();
                }
            }
        }, 0, 5L);
    }

    /**
     * Steps the curve down to 2440 or below, then starts the line rewind, so a mid-length hold
     * returns both images in curve-then-line order.
     */
    private void startCurveResetTimer() {
        lineResetTimer = new Timer();
        lineResetTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 4;
                curveResetHandler.sendMessage(msg);
                if (curveDrawable.getLevel() <= 2440) {
                    startLineResetTimer();
                    lineResetTimer.cancel();
                }
            }
        }, 0, 5L);
    }

    /**
     * Shrinks the view toward its centre and fades it out over 1000 ms, the same length as a full
     * fill. fillAfter keeps it hidden after the animation ends until playAnimationThenSend starts
     * a new one.
     */
    private void playFadeOutAnimation(LinearLayout v) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000L);
        scaleAnimation.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(1000L);
        alphaAnimation.setFillAfter(true);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(1000L);
        animationSet.setFillAfter(true);
        v.startAnimation(animationSet);
    }

    /**
     * Wraps one Bluetooth command in the loading dialog: prepare, send, and keep the returned
     * boolean in bluetoothResult. It needs bluetoothController to exist, which holds once
     * bluetoothMode is 1.
     */
    private void sendBluetoothCommand(byte command) {
        LoadingHelper.getInstance().show(this);
        bluetoothController.prepare();
        bluetoothResult = bluetoothController.sendCommand(command);
        LoadingHelper.getInstance().dismiss();
    }

    /**
     * Grows and fades the view back from scale to full over (1 - scale) × 1000 ms; for example,
     * scale 0.3 gives 700 ms, the time it spent fading. A command goes out only when the hold
     * reached 1000 ms.
     */
    private void playAnimationThenSend(float scale, LinearLayout v, final String command) {
        long duration = (long) (1000 * (1.0F - scale));
        ScaleAnimation scaleAnimation = new ScaleAnimation(scale, 1.0F, scale, 1.0F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(scale, 1.0F);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(duration);
        animationSet.setFillAfter(true);
        v.startAnimation(animationSet);
        if (pressDuration >= 1000) {
            // Reloads the drawable pair for the current doorLocked value and refreshes both
            // references.
            refreshClipDrawables();
            if (bluetoothMode == 1) {
                if (command.equals("OPEN_DOOR")) {
                    sendBluetoothCommand((byte) 1);
                    // For OPEN_DOOR, code 1 is sent at once and code 4 follows after 20 000 ms on
                    // a main-thread Handler. LOCK_DOOR sends only code 2.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendBluetoothCommand((byte) 4);
                        }
                    }, 1000 * 20);
                } else if (command.equals("LOCK_DOOR")) {
                    sendBluetoothCommand((byte) 2);
                }
                // Posted after every Bluetooth door command; this activity's own subscriber stores
                // the command in commandPayload.
                EventBus.getDefault().post(new MessageEvent("commond", command));
            } else {
                sendCommand(command);
            }
        }
    }
    /**
     * Sends the named command for snId along with the server token and user id. On success the
     * name is mapped to a flag, and door and return commands show a toast; RETURN_CAR also
     * finishes the activity. SEARCH_CAR maps to 0 and any unknown name to -1, and both stay
     * silent.
     */
    private void sendCommand(final String command) {
        LoadingHelper.getInstance().show(this);

        SendCommendRequest request = new SendCommendRequest(snId,command, ServerApi.TOKEN, ServerApi.USER_ID);
        netManager.getData(ServerApi.Api.SEND_CMS_COMMAND, request, new JsonCallback<CommandBean>(CommandBean.class) {
            @Override
            public void onSuccess(CommandBean response, Call call, Response response1) {
                // Dismisses the loading dialog shown at the start of this call.
                ivUnlock.setClickable(true);
                LoadingHelper.getInstance().dismiss();
                int flag = -1;
                switch (command) {
                    case "SEARCH_CAR":
                        flag = 0;
                        break;
                    case "OPEN_DOOR":
                        flag = 1;
                        break;
                    case "LOCK_DOOR":
                        flag = 2;
                        break;
                    case "RETURN_CAR":
                        flag = 3;
                        break;
                }

                switch (flag) {
                    case 1:
                        ToastUtils.show(CMSCarConrollerActivity.this, "");
                        break;
                    case 2:
                        ToastUtils.show(CMSCarConrollerActivity.this, "");
                        break;
                    case 3:
                        ToastUtils.show(CMSCarConrollerActivity.this, "");
                        ActivityStack.getInstance().finishActivity(CMSCarConrollerActivity.this);
                        break;
                }
            }

            @Override
            public void onErrors(String code, String message) {
                // Any failure refreshes the status at once and enables the return button again.
                loadCarInfo();
                ivReturnCar.setClickable(true);
                boolean inUse = false;
                if ("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)) {
                    inUse = true;
                }
                // Only door commands that fail with code "199" offer Bluetooth; every other
                // failure shows the server's message.
                if (code.equals("199") && inUse) {
                    showBluetoothDialog();
                } else {
                    showErrorDialog(message);
                }
            }
        });
    }

    /**
     * The button also hides the loading dialog that sendCommand leaves showing on failure.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoadingHelper.getInstance().dismiss();
            }
        });
        builder.setMessage(message);
        builder.show();
    }

    private void showBluetoothDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("信号不佳可使用蓝牙进行极速开关门,是否开启蓝牙");
        // Accepting builds a new Bluetooth controller. Declining hides the loading dialog and
        // switches Bluetooth off on any existing controller.
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                createBluetoothController();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoadingHelper.getInstance().dismiss();
                handleNetChange();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Does nothing before a controller exists, and leaves bluetoothMode unchanged.
     */
    public void  handleNetChange(){
        if (this.bluetoothController != null){
            this.bluetoothController.setBluetoothEnable(BLUETOOTH_ENABLE.UNABLE);
        }
    }

    /**
     * Any previous controller is destroyed first so only one is alive. The new one uses the MAC
     * address, PIN and security code from the last status reply, which are still null if no reply
     * has arrived.
     */
    private void createBluetoothController() {
        if (bluetoothController != null) {
            Log.i("CarControllerActivity", "createInstance destory instance");
            bluetoothController.destroy();
            bluetoothController = null;
        }
        bluetoothController = BleControlManager.createInstance(true, "2.0", macAddress, pinCode, securityCode, this);
        bluetoothController.start();
        // From here on, held lock and unlock presses use Bluetooth instead of sendCommand.
        bluetoothMode = 1;
        LoadingHelper.getInstance().dismiss();
    }

    /**
     * setImageResource replaces the drawable, so both references are re-read right after, and the
     * casts require both resources to be clip drawables. This must run before the first level
     * change, since both references start as null.
     */
    private void refreshClipDrawables() {
        if (!doorLocked) {
            ivLine.setImageResource(R.drawable.clip_line);
            ivCurve.setImageResource(R.drawable.clip_curve);
        } else {
            ivLine.setImageResource(R.drawable.clip_line_green);
            ivCurve.setImageResource(R.drawable.clip_curve_green);
        }
        lineDrawable = (ClipDrawable) ivLine.getDrawable();
        curveDrawable = (ClipDrawable) ivCurve.getDrawable();
    }

    /**
     * Mirrors onUnlockTouch for LOCK_DOOR. It sets doorLocked false, which loads the plain pair,
     * and animates llLock.
     */
    private boolean onLockTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (reloadTimer != null) {
                    reloadTimer.cancel();
                }
                reloadTimer = null;
                doorLocked = false;
                refreshClipDrawables();
                if (!spreadAnimationView.isSpreadStopped()) {
                    spreadAnimationView.stopSpread();
                }
                ivLine.setVisibility(View.VISIBLE);
                ivCurve.setVisibility(View.VISIBLE);
                lineDrawable.setLevel(10000 - (10000 - 3230));
                curveDrawable.setLevel(10000 - (10000 - 2433));
                pressDownTime = event.getDownTime();
                playFadeOutAnimation(llLock);
                startLineFillTimer();
                break;
            case MotionEvent.ACTION_UP:
                reloadTimer = new Timer();
                LogUtils.log("---initTimer222->");
                scheduleTimeout();
                lineFillTimer.cancel();
                if (curveFillTimer != null) {
                    curveFillTimer.cancel();
                }
                ivUnlock.clearAnimation();
                pressUpTime = event.getEventTime();
                pressDuration = pressUpTime - pressDownTime;
                if (pressDuration > 1000L) {
                    pressDuration = 1000L;
                } else if (pressDuration > 500L){
                    startCurveResetTimer();
                } else {
                    startLineResetTimer();
                }
                float scale = 1.0F - (float) pressDuration / 1000.0F;
                playAnimationThenSend(scale, llLock, "LOCK_DOOR");
                break;
        }
        return true;
    }


    // reloads the car info 10 s later
    private void scheduleTimeout() {
        // reloadTimer must be non-null and not cancelled, since scheduling on a cancelled Timer
        // throws IllegalStateException. Each caller creates a new Timer after any cancel and
        // before calling this.
        reloadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread must not touch views, so it only posts code 200 to
                // reloadHandler on the main thread.
                Message msg = new Message();
                msg.what = 200;
                reloadHandler.sendMessage(msg);
            }
        }, 10000L);
    }

    private void loadCarInfo() {
        if (firstLoad) {
            LoadingHelper.getInstance().show(this);
        }

        // The next reload is scheduled before the request is sent, so polling continues whether
        // the request succeeds or fails.
        scheduleTimeout();
        CmsRequest request = new CmsRequest(carId);
        netManager.getData(ServerApi.Api.GET_CMS_CONTROL, request, new JsonCallback<CmsBean>(CmsBean.class) {
            @Override
            public void onSuccess(CmsBean response, Call call, Response response1) {
                LogUtils.log("===getDevice-onSuccess===");
                if (firstLoad) {
                    LoadingHelper.getInstance().dismiss();
                }
                if (response != null) {
                    snId = response.getSnId();
                    sn = response.getSn();
                    macAddress = response.getMacAddress();
                    pinCode = response.getPinCode();
                    securityCode = response.getSecurityCode();
                    // Cleared only when the reply has a body; a null body leaves the loading logic
                    // set for the next poll.
                    firstLoad = false;
                    endLat = response.getLatitude();
                    endLng = response.getLongitude();

                    tvCallLicence.setText(response.getVehNo());
                    tvMileage.setText(response.getMileage() + "");
                    // isElectric 1 selects the charge label and any other value the fuel label;
                    // both show getElectricity.
                    if (response.getIsElectric() == 1) {
                        tvHintPowerLeft.setText(getResources().getString(R.string.elec_left));
                        tvPowerLeft.setText(response.getElectricity() + "");
                    } else {
                        tvHintPowerLeft.setText(getResources().getString(R.string.oil_left));
                        tvPowerLeft.setText(response.getElectricity() + "");
                    }
                    // snId is read again with a fallback to "" so sendCommand never gets null once
                    // a reply has arrived.
                    snId = response.getSnId() != null ? response.getSnId() : "";
                    snPassword = response.getSnPassword() != null ? response.getSnPassword() : "";
                    // A leftFrontDoor value of 1 gives doorLocked false and the plain drawables;
                    // any other value gives true and the green ones.
                    if (response.getLeftFrontDoor() == 1) {
                        doorLocked = false;
                    } else {
                        doorLocked = true;
                    }
                    refreshClipDrawables();
                }

            }

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(CMSCarConrollerActivity.this, message);
                if (firstLoad) {
                    LoadingHelper.getInstance().dismiss();
                }
                // Cleared on error too, so onResume can restart polling.
                firstLoad = false;
            }
        });
    }

    /**
     * Runs on the main thread. Only the "commond" tag is handled; other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            case "commond":
                commandPayload = (String) messageEvent.getT();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews, and the Bluetooth controller is released along
        // with the activity.
        EventBus.getDefault().unregister(this);
        if (bluetoothController != null) {
            bluetoothController.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while firstLoad is true, so the first launch, where loadCarInfo has already
        // scheduled, does not schedule twice. After onStop has cancelled the timer, this creates a
        // new one and resumes polling after a 10 s wait.
        if (!firstLoad) {
            if (reloadTimer != null) {
                reloadTimer.cancel();
            }
            reloadTimer = new Timer();
            scheduleTimeout();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Polling stops while the screen is hidden. firstLoad is cleared so the next onResume
        // restarts polling even if the first reply never came.
        firstLoad = false;
        if (reloadTimer != null) {
            reloadTimer.cancel();
        }
    }
}
