/*
 * Wraps taking a photo or picking one from the gallery. takePicture stores the target file in
 * photoFile and asks the camera app to write there through a FileProvider URI. onActivityResult
 * reads that same field later, so the same instance must receive the result. Each result ends in
 * exactly one listener call: onPhotoResult with a URI, or onPhotoCancel.
 */
package com.belveren.yuedatravelcar.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照（请求码 2）或从相册选图（3）；调用方把 2–4 的结果交给 onActivityResult，选中的图片由监听器返回。
 */
public class PhotoUtils {

    public static final int REQUEST_CAMERA = 2;
    public static final int REQUEST_GALLERY = 3;

    private final OnPhotoResultListener listener;
    private File photoFile;

    public PhotoUtils(OnPhotoResultListener listener) {
        this.listener = listener;
    }

    public void takePicture(Activity activity) {
        photoFile = new File(activity.getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.belveren.yuedatravelcar.fileprovider", photoFile));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void selectPicture(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            listener.onPhotoCancel();
        } else if (requestCode == REQUEST_CAMERA && photoFile != null && photoFile.exists()) {
            listener.onPhotoResult(Uri.fromFile(photoFile));
        } else if (data != null && data.getData() != null) {
            listener.onPhotoResult(data.getData());
        } else {
            listener.onPhotoCancel();
        }
    }

    public interface OnPhotoResultListener {
        void onPhotoResult(Uri uri);

        void onPhotoCancel();
    }
}
