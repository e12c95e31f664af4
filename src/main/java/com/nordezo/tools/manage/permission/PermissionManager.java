/*
 * Requests one runtime permission at a time, using its index in PERMISSIONS as the request code,
 * so code 5 asks for ACCESS_FINE_LOCATION. requestPermission either reports an existing grant at
 * once or asks the system. The Activity must pass the system's result to requestPermissionsResult,
 * which reports a grant through the same PermissionGrant callback.
 */
package com.nordezo.tools.manage.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 单个运行时权限的申请，请求码即下面权限表中的序号（6 定位，7 存储卡）
 */
public class PermissionManager {

    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 已有权限时直接回调，否则向系统申请，结果由requestPermissionsResult处理
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant permissionGrant) {
        // Codes outside 0..8 are ignored without a callback, and that includes PermissionManage's
        // 101.
        if (requestCode < 0 || requestCode >= PERMISSIONS.length) {
            return;
        }
        if (isGranted(activity, PERMISSIONS[requestCode])) {
            permissionGrant.onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{PERMISSIONS[requestCode]}, requestCode);
        }
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant permissionGrant) {
        if (requestCode < 0 || requestCode >= PERMISSIONS.length) {
            return;
        }
        // Only one permission is requested per code, so the first result decides; a denial or an
        // empty result from an interrupted request calls nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGrant.onPermissionGranted(requestCode);
        }
    }
}
