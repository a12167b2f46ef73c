/*
 * Works out the app's distribution channel string, keeping it in a static field and in the default
 * shared preferences together with the app's version code. getChannel reuses the stored value only
 * when the stored version code matches the current one. Otherwise it scans the installed APK with
 * readChannelFromApk, falls back to the caller's default, and saves the result with the current
 * version code.
 */
package com.talbebex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    private static String channelCache;
    private static Map<String, String> marketPackages = new HashMap();

    static {
        marketPackages.put("10121", "com.tencent.android.qqdownloader");
        marketPackages.put("10112", "cn.goapk.market");
        marketPackages.put("10009", "com.baidu.appsearch");
        marketPackages.put("10140", "com.wandoujia.phoenix2");
        marketPackages.put("10003", "com.dragon.android.pandaspace");
        marketPackages.put("11601", "com.qihoo.appstore");
        marketPackages.put("12701", "com.xiaomi.market");
        marketPackages.put("14401", "com.nduoa.nmarket");
        marketPackages.put("11701", "com.yingyonghui.market");
    }

    // The channel is stored as the suffix of a "META-INF/channel_<name>" entry in the APK.
    private static String readChannelFromApk(Context context) {
        String channel = "";
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            // Walks the archive entries in order and stops at the first name with the channel
            // prefix. If no entry matches, channel ends as an empty string.
            while (true) {
                if (!entries.hasMoreElements()) {
                    channel = "";
                    break;
                }
                channel = entries.nextElement().getName();
                if (channel.startsWith("META-INF/channel_")) {
                    break;
                }
            }
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            channel = "";
        } catch (Throwable th) {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw th;
        }
        // Keeps everything after the first underscore, so extra underscores survive. For example,
        // "META-INF/channel_abc_x" splits into three parts, and substring(16 + 1) gives "abc_x".
        // An empty name splits into one part and yields "".
        String[] split = channel.split("_");
        return (split == null || split.length < 2) ? "" : channel.substring(split[0].length() + 1);
    }

    public static String getChannel(Context context, String defaultChannel) {
        // The static cache means preferences and the APK are read at most once per process, once a
        // non-empty channel has been found.
        if (TextUtils.isEmpty(channelCache)) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            int curVersionCode = getVersionCode(context);
            // -1 means the package lookup failed. The default is used, but if that default is
            // empty the APK is still scanned below.
            if (curVersionCode == -1) {
                channelCache = defaultChannel;
            } else {
                int oldVersionCode = sp.getInt("CHANNEL_VERSION_KEY", -1);
                // A missing stored version, or one that differs after an app update, discards the
                // stored channel so the new APK is read again.
                if (oldVersionCode == -1) {
                    channelCache = "";
                } else if (curVersionCode != oldVersionCode) {
                    channelCache = "";
                } else {
                    channelCache = sp.getString("CHANNEL_KEY", "");
                }
            }
            if (TextUtils.isEmpty(channelCache)) {
                channelCache = readChannelFromApk(context);
                if (TextUtils.isEmpty(channelCache)) {
                    channelCache = defaultChannel;
                }
                // The saved value may be the default. A later call on the same version then reuses
                // it without scanning the APK, and commit writes it synchronously.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putString("CHANNEL_KEY", channelCache);
                // getVersionCode is queried again here, so -1 is stored if the lookup fails.
                editor.putInt("CHANNEL_VERSION_KEY", getVersionCode(context));
                editor.commit();
            }
        }
        return channelCache;
    }

    /**
     * Returns -1 when the package manager cannot find this app's own package.
     */
    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
