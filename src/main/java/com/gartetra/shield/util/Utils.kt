package com.gartetra.shield.util

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import com.gartetra.base.VPNSmartManager
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.settings.AppSmartSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.gartetra.shield.R
import org.json.JSONArray

/**
 * Remote-config package lists and texts for the floating window, the foreground-app watch that
 * shows it, and the permission checks and requests the watch needs.
 */
object Utils {
    var mContext: Context? = null
    var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
    var jsonArrayGame: JSONArray? = null
    var jsonArrayVideo: JSONArray? = null
    var jsonArrayStream: JSONArray? = null
    var jsonArrayBrowser: JSONArray? = null
    var jsonArrayPrivacy: JSONArray? = null
    var jsonArrayConnected: JSONArray? = null
    var jsonArrayNotConnect: JSONArray? = null

    private val handler = Handler(Looper.getMainLooper())
    private var lastPackage: String? = null

    // Remote-config chain: the first step activates the fetched values; each listener reads its
    // list, then calls the next step.
    fun getGamePackageNmaeList(activity: Activity) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        mFirebaseRemoteConfig?.setDefaultsAsync(R.xml.smart_defautls)
        mFirebaseRemoteConfig?.fetchAndActivate()?.addOnCompleteListener(activity, GamePackageListListener(activity))
    }

    fun getVideoPackageNmaeList(activity: Activity) {
        mFirebaseRemoteConfig?.fetch()?.addOnCompleteListener(activity, VideoPackageNameListener(activity))
    }

    fun getStreamingPackageNmaeList(activity: Activity) {
        mFirebaseRemoteConfig?.fetch()?.addOnCompleteListener(activity, StreamingPackageNameListener(activity))
    }

    fun getBrowserPackageNmaeList(activity: Activity) {
        mFirebaseRemoteConfig?.fetch()?.addOnCompleteListener(activity, BrowserPackageListListener(activity))
    }

    fun getPrivacyPackageNmaeList(activity: Activity) {
        mFirebaseRemoteConfig?.fetch()?.addOnCompleteListener(activity, PrivacyPackageListListener(activity))
    }

    fun getConnectedVpnText(activity: Activity) {
        mFirebaseRemoteConfig?.fetch()?.addOnCompleteListener(activity, ConnectedVpnTextListener(activity))
    }

    fun getNotConnectedVpnText(activity: Activity) {
        mFirebaseRemoteConfig?.fetch()?.addOnCompleteListener(activity, NotConnectedVpnTextListener)
    }

    /**
     * Starts the floating-window service and the foreground-app watch; a second call restarts the
     * watch instead of adding another one.
     */
    fun startSelectOther(activity: Activity) {
        mContext = activity.applicationContext
        activity.startService(Intent(activity, SuspendwindowService::class.java))
        handler.removeCallbacks(AppUserRunnable)
        handler.post(AppUserRunnable)
    }

    /**
     * One tick of the watch: when a listed app has just come to the foreground, records its type
     * and package, shows the floating window and starts the timer that hides it.
     */
    fun getShowDialogApp(context: Context) {
        if (appUsagePermissionCheck(context) && commonROMPermissionCheck(context)) {
            val pkg = foregroundPackage(context)
            if (pkg != null && pkg != lastPackage) {
                lastPackage = pkg
                val connected = VPNSmartManager.isVPNActive()
                val types = arrayOf("game" to jsonArrayGame, "video" to jsonArrayVideo, "stream" to jsonArrayStream,
                    "browser" to jsonArrayBrowser, "privacy" to jsonArrayPrivacy)
                for ((type, list) in types) {
                    val i = indexOf(list, pkg)
                    if (i < 0) continue
                    AppSmartSettings.otherapptype = type
                    AppSmartSettings.otherapppackagename = pkg
                    ApiReportHelper.get().reportShowOtherApp(pkg)
                    ViewModleMain.isShowSuspendWindow.postValue(true)
                    when (type) {
                        "game" -> if (connected) ShowDialogGameTimer(i, SHOW_TIME, 1000).start() else ShowDialogGameTimer2(i, SHOW_TIME, 1000).start()
                        "video" -> if (connected) ShowDialogVideoTimer(i, SHOW_TIME, 1000).start() else ShowDialogVideoTimer2(i, SHOW_TIME, 1000).start()
                        "stream" -> if (connected) ShowDialogStreamTimer(i, SHOW_TIME, 1000).start() else ShowDialogStreamTimer2(i, SHOW_TIME, 1000).start()
                        "browser" -> if (connected) ShowDialogBrowserTimer(i, SHOW_TIME, 1000).start() else ShowDialogBrowserTimer2(i, SHOW_TIME, 1000).start()
                        else -> if (connected) ShowDialogPrivacyTimer(i, SHOW_TIME, 1000).start() else ShowDialogPrivacyTimer2(i, SHOW_TIME, 1000).start()
                    }
                    break
                }
            }
        }
        handler.postDelayed(AppUserRunnable, WATCH_INTERVAL)
    }

    private const val SHOW_TIME = 5000L
    private const val WATCH_INTERVAL = 2000L

    private fun indexOf(list: JSONArray?, pkg: String): Int {
        if (list == null) return -1
        for (i in 0 until list.length()) {
            if (list.optString(i) == pkg) return i
        }
        return -1
    }

    /**
     * The package of the last app moved to the foreground in the past minute, or null.
     */
    private fun foregroundPackage(context: Context): String? {
        val usm = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val now = System.currentTimeMillis()
        val events = usm.queryEvents(now - 60 * 1000, now)
        val event = UsageEvents.Event()
        var pkg: String? = null
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) pkg = event.packageName
        }
        return pkg
    }

    fun isNull(o: Any?): Boolean = o == null

    // 使用记录权限
    fun appUsagePermissionCheck(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) ==
                AppOpsManager.MODE_ALLOWED
    }

    // 浮窗权限
    fun commonROMPermissionCheck(context: Context): Boolean = Settings.canDrawOverlays(context)

    // 电池优化权限
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    fun checkUsagePermission(activity: Activity) {
        activity.startActivityForResult(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 1002)
    }

    /**
     * Runs block when the overlay is already allowed, else opens its settings screen.
     */
    fun checkSuspendedWindowPermission(activity: Activity, block: () -> Unit) {
        if (commonROMPermissionCheck(activity)) {
            block()
        } else {
            activity.startActivityForResult(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)), 1001
            )
        }
    }

    fun requestIgnoreBatteryOptimizations(activity: Activity) {
        activity.startActivityForResult(
            Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.packageName)), 1003
        )
    }
}
