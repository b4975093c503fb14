package com.gartetra.shield.activity

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.android.support.Logger
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.gartetra.base.VPNSmartManager
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.appsflyerutil.AppsflyerHelper
import com.gartetra.base.dialog.GuideEmailRechargeDialog
import com.gartetra.base.dialog.LogOutSmartEmailDialog
import com.gartetra.base.model.ServerSmartCountryNodeModel
import com.gartetra.base.settings.AppSmartSettings
import com.gartetra.base.utils.LogWevpnUtils
import com.gartetra.base.utils.VPNConfig
import com.gartetra.base.views.RecyclerViewReal
import com.gartetra.shield.R
import com.gartetra.shield.base.BaseSmartActivity
import com.gartetra.shield.databinding.GarteTraHomePageBinding
import com.gartetra.shield.util.AnalyticsHelper
import com.gartetra.shield.util.GooglePlayHelper
import java.io.File

class ActivityWevpnMainPage : BaseSmartActivity<GarteTraHomePageBinding>(), VPNSmartManager.ConnectListener,
    GuideEmailRechargeDialog.OnBtnClickListener, LogOutSmartEmailDialog.OnLogOutListener, View.OnClickListener,
    GooglePlayHelper.ClickNotiLaunchApp, Parcelable, RecyclerViewReal.OnItemClickListener {

    private val TAG = ActivityWevpnMainPage::class.java.simpleName

    private var mCurrentSelectServer: ServerSmartCountryNodeModel? = null
    private var wevpnServerConnecting = false
    private var linkVPNonFail = false //记录是否上报过

    //连接中闪烁的点
    private val scoreText = arrayOf("", ".", "..", "...")
    private var valueAnimator: ValueAnimator? = null
    private var myCount: MyCount? = null
    private var linkVpnHandler: Handler? = null
    private var vpnRunnable: Runnable? = null
    private var linkVpnThread: Boolean = false //节点连接失败再进行下次重试
    private var linkVpnRetryTimes: Int = 0 //节点连接尝试次数

    private fun startConnectFirst() {
        // The switch is disabled while connecting to block repeated starts. onFailed enables it
        // again.
        binding.imgSmartSwitchYellow.isEnabled = false
        wevpnServerConnecting = true

        //开关动画
        binding.smartLottieSwitchAnim.cancelAnimation()
        binding.smartLottieSwitchAnim.isVisible = false
        binding.imgSmartSwitchStart.isVisible = false

        binding.smartLottiePointAnim.isVisible = true
        binding.smartLottiePointAnim.setImageAssetsFolder("switch-point/images")
        binding.smartLottiePointAnim.setAnimation("switch-point/switch_point.json")
        binding.smartLottiePointAnim.playAnimation()
        //播放粉色开关
        playSwitchPinkAnim("smart_pink_switch_loading.svga")
        //首页地球动画
        playTopEarthAnim()
        //连接状态
        binding.smartBottomVpnconState.text = getString(R.string.wevpn_connection_status_ing)
        binding.smartConingDot.isVisible = true
        // Values run 0..4 each second, and the modulo folds 4 back to index 0, so the dots cycle
        // "", ".", "..", "..." without going out of bounds.
        valueAnimator = ValueAnimator.ofInt(0, 4).setDuration(1000)
        valueAnimator?.repeatCount = ValueAnimator.INFINITE
        valueAnimator?.addUpdateListener { animation: ValueAnimator ->
            val animatedValue = animation.animatedValue
            val score = animatedValue as Int
            binding.smartConingDot.text = scoreText[score % scoreText.size]
        }
        valueAnimator?.start()
    }

    private fun playSwitchPinkAnim(animFile: String) {
        val parser = SVGAParser(this@ActivityWevpnMainPage)
        parser.decodeFromAssets(animFile, object :
            SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Decoding finishes later, so the view is checked first. isInvisible hides the
                // static image but keeps its layout space for the SVGA view. stepToFrame(0, true)
                // plays from the first frame.
                if (binding.smartSwitchPinkSvga != null) {
                    binding.smartSwitchPink.isInvisible = true
                    binding.smartSwitchPinkSvga.isVisible = true
                    binding.smartSwitchPinkSvga.setVideoItem(videoItem)
                    binding.smartSwitchPinkSvga.stepToFrame(0, true)
                }
            }

            override fun onError() {
            }
        }, object : SVGAParser.PlayCallback {
            override fun onPlay(file: List<File>) {
            }
        })
    }

    private fun playTopEarthAnim() {
        val parser = SVGAParser(this@ActivityWevpnMainPage)
        parser.decodeFromAssets("smart_top_earth_load.svga", object :
            SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (binding.smartTopEarthSvga != null) {
                    binding.imgSmartHomeEarth.isInvisible = true
                    binding.smartTopEarthSvga.isVisible = true
                    binding.smartTopEarthSvga.setVideoItem(videoItem)
                    binding.smartTopEarthSvga.stepToFrame(0, true)
                }
            }

            override fun onError() {
            }
        }, object : SVGAParser.PlayCallback {
            override fun onPlay(file: List<File>) {
            }
        })
    }

    private fun downtime60() { //30s超时才取消连接
        LogWevpnUtils.e(TAG + "===连接中 30秒超时 取消链接")
        // MyCount gets 30 * 1000 = 30000 ms in total with a 1000 ms step.
        myCount = MyCount((1000 * 30).toLong(), 1000)
        myCount!!.start()
    }

    override fun onFailed() {   //连接失败
        Logger.e("$TAG" + "onFailed()")
        AppSmartSettings.disvpntype = "node_error_dis"

        binding.smartConingDot.isVisible = false
        valueAnimator?.cancel()
        binding.smartLottiePointAnim.cancelAnimation()

        binding.imgSmartSwitchStart.isVisible = true
        binding.smartLottieSwitchAnim.isVisible = true
        binding.smartLottieSwitchAnim.setImageAssetsFolder("switch-start/images")
        binding.smartLottieSwitchAnim.setAnimation("switch-start/switch_start.json")
        binding.smartLottieSwitchAnim.playAnimation()

        //play switch_pink
        binding.smartSwitchPink.isVisible = true
        // stopAnimation(true) also clears the last frame, so only the static image remains.
        binding.smartSwitchPinkSvga.stopAnimation(true)
        binding.smartSwitchPinkSvga.isVisible = false

        //play earth
        binding.imgSmartHomeEarth.isVisible = true
        binding.smartTopEarthSvga.stopAnimation(true)
        binding.smartTopEarthSvga.isVisible = false

        //失败重试
        if (!linkVpnThread) {
            LogWevpnUtils.e("节点链接失败，进行下次重试:" + linkVpnRetryTimes)
            return;
        }
        // Drops any queued vpnRunnable so no further attempt runs after this final failure.
        linkVpnHandler?.removeCallbacks(vpnRunnable)

        // The flag is set before reporting, so the three reports below go out at most once while
        // it stays true.
        if (!linkVPNonFail) {   //防止重复上报
            linkVPNonFail = true
            // Times are in ms: total = now - startcontime, node fetch = getnodetime -
            // startcontime, connect = now - getnodetime. With start 1000, node 1400 and now 3000,
            // the values are "2000", "400" and "1600". Any null timestamp throws here.
            AppsflyerHelper.get().reportVPNConnectEvent(
                "failed", AppSmartSettings.convpnfailreason,
                ((System.currentTimeMillis() - AppSmartSettings.startcontime!!).toString() + ""),
                ((AppSmartSettings.getnodetime!! - AppSmartSettings.startcontime!!).toString() + ""),
                ((System.currentTimeMillis() - AppSmartSettings.getnodetime!!).toString() + ""),
                AppSmartSettings.vipState!!
            )
            AnalyticsHelper.get().reportVPNConnectEvent(
                "failed", AppSmartSettings.convpnfailreason,
                ((System.currentTimeMillis() - AppSmartSettings.startcontime!!).toString() + ""),
                ((AppSmartSettings.getnodetime!! - AppSmartSettings.startcontime!!).toString() + ""),
                ((System.currentTimeMillis() - AppSmartSettings.getnodetime!!).toString() + ""),
                AppSmartSettings.vipState!!
            )
            // Adds request delay (requesttime - startcontime) as a string, and server delay
            // (servertime - requesttime) as a number. The !! on appNodeId throws if no server is
            // selected.
            ApiReportHelper.get().conVpnFail(
                AppSmartSettings.convpnfailreason, AppSmartSettings.serverType.toString() + "",
                AppSmartSettings.serverName, AppSmartSettings.pooo,
                AppSmartSettings.nodeaddress,
                "${mCurrentSelectServer?.appNodeId!!}",
                ((System.currentTimeMillis() - AppSmartSettings.startcontime!!).toString() + ""),
                ((AppSmartSettings.getnodetime!! - AppSmartSettings.startcontime!!).toString() + ""),
                ((System.currentTimeMillis() - AppSmartSettings.getnodetime!!).toString() + ""),
                ((AppSmartSettings.requesttime!! - AppSmartSettings.startcontime!!).toString() + ""),
                AppSmartSettings.servertime!! - AppSmartSettings.requesttime!!,
                linkVpnRetryTimes
            )
        }

        // Returns to the idle state so the switch accepts a new connection attempt.
        wevpnServerConnecting = false
        binding.imgSmartSwitchYellow.isEnabled = true
        binding.smartBottomVpnconState.text = getString(R.string.wevpn_connection_status_no)
        VPNConfig.removeStartConnectionTime()

        binding.smartHomeVpnTime.stop()
        binding.smartHomeVpnTime.text = "00:00:00"
        binding.tvPing.text = "0 Mb/s"
        binding.tvUpload.text = "0 Mb/s"
        binding.tvDowning.text = "0 Mb/s"
        // The running MyCount is cancelled once the attempt has ended.
        myCount?.cancel()

        //付费引导
        if (AppSmartSettings.vipState == 0) {
            payDialogGuide(false) //显示付费引导
        } else if (AppSmartSettings.vipState == 1) {
            Toast.makeText(
                this@ActivityWevpnMainPage,
                resources.getString(R.string.wevpn_vip_convpn_fail),
                Toast.LENGTH_LONG
            )
                .show()
        }
    }
}
