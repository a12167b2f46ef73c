/*
 * Stand-in for the customer-service SDK's SDKPreference (the SDK can't be had here): keeps the SDK
 * user and the outcome of its last sign-in in the SDK's own shared preferences.
 */
package com.cyvelix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvelix.init.UserInfo;

public class SDKPreference {

    private static final String NAME = "cyvelix_sdk_preference";
    private static final String HELP_ADDRESS = "help_address";
    private static final String APPID = "appid";
    private static final String EMAIL = "email";
    private static final String PHONE = "phone";
    private static final String LOGIN_SUCCESS = "login_success";
    private static final String FAILURE_INFO = "failure_info";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Fields never saved read as null.
     */
    public static UserInfo getUserInfo(Context context) {
        SharedPreferences preferences = getPreferences(context);
        UserInfo userInfo = new UserInfo();
        userInfo.setHelpAddress(preferences.getString(HELP_ADDRESS, null));
        userInfo.setAppid(preferences.getString(APPID, null));
        userInfo.setEmail(preferences.getString(EMAIL, null));
        userInfo.setPhone(preferences.getString(PHONE, null));
        return userInfo;
    }

    public static void saveUserInfo(String email, String phone, String appid, String helpAddress, Context context) {
        getPreferences(context).edit()
                .putString(EMAIL, email)
                .putString(PHONE, phone)
                .putString(APPID, appid)
                .putString(HELP_ADDRESS, helpAddress)
                .apply();
    }

    public static void updateUserInfoPhone(String phone, Context context) {
        getPreferences(context).edit().putString(PHONE, phone).apply();
    }

    public static void setLoginSuccess(boolean success, Context context) {
        getPreferences(context).edit().putBoolean(LOGIN_SUCCESS, success).apply();
    }

    public static void saveFailureInfo(String info, Context context) {
        getPreferences(context).edit().putString(FAILURE_INFO, info).apply();
    }
}
