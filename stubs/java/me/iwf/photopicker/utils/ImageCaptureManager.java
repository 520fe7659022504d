/*
 * Stand-in for PhotoPicker's ImageCaptureManager (me.iwf.photopicker), which is not served here:
 * makes the file a camera app writes the photo into and the capture Intent that names it.
 */
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class ImageCaptureManager {
    public static final int REQUEST_TAKE_PHOTO = 1;
    private static final String CAPTURED_PHOTO_PATH_KEY = "mCurrentPhotoPath";

    private final Context mContext;
    private String mCurrentPhotoPath;
    private Uri mCurrenPhotoUri;

    public ImageCaptureManager(Context context) {
        mContext = context;
    }

    /** The Intent for the camera app, whose output goes to a new file in the app's pictures folder. */
    public Intent dispatchTakePictureIntent() throws IOException {
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File photo = File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", dir);
        mCurrentPhotoPath = photo.getAbsolutePath();
        mCurrenPhotoUri = Uri.fromFile(photo);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, mCurrenPhotoUri);
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    public Uri getmCurrenPhotoUri() {
        return mCurrenPhotoUri;
    }

    /** Keeps the photo's path in the owner's saved state, for a camera app that outlives the owner. */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && mCurrentPhotoPath != null) {
            savedInstanceState.putString(CAPTURED_PHOTO_PATH_KEY, mCurrentPhotoPath);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(CAPTURED_PHOTO_PATH_KEY)) {
            mCurrentPhotoPath = savedInstanceState.getString(CAPTURED_PHOTO_PATH_KEY);
            mCurrenPhotoUri = Uri.fromFile(new File(mCurrentPhotoPath));
        }
    }
}
