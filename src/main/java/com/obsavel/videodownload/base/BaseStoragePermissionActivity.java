package com.obsavel.videodownload.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.obsavel.videodownload.mvvm.ui.activity.BaseActivity;

/**
 * A screen that needs to write its downloads: it asks for storage once it is created, where the
 * platform still has that permission, and goes on in onStoragePermissionGranted.
 */
public abstract class BaseStoragePermissionActivity extends BaseActivity {
    public static final int REQUEST_STORAGE = 1002;

    public void onStoragePermissionGranted() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        requestStoragePermission();
    }

    /** From Android 11 on, the app writes its own files in Download without the permission. */
    public static boolean hasStoragePermission(android.content.Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStoragePermission() {
        if (hasStoragePermission(this)) {
            onStoragePermissionGranted();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onStoragePermissionGranted();
        }
    }
}
