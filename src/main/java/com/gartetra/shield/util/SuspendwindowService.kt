/*
 * Runs a floating overlay window that reports VPN state for the app category in
 * AppSmartSettings.otherapptype. It reacts to two LiveData flags in ViewModleMain. When
 * isShowSuspendWindow is true it builds and adds a new window, and when it is false it removes the
 * current one; isVisible only toggles the view's visibility. The layout and text depend on whether
 * VPNSmartManager reports the VPN as active, with text taken from Utils's JSON arrays when they
 * hold entries and from string resources otherwise. Tapping the window calls GooglePlayHelper's
 * launch callback, and dragging across it clears the show flag through ItemViewTouchListener.
 */
package com.gartetra.shield.util

import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.LifecycleService
import com.gartetra.base.VPNSmartManager
import com.gartetra.base.settings.AppSmartSettings
import com.gartetra.base.utils.LogWevpnUtils
import com.gartetra.shield.R

class SuspendwindowService : LifecycleService() {

    /**
     * Stays null until the first show and then holds only the latest inflated view; a non-null
     * window token means it is currently attached.
     */
    private var floatRootView: View? = null
    /**
     * Assigned only in showWindow; the removal paths use it only after the view's window token
     * shows it was attached, which requires showWindow to have run.
     */
    private lateinit var windowManager: WindowManager
    override fun onCreate() {
        super.onCreate()
        initObserve()
    }

    override fun onDestroy() {
        // The window token is non-null only while the view is attached, so removal is skipped when
        // the window was never shown or is already hidden.
        if (!Utils.isNull(floatRootView?.windowToken)) {
            windowManager.removeView(floatRootView)
        }
        super.onDestroy()
    }

    private fun initObserve() {
        // Observing with this service as owner ties both observers to its lifecycle. GONE keeps
        // the window attached, and with wrap-content size it collapses.
        ViewModleMain.isVisible.observe(this) {
            floatRootView?.visibility = if (it) View.VISIBLE else View.GONE
        }
        ViewModleMain.isShowSuspendWindow.observe(this) {
            if (it) {
                // Each call inflates a fresh root view and replaces floatRootView, so a view still
                // shown is removed first.
                if (!Utils.isNull(floatRootView?.windowToken)) {
                    windowManager.removeView(floatRootView)
                }
                showWindow()
            } else {
                // A hide before any show has no view, so nothing happens. Hiding keeps
                // floatRootView, so a later isVisible change still reaches the detached view.
                if (Utils.isNull(floatRootView)) {
                    return@observe
                }
                if (!Utils.isNull(floatRootView?.windowToken)) {
                    if (!Utils.isNull(windowManager)) {
                        windowManager.removeView(floatRootView)
                    }
                }
            }
        }
    }

    private fun showWindow() {

        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        //获取WindowManager.LayoutParams对象
        val wl = WindowManager.LayoutParams().apply {
            // Android 8.0 (O) and later require TYPE_APPLICATION_OVERLAY for app overlays, and
            // older releases use TYPE_SYSTEM_ALERT. Adding either needs the draw-over-other-apps
            // permission.
            type =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                }
            format = PixelFormat.RGBA_8888
            //FLAG_NOT_FOCUSABLE  该浮动窗口不会获得焦点
            flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            // FLAG_NOT_TOUCH_MODAL above lets touches outside this wrap-content window pass to the
            // app underneath, so only the window's own area takes taps.
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.TOP
            x = 0
            y = 0
        }
        // Connected state uses smart_float_window_view and jsonArrayConnected; otherwise
        // smart_float_window_open and jsonArrayNotConnect are used.
        if (VPNSmartManager.isVPNActive()) {
            floatRootView =
                LayoutInflater.from(this).inflate(R.layout.smart_float_window_view, null)
            val tvtoast = floatRootView?.findViewById<TextView>(R.id.tv_toast)

            // otherapptype must be set before a show, because the !! throws when it is null. A
            // value outside the five cases leaves the layout's own text in place.
            when (AppSmartSettings.otherapptype!!) {
                "game" -> {
                    // Each category reads a fixed index: game 0, video 1, stream 2, browser 3,
                    // privacy 4. The only check is that the array is non-empty, so stream, for
                    // example, needs at least three entries.
                    if (Utils.jsonArrayConnected != null && Utils.jsonArrayConnected!!.length() != 0) {
                        tvtoast?.text = Utils.jsonArrayConnected!!.get(0).toString() + ""
                    } else {
                        tvtoast?.text = getString(R.string.smart_app_game_ed)
                    }
                }
                "video" -> {
                    if (Utils.jsonArrayConnected != null && Utils.jsonArrayConnected!!.length() != 0) {
                        tvtoast?.text = Utils.jsonArrayConnected!!.get(1).toString() + ""
                    } else {
                        tvtoast?.text = getString(R.string.smart_video_ed)
                    }

                }
                "stream" -> {
                    // In connected state, stream and browser append the server name to both the
                    // array text and the fallback string.
                    if (Utils.jsonArrayConnected != null && Utils.jsonArrayConnected!!.length() != 0) {
                        tvtoast?.text = Utils.jsonArrayConnected!!.get(2)
                            .toString() + AppSmartSettings.serverName
                    } else {
                        tvtoast?.text = getString(R.string.smart_stream_ed) + AppSmartSettings.serverName
                    }
                }
                "browser" -> {
                    if (Utils.jsonArrayConnected != null && Utils.jsonArrayConnected!!.length() != 0) {
                        tvtoast?.text = Utils.jsonArrayConnected!!.get(3)
                            .toString() + AppSmartSettings.serverName
                    } else {
                        tvtoast?.text = getString(R.string.smart_browser_ed) + AppSmartSettings.serverName
                    }
                }
                "privacy" -> {
                    if (Utils.jsonArrayConnected != null && Utils.jsonArrayConnected!!.length() != 0) {
                        tvtoast?.text = Utils.jsonArrayConnected!!.get(4).toString() + ""
                    } else {
                        tvtoast?.text = getString(R.string.smart_privacy_ed)
                    }
                }
            }
        } else {
            // In the not-connected layout, no category appends the server name.
            floatRootView = LayoutInflater.from(this).inflate(R.layout.smart_float_window_open, null)
            val tvtoast = floatRootView?.findViewById<TextView>(R.id.tv_toast)

            when (AppSmartSettings.otherapptype!!) {
                "game" -> {
                    if (Utils.jsonArrayNotConnect != null && Utils.jsonArrayNotConnect!!.length() != 0) {
                        tvtoast?.text = Utils.jsonArrayNotConnect!!.get(0).toString() + ""
                    } else {
                        tvtoast?.text = getString(R.string.smart_game)
                    }
                }
                "video" -> {
                    if (Utils.jsonArrayNotConnect != null && Utils.jsonArrayNotConnect!!.length() != 0) {
                        tvtoast?.text = Utils.jsonArrayNotConnect!!.get(1).toString() + ""
                    } else {
                        tvtoast?.text = getString(R.string.smart_video)
                    }

                }
                "stream" -> {
                    if (Utils.jsonArrayNotConnect != null && Utils.jsonArrayNotConnect!!.length() != 0) {
                        tvtoast?.text = Utils.jsonArrayNotConnect!!.get(2).toString()
                    } else {
                        tvtoast?.text = getString(R.string.smart_stream)
                    }
                }
                "browser" -> {
                    if (Utils.jsonArrayNotConnect != null && Utils.jsonArrayNotConnect!!.length() != 0) {
                        tvtoast?.text = Utils.jsonArrayNotConnect!!.get(3).toString()
                    } else {
                        tvtoast?.text = getString(R.string.smart_browser)
                    }
                }
                "privacy" -> {
                    if (Utils.jsonArrayNotConnect != null && Utils.jsonArrayNotConnect!!.length() != 0) {
                        tvtoast?.text = Utils.jsonArrayNotConnect!!.get(4).toString() + ""
                    } else {
                        tvtoast?.text = getString(R.string.smart_privacy)
                    }
                }
            }
        }

        // The listener reacts only to ACTION_MOVE and returns false, so taps still reach the click
        // listener below.
        floatRootView?.setOnTouchListener(ItemViewTouchListener(wl, windowManager))

        // With no launch callback registered, a tap does nothing and the window stays. Otherwise
        // the callback runs and the posted false removes the window through the observer.
        floatRootView?.setOnClickListener {
            if (GooglePlayHelper.mClickNotiLaunchApp != null) {
                LogWevpnUtils.e("setClickNotiLaunchApp")
                GooglePlayHelper.mClickNotiLaunchApp!!.onLaunchApp(0)
                ViewModleMain.isShowSuspendWindow.postValue(false)
            }
        }

        //显示myFloatView图像
        windowManager.addView(floatRootView, wl)
    }
}
