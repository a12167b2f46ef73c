/*
 * Connectivity checks through ConnectivityManager. hasNetwork reads the active network, and
 * GetNetworkType turns a given NetworkInfo into a short lowercase name.
 */
package com.talbebex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class NetUtils {

    public static boolean hasNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Network name for analytics ("net"): "wifi", "mobile" (or the type's own name), "none"
     * without a connection.
     */
    public static String GetNetworkType(NetworkInfo info) {
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Locale.ROOT keeps the lowercasing independent of the device language, so "MOBILE"
        // becomes "mobile" even under a Turkish locale.
        return info.getTypeName().toLowerCase(Locale.ROOT);
    }
}
