package com.gartetra.shield.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Chronometer

import com.android.support.Logger
import com.gartetra.base.VPNSmartManager
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.appsflyerutil.AppsflyerHelper
import com.gartetra.base.dialog.GuideEmailRechargeDialog
import com.gartetra.base.dialog.LogOutSmartEmailDialog
import com.gartetra.base.model.ServerSmartCountryNodeModel
import com.gartetra.base.net.TrafficManager
import com.gartetra.base.settings.AppSmartSettings
import com.gartetra.base.utils.LogWevpnUtils
import com.gartetra.base.utils.VPNConfig
import com.gartetra.base.views.RecyclerViewReal
import com.gartetra.shield.R
import com.gartetra.shield.base.BaseSmartActivity
import com.gartetra.shield.databinding.GarteTraHomePageBinding
import com.gartetra.shield.util.AnalyticsHelper
import com.gartetra.shield.util.GooglePlayHelper
import com.gartetra.shield.util.Utils

class ActivityWevpnMainPage : BaseSmartActivity<GarteTraHomePageBinding>(),
    VPNSmartManager.ConnectListener,
    GuideEmailRechargeDialog.OnBtnClickListener,
    LogOutSmartEmailDialog.OnLogOutListener,
    View.OnClickListener, GooglePlayHelper.ClickNotiLaunchApp, Parcelable,
    RecyclerViewReal.OnItemClickListener {
    private var mCurrentSelectServer: ServerSmartCountryNodeModel?=null

    private var linkVpnRetryTimes: Int = 0

    private val TAG: String = ""

    private var myCount: MyCount? = null
    private var valueAnimator: ValueAnimator? = null
    private var vpnConnecting = false
    private var vpnConnecCancel = false
    private var isAutoConDownTime = false

    // 是否正在连接节点
    private var wevpnServerConnecting = false

    /**
     * Runs on every connect callback, but retry cleanup, first-run flags and reports happen only
     * while vpnConnecting is set.
     */
    override fun onConnected() {
        LogWevpnUtils.e(TAG + "onConnected: vpn连接成功")
        binding.smartConingDot.visibility = View.GONE
        valueAnimator?.cancel()
        binding.smartLottiePointAnim.cancelAnimation()
        binding.smartLottiePointAnim.visibility = View.GONE
        playSwitchPinkAnim("smart_pink_switch_success.svga")
        binding.imgSmartSwitchStart.visibility = View.VISIBLE
        binding.imgSmartSwitchStart.setImageResource(R.drawable.smart_center_stop_switch)
        val animation = AnimationUtils.loadAnimation(application, R.anim.zoom_in)
        binding.imgSmartSwitchStart.startAnimation(animation)
        // End point of the reported durations. E.g. startcontime 1000, getnodetime 1400 and this
        // 2600 report "1600" total, "400" to get a node and "1200" from node to connected. Each
        // `!!` below throws if a time was never stored.
        AppSmartSettings.convpnsuccesstime = System.currentTimeMillis()

        isAutoConDownTime = false
        //开始统计流量
        TrafficManager.start()
        wevpnServerConnecting = false//是否正在连接节点

        if (vpnConnecting){
            LogWevpnUtils.e("试了几次vpn链接>>$linkVpnRetryTimes")
            linkVpnThread = true
            linkErrorDis = true
            // Stops the pending vpnRunnable so it cannot fire after the connection has already
            // succeeded.
            linkVpnHandler?.removeCallbacks(vpnRunnable)
            vpnConnecCancel = false
            vpnConnecting = false
            myCount?.cancel()

            startConnectSecond()

            binding.imgSmartSwitchYellow.isEnabled = true
            // Only recorded once, and only when vipState is not 1.
            if (!AppSmartSettings.firstConvpnSuccess && AppSmartSettings.vipState != 1) {
                AppSmartSettings.firstConvpnSuccess = true
                AppSmartSettings.firstConvpnSuccessTime = System.currentTimeMillis()
            }
            // The first successful connect may open the permission guide. Later connects offer the
            // pay dialog to vipState 0 instead.
            if (!AppSmartSettings.newuser) {
                AppSmartSettings.newuser = true
                if (!Utils.appUsagePermissionCheck(this@ActivityWevpnMainPage)||
                    !Utils.commonROMPermissionCheck(this@ActivityWevpnMainPage)||
                    !Utils.isIgnoringBatteryOptimizations(this@ActivityWevpnMainPage)){
                    // Throws if permiscount was never stored.
                    AppSmartSettings.permiscount = AppSmartSettings.permiscount!! + 1
                    AppSmartSettings.permisshowtime = System.currentTimeMillis()
                    startActivity(Intent(this, PermissionGuidleSmartActivity::class.java))
                }
            } else {
                // 显示会员弹窗
                if (AppSmartSettings.vipState == 0) {
                    payDialogGuide(true)
                }
            }
            // vpn连接成功上报
            AppsflyerHelper.get()
                .reportVPNConnectEvent(
                    "success", "",
                    "" + (AppSmartSettings.convpnsuccesstime!! - AppSmartSettings.startcontime!!),
                    "" + (AppSmartSettings.getnodetime!! - AppSmartSettings.startcontime!!),
                    "" + (AppSmartSettings.convpnsuccesstime!! - AppSmartSettings.getnodetime!!),
                    AppSmartSettings.vipState!!
                )
            AnalyticsHelper.get().reportVPNConnectEvent(
                "success", "",
                "" + (AppSmartSettings.convpnsuccesstime!! - AppSmartSettings.startcontime!!),
                "" + (AppSmartSettings.getnodetime!!- AppSmartSettings.startcontime!!),
                "" + (AppSmartSettings.convpnsuccesstime!! - AppSmartSettings.getnodetime!!),
                AppSmartSettings.vipState!!
            )
            ApiReportHelper.get().conVpnSuccess(
                "" + AppSmartSettings.serverType,
                AppSmartSettings.serverName,
                AppSmartSettings.pooo,
                AppSmartSettings.nodeaddress,
                "" + ( AppSmartSettings.convpnsuccesstime!! - AppSmartSettings.startcontime!!),
                "" + (AppSmartSettings.getnodetime!!- AppSmartSettings.startcontime!!),
                "" + (AppSmartSettings.convpnsuccesstime!! - AppSmartSettings.getnodetime!!),
                "" + (AppSmartSettings.requesttime!! - AppSmartSettings.startcontime!!),
                AppSmartSettings.servertime!! - AppSmartSettings.requesttime!!,
                linkVpnRetryTimes
            )
            // The wireguard report is sent only when serverType is exactly 1. Null is checked
            // first so the `!!` cannot throw.
            if (AppSmartSettings.serverType!=null
                && AppSmartSettings.serverType!! == 1){
                homeViewModel.wireguardSuccessReport()
            }
        }
    }

    private fun startConnectSecond(){
        //显示计时
        binding.smartBottomVpnconState.text = getString(R.string.wevpn_connection_status_success)
        VPNConfig.setStartConnectionTime(System.currentTimeMillis())
        // The listener is set before base and start() so the first tick already uses this
        // formatting. base is wall-clock millis, matching the subtraction here.
        binding.smartHomeVpnTime.onChronometerTickListener = Chronometer.OnChronometerTickListener { cArg ->
            val time: Long = System.currentTimeMillis() - cArg.base
            // E.g. 3723000 ms gives h=1, m=2, s=3, shown as "01:02:03". Hours are not capped, so
            // 100 h shows three digits.
            val h = time / 3600000
            val m = (time - h * 3600000) / (60 * 1000)
            val s = (time - h * 3600000 - m * 60 * 1000) / 1000
            val hh = if (h < 10) "0$h" else "$h"
            val mm = if (m < 10) "0$m" else "$m"
            val ss = if (s < 10) "0$s" else "$s"
            cArg.text = "$hh:$mm:$ss"
        }
        binding.smartHomeVpnTime.base = System.currentTimeMillis()
        binding.smartHomeVpnTime.start()
    }


    override fun onDisconnect() {
        Logger.e(TAG + "onDisconnect()")
        // linkErrorDis only becomes true after a successful onConnected. Disconnects before any
        // connection are ignored.
        if (!linkErrorDis)
            return
        // Reports the disconnect only once. Nothing here resets the flag, so later disconnects are
        // not reported.
        if (!linkVPNtimeoutdis) {
            linkVPNtimeoutdis = true
            //断开连接上报
            AppsflyerHelper.get().reportVPNDisConnectEvent(
                "success", "", AppSmartSettings.vipState!!,
                mCurrentSelectServer
            )
            AnalyticsHelper.get().reportVPNDisConEvent(
                "success", "", AppSmartSettings.vipState!!
            )
            ApiReportHelper.get().disVpnCon()
        }
        // An auto-connect countdown only resets the animation. serverType and the connecting state
        // are kept.
        if (isAutoConDownTime) {
            disConnectAnim()
            return
        }
        myCount?.cancel()
        AppSmartSettings.serverType = -1
        AppSmartSettings.serverFreeType = -1
        wevpnServerConnecting = false

        // When vpnConnecCancel is set, traffic counting keeps running and the switch, timer and
        // start time are left unchanged.
        if (!vpnConnecCancel) {
            TrafficManager.stop()
            binding.imgSmartSwitchYellow.isEnabled = true
            disConnectAnim()
            VPNConfig.removeStartConnectionTime()
        }
    }

    private var linkVpnHandler: Handler? = null
    /**
     * Set only in onConnected. It gates all handling in onDisconnect.
     */
    private var linkErrorDis: Boolean = false
    private var linkVpnThread: Boolean = false
    private var vpnRunnable: Runnable? = null

    // 断开连接只上报一次
    private var linkVPNtimeoutdis: Boolean = false

    /**
     * Returns the switch, earth and status views to the disconnected state.
     */
    private fun disConnectAnim() {
        binding.smartLottiePointAnim.visibility = View.GONE
        binding.imgSmartSwitchStart.visibility = View.GONE
        binding.smartLottieSwitchAnim.visibility = View.VISIBLE
        binding.smartLottieSwitchAnim.setImageAssetsFolder("switch-start/images")
        binding.smartLottieSwitchAnim.setAnimation("switch-start/switch_start.json")
        binding.smartLottieSwitchAnim.playAnimation()
        binding.smartSwitchPink.visibility = View.VISIBLE
        binding.smartSwitchPinkSvga.stopAnimation(true)
        binding.smartSwitchPinkSvga.visibility = View.GONE
        binding.imgSmartHomeEarth.visibility = View.VISIBLE
        binding.smartTopEarthSvga.stopAnimation(true)
        binding.smartTopEarthSvga.visibility = View.GONE

        binding.smartBottomVpnconState.text = getString(R.string.wevpn_connection_status_no)
        binding.smartHomeVpnTime.stop()
        // stop() keeps the last shown time, so the text is reset by hand.
        binding.smartHomeVpnTime.text = "00:00:00"

        binding.tvPing.text = "0 Mb/s"
        binding.tvUpload.text = "0 Mb/s"
        binding.tvDowning.text = "0 Mb/s"
    }

}
