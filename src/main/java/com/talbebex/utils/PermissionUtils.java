/*
 * Checks whether the app may write to external storage and, on Android 6.0 (API 23) and later,
 * starts the runtime permission dialog when it may not. It then returns false so the caller can
 * wait for the user's answer.
 */
package com.talbebex.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 权限申请工具
 */
public class PermissionUtils {

    public static boolean checkStoragePermission(Activity activity){
        boolean permission = true;
        /**
         * 判断手机系统版本号
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /**
             * 判断是否对sd卡进行授权
             */
            int check = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
            /**
             * 未授权,则进行对话框申请
             */
            if (check != PackageManager.PERMISSION_GRANTED) {
                // The dialog runs asynchronously. Its result reaches the activity's
                // onRequestPermissionsResult with request code 1, so the caller must act there
                // rather than on this method's return value.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                permission = false;
            }
        }
        return permission;
    }

}
