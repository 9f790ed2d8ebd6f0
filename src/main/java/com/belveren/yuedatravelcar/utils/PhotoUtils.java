package com.belveren.yuedatravelcar.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Takes a photo (request code 2) or picks one from the gallery (3) for the calling screen, which hands its
 * results back through onActivityResult; the listener hears the picture's Uri.
 */
public class PhotoUtils {
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_GALLERY = 3;

    private final OnPhotoResultListener listener;
    private File photoFile;

    public PhotoUtils(OnPhotoResultListener listener) {
        this.listener = listener;
    }

    public void takePicture(Activity activity) {
        photoFile = new File(Environment.getExternalStorageDirectory(), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, "com.belveren.yuedatravelcar.fileprovider", photoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void selectPicture(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            listener.onPhotoCancel();
        } else if (requestCode == REQUEST_CAMERA && photoFile != null) {
            listener.onPhotoResult(Uri.fromFile(photoFile));
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            listener.onPhotoResult(data.getData());
        }
    }

    public interface OnPhotoResultListener {
        void onPhotoResult(Uri uri);

        void onPhotoCancel();
    }
}
