/*
 * Fills a driving-license form from a camera scan. Tapping the picture checks the camera
 * permission and then starts the scanning activity with request code 100. A result code of 1 makes
 * the screen read the scan model from DFIntentTransportData, convert it through
 * DFDriverLicenseResultPresenter, and write the image and text fields on the UI thread. The three
 * date fields each open a date picker that writes the chosen date back into that field.
 * scanBitmap, licenseModel and resultPresenter carry the scan result from processScanResult to
 * fillLicenseForm.
 */
package com.belveren.yuedatravelcar.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.ToastUtils;
import com.deepfinch.driver.DFDriverLicenseActivity;
import com.deepfinch.driver.model.DFDriverLicenseModel;
import com.deepfinch.result.DFDriverLicenseResultPresenter;
import com.deepfinch.utils.DFIntentTransportData;
import com.deepfinch.viewmodel.DFDriverLicenceViewData;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import pub.devrel.easypermissions.EasyPermissions;

public class DrivingLicenseActivity extends BaseActivity {
    @BindView(R.id.malfunction_pic1)
    SimpleDraweeView malfunctionPic1;
    @BindView(R.id.et_driving_license)
    EditText etDrivingLicense;
    @BindView(R.id.et_driving_model)
    EditText etDrivingModel;
    @BindView(R.id.tv_first_time)
    TextView tvFirstTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_submission)
    TextView tvSubmission;
    /**
     * Set in processScanResult from the scan model and shown in the picture view by
     * fillLicenseForm.
     */
    private Bitmap scanBitmap;
    private DFDriverLicenseModel licenseModel;
    private DFDriverLicenseResultPresenter resultPresenter;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_driving_license);
        ButterKnife.bind(this);
        initToolbar("");
        setToolbarColor(getResources().getColor(R.color.white));
        handleNetChange();
    }


    private void handleNetChange() {
        malfunctionPic1.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvSubmission.setOnClickListener(this);
        tvFirstTime.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.malfunction_pic1) {
            // The scan starts here only when the camera permission is already held; otherwise this
            // click only makes the permission request.
            requestCameraPermission();
        } else if (i == R.id.tv_end_time) {
            Calendar calendar = Calendar.getInstance();
            // Each date field opens a picker preset to the current date and writes the picked date
            // back into that same field.
            showDatePicker(DrivingLicenseActivity.this, 3, tvEndTime, calendar);
        } else if (i == R.id.tv_first_time) {
            Calendar calendar = Calendar.getInstance();
            showDatePicker(DrivingLicenseActivity.this, 3, tvFirstTime, calendar);
        } else if (i == R.id.tv_start_time) {
            Calendar calendar = Calendar.getInstance();
            showDatePicker(DrivingLicenseActivity.this, 3, tvStartTime, calendar);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestCameraPermission() {
        String[] galleryPermissions = {Manifest.permission.CAMERA};
        // Request one permission
        if (!EasyPermissions.hasPermissions(this, galleryPermissions)) {
            String hint = getString(R.string.request_camera_permission);
            // Request code 0 identifies this permission request, and the hint is the rationale
            // text that EasyPermissions can show to the user.
            EasyPermissions.requestPermissions(this, hint, 0, galleryPermissions);
        } else {
            startScan();
        }
    }

    private void startScan() {
        String tips = "请将正页置于框内，对齐边缘";
        Intent intent = createScanIntent(tips);
        // onActivityResult checks request code 100 to recognise the scan result.
        startActivityForResult(intent, 100);
    }

    private Intent createScanIntent(String tips) {
        Intent intent = new Intent(DrivingLicenseActivity.this, DFDriverLicenseActivity.class);
        intent.putExtra("com.deepfinch.card.scanTips", tips);
        return intent;
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("DrivingLicenseActivity", "onActivityResultresultCode   " + resultCode);
        // Only request 100 is handled here. Result code 1 counts as a successful scan; any other
        // code shows a toast and leaves the form as it was.
        if (requestCode == 100) {
            if (resultCode == 1) {
                handleScanResult(data);
            } else {
                ToastUtils.show(DrivingLicenseActivity.this, "");
            }
        }
    }

    private void handleScanResult(Intent data) {
        loadScanResult(data);
    }

    private void loadScanResult(Intent data) {
        // The scan model is read from the DFIntentTransportData singleton under this key, not from
        // the data Intent. A null result makes processScanResult close the screen.
        this.licenseModel = (DFDriverLicenseModel) DFIntentTransportData.getInstance().removeData("key_df_drive_license_result");
        resultPresenter = new DFDriverLicenseResultPresenter();
        processScanResult();
    }

    private void processScanResult() {
        LoadingHelper.getInstance().show(this);
        // With no model, the loading indicator is dismissed, a toast is shown and the activity
        // finishes. A presenter failure also dismisses the indicator and finishes.
        if (null != licenseModel) {
            scanBitmap = licenseModel.getScanRectBitmap();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // PNG is a lossless format, so Bitmap.compress ignores the quality argument of 80.
            scanBitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
            // fillLicenseForm does not rely on the thread this callback runs on, because it posts
            // its view updates through runOnUiThread.
            resultPresenter.getCardViewData(licenseModel, new DFDriverLicenseResultPresenter.ICardResultCallback() {
                @Override
                public void callback(DFDriverLicenceViewData viewData) {
                    fillLicenseForm(viewData);
                }

                @Override
                public void fail(String s) {
                    LoadingHelper.getInstance().dismissDialog(DrivingLicenseActivity.this);
                    finish();
                }
            });

        } else {
            LoadingHelper.getInstance().dismissDialog(DrivingLicenseActivity.this);
            ToastUtils.show(DrivingLicenseActivity.this, "");
            finish();
        }
    }

    private void fillLicenseForm(final DFDriverLicenceViewData viewData) {
        // View updates are posted to the UI thread. The dismissDialog call after this block runs
        // as soon as the Runnable is posted, not after it has finished.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 填充表单
                malfunctionPic1.setImageBitmap(scanBitmap);
                etDrivingLicense.setText(viewData.getLicenseNumber());
                etDrivingModel.setText(viewData.getClassType());
                tvFirstTime.setText(viewData.getIssueDate());
                tvStartTime.setText(viewData.getValidFrom());
                // The presenter's validFor value goes into the end-time field.
                tvEndTime.setText(viewData.getValidFor());
            }
        });
        LoadingHelper.getInstance().dismissDialog(DrivingLicenseActivity.this);
    }

    @Override
    protected void initData() {

    }

    /**
     * A static helper, so other activities can use it. The theme value is passed to
     * DatePickerDialog unchanged.
     */
    public static void showDatePicker(Activity activity, int theme, final TextView tv, Calendar calendar) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, theme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months start at zero, hence the +1. There is no zero padding, so
                // month 0 and day 5 are shown as "-1-5" after the year.
                tv.setText(year + "-" + (month + 1) + "-" + day);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }
}
