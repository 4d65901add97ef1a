package com.obsavel.videodownload.base;

import android.Manifest;
import android.content.pm.PackageManager;


import com.obsavel.maincomponent.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * A fragment that needs the storage permission to show its files; it asks for it when missing.
 */
public abstract class BaseStoragePermissionFragment extends BaseFragment {
    public static final int REQUEST_STORAGE = 1001;

    public void loadData() {
    }

    public void clearViewCache() {
    }

    public boolean checkStoragePermission() {
        if (BaseStoragePermissionActivity.hasStoragePermission(requireContext())) {
            return true;
        }
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadData();
        }
    }

    /** A subclass that registered with EventBus for its view is unregistered with it. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
