/*
 * Sends error and debug messages to android.util.Log under one shared tag, checking
 * AppSmartEnv.OPEN_LOG on every call rather than once.
 */
package com.gartetra.base.utils

import android.util.Log
import com.gartetra.base.AppSmartEnv

/**
 * The app's log, written only while AppSmartEnv.OPEN_LOG is on.
 */
object LogWevpnUtils {

    private const val TAG = "Wevpn"

    @JvmStatic
    fun e(msg: String?) {
        // A null msg is logged as the text "null", because toString on a null Kotlin receiver
        // gives that string.
        if (AppSmartEnv.OPEN_LOG) Log.e(TAG, msg.toString())
    }

    @JvmStatic
    fun e(msg: String?, throwable: Throwable?) {
        if (AppSmartEnv.OPEN_LOG) Log.e(TAG, msg.toString(), throwable)
    }

    @JvmStatic
    fun d(msg: String?) {
        if (AppSmartEnv.OPEN_LOG) Log.d(TAG, msg.toString())
    }
}
