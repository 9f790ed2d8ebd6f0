/*
 * Shows one traffic violation passed in the intent extras, and for an unhandled one lets the user
 * attach up to two photos and submit them. initViews must run before initData because initData
 * writes to the views it binds. initData fills the text fields from the TrafficBean and enables
 * the photo slots only for status "N". Tapping a slot records uploadTarget and opens a
 * camera/gallery sheet. That path goes through a permission check to PhotoUtils. onActivityResult
 * hands the picture back to PhotoUtils, whose listener calls uploadPhoto, and a successful upload
 * stores the returned file id for that slot. The deal button sends the stored ids and closes the
 * screen on success.
 */
package com.belveren.yuedatravelcar.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.FileUtils;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.dialog.CustomerPhoneDialog;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.result.PhoneData;
import com.belveren.yuedatravelcar.net.result.TrafficBean;
import com.belveren.yuedatravelcar.net.result.newres.UpLoadImgRes;
import com.belveren.yuedatravelcar.utils.PhotoUtils;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 交通违章详情
 */

public class TrafficViolationDetailsActivity extends BaseActivity {

    /************************************ 交通违章详情 ********************************************/
    @BindView(R.id.violation_order_no)  //违章单号
            TextView violationOrderNo;
    @BindView(R.id.violation_status)  //违章状态
            TextView violationStatus;
    @BindView(R.id.get_car_time)  //取车时间
            TextView getCarTime;
    @BindView(R.id.return_car_time)  //还车时间
            TextView returnCarTime;
    @BindView(R.id.violation_car_license)   //违章车辆牌照
            TextView violationCarLicense;
    @BindView(R.id.violation_time)     //违章时间
            TextView trafficDate;
    @BindView(R.id.violation_address)  //违章地点
            TextView violationAddress;
    @BindView(R.id.violation_content)    //违章内容
            TextView violationContent;
    @BindView(R.id.violation_money)  //罚款数字
            TextView tvFineNum;
    @BindView(R.id.violation_score)  //扣分
            TextView trafficDeductMarks;

    @BindView(R.id.btn_deal_with)  //处理按钮
            Button btnDealWith;
    @BindView(R.id.imv_process_1)  //照片1
            ImageView imvProcess1;
    @BindView(R.id.imv_process_2)  //照片2
            ImageView imvProcess2;

    @BindView(R.id.ll_processing_images1)  //照片容器
            LinearLayout llProcessingImages1;
    @BindView(R.id.ll_processing_images2)  //照片容器
            LinearLayout llProcessingImages2;

    /**
     * Read once from the "trafficList" extra in initData. Its violation id is what gets submitted
     * with the photos.
     */
    private TrafficBean trafficBean;//传过来的违章数据
    private PhotoUtils photoUtils;
    private int count = 0;
    private String customerPhone = "";

    private boolean isFirstLoad = true;//刚进入
    /**
     * Set to 1 or 2 on a photo tap before the picker opens. When an upload succeeds, this value
     * picks the slot. While it is still 0, a successful upload changes nothing.
     */
    private int uploadTarget = 0;//点击了哪张图

    /**
     * -1 means no photo uploaded for that slot yet. Both ids are sent as picture ids on submit.
     */
    private long oneImageFileId = -1;//1张图的id
    private long twoImageFileId = -1;//2张图的id

    @Override
    protected void initViews() {

        // Clearing the translucent flag and asking the window to draw system bar backgrounds is
        // what lets setStatusBarColor below take effect.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        setContentView(R.layout.activity_traffic_violation_details);
        // Binding must follow setContentView so the layout's ids can be found.
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {

        // Both photo slots start disabled, so taps on them do nothing. Only status "N" turns them
        // on, which keeps them read-only for "Y", "I", a missing status or any other value.
        imvProcess1.setEnabled(false);
        imvProcess2.setEnabled(false);

        Bundle bundle = this.getIntent().getExtras();
        // If no bean is found, every text field keeps its layout text, but photoUtils is still
        // created below.
        trafficBean = (TrafficBean) bundle.getSerializable("trafficList");
        if (trafficBean != null) {
            violationOrderNo.setText(trafficBean.getOrderNo() != null ? trafficBean.getOrderNo() : "");

            if (trafficBean.getStatus() != null) {

                if (trafficBean.getStatus().equals("Y")) {
                    //已处理
                    violationStatus.setText("已处理");
                    btnDealWith.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(trafficBean.getPictureOneIdUrl())) {
                        llProcessingImages1.setVisibility(View.VISIBLE);
                        Glide.with(this)
                                .load(trafficBean.getPictureOneIdUrl())
                                .into(imvProcess1);
                        imvProcess1.setEnabled(false);
                    }
                    if (!TextUtils.isEmpty(trafficBean.getPictureTwoIdUrl())) {
                        llProcessingImages2.setVisibility(View.VISIBLE);
                        Glide.with(this)
                                .load(trafficBean.getPictureTwoIdUrl())
                                .into(imvProcess2);
                        imvProcess2.setEnabled(false);
                    }
                } else if (trafficBean.getStatus().equals("N")) {
                    //未处理
                    violationStatus.setText("未处理");
                    // For "N" the containers' visibility is not touched here. The second container
                    // is revealed only after photo 1 uploads.
                    btnDealWith.setVisibility(View.VISIBLE);
                    imvProcess1.setEnabled(true);
                    imvProcess2.setEnabled(true);

                } else if (trafficBean.getStatus().equals("I")) {
                    // 核验中
                    violationStatus.setText("核验中");
                    btnDealWith.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(trafficBean.getPictureOneIdUrl())) {
                        llProcessingImages1.setVisibility(View.VISIBLE);
                        Glide.with(this)
                                .load(trafficBean.getPictureOneIdUrl())
                                .into(imvProcess1);
                        imvProcess1.setEnabled(false);
                    }
                    if (!TextUtils.isEmpty(trafficBean.getPictureTwoIdUrl())) {
                        llProcessingImages2.setVisibility(View.VISIBLE);
                        Glide.with(this)
                                .load(trafficBean.getPictureTwoIdUrl())
                                .into(imvProcess2);
                        imvProcess2.setEnabled(false);
                    }
                }
            }

            getCarTime.setText(trafficBean.getUseBeginTime() != null ? trafficBean.getUseBeginTime() : "");//取车时间
            returnCarTime.setText(trafficBean.getUseEndTime() != null ? trafficBean.getUseEndTime() : "");//还车时间
            violationCarLicense.setText(trafficBean.getVehNo() != null ? trafficBean.getVehNo() : "");//违章车辆牌照
            trafficDate.setText(trafficBean.getDate() != null ? trafficBean.getDate() : "");//日期
            violationAddress.setText(trafficBean.getAddress() != null ? trafficBean.getAddress() : "");//违章地点
            violationContent.setText(trafficBean.getReason() != null ? trafficBean.getReason() : "");//违章内容
            // The payment is prefixed with a yen sign, so "200" is shown as "¥200".
            tvFineNum.setText(trafficBean.getPayment() != null ? "¥" + trafficBean.getPayment() : "");//罚款数字
            trafficDeductMarks.setText(trafficBean.getPoint() != null ? trafficBean.getPoint() : "");//扣分
        }

        // A picture with a non-empty path is uploaded at once for the slot in uploadTarget. A
        // cancel does nothing.
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    uploadPhoto(uri);
                    LogUtils.d("===========头像uri========uri==" + uri + ",path:" + uri.getPath());
                }
            }

            @Override
            public void onPhotoCancel() {
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.violation_explain, R.id.imv_process_1, R.id.imv_process_2, R.id.btn_deal_with})
    public void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:  //返回
                finish();
                break;
            case R.id.violation_explain:  //拨打电话
                // The customer phone is cached in SharedPreferences. An empty value makes
                // fetchCustomerPhone load it, cache it and then show the dialog.
                String phone = (String) SharedPreferencesUtils.get(this, AppConstants.phoneNumKey, "");
                if (TextUtils.isEmpty(phone)) {
                    fetchCustomerPhone();
                } else {
                    new CustomerPhoneDialog(TrafficViolationDetailsActivity.this, phone).show();
                }
                break;
            case R.id.imv_process_1:  //照片1

                // The slot is recorded before the sheet opens, because the upload callback reads
                // it much later.
                uploadTarget = 1;
                handleNetChange();
                break;
            case R.id.imv_process_2:  //照片2
                uploadTarget = 2;
                handleNetChange();
                break;
            case R.id.btn_deal_with:  //处理
                // Submitting needs photo 1, and photo 2 is optional. With ids 12 and 34 the result
                // is "12,34", and with only 12 it is "12". Without photo 1 the click does nothing.
                if (oneImageFileId != -1) {

                    String pictureIds = "" + oneImageFileId;
                    if (twoImageFileId != -1) {
                        pictureIds = pictureIds + "," + twoImageFileId;
                    }

                    submitViolationHandle(trafficBean.getViolationId() + "", pictureIds);
                }
                break;
        }
    }


    /**
     * 检查拍照权限
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void takePictureWithPermission() {
        // Request code 0 means camera and 1 means storage. onPermissionsGranted and
        // onPermissionsDenied switch on these same numbers.
        String[] mPermissions = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            //已经同意过
            photoUtils.takePicture(this);
        } else {
            //没有申请过权限，现在去申请
            EasyPermissions.requestPermissions(this, getString(R.string.need_camera), 0, mPermissions);
        }
    }

    /**
     * 检查手机相册权限
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void selectPictureWithPermission() {
        String[] mPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        //Write sdcard
        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            //已经同意过
            photoUtils.selectPicture(this);
        } else {
            //没有申请过权限，现在去申请
            /**
             *@param host Context对象
             *@param rationale  权限弹窗上的提示语。
             *@param requestCode 请求权限的唯一标识码
             *@param perms 一系列权限
             */
            EasyPermissions.requestPermissions(this, getString(R.string.need_store), 1, mPermissions);
        }
    }

    /**
     * After a grant, this resumes the picker that was blocked, using the request code to choose
     * between the camera and the gallery.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                photoUtils.takePicture(this);
                break;
            case 1:
                photoUtils.selectPicture(this);
                break;
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //权限拒绝后的提示
        switch (requestCode) {
            case 0:
                ToastUtils.show(this, getString(R.string.permission_failed_camera));
                break;
            case 1:
                ToastUtils.show(this, getString(R.string.permission_failed_file));
                break;
        }
    }


    /**
     * The sheet's position 0 is camera and position 1 is gallery, matching the order items are
     * added. superDismiss closes the sheet after the choice.
     */
    public void handleNetChange() {

        ArrayList<String> stringItems = new ArrayList<>();
        stringItems.add("拍照");
        stringItems.add("相册");

        // The array is sized to the list, so toArray fills and returns this same array.
        final String[] stringItemsArray = new String[stringItems.size()];

        String[] stringFlagArray = stringItems.toArray(stringItemsArray);

        final ActionSheetDialog dialog = new ActionSheetDialog(TrafficViolationDetailsActivity.this, stringFlagArray, null);
        dialog.title("请选择上传方式")
                .titleTextColor(getResources().getColor(R.color.white))
                .itemPressColor(getResources().getColor(R.color.color_text_content))
                .dividerColor(getResources().getColor(R.color.color_text_important))
                .lvBgColor(getResources().getColor(R.color.white))
                .cancelTextColor(getResources().getColor(R.color.color_text_important))
                .itemTextSize(16)
                .layoutAnimation(null)
                .cancelText("取消").show();

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                    case 0:
                        takePictureWithPermission();
                        //相机
                        dialog.superDismiss();
                        break;
                    case 1:
                        //相册
                        selectPictureWithPermission();
                        dialog.superDismiss();
                        break;
                }
            }
        });

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as the user backing out, returns here before PhotoUtils is
        // called.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only codes 2 to 4 are forwarded to PhotoUtils. They do not overlap the permission codes
        // 0 and 1.
        switch (requestCode) {
            case 2:
            case 3:
            case 4: {
                photoUtils.onActivityResult(this, requestCode, resultCode, data);
                break;
            }
            default:

                break;
        }
    }


    /**
     * The loading indicator shown here is dismissed in both onSuccess and onErrors.
     */
    private void uploadPhoto(final Uri uri) {

        LoadingHelper.getInstance().show(this);

        // The URI is turned into a file path through FileUtils so the file can be posted.
        File updateFile = new File(FileUtils.getPath(uri, this));

        // The size is logged in whole kilobytes, so 2560 bytes is logged as 2k.
        LogUtils.d("----file -- size>" + (updateFile.length() / 1024) + "k");

        netManager.getPostFile(ServerApi.Api.NEW_OTHER_UPLOAD, updateFile, new JsonCallback<UpLoadImgRes>(UpLoadImgRes.class) {
            @Override
            public void onSuccess(UpLoadImgRes result, Call call, Response response) {
                handleUploadResult(result, call, response);
            }

            public void handleUploadResult(UpLoadImgRes result, Call call, Response response) {
                LoadingHelper.getInstance().dismiss(TrafficViolationDetailsActivity.this);
                if (result != null) {
                    // A photo 1 upload shows the local image, reveals the second slot and restyles
                    // and enables the deal button. Its id is stored last, and uploading again to
                    // the same slot overwrites that id.
                    if (uploadTarget == 1) {

                        imvProcess1.setImageURI(uri);
                        llProcessingImages2.setVisibility(View.VISIBLE);
                        btnDealWith.setEnabled(true);
                        btnDealWith.setBackground(getResources().getDrawable(R.drawable.bg_btn_black_22));
                        btnDealWith.setTextColor(getResources().getColor(R.color.main_color));
                        oneImageFileId = result.getOssFileId();

                    } else if (uploadTarget == 2) {

                        // Photo 2 only updates its image and id. Its container and the button were
                        // already set up by the photo 1 branch.
                        imvProcess2.setImageURI(uri);
                        twoImageFileId = result.getOssFileId();
                    }
                }
            }

            @Override
            public void onErrors(String code, String error) {
                super.onErrors(code, error);
                LoadingHelper.getInstance().dismiss(TrafficViolationDetailsActivity.this);
                ToastCustom.showToastCentre(TrafficViolationDetailsActivity.this, getString(R.string.str_img_failed));
            }
        });
    }


    //提交处理图片的
    private void submitViolationHandle(String violationId, String pictureIds) {

        LoadingHelper.getInstance().show(this);

        // The request sends the violation id, the user id from ServerApi and the comma-joined
        // picture ids.
        HashMap<String, String> params = new HashMap<>();
        params.put("violationId", violationId);
        params.put("userId", ServerApi.USER_ID);
        params.put("pictureIds", pictureIds);

        netManager.getPostData(ServerApi.Api.NEW_HANDLE_ILLEGAL, params, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {

                // On success the user sees a toast and the screen closes.
                ToastUtils.show(TrafficViolationDetailsActivity.this,"处理成功");
                LoadingHelper.getInstance().dismiss(TrafficViolationDetailsActivity.this);
                finish();
            }

            @Override
            public void onErrors(String code, String error) {
                super.onErrors(code, error);
                LoadingHelper.getInstance().dismiss(TrafficViolationDetailsActivity.this);
                // The server's own error text is shown as the toast.
                ToastCustom.showToastCentre(TrafficViolationDetailsActivity.this, error);
            }
        });

    }

    /**
     * 获取客服电话
     */
    private void fetchCustomerPhone() {

        // No loading indicator is shown before this request, and no parameters are sent.
        netManager.getData(ServerApi.Api.NEW_GET_CUSTOMER_MOBILE, null, new JsonCallback<PhoneData>(PhoneData.class) {

            @Override
            public void onSuccess(PhoneData result, Call call, Response response) {
                handlePhoneResult(result, call, response);
            }

            public void handlePhoneResult(PhoneData result, Call call, Response response) {
                LoadingHelper.getInstance().dismiss();
                if (result != null) {
                    // Only a non-null mobile number is cached and shown. A null result or null
                    // number does nothing.
                    if (result != null && result.getCustomerMobile() != null) {
                        SharedPreferencesUtils.put(TrafficViolationDetailsActivity.this, AppConstants.phoneNumKey, result.getCustomerMobile());
                        new CustomerPhoneDialog(TrafficViolationDetailsActivity.this, result.getCustomerMobile()).show();
                    }
                }
            }


            // Errors are ignored, so a failed fetch shows the user nothing.
            @Override
            public void onErrors(String code, String error) {
            }
        });
    }

}
