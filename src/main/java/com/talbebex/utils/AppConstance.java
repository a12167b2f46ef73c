/*
 * Process-wide mutable settings kept in static fields. They start with the defaults shown, and
 * AppInfoUtils later overwrites the version and device fields and builds USER_AGENT from them.
 * Anything read before that background work finishes sees the defaults.
 */
package com.talbebex.utils;

/**
 * 控制app的常量();
 */
public class AppConstance {

    public static String BASE_API = "https://api.music-app.example/";

    /**
     * app用户标识
     */
    public static String VERSION_NAME = "";
    public static int VERSION_CODE = 1;
    public static String SDK_VERSION = "4.1";
    public static String DEVICE_BRAND = "Mi";
    public static String DEVICE_MODEL = "";
    /**
     * Not set by AppInfoUtils; getUserAgent prints it as "1.0" in the Scale part.
     */
    public static float DEVICE_SCALE = 1;
    public static String UUID = "";
    public static String USER_AGENT = "";
    public static String API_VERSION = "1.0.2";
    /**
     * 屏幕等布局参数
     */
    public static int SCREEN_WIDTH = 1080;
    public static int SCREEN_HEIGHT = 1920;
    public static int BAR_HEIGHT = 100;
    public static int STATUS_BAR_HEIGHT = 100;
    public static int BANNER_DEFAULT_WIDTH = 750;
    public static int BANNER_DEFAULT_HEIGHT = 360;
    public static int ONE_DIP = 1;
    public static int userLeftCoin = 0;

    public static String CHANNEL_ID = "gf";
    public static String IMEI = "";

    public static boolean isWifi = false;
    public static boolean DataTipDialogShowed = false;
    public static String netState = "";
    public static Double MAKEFILESIZE = 0.2;
}
