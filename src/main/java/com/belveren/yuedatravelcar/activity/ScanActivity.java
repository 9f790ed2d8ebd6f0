/*
 * Runs a camera QR scanner that checks each decoded code before asking the server for vehicle
 * details. On a successful read, the text is parsed as JSON with data and sign fields, and the
 * data is decoded with SignUtil.getDecoder. A signature is then recomputed with
 * SignUtil.HmacSHA1Encrypt and SignUtil.getEncoder, and it must match the sign field exactly. A
 * match stops scanning and requests the vehicle detail, which on success opens
 * OrderSubmitActivity; failures go to dialogs that can restart scanning or close the screen.
 * Lifecycle methods pair camera start and stop with light-sensor registration, and EventBus
 * messages with certain tags close the screen.
 */
package com.belveren.yuedatravelcar.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.JsonUtils;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.GetCarDetails;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.QRBean;
import com.belveren.yuedatravelcar.net.result.QRBean1;
import com.belveren.yuedatravelcar.net.result.VehDetail;
import com.belveren.yuedatravelcar.utils.SignUtil;

import java.io.UnsupportedEncodingException;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanActivity extends BaseActivity implements SensorEventListener,
        QRCodeView.Delegate {
    /**
     * Scanner view that reports decoded text and camera errors back to this activity through the
     * QRCodeView.Delegate methods, once initViews has set the delegate.
     */
    ZXingView qrCodeView;
    ImageView lightImage;
    TextView lightText;
    LinearLayout lightLayout;
    /**
     * Fetched at the end of initViews. onResume registers it for the light sensor and onStop
     * unregisters it, so initViews must have run before onResume.
     */
    private SensorManager sensorManager;
    /**
     * Static, so the torch state is shared by every ScanActivity instance and outlives this one.
     * The torch click handler toggles on it, and onSensorChanged only ever sets it to true.
     */
    public static boolean torchOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

        // Paired with the unregister in onDestroy. While registered, locationChange receives
        // MessageEvents on the main thread.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        setContentView(R.layout.activity_scan);
        initToolbar("");

        // The views are looked up by hand after setContentView. They must be assigned before
        // setDelegate and the click listener below use them.
        qrCodeView = findViewById(R.id.qr_code_view);
        lightImage = findViewById(R.id.iv_light);
        lightText = findViewById(R.id.tv_light);
        lightLayout = findViewById(R.id.linear_light);

        qrCodeView.setDelegate(this);

        // First tap turns the flashlight on. A second tap turns it off and also unregisters the
        // light listener, so the sensor cannot switch the torch back on until onResume registers
        // it again.
        lightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!torchOn) {
                    lightImage.setImageResource(R.mipmap.ic_torch_l);
                    lightText.setText("");
                    qrCodeView.openFlashlight();
                    torchOn = true;
                } else {
                    lightImage.setImageResource(R.mipmap.ic_torch);
                    qrCodeView.closeFlashlight();
                    lightText.setText("");
                    torchOn = false;
                    if (sensorManager != null) {
                        sensorManager.unregisterListener(ScanActivity.this);
                    }
                }
            }
        });


        sensorManager = (SensorManager) getSystemService(Context
                .SENSOR_SERVICE);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStart has already started the camera, and startSpot begins decoding frames from it. A
        // light reading can then turn the torch on through onSensorChanged.
        qrCodeView.startSpot();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(
                Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        qrCodeView.startCamera();
        qrCodeView.showScanRect();

    }

    @Override
    protected void onStop() {
        // Releases the camera and the sensor before super.onStop, mirroring the startCamera in
        // onStart and the registerListener in onResume.
        qrCodeView.stopCamera();
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        qrCodeView.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void handleNetChange() {
        // A 200 ms vibration gives feedback that a code was read; onScanQRCodeSuccess calls this
        // first.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * 识别二维码成功的回调
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        handleNetChange();
        // Spotting is resumed at once. Codes that fail the early checks keep scanning, or are
        // stopped again by showScanErrorDialog; a verified code stops it before the network call.
        qrCodeView.startSpot();
        LogUtils.log("" + result);
        QRBean dataBean = null;

        // If the text is not valid JSON for QRBean, the error dialog is shown and dataBean stays
        // null, so the block below is skipped.
        try {
            dataBean = JsonUtils.fromJson(result, QRBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            showScanErrorDialog("");
        }

        if (dataBean != null) {
            String data = dataBean.getData();
            String sign = dataBean.getSign();
            LogUtils.log("-----二维码--data--" + data + "--sign--" + sign);
            // Both fields are required. For example, {"data":"x"} with no sign shows the error
            // dialog and returns.
            if (TextUtils.isEmpty(data) || TextUtils.isEmpty(sign)) {
                showScanErrorDialog("");
                return;
            }

            try {
                String dataBase64Str = SignUtil.getDecoder(data);
                // The expected signature is computed over the decoded text, not the raw data
                // field, then encoded and trimmed before the comparison.
                String signBase64Str = SignUtil.getEncoder(SignUtil.HmacSHA1Encrypt(dataBase64Str, "")).toString().trim();
                // The vehicle ids come from the decoded JSON. If the decoded text does not parse,
                // the exception is caught below and spotting simply continues.
                QRBean1 dataBeanData = JsonUtils.fromJson(dataBase64Str, QRBean1.class);
                String publishVehId = dataBeanData.getPublishVehId();
                String vehId = dataBeanData.getVehId();

                if (TextUtils.isEmpty(data) || TextUtils.isEmpty(sign)) {
                    showScanErrorDialog("");
                    return;
                }
                // Exact string equality with the scanned sign. On a match, spotting stops so a
                // second read cannot fire a duplicate detail request while this one runs.
                if (sign.equals(signBase64Str)) {// 签名成功
                    qrCodeView.stopSpot();
                    requestVehDetail(publishVehId, vehId);
                } else {
                    showScanErrorDialog("");
                }

                LogUtils.log("-----二维码--sign--" + sign + ".");
                LogUtils.log("-----二维码--decoder--" + signBase64Str + ".");
                LogUtils.log("-----二维码--equals--" + sign.equals(signBase64Str));
                LogUtils.log("" + (sign == signBase64Str));

                LogUtils.log("-----二维码--base64解密--data--" + dataBase64Str);
                LogUtils.log("-----二维码--base64加密--data--" + signBase64Str);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 打开相机出错的回调
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
        // If the camera cannot open, the screen shows a toast and closes.
        ToastUtils.show(ScanActivity.this, "");
        finish();
    }

    private void requestVehDetail(String publishVehId, String vehId) {

        // The ids are concatenated with an empty string, so a null id is sent as "null". Rent type
        // "0" plus the user id and token held in ServerApi complete the request.
        GetCarDetails getCarDetails = new GetCarDetails("" + vehId, "" + publishVehId, "0", ServerApi
                .USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_VEHDETAIL, getCarDetails,
                new JsonCallback(VehDetail.class) {
                    @Override
                    public void onSuccess(Object o, Call call, Response
                            response) {
                        VehDetail model = (VehDetail) o;
                        handleVehDetail(model, call, response);
                    }

                    // A null model does nothing. Otherwise the vehicle's fields are packed into
                    // extras for the order screen.
                    public void handleVehDetail(VehDetail vehDetailBean, Call call, Response response) {

                        LogUtils.log("" + response.body().toString());
                        if (vehDetailBean != null) {

                            //填写订单
                            Bundle bundle2 = new Bundle();
                            // Both the return branch and the take branch are set to the vehicle's
                            // pickup branch name and id. Branch ids are sent as strings and
                            // vehicle ids as ints.
                            bundle2.putString("returnCar", vehDetailBean.getPickupBranchName());
                            bundle2.putString("retBranchId", "" + vehDetailBean.getPickUpBranchId());
                            bundle2.putString("takeCar", vehDetailBean.getPickupBranchName());
                            bundle2.putString("takeBranchId", "" + vehDetailBean.getPickUpBranchId());
                            bundle2.putInt("vehId", vehDetailBean.getVehId());
                            bundle2.putInt("publishVehId", vehDetailBean.getPublishVehId());
                            bundle2.putString("rentType", "0");
                            openActivityWithExtras(OrderSubmitActivity.class, bundle2);
                        }

                    }

                    @Override
                    public void onErrors(String errCode, String info) {
                        showScanErrorDialog(info);
                    }

                    @Override
                    public void onFailed9001(String msg) {
                        super.onFailed9001(msg);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showMessageDialog(msg);
                            }
                        });

                    }
                });
    }


    /**
     * Builds a dialog from custom_dialog. Confirm opens NewWalletActivity and closes this screen,
     * while cancel only closes it; both also dismiss the LoadingHelper indicator.
     */
    private void showMessageDialog(String msg) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(ScanActivity.this).inflate(R.layout
                .custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(ScanActivity.this).create();
        // The window content is replaced only after show(), so the custom layout is set on the
        // dialog's window once it exists.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tv_dialog_message = layout.findViewById(R.id.tv_dialog_message);
        Button btn_dialog_cancel = layout.findViewById(R.id.dialog_cancel);
        Button btn_dialog_ok = layout.findViewById(R.id.dialog_ok);
        btn_dialog_ok.setBackgroundResource(R.color.assist_color);//确定按钮
        tv_dialog_message.setText(msg);
        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openActivity(NewWalletActivity.class);
                ActivityStack.getInstance().finishActivity(ScanActivity.this);
                LoadingHelper.getInstance().dismiss();
                dialog.dismiss();
            }
        });
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingHelper.getInstance().dismiss();
                ActivityStack.getInstance().finishActivity(ScanActivity.this);
                dialog.dismiss();
            }
        });
    }


    /**
     * 显示 二维码识别错误弹窗
     */

    private void showScanErrorDialog(String msg) {
        // Decoding pauses while the dialog is open. OK dismisses it and restarts spotting; cancel
        // dismisses it and finishes this activity.
        qrCodeView.stopSpot();
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(ScanActivity.this).inflate(R.layout
                .custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(ScanActivity.this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tv_dialog_message = layout.findViewById(R.id.tv_dialog_message);
        Button btn_dialog_cancel = layout.findViewById(R.id.dialog_cancel);
        Button btn_dialog_ok = layout.findViewById(R.id.dialog_ok);
        btn_dialog_ok.setBackgroundResource(R.color.assist_color);//确定按钮
        // An empty msg, as passed by the local parse and signature checks, falls back to the
        // built-in message.
        if (!TextUtils.isEmpty(msg)) {
            tv_dialog_message.setText(msg);
        } else {
            tv_dialog_message.setText("该二维码不支持用车，请更换二维码");
        }
        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrCodeView.startSpot();
                dialog.dismiss();
            }
        });
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ActivityStack.getInstance().finishActivity(ScanActivity.this);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent messageEvent) {
        // A String switch: both listed tags close this screen, and any other tag is ignored.
        switch (messageEvent.getTag()) {

            case "EVENT_BUS_MAP_REFRESH":
            case "ScanActivity":
                //关闭当前页面
                ActivityStack.getInstance().finishActivity(ScanActivity.this);
                break;
            default:
                break;
        }

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only light readings are handled. values[0] is the ambient light level in lux: a reading
        // of 25 turns the torch on, while 80 does nothing. Nothing here ever turns the torch off.
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            float[] values = event.values;
            LogUtils.log("---light--" + values[0]);
            if (values[0] < 30) {
                lightImage.setImageResource(R.mipmap.ic_torch_l);
                lightText.setText("");
                qrCodeView.openFlashlight();
                torchOn = true;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
