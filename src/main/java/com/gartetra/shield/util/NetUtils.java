/*
 * Small helpers for checking whether a network is active and for locating the first digit in a
 * string.
 */
package com.gartetra.shield.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetUtils {
    /**
     * 网络监测
     *
     * @return true 有网, false 无网
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            // Any active network counts as online, because its connected state is not checked. A
            // null context also yields false.
            if (mNetworkInfo != null) {
                return true;
            }
        }
        return false;
    }
    /**
     * Returns the index of the first ASCII digit, or -1 if there is none. For example, "abc12"
     * returns 3.
     */
    public static int findFirstIndexNumberOfStr(String str) {
        Matcher matcher = Pattern.compile("[0-9]").matcher(str);
        int location = -1;
        if (matcher.find()) {
            location = matcher.start();
        }
        return location;
    }
}
