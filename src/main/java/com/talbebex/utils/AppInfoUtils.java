/*
 * Fills AppConstance with package and device details on a background thread, then builds
 * USER_AGENT from them. The order matters because the user agent reads what the first step writes.
 */
package com.talbebex.utils;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * 通过包名,版本号等,获取app的基本信息
 */
public class AppInfoUtils {

    /**
     * 获取app版本等基本信息
     */
    public static void getAppInfos(final Application app) {
        // Returns at once, so a caller reading AppConstance right after may still see the
        // defaults.
        new Thread() {
            @Override
            public void run() {
                getVersionInfo(app);
                getUserAgent();
            }
        }.start();
    }


    /**
     * 更新app本地信息,版本等
     */
    private static void getVersionInfo(Application app) {
        try {
            String packegeName = app.getPackageName();
            PackageInfo packageInfo = app.getPackageManager().getPackageInfo(packegeName, 0);
            AppConstance.VERSION_NAME = packageInfo.versionName;
            AppConstance.VERSION_CODE = packageInfo.versionCode;
            AppConstance.SDK_VERSION = Build.VERSION.SDK_INT + "";
            AppConstance.DEVICE_BRAND = Build.BRAND;
            AppConstance.DEVICE_MODEL = Build.MODEL;
        } catch (Exception e) {
            Debug.log("jql", e.getMessage());
        }
    }

    private static void getUserAgent() {
        String versionName = AppConstance.VERSION_NAME;
        String brand = AppConstance.DEVICE_BRAND;
        String model = AppConstance.DEVICE_MODEL;
        String sdkVersion = AppConstance.SDK_VERSION;
        String scale = AppConstance.DEVICE_SCALE + "";
        // With versionName "2.3", brand "Mi", model "X", SDK 28 and scale 1, this gives
        // "Fiil/2.3(Android;Mi X 28;Scale/1.0)".
        String s = "Fiil/" + versionName + "(Android;" + brand + " " + model + " " + sdkVersion + ";Scale/" + scale + ")";
        AppConstance.USER_AGENT = s;
    }
}
