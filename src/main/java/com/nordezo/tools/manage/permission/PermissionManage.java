/*
 * Requests, in one system dialog, whichever of five dangerous permissions are not yet granted,
 * through a single lazily created shared instance and REQUEST_CODE 101 for the result.
 */
package com.nordezo.tools.manage.permission;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次申请应用用到的全部危险权限，请求码101（结果见LoginActivity.onRequestPermissionsResult）
 */
public class PermissionManage {
    public static final int REQUEST_CODE = 101;
    private static PermissionManage instance;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static synchronized PermissionManage getIntance() {
        if (instance == null) {
            instance = new PermissionManage();
        }
        return instance;
    }

    /**
     * 只申请尚未授予的权限，全部已授予时不申请
     */
    public void requestMultPermission(Activity activity) {
        List<String> needed = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // Grant state is checked through PermissionManager.isGranted, so permissions already
            // granted are left out of the request.
            if (!PermissionManager.isGranted(activity, permission)) {
                needed.add(permission);
            }
        }
        // When all five are granted no request is made, so no result arrives for code 101.
        if (!needed.isEmpty()) {
            ActivityCompat.requestPermissions(activity, needed.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
