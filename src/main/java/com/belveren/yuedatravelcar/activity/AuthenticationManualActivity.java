/*
 * Lets a user supply three photos (ID card front, ID card back and driving licence) and submit
 * them for manual review. A tap on an upload area opens a camera-or-album sheet that records which
 * request code to use, asks for the needed permission, and launches the camera or the picker.
 * onActivityResult maps the code to one slot, and compressAndShowImage shrinks the image off the
 * main thread, previews it and starts uploadImage. uploadImage stores the server's file id for
 * that slot. The next button becomes active only once all three compressed files exist, and it
 * submits only once all three ids are nonzero.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.ImagePathUtils;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.newreq.ReportIdCardReq;
import com.belveren.yuedatravelcar.net.result.newres.UpLoadImgRes;
import com.belveren.yuedatravelcar.utils.ToastCustom;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class AuthenticationManualActivity extends BaseActivity
{
    @BindView(R.id.iv_upload_idcard)
    SimpleDraweeView ivUploadIdcard;
    @BindView(R.id.idcard_masking)
    View idcardMasking;
    @BindView(R.id.idcard_remainer)
    TextView idcardRemainer;
    @BindView(R.id.iv_upload_driving)
    SimpleDraweeView ivUploadDriving;
    @BindView(R.id.driving_masking)
    View drivingMasking;
    @BindView(R.id.driving_remainer)
    TextView drivingRemainer;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.iv_upload_idcard2)
    SimpleDraweeView ivUploadIdcard2;
    @BindView(R.id.idcard_masking2)
    View idcardMasking2;
    @BindView(R.id.idcard_remainer2)
    TextView idcardRemainer2;

    /**
     * Compressed copies of the chosen photos, one per slot. All three being non-null is what
     * enables btnNext, and a slot keeps its last file when a later compression fails.
     */
    private File idcardFile;
    private File idcardBackFile;
    private File drivingFile;
    private boolean isUploadEnabled = true;

    /**
     * Server file ids set by uploadImage. A value of 0, the long default, means that slot has no
     * successful upload yet, which btn_next checks before submitting.
     */
    private long idcardFileId;
    private long idcardBackFileId;
    private long drivingFileId;

    /**
     * Name of the camera output file directly under the external storage root. It is set only when
     * the camera is chosen, so album picks leave it unchanged.
     */
    private String photoFileName = "";
    /**
     * Request code chosen in the pick sheet. It is kept here because the permission request may
     * finish asynchronously before startCamera or pickFromGallery reads it.
     */
    private int pendingRequestCode;
    private ImageView backIv;

    private OkHttpClient httpClient;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    @Override
    protected void initViews() {
        Window window = getWindow();
        // Clearing translucency and opting into drawing the system bar background let the
        // setStatusBarColor call below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        setContentView(R.layout.activity_authentication_manual_audit);
        // Binding must follow setContentView so the views exist. setListeners must follow binding
        // because it dereferences the bound fields.
        ButterKnife.bind(this);
        initToolbar(getString(R.string.str_authentication));
        setToolbarColor(getResources().getColor(R.color.white));
        setListeners();

        backIv = (ImageView) findViewById(R.id.back_iv);
        backIv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        try
        {
            // Built with 100-second connect, write and read timeouts. Any failure while building
            // is only printed, which leaves httpClient null.
            httpClient = new OkHttpClient.Builder().
                    connectTimeout(100, TimeUnit.SECONDS).
                    writeTimeout(100, TimeUnit.SECONDS).
                    readTimeout(100, TimeUnit.SECONDS)
                    .build();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each photo has two tappable views, the preview and its overlay, which open the same
        // sheet. The two numbers are the camera and gallery request codes; for example, the
        // driving licence uses 2003 for camera and 2006 for gallery.
        switch (v.getId())
        {
            case R.id.iv_upload_idcard:
            case R.id.idcard_masking:
                showPickDialog("img1.jpg",2001,2004);
                break;
            case R.id.iv_upload_idcard2:
            case R.id.idcard_masking2:
                showPickDialog("img2.jpg",2002,2005);
                break;
            case R.id.iv_upload_driving:
            case R.id.driving_masking:
                showPickDialog("img3.jpg",2003,2006);
                break;
            case R.id.btn_next:
                // The ids are checked rather than the files because a slot can hold a compressed
                // file whose upload failed, leaving its id at 0.
                if(idcardFileId==0){
                    ToastCustom.showToast(this,"请重新选择身份证正面照片");
                    return;
                }
                if(idcardBackFileId==0){
                    ToastCustom.showToast(this,"请重新选择身份证反面照片");
                    return;
                }
                if(drivingFileId==0){
                    ToastCustom.showToast(this,"请重新选择驾驶证照片");
                    return;
                }
                submitIdCardInfo();
                break;
            case R.id.tv_right:
                // Jumps to MainActivity and asks ActivityStack to finish activities of this class.
                openActivity(MainActivity.class);
                ActivityStack.getInstance().finishActivities(AuthenticationManualActivity.class);
                break;
            case R.id.ll_image_back:
                //返回
                ActivityStack.getInstance().finishActivity(this);
                break;

        }
    }

    //显示上传对话框
    public void showPickDialog(final String fileName, final int requestCode1, final int requestCode2) {
        // Item order matters: position 0 is the camera and position 1 the album, matching the
        // switch in the listener below.
        ArrayList<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("相册");

        String[] arrs = new String[list.size()];

        final  ActionSheetDialog dialog  =new ActionSheetDialog(this, list.toArray(arrs),null);

        dialog.title("请选择上传方式")
                .titleTextColor(getResources().getColor(R.color.white))
                .itemPressColor(getResources().getColor(R.color.color_text_content))
                .dividerColor(getResources().getColor(R.color.color_text_important))
                .lvBgColor(getResources().getColor(R.color.white))
                .cancelTextColor(getResources().getColor(R.color.color_text_important))
                .itemTextSize(16.0F).layoutAnimation((LayoutAnimationController) null).cancelText("取消").show();
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (position)
                {
                    case 0:
                        // The file name and camera code are stored before asking for permission,
                        // so startCamera can use them whether it runs now or later from
                        // onPermissionsGranted.
                        photoFileName = fileName;
                        pendingRequestCode = requestCode1;
                        requestCameraPermission();
                        dialog.superDismiss();
                        break;
                    case 1:
                        // The album path needs no file name, since the picker returns the image
                        // location in the result intent.
                        pendingRequestCode = requestCode2;
                        requestStoragePermission();
                        dialog.superDismiss();
                        break;

                    default:
                        break;
                }
            }
        });
    }
    @TargetApi(16)
    private void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        // If the permission is already held, the camera starts at once. Otherwise request code 0
        // routes the user's answer to onPermissionsGranted or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, perms))
        {
            startCamera();
        } else
        {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_permission), 0, perms);
        }
    }

    @TargetApi(16)
    private void requestStoragePermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Same pattern with request code 1, which the permission callbacks map to the gallery.
        if (EasyPermissions.hasPermissions(this, perms))
        {
            pickFromGallery();
        } else
        {
            EasyPermissions.requestPermissions(this, getString(R.string.request_storage_permission), 1, perms);
        }
    }

    /**
     * 从相机获取图片
     */
    private void startCamera() {
        //删除本地图片
        deleteFile(new File(Environment.getExternalStorageDirectory(), photoFileName));

        // The old output file was just removed, so the exists() check in onActivityResult only
        // finds a file this capture wrote.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), photoFileName));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            uri = FileProvider.getUriForFile(this, "com.belveren.yuedatravelcar.fileprovider", new File(Environment.getExternalStorageDirectory(), photoFileName));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else
        {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        // The camera writes to EXTRA_OUTPUT, and onActivityResult reads that file back by name for
        // codes 2001 to 2003.
        startActivityForResult(intent, pendingRequestCode);
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image's location comes back in the result intent, which is handled for codes
        // 2004 to 2006.
        startActivityForResult(intent, pendingRequestCode);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Codes 0 and 1 are the ones passed to EasyPermissions in the two request methods.
        // pendingRequestCode and photoFileName still hold the values set in the sheet.
        switch (requestCode)
        {
            case 0:
                startCamera();
                break;
            case 1:
                pickFromGallery();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial leads somewhere only if showPermissionSettingsDialog finds a permanent denial.
        // Otherwise nothing happens, and the user can tap again.
        switch (requestCode)
        {
            case 0:
                showPermissionSettingsDialog(perms, getString(R.string.request_camera_permission));
                break;

            case 1:
                showPermissionSettingsDialog(perms, getString(R.string.request_storage_permission));
                break;

        }
    }

    public void showPermissionSettingsDialog(List<String> perms, String message) {
        // Only a permanent denial gets the dialog pointing to app settings, because a normal
        // request can no longer show the system prompt. The negative button just closes it.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
        {
            new AppSettingsDialog.Builder(this, message).setTitle("权限请求").setPositiveButton("设置").setNegativeButton("取消", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).build().show();
        }
    }

    private void submitIdCardInfo() {
        // Ids are sent as decimal strings alongside ServerApi.USER_ID. By this point each is
        // nonzero because onClick checked them.
        ReportIdCardReq reportIdCardReq = new ReportIdCardReq(ServerApi.USER_ID,idcardFileId+"",idcardBackFileId+"",drivingFileId+"");
        LoadingHelper.getInstance().showLoading(this);
        netManager.getPostData(ServerApi.Api.NEW_USERS_AUDIT, reportIdCardReq, new JsonCallback<String>(String.class)
        {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                LoadingHelper.getInstance().hideLoading(AuthenticationManualActivity.this);
                ToastCustom.showToastCentre(AuthenticationManualActivity.this,"已上传身份认证信息");
                // On success, the earlier authentication activities and this one are closed
                // through ActivityStack. On error, the server message is shown and the user stays
                // here to retry.
                ActivityStack.getInstance().finishActivities(AuthenticationNewActivity.class);
                ActivityStack.getInstance().finishActivity(AuthenticationManualActivity.this);
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastCustom.showToastCentre(AuthenticationManualActivity.this,msg);
                LoadingHelper.getInstance().hideLoading(AuthenticationManualActivity.this);
            }

        });

    }

    //文件删除
    public void deleteFile(File file) {
        // Recursive: for a directory, each child is deleted first, since a non-empty directory
        // cannot be removed, and then the directory itself. A missing file is ignored.
        if (file.exists())
        {
            if (file.isFile())
            {
                file.delete();
            } else if (file.isDirectory())
            {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++)
                {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    private void setListeners() {
        ivUploadIdcard.setOnClickListener(this);
        idcardMasking.setOnClickListener(this);
        ivUploadDriving.setOnClickListener(this);
        drivingMasking.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ivUploadIdcard2.setOnClickListener(this);
        idcardMasking2.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call must come after it for the
        // button to start disabled. compressAndShowImage re-enables the button later.
        btnNext.setClickable(false);
        btnNext.setBackgroundResource(R.drawable.bg_bottom_f5f5f7_21);
        btnNext.setTextColor(getResources().getColor(R.color.gray));

    }
    @TargetApi(19)
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera and picker results are ignored, leaving the slot as it was.
        if (resultCode == RESULT_OK)
        {
            // Gallery results (2004 to 2006) carry the image in data. Camera codes match nothing
            // here and fall through to the second switch.
            if(data!=null){
                switch (requestCode){
                    case 2004:
                        String idcardImgPath = ImagePathUtils.getImagePath(this, data);
                        compressAndShowImage(idcardImgPath,"img1.jpg",ivUploadIdcard,idcardMasking,idcardRemainer,0);
                        break;
                    case  2005:
                        String imgPath = ImagePathUtils.getImagePath(this, data);
                        compressAndShowImage(imgPath,"img2.jpg",ivUploadIdcard2,idcardMasking2,idcardRemainer2,1);
                        break;
                    case  2006:
                        String drivingImgPath = ImagePathUtils.getImagePath(this, data);
                        compressAndShowImage(drivingImgPath,"img3.jpg",ivUploadDriving,drivingMasking,drivingRemainer,2);
                        break;

                }
            }


            // Camera results are read from the fixed output file rather than from data. For
            // example, code 2002 reads img2.jpg and fills slot 1, the ID card back.
            switch (requestCode)
            {
                case 2001:
                    File idcardFile = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
                    if (idcardFile.exists())
                    {
                        compressAndShowImage(idcardFile.getPath(),"img1.jpg",ivUploadIdcard,idcardMasking,idcardRemainer,0);
                        break;
                    }
                    break;
                case 2002:
                    File idcardFile2 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
                    if (idcardFile2.exists())
                    {
                        compressAndShowImage(idcardFile2.getPath(),"img2.jpg",ivUploadIdcard2,idcardMasking2,idcardRemainer2,1);
                        break;
                    }
                    break;
                case 2003:
                    final File drivingFile = new File(Environment.getExternalStorageDirectory(), "img3.jpg");
                    if (drivingFile.exists())
                    {
                        compressAndShowImage(drivingFile.getPath(),"img3.jpg",ivUploadDriving,drivingMasking,drivingRemainer,2);
                        break;
                    }
                    break;
            }
        }
    }
    /**
     * 图像压缩
     */
    private void compressAndShowImage(String path,String fileName,ImageView iv,View mask,TextView reminder,int flag) {
        // Compression (Luban level 3) runs on an io thread, and the result is handled on the main
        // thread, where views can be touched.
        Luban.get(this)
                .load(new File(path))
                .putGear(3)
                .launch()
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends File>>()
                {
                    @Override
                    public Observable<? extends File>call(Throwable throwable){
                        return Observable.empty();
                    }
                })
                .subscribe(new Action1<File>()
                {
                    @Override
                    public void call(File file) {
                        // flag picks the slot: 0 is the ID front, 1 the ID back and 2 the driving
                        // licence. The same index goes to uploadImage, so the returned id lands in
                        // the matching field.
                        switch (flag){
                            case 0:
                                idcardFile = file;
                                uploadImage(idcardFile,flag);
                                break;
                            case 1:
                                idcardBackFile = file;
                                uploadImage(idcardBackFile,flag);
                                break;
                            case 2:
                                drivingFile = file;
                                uploadImage(drivingFile,flag);
                                break;
                        }

                        //加载压缩后的图片
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), new BitmapFactory.Options());
                        // The preview decodes the compressed file, not the original, and the
                        // overlay with the re-upload hint is shown over it.
                        iv.setImageBitmap(bitmap);
                        mask.setVisibility(View.VISIBLE);
                        reminder.setText(R.string.str_uploadagin);
                        reminder.setTextColor(getResources().getColor(R.color.white));

                        // The button tracks compressed files, not upload results. For example,
                        // with front and back set but the driving slot still null, it stays
                        // disabled with the grey style.
                        if(idcardFile!=null&&idcardBackFile!=null&&drivingFile!=null){
                            btnNext.setClickable(true);
                            btnNext.setBackgroundResource(R.drawable.bg_bottom_black_21);
                            btnNext.setTextColor(getResources().getColor(R.color.main_color));
                        }else{
                            btnNext.setClickable(false);
                            btnNext.setBackgroundResource(R.drawable.bg_bottom_f5f5f7_21);
                            btnNext.setTextColor(getResources().getColor(R.color.gray));
                        }
                    }
                });
    }
    private void uploadImage(File compressedFile, final int  index){
        // Each upload shows the loading indicator, and both callbacks below hide it again.
        LoadingHelper.getInstance().showLoading(this);

        netManager.getPostFile(ServerApi.Api.NEW_OTHER_UPLOAD,compressedFile, new JsonCallback<UpLoadImgRes>(UpLoadImgRes.class)
        {
            @Override
            public void onSuccess(UpLoadImgRes upLoadImgRes, Call call, Response response) {
                 // The id from the response is stored for the slot given by index. A failure
                 // leaves that slot's previous id (0 if it never succeeded), so btn_next asks for
                 // that photo again.
                 if(index==0){
                     idcardFileId  = upLoadImgRes.getOssFileId();
                 }
                if(index==1){
                    idcardBackFileId  = upLoadImgRes.getOssFileId();
                }
                if(index==2){
                    drivingFileId  = upLoadImgRes.getOssFileId();
                }
                LoadingHelper.getInstance().hideLoading(AuthenticationManualActivity.this);
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastCustom.showToastCentre(AuthenticationManualActivity.this,getString(R.string.str_img_failed));
                LoadingHelper.getInstance().hideLoading(AuthenticationManualActivity.this);
            }

        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on key down by closing through ActivityStack and consuming the event, so
        // the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            ActivityStack.getInstance().finishActivity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
