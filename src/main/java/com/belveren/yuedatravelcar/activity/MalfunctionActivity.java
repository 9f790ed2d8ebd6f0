/*
 * Screen for reporting a vehicle fault. The user picks a fault type from a grid that is reloaded
 * from the server on each resume, types a description, can fill the plate by a camera scan, and
 * can attach up to three photos. Each photo goes through camera or gallery, then onActivityResult,
 * compressPhoto and uploadPhoto, which stores the returned OSS file id in one of three slots. The
 * confirm click sends the plate, type, description and the non-zero ids in one ReportFaultReq.
 * Permission checks go through EasyPermissions with request codes 0 (camera), 1 (storage) and 2
 * (phone). The fields pendingRequestCode, photoFileName and pickSource carry the pending choice
 * across that asynchronous round trip.
 */
package com.belveren.yuedatravelcar.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.ImagePathUtils;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.deepfinch.jni.dfnative.plate.DFVehiclePlateJniResult;
import com.deepfinch.plate.DFVehiclePlateActivity;
import com.deepfinch.plate.model.DFVehiclePlateModel;
import com.deepfinch.utils.DFIntentTransportData;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.dialog.TwoButtonDialog;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.network.DFApiManager;
import com.belveren.yuedatravelcar.net.network.DFApiParameter;
import com.belveren.yuedatravelcar.net.network.DFApiParameterList;
import com.belveren.yuedatravelcar.net.request.GetMalfListRequest;
import com.belveren.yuedatravelcar.net.request.newreq.ReportFaultReq;
import com.belveren.yuedatravelcar.net.result.DFBodyResponse;
import com.belveren.yuedatravelcar.net.result.DFVehiclePlateInfo;
import com.belveren.yuedatravelcar.net.result.MalfListBean;
import com.belveren.yuedatravelcar.net.result.PhoneData;
import com.belveren.yuedatravelcar.net.result.newres.UpLoadImgRes;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;
import com.belveren.yuedatravelcar.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class MalfunctionActivity extends BaseActivity {
    private static final MediaType pngMediaType = MediaType.parse("image/png");
    private MalfAdapter malfAdapter;
    /**
     * Plate from the launching intent's "vehNo" extra; the report uses it only when the plate
     * field is empty.
     */
    private String vehNo;
    private String malfDescription;
    /**
     * Fault types from the last successful load. The grid adapter and the item click handler both
     * index into this list.
     */
    private List<MalfListBean.DataBean> malfList;
    /**
     * Passed together with appSecret as the first two arguments of parseCrypto in
     * uploadPlateImage.
     */
    private static String appKey = "YOUR_APP_KEY";
    private static String appSecret = "YOUR_APP_SECRET";
    private  OkHttpClient httpClient;
    /**
     * File name under the external storage root that the camera writes to. It is set only when the
     * camera option is chosen, and openCamera reads it.
     */
    private String photoFileName = "";
    /**
     * Request code for the next camera or gallery launch (2001–2006). It survives a permission
     * round trip, so openCamera and openGallery can run from onPermissionsGranted without
     * arguments.
     */
    private int pendingRequestCode;
    /**
     * Server file ids of the uploaded photos, one per slot. A value of 0 means the slot has no
     * uploaded image, and only non-zero ids go into the report.
     */
    private  long ossFileId1;
    private  long ossFileId2;
    private  long ossFileId3;
    /**
     * Compressed photo for each slot, null when the slot is empty. These fields, not the ids,
     * drive the count label and whether the add tile rlMalfuncation4 is shown.
     */
    private File photoFile1;
    private File photoFile2;
    private File photoFile3;
    private boolean isFirstLoad = true;
    /**
     * Id and description of the chosen fault type, set on grid click. malfType is sent as the
     * report's type and must be non-empty for the report to be submitted.
     */
    private int malfId = -1;
    private String malfType=null;
    /**
     * Grid position of the chosen type, -1 for none; getView highlights only the row at this
     * position.
     */
    private int selectedIndex = -1;
    List<File> photoFileList = new ArrayList<>();
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");


    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.et_malfunction_carnum)
    EditText etMalfunctionCarnum;
    @BindView(R.id.malf_gridView)
    MyGridView malfGridView;
    @BindView(R.id.et_malf_introduction)
    EditText etMalfIntroduction;
    @BindView(R.id.tv_picnum)
    TextView tvPicnum;
    @BindView(R.id.malfunction_pic1)
    SimpleDraweeView malfunctionPic1;
    @BindView(R.id.malfunction_pic2)
    SimpleDraweeView malfunctionPic2;
    @BindView(R.id.malfunction_pic3)
    SimpleDraweeView malfunctionPic3;
    @BindView(R.id.malfunction_confirm)
    TextView tv_confirm;
    @BindView(R.id.scoll_view)
    ScrollView scollView;
    @BindView(R.id.idcard_delete)
    ImageView idcardDelete1;
    @BindView(R.id.idcard_delete2)
    ImageView idcardDelete2;
    @BindView(R.id.idcard_delete3)
    ImageView idcardDelete3;
    @BindView(R.id.rl_malfunction_pic)
    RelativeLayout rlMalfuncation;
    @BindView(R.id.rl_malfunction_pic2)
    RelativeLayout rlMalfuncation2;
    @BindView(R.id.rl_malfunction_pic3)
    RelativeLayout rlMalfuncation3;
    @BindView(R.id.rl_malfunction_pic4)
    RelativeLayout rlMalfuncation4;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.ll_scaning)
    LinearLayout mScaningLayout;


    /**
     * checkCameraPermission sets this before any permission request. Once the camera permission is
     * granted, onPermissionsGranted reads it to decide between capturing a photo and starting the
     * plate scan.
     */
    private int pickSource = 1;//1 其他图片 2 车牌


    @Override
    protected void initViews() {

        setContentView(R.layout.activity_malfunction);
        Window window = this.getWindow();
        // setStatusBarColor takes effect only when the translucent flag is cleared and system-bar
        // background drawing is enabled.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));

        // Binding must come after setContentView so the views exist, and before every call below
        // that touches a bound field.
        ButterKnife.bind(this);
        initToolbar(getString(R.string.malfactivity));
        initHttpClientAndGrid();
        handleNetChange();
        // A plate saved under "VEHNO_IN_ORDER" pre-fills the plate field. The intent's vehNo is
        // kept separately as the fallback used on submit.
        String plate = preferences.getString("VEHNO_IN_ORDER", "");
        if (plate != null && !TextUtils.isEmpty(plate)) {
            etMalfunctionCarnum.setText(plate);
        }
        vehNo = getIntent().getStringExtra("vehNo");
        // The service number is cached under phoneNumKey and requested only when missing.
        // loadServicePhone then fills both the cache and the label.
        String phoneNum = (String) SharedPreferencesUtils.get(this, AppConstants.phoneNumKey, "");
        if (TextUtils.isEmpty(phoneNum)) {
            //请求接口获取数据
            loadServicePhone();
        } else {
            //本地数据存在,不用请求网络
            tvPhone.setText("客服电话" + phoneNum);
        }

    }

    /**
     * Each listed view sends its click to this activity's onClick, which switches on the view id.
     * Both text fields share one watcher.
     */
    private void handleNetChange() {
        tvTel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        backIv.setOnClickListener(this);
        malfunctionPic1.setOnClickListener(this);
        malfunctionPic2.setOnClickListener(this);
        malfunctionPic3.setOnClickListener(this);
        mScaningLayout.setOnClickListener(this);
        idcardDelete1.setOnClickListener(this);
        idcardDelete2.setOnClickListener(this);
        idcardDelete3.setOnClickListener(this);
        rlMalfuncation4.setOnClickListener(this);

        etMalfIntroduction.addTextChangedListener(textWatcher);
        etMalfunctionCarnum.addTextChangedListener(textWatcher);
    }

    private void initHttpClientAndGrid() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)//设置超时时间
                .writeTimeout(100, TimeUnit.SECONDS)//设置写入超时时间
                .readTimeout(100, TimeUnit.SECONDS)//设置读取数据超时时间
                .build();
        // The adapter is created here but attached to the grid only after loadMalfunctionTypes
        // returns a non-empty list.
        malfAdapter = new MalfAdapter();
        malfGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the chosen position and type. notifyDataSetChanged then redraws every
                // row, which clears the previous highlight and marks only this position in
                // getView.
                selectedIndex = position;
                malfId = malfList.get(position).getId();//选中后将故障id的值赋予全局变量
                malfType =  malfList.get(position).getDescription();
                view.setSelected(true);
                malfAdapter.notifyDataSetChanged();
                onInputChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the fault types on every resume and replaces malfList. selectedIndex is kept, so
        // the highlight stays on the same position in the new list.
        loadMalfunctionTypes();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.ll_image_back:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.idcard_delete:
                // Clearing both the file and the id removes this photo from the count and from the
                // report. Hiding the slot container collapses the slot.
                photoFile1 = null;
                ossFileId1 = 0l;
                idcardDelete1.setVisibility(View.GONE);
                malfunctionPic1.setImageBitmap(null);
                rlMalfuncation.setVisibility(View.GONE);
                tvPicnum.setText("（选填" + countSelectedPhotos() + "/3）");
                // The slot just cleared is null, so this condition always holds and the add tile
                // reappears; the same applies in the other two delete cases.
                if (photoFile1 == null || photoFile2 == null || photoFile3 == null) {
                    rlMalfuncation4.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.idcard_delete2:
                photoFile2 = null;
                ossFileId2 = 0l;
                idcardDelete2.setVisibility(View.GONE);
                malfunctionPic2.setImageBitmap(null);
                rlMalfuncation2.setVisibility(View.GONE);
                tvPicnum.setText("（选填" + countSelectedPhotos() + "/3）");
                if (photoFile1 == null || photoFile2 == null || photoFile3 == null) {
                    rlMalfuncation4.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.idcard_delete3:
                photoFile3 = null;
                ossFileId3 = 0l;
                idcardDelete3.setVisibility(View.GONE);
                malfunctionPic3.setImageBitmap(null);
                rlMalfuncation3.setVisibility(View.GONE);
                tvPicnum.setText("（选填" + countSelectedPhotos() + "/3）");
                if (photoFile1 == null || photoFile2 == null || photoFile3 == null) {
                    rlMalfuncation4.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_scaning:
                // Type 2 marks a plate scan. If the camera permission is already granted the
                // scanner opens at once; otherwise it opens from onPermissionsGranted.
                checkCameraPermission(2);
                break;
            case R.id.malfunction_confirm:
                // An empty description is reported first, then a missing fault type. Either one
                // stops the submit before any request is made.
                malfDescription = etMalfIntroduction.getText().toString().trim();
                if (org.feezu.liuli.timeselector.Utils.TextUtil.isEmpty(malfDescription)) {
                    ToastCustom.showToastCentre(this, "故障说明不能为空");
                    return;
                }

                if (org.feezu.liuli.timeselector.Utils.TextUtil.isEmpty(malfType)) {
                    ToastCustom.showToastCentre(this, "请选择故障类型");
                    return;
                }

                // The vehicle number sent is the text in the plate field, or the vehNo extra from
                // the launching intent when the field is empty.
                String plateText = etMalfunctionCarnum.getText().toString().trim();
                ReportFaultReq reportFaultReq = new ReportFaultReq(ServerApi.USER_ID, ServerApi.TOKEN, TextUtils.isEmpty(plateText) ? vehNo : plateText, malfType, etMalfIntroduction.getText().toString().trim());
                // Non-zero ids are collected in slot order, so gaps close up: ids 0, 57 and 0 give
                // the array {57}. When all three are 0, faultImageOssFileIds is not set.
                if (ossFileId1 != 0l || ossFileId2 != 0l || ossFileId3 != 0l) {
                    List<Long> ossFileIds = new ArrayList<>();
                    if (ossFileId1 != 0l) {
                        ossFileIds.add(ossFileId1);
                    }
                    if (ossFileId2 != 0l) {
                        ossFileIds.add(ossFileId2);
                    }
                    if (ossFileId3 != 0l) {
                        ossFileIds.add(ossFileId3);
                    }
                    if (ossFileIds.size() > 0) {
                        long[] numberArray = new long[ossFileIds.size()];
                        for (int i = 0; i < ossFileIds.size(); i++) {
                            numberArray[i] = ossFileIds.get(i);
                        }
                        reportFaultReq.faultImageOssFileIds = numberArray;
                    }
                }
                submitFaultReport(reportFaultReq);
                break;
            case R.id.malfunction_pic1:
                // Each slot has a fixed file name, camera request code and gallery request code.
                // Slot 1 uses img1.jpg, 2001 and 2004, and onActivityResult maps those codes back
                // to the same slot.
                showImagePicker("img1.jpg", 2001, 2004);
                break;
            case R.id.malfunction_pic2:
                showImagePicker("img2.jpg", 2002, 2005);
                break;
            case R.id.malfunction_pic3:
                showImagePicker("img3.jpg", 2003, 2006);
                break;
            case R.id.rl_malfunction_pic4:
                // The add tile fills the first empty slot. With all three slots filled nothing
                // happens, and compressPhoto has hidden the tile in that state.
                if (photoFile1 == null) {
                    showImagePicker("img1.jpg", 2001, 2004);
                } else if (photoFile2 == null) {
                    showImagePicker("img2.jpg", 2002, 2005);
                } else if (photoFile3 == null) {
                    showImagePicker("img3.jpg", 2003, 2006);
                }
                break;
            case R.id.tv_tel:
                // An empty label means the number is unknown, so it is fetched instead of dialled;
                // otherwise the confirm dialog is shown.
                String phone = tvPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    loadServicePhone();
                    return;
                }
                showCallConfirmDialog();
                break;
        }
    }


    private void startPlateScan() {
        // The scan result comes back to onActivityResult under request code 100.
        Intent scanIntent = new Intent(this, DFVehiclePlateActivity.class);
        scanIntent.putExtra("com.deepfinch.card.scanTips", "保持车辆和牌照都在框内");
        startActivityForResult(scanIntent, 100);
    }

    public void showImagePicker(final String photoFileName, final int requestCodeCamera, final int requestCodeGallery) {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("拍照");
        strings.add("相册");
        String[] arrays = new String[strings.size()];
        // Item positions follow the list order: 0 is camera and 1 is gallery.
        final ActionSheetDialog sheet = new ActionSheetDialog(this, strings.toArray(arrays), null);
        sheet.title("请选择上传方式").titleTextColor(getResources().getColor(R.color.white))
                .itemPressColor(getResources().getColor(R.color.color_text_content))
                .dividerColor(getResources().getColor(R.color.color_text_important)).lvBgColor(getResources().getColor(R.color.white))
                .cancelTextColor(getResources().getColor(R.color.color_text_important)).itemTextSize(16f).layoutAnimation(null)
                .cancelText("取消").show();

        sheet.setCanceledOnTouchOutside(true);

        sheet.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    //拍照
                    case 0:
                        // The name and request code are stored on the activity before the
                        // permission check. If permission must be requested, the camera is opened
                        // later from onPermissionsGranted, which passes no arguments.
                        MalfunctionActivity.this.photoFileName = photoFileName;
                        MalfunctionActivity.this.pendingRequestCode = requestCodeCamera;
                        checkCameraPermission(1);
                        sheet.superDismiss();
                        break;
                    case 1:
                        // A gallery pick needs no file name, because the image path is read from
                        // the returned intent.
                        MalfunctionActivity.this.pendingRequestCode = requestCodeGallery;
                        checkStoragePermission();
                        sheet.superDismiss();
                        break;
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 0 is the camera permission, code 1 is storage and code 2 the phone. For code 0,
        // pickSource decides whether to capture a photo or scan the plate.
        int i = requestCode;
        if(i == 0){
            if(pickSource == 1){
                openCamera();
            }else {
                startPlateScan();
            }
        } else if(i == 1){
            openGallery();
        } else if(i == 2){
            dialServicePhone();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only camera and storage denials are handled; a denied phone permission (code 2) shows
        // nothing.
        if (requestCode == 0)//相机
            showPermissionSettings(perms, getString(R.string.request_camera_permission));
        else if (requestCode == 1)//外部存储空间
            showPermissionSettings(perms, getString(R.string.request_storage_permission));
    }
    public void showPermissionSettings(List<String> perms, String message) {
        // The settings dialog appears only when some permission was permanently denied. An
        // ordinary denial leaves the screen unchanged.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {//是否拒绝了带有“不再提醒”字样的权限请求
            new AppSettingsDialog.Builder(this,message).setTitle("权限请求").setPositiveButton("设置").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).build().show();
        }
    }

    /**
     * 请求用户给予该权限
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkStoragePermission() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both read and write storage must be granted. If they are, the gallery opens immediately;
        // otherwise the request uses code 1 and the gallery opens from onPermissionsGranted.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            openGallery();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_storage_permission), 1, permissions);
        }
    }

    /**
     * 检查相机权限
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkCameraPermission(int type) {
        pickSource = type;
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (type == 1) { // takephoto
                openCamera();
            } else { // plate scan
                startPlateScan();
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_permission), 0, perms);
        }
    }

    private void openCamera() {
        try {
            // Any earlier file of this name is removed first, so the exists() check in
            // onActivityResult succeeds only for a file the camera has just written.
            deleteRecursively(new File(Environment.getExternalStorageDirectory(), photoFileName));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), photoFileName));
            /**
             * 7.0 及以上使用FileProvider提供拍照输出的Uri
             */
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, "com.belveren.yuedatravelcar.fileprovider", new File(Environment.getExternalStorageDirectory(), photoFileName));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            startActivityForResult(intent, pendingRequestCode);
        } catch (Exception e) {
            // Any failure, such as no activity able to handle the capture intent, is only printed,
            // and no result arrives for this slot.
            e.printStackTrace();
        }
    }

    private void openGallery() {
        // The picked image comes back as the intent's data, and ImagePathUtils turns it into a
        // file path in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, pendingRequestCode);
    }

    /**
     * Works depth first, deleting a directory's children before the directory itself; a path that
     * does not exist is ignored.
     */
    public void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            file.delete();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery codes 2004–2006 need the returned intent, so they are handled only when data is
        // present. Camera codes 2001–2003 read the fixed output file instead and run whatever data
        // holds. For example, code 2002 reads img2.jpg from the external storage root and, if it
        // exists, fills slot index 1.
        if(resultCode == RESULT_OK){
            if (data != null) {
                switch (requestCode) {
                    case 2004:
                        compressPhoto(ImagePathUtils.getPath(this, data), "img1.jpg", malfunctionPic1, idcardDelete1, 0);
                        break;
                    case 2005:
                        compressPhoto(ImagePathUtils.getPath(this, data), "img2.jpg", malfunctionPic2, idcardDelete2, 1);
                        break;
                    case 2006:
                        compressPhoto(ImagePathUtils.getPath(this, data), "img3.jpg", malfunctionPic3, idcardDelete3, 2);
                        break;
                }
            }
            switch (requestCode) {
                case 2001:
                    File file = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
                    if (file.exists())
                        compressPhoto(file.getPath(), "img1.jpg", malfunctionPic1, idcardDelete1, 0);
                    break;
                case 2002:
                    file = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
                    if (file.exists())
                        compressPhoto(file.getPath(), "img2.jpg", malfunctionPic2, idcardDelete2, 1);
                    break;
                case 2003:
                    file = new File(Environment.getExternalStorageDirectory(), "img3.jpg");
                    if (file.exists())
                        compressPhoto(file.getPath(), "img3.jpg", malfunctionPic3, idcardDelete3, 2);
                    break;
            }
        }else{
            // The plate scanner reports success with resultCode 1, which is not RESULT_OK (-1), so
            // it is checked in this branch. Any other result is ignored.
            if(requestCode == 100 && resultCode == 1){
                handlePlateScanResult();
            }
        }
    }

    private void handlePlateScanResult() {
        fetchPlateResult();
    }

    private void fetchPlateResult() {
        // The scan result is read from the shared DFIntentTransportData instance under this key,
        // not from the result intent. uploadPlateImage copes with a null model.
        DFVehiclePlateModel mResultPlateModel = (DFVehiclePlateModel) DFIntentTransportData.getInstance().removeData("key_df_vehicle_plate_result");
        uploadPlateImage(mResultPlateModel);
    }

    public void uploadPlateImage(DFVehiclePlateModel mVehiclePlateModel) {
        // If the model or its native result is missing, plateImage stays null and
        // buildMultipartBody skips the "file" part.
        byte[] plateImage = null;
        if (mVehiclePlateModel != null) {
            DFVehiclePlateJniResult jniResult = mVehiclePlateModel.getCardJniResult();
            if (jniResult != null)
                plateImage = jniResult.getVehiclePlateInfo();
        }

        DFApiParameterList parameters = DFApiParameterList.create();
        parameters.with("file", plateImage);
        MultipartBody body = buildMultipartBody(parameters);
        // The request runs on a new thread and its results are delivered on the main thread. map
        // unwraps the response body, so the subscriber sees only the plate info.
        DFApiManager.getInstance().getParseResultApi().parseCrypto(appKey, appSecret, body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<DFBodyResponse<DFVehiclePlateInfo>, DFVehiclePlateInfo>() {
                    @Override
                    public DFVehiclePlateInfo call(DFBodyResponse<DFVehiclePlateInfo> dfBodyResponse) {
                        return dfBodyResponse.getResult();
                    }
                })
                .subscribe(new Subscriber<DFVehiclePlateInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastCustom.showToastCentre(MalfunctionActivity.this, "解析数据失败");
                    }

                    @Override
                    public void onNext(final DFVehiclePlateInfo info) {
                        // The recognized plate replaces the plate field's text, which in turn
                        // fires the shared text watcher.
                        RentalApplication.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                etMalfunctionCarnum.setText(info.getPlate());
                            }
                        });
                    }
                });
    }

    //用于解析的图片
    public static MultipartBody buildMultipartBody(DFApiParameterList parameters) {
        // A null list yields null rather than an empty body.
        if (null != parameters) {
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            for (DFApiParameter parameter : parameters) {
                // Null values are skipped. Values of any type other than String, Integer, byte[]
                // or File are dropped without notice.
                if (null == parameter.value) {
                    continue;
                }
                if (parameter.value instanceof String) {
                    bodyBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + parameter.name + "\""),
                            RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), (String) parameter.value));
                } else if (parameter.value instanceof Integer) {
                    bodyBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + parameter.name + "\""),
                            RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), "" + parameter.value));
                } else if (parameter.value instanceof byte[]) {
                    // Raw bytes are sent as a JPEG whose file name is the part name plus .jpg, so
                    // the "file" part from uploadPlateImage becomes file.jpg.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), (byte[]) parameter.value);
                    bodyBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + parameter.name + "\";filename=\"" + parameter.name + ".jpg\""), requestBody);

                } else if (parameter.value instanceof File) {
                    File file = (File) parameter.value;
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                    bodyBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + parameter.name + "\";filename=\"" + file.getName() + "\""), requestBody);
                }
            }
            bodyBuilder.setType(MultipartBody.FORM);

            return bodyBuilder.build();
        }
        return null;
    }

    private void compressPhoto(String path, final String fileName, final ImageView pictureView, final ImageView deleteView, final int index) {
        // Luban compresses the chosen image at gear 3 on an io thread and delivers the output file
        // on the main thread.
        Luban.get(this).load(new File(path))
                .putGear(3)
                .launch()
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logError(throwable);
                    }

                    private void logError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends File>>() {
                    @Override
                    public Observable<? extends File> call(Throwable throwable) {
                        return emptyOnError(throwable);
                    }

                    private Observable<? extends File> emptyOnError(Throwable throwable) {
                        return Observable.empty();
                    }
                })
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        onPhotoCompressed(file);
                    }

                    private void onPhotoCompressed(File file) {
                        switch (index) {
                            case 0:
                                // The file is stored before countSelectedPhotos runs, so the label
                                // already counts this photo. With slot 2 filled, choosing slot 1
                                // sets the label to 2/3.
                                photoFile1 = file;
                                if (photoFile1 != null) {
                                    tvPicnum.setText("（选填" + countSelectedPhotos() + "/3）");
                                    rlMalfuncation.setVisibility(View.VISIBLE);
                                }
                                // The upload starts right away, but its id arrives later. A submit
                                // made before the upload completes sends the report without this
                                // photo.
                                uploadPhoto(photoFile1, index);
                                break;
                            case 1:
                                photoFile2 = file;
                                if (photoFile2 != null) {
                                    tvPicnum.setText("（选填" + countSelectedPhotos() + "/3）");
                                    rlMalfuncation2.setVisibility(View.VISIBLE);
                                }
                                uploadPhoto(photoFile2, index);
                                break;
                            case 2:
                                photoFile3 = file;
                                if (photoFile3 != null) {
                                    tvPicnum.setText("（选填" + countSelectedPhotos() + "/3）");
                                    rlMalfuncation3.setVisibility(View.VISIBLE);
                                }
                                uploadPhoto(photoFile3, index);
                                break;
                        }
                        // The preview is decoded from the compressed file, not from the original.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), new BitmapFactory.Options());
                        pictureView.setImageBitmap(bitmap);
                        deleteView.setVisibility(View.VISIBLE);
                        // The add tile stays visible while any slot is empty and is hidden once
                        // all three slots hold a file.
                        if (photoFile1 == null || photoFile2 == null || photoFile3 == null) {
                            rlMalfuncation4.setVisibility(View.VISIBLE);
                        } else {
                            rlMalfuncation4.setVisibility(View.GONE);
                        }
                    }
                });

    }

    //已经选择照片的个数
    private int countSelectedPhotos() {
        int count = 0;
        // Counts the non-null slots. With slots 1 and 3 set and slot 2 null, the pairwise branch
        // matches and the result is 2.
        if (photoFile1 != null && photoFile2 != null && photoFile3 != null) {
            count = 3;
        } else if ((photoFile1 != null && photoFile2 != null) || (photoFile1 != null && photoFile3 != null) || (photoFile2 != null && photoFile3 != null)) {
            count = 2;
        } else if (photoFile1 == null && photoFile2 == null && photoFile3 == null) {
            count = 0;
        } else {
            count = 1;
        }
        return count;
    }

    //上报故障
    public void submitFaultReport(ReportFaultReq req) {
        // On success the activity finishes. On failure the button becomes a retry button and the
        // loading indicator is dismissed.
        LoadingHelper.getInstance().show(MalfunctionActivity.this);
        netManager.getPostData(ServerApi.Api.NEW_REPORT_MALF, req, new JsonCallback<String>(String.class) {
            @Override
            public void onSuccess(String info, Call call, Response response) {
                ToastCustom.showToastCentre(MalfunctionActivity.this,"已上报事故情况，请保持电话畅通");
                ActivityStack.getInstance().finishActivity(MalfunctionActivity.this);
            }
            @Override
            public void onErrors(String code, String exception) {
                ToastCustom.showToastCentre(MalfunctionActivity.this, getString(R.string.str_img_failed));
                tv_confirm.setText("重新上传");
                tv_confirm.setClickable(true);
                LoadingHelper.getInstance().dismiss(MalfunctionActivity.this);
            }
        });
    }

    private void uploadPhoto(File file, final int index) {
        // Each upload shows the loading indicator, and both callbacks dismiss it.
        LoadingHelper.getInstance().show(this);
        netManager.getPostFile(ServerApi.Api.NEW_OTHER_UPLOAD, file, new JsonCallback<UpLoadImgRes>(UpLoadImgRes.class) {
            @Override
            public void onSuccess(UpLoadImgRes res, Call call, Response response) {
                // index chooses which slot's id to set and matches the index passed to
                // compressPhoto, with 0 for slot 1.
                if (index == 0) {
                    ossFileId1 = res.getOssFileId();
                }
                if (index == 1) {
                    ossFileId2 = res.getOssFileId();
                }
                if (index == 2) {
                    ossFileId3 = res.getOssFileId();
                }
                LoadingHelper.getInstance().dismiss(MalfunctionActivity.this);
            }

            @Override
            public void onErrors(String code, String exception) {
                // A failed upload leaves the slot's id at 0, so the photo stays on screen but is
                // left out of the report.
                ToastCustom.showToastCentre(MalfunctionActivity.this, getString(R.string.str_img_failed));
                LoadingHelper.getInstance().dismiss(MalfunctionActivity.this);
            }
        });
    }

    //故障项目网络请求
    private void loadMalfunctionTypes() {
        GetMalfListRequest req = new GetMalfListRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getPostData(ServerApi.Api.NEW_GET_MALFlIST, req, new JsonCallback<MalfListBean>(MalfListBean.class) {
            @Override
            public void onSuccess(MalfListBean info, Call call, Response response) {
                // The adapter is attached only for a non-empty list; otherwise a retry message is
                // shown.
                malfList = info.getData();
                if (malfList != null && malfList.size() > 0) {
                    malfGridView.setAdapter(malfAdapter);
                }else{
                    ToastCustom.showToastCentre(MalfunctionActivity.this, "获取信息失败,请重试");
                }
            }

            @Override
            public void onErrors(String code, String exception) {
                super.onErrors(code, exception);
                String error = code + exception;
                ToastCustom.showToastCentre(MalfunctionActivity.this, "获取信息失败,请重试");
            }
        });
    }

    private void loadServicePhone() {
        netManager.getData(ServerApi.Api.NEW_GET_CUSTOMER_MOBILE, null, new JsonCallback<PhoneData>(PhoneData.class) {
            @Override
            public void onSuccess(PhoneData data, Call call, Response response) {
                // For a non-null response, the number goes into both the cache and the label.
                // dialServicePhone and the confirm dialog read the number from that cache.
                LoadingHelper.getInstance().dismissLoading();
                if (data != null) {
                    try {
                        SharedPreferencesUtils.put(MalfunctionActivity.this, AppConstants.phoneNumKey, data.getCustomerMobile());
                        tvPhone.setText("客服电话" + data.getCustomerMobile());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are ignored. Tapping tv_tel tries again while the label is still empty.
            @Override
            public void onErrors(String code, String exception) {

            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onInputChanged();
        }
    };

    private void onInputChanged() {
    }

    /**
     * Caches the tv_malf lookup. It is stored as the row view's tag, so recycled rows skip
     * findViewById.
     */
    static class ViewHolder {
        private TextView malfText;

        public ViewHolder(View view) {
            malfText = (TextView) view.findViewById(R.id.tv_malf);
        }
    }

    public class MalfAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Relies on malfList being non-null, which the adapter can count on because it is
            // attached only after a non-empty load.
            return malfList.size();
        }

        @Override
        public Object getItem(int position) {
            return malfList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids; the click handler reads the type from malfList, not from
            // this id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder tag, while a new row is inflated and
            // tagged here.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(MalfunctionActivity.this, R.layout.item_malfunction, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            String item = malfList.get(position).getDescription();
            holder.malfText.setText(item);
            // Both branches set the styling, because a recycled row may still carry the other
            // state.
            if (selectedIndex == position) {
                holder.malfText.setBackgroundResource(R.drawable.bg_check_on);
                holder.malfText.setTextColor(getResources().getColor(R.color.main_color));
            } else {
                holder.malfText.setBackgroundResource(R.drawable.bg_check_off);
                holder.malfText.setTextColor(getResources().getColor(R.color.text_black_989AAA));
            }
            return convertView;
        }

    }

    /**
     * Rebuilt on every call to showCallConfirmDialog.
     */
    private TwoButtonDialog callDialog;

    private void showCallConfirmDialog() {
        // Any earlier dialog is dismissed and dropped. The null check below therefore always
        // passes, and a fresh dialog is built each time.
        if (callDialog != null) {
            if (callDialog.isShowing()) callDialog.dismiss();
            callDialog = null;
        }
        if (callDialog == null) {
            callDialog = new TwoButtonDialog(MalfunctionActivity.this);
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
        // The dialog shows the cached number, which is the same number dialServicePhone dials.
        callDialog.setContentText((String) SharedPreferencesUtils.get(this, AppConstants.phoneNumKey, ""));
        callDialog.setConfirmText("确认");
        callDialog.setCancelText("取消");
        callDialog.show();
    }

    private void checkCallPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            dialServicePhone();
        } else {
            // Request code 2 sends a grant to onPermissionsGranted, which then dials.
            EasyPermissions.requestPermissions(this, "联系客服" + getString(R.string.request_call_phone_permission), 2, perms);
        }
    }

    private void dialServicePhone() {
        // ACTION_CALL places the call directly, without opening the dialer first, which is why
        // CALL_PHONE is checked before this runs.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + (String) SharedPreferencesUtils.get(this, AppConstants.phoneNumKey, ""))));
    }
}
