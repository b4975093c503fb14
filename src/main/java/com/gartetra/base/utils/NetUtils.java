/*
 * Maps the active network reported by ConnectivityManager to one short label, checking
 * connectivity before the type.
 */
package com.gartetra.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    /**
     * The active network's kind for reports: "wifi", "mobile", "other", or "none" when offline.
     */
    public static String getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, and one that is still connecting or has dropped fails
        // isConnected; both report none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            // Any other type, such as Ethernet, reports other.
            default:
                return "other";
        }
    }
}
