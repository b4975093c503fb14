package com.gartetra.shield.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.CountDownTimer
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels

import com.gartetra.base.VPNSmartManager
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.dialog.GuideEmailRechargeDialog
import com.gartetra.base.dialog.LoadingSmartDialog
import com.gartetra.base.dialog.LogOutSmartEmailDialog
import com.gartetra.base.model.ServerSmartCountryNodeModel
import com.gartetra.base.net.TrafficManager
import com.gartetra.base.settings.AppSmartSettings
import com.gartetra.base.utils.DisconnectRecevier
import com.gartetra.base.utils.LogWevpnUtils
import com.gartetra.base.viewmodel.HomeSmartViewModel
import com.gartetra.base.views.RecyclerViewReal
import com.gartetra.shield.R
import com.gartetra.shield.application.SmartApplication
import com.gartetra.shield.base.BaseSmartActivity
import com.gartetra.shield.databinding.GarteTraHomePageBinding
import com.gartetra.shield.util.AnalyticsHelper
import com.gartetra.shield.util.GooglePlayHelper

import java.io.IOException
import java.io.InputStream

class ActivityWevpnMainPage() : BaseSmartActivity<GarteTraHomePageBinding>(), VPNSmartManager.ConnectListener,GuideEmailRechargeDialog.OnBtnClickListener, LogOutSmartEmailDialog.OnLogOutListener,
    View.OnClickListener,GooglePlayHelper.ClickNotiLaunchApp, Parcelable,RecyclerViewReal.OnItemClickListener {

    private val homeViewModel: HomeSmartViewModel by viewModels()
    private var guideUserRechargeDialog: GuideEmailRechargeDialog? = null
    //双击大页面效果
    private  var time: Long = 0
    private var clickCounts:Int = 0
    //注销Email弹窗
    private var logOutSmartEmailDialog: LogOutSmartEmailDialog? = null
    private var mCurrentSelectServer: ServerSmartCountryNodeModel? = null
    private  var smartLoadingDialog: LoadingSmartDialog? = null
    private var handler: Handler? = null
    private var linkVpnHandler: Handler? = null
    private var myCount: MyCount? = null
    var valueAnimator: ValueAnimator? = null
    private var linkErrorDis = false
    private var vpnRunnable: Runnable? = null
    private var runnable: Runnable? = null
    private var vpnConnecting = false
    private var vpnConnecCancel = false
    private var reLoginNewToken = false
    private var isAutoConDownTime = false
    private var wevpnServerConnecting = false
    private var linkVPNonFail = false
    private var linkVPNtimeoutdis = false
    private var timeCon: Long = 0
    private var reportTimeInterval: Long = 0
    private var isReportUserData = false
    private var showPermissonTime: Long = 0
    private var linkVpnThread = false
    private var linkVpnRetryTimes = 0
    private var successOneTime = false
    private var retry5sTime = 0
    private var retryTimes = 0
    private var mAppNodeId = 0
    private var mSmartType = 0


    override fun getLayoutId(): Int {
        return R.layout.smart_vpn_home_page
    }
    private var recvier: DisconnectRecevier? = null  // 断开连接广播接收器


    private fun updateSelectServerView(server: ServerSmartCountryNodeModel?) {
        LogWevpnUtils.e("节点状态:${server}")
        mCurrentSelectServer = server
        // A null server clears the country name. The VIP and non-VIP UI is refreshed in both
        // cases.
        if (server != null) {
            AppSmartSettings.serverName = server.title
            initNodeTitle(server)
        } else {
            binding.smartHomeBottomCounyrtName.text = ""
        }
        vipOrNoVipUiStatus()
    }

    /**
     * Returns null when the asset cannot be opened or the data does not decode to a bitmap.
     */
    private fun getImageFromAssetsFile(fileName: String): Bitmap? {
        var bitmap: Bitmap? = null
        val am: AssetManager = getResources().getAssets()
        try {
            val stream: InputStream = am.open(fileName)
            bitmap = BitmapFactory.decodeStream(stream)
            stream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Pending runnables are removed and the countdown is cancelled so none of them fire after
     * destroy and touch the binding. Listeners are cleared so the managers no longer call into
     * this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (recvier != null) {
            unregisterReceiver(recvier)
        }
        SmartApplication.billingClient!!.setSubResultListener(null)
        VPNSmartManager.removeConnectListener()
        TrafficManager.setListener(null)
        if (linkVpnHandler != null) {
            linkVpnHandler!!.removeCallbacks(vpnRunnable)
        }
        if (handler != null) {
            handler!!.removeCallbacks(runnable!!)
        }
        if (myCount != null) {
            myCount!!.cancel()
            myCount = null
        }
    }

    override fun onBtnClick(code: Int) {
        // The codes 1, 2 and 3 are the trailing arguments passed to show() in payDialogGuide and
        // chinaDialog.
        when (code) {
            // Pop event 1 is reported for any user. Only users whose vipState is null or not 1 are
            // sent to the product page. The dialog is dismissed either way.
            1 -> {
                AnalyticsHelper.get().reportEventShowPop("", 1)
                if (AppSmartSettings.vipState == null || AppSmartSettings.vipState != 1) {
                    val intent = Intent(application, GoogleSmartProductActivity::class.java)
                    startActivity(intent)
                }
                guideUserRechargeDialog?.dismiss()
            }
            2 -> {
                if (AppSmartSettings.vipState == null || AppSmartSettings.vipState != 1) {
                    // Unlike code 1, the event here is reported only for users who are not VIP.
                    AnalyticsHelper.get().reportEventShowPop("", 3)
                    val intent = Intent(application, GoogleSmartProductActivity::class.java)
                    startActivity(intent)
                }
                guideUserRechargeDialog?.dismiss()
            }

            3->{
                guideUserRechargeDialog?.dismiss()
            }
        }
    }

    private fun chinaDialog()
    {
        guideUserRechargeDialog?.show(resources.getString(R.string.smart_china_dialog_title),
            resources.getString(R.string.smart_china_dialog_btn),"",resources.getString(R.string.smart_china_dialog_content),3)
    }

    private fun payDialogGuide(isConStatus: Boolean) {
        if (isConStatus) {
            //连接成功Dialog
            guideUserRechargeDialog?.show(resources.getString(R.string.wevpn_guide_success_title),
                resources.getString(R.string.wevpn_guide_success_btn),resources.getString(R.string.wevpn_guide_success_bottom),resources.getString(R.string.wevpn_guide_success_content),1)
            AnalyticsHelper.get().reportEventShowPop("", 0)
        }
        else {
            //连接失败Dialog
            guideUserRechargeDialog?.show(resources.getString(R.string.wevpn_guide_fail_title),
                resources.getString(R.string.wevpn_guide_fail_btn),"",resources.getString(R.string.wevpn_guide_fail_content),2)
            // The failure pop event is reported only for vipState 0, while the dialog itself is
            // shown to every user.
            if (AppSmartSettings.vipState != null && AppSmartSettings.vipState == 0) {
                AnalyticsHelper.get().reportEventShowPop("", 2)
            }
        }
    }
    //其他应用跳转
    override fun onLaunchApp(code: Int) {
        LogWevpnUtils.e("setClickNotiLaunchApp")
        ApiReportHelper.get().reportOtherAppClick(AppSmartSettings.otherapppackagename)
        val intent = Intent(this, ActivityWevpnMainPage::class.java)
        startActivity(intent)
    }

    /**
     * Fields go out in this fixed order: boolean flags as one byte each (1 or 0), then longs and
     * ints. Reading from a parcel must consume them in exactly this order and with the same types,
     * or every later value shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (vpnConnecting) 1 else 0)
        parcel.writeByte(if (vpnConnecCancel) 1 else 0)
        parcel.writeByte(if (reLoginNewToken) 1 else 0)
        parcel.writeByte(if (isAutoConDownTime) 1 else 0)
        parcel.writeByte(if (wevpnServerConnecting) 1 else 0)
        parcel.writeByte(if (linkVPNonFail) 1 else 0)
        parcel.writeByte(if (linkVPNtimeoutdis) 1 else 0)
        parcel.writeLong(timeCon)
        parcel.writeLong(reportTimeInterval)
        parcel.writeByte(if (isReportUserData) 1 else 0)
        parcel.writeLong(showPermissonTime)
        parcel.writeByte(if (linkVpnThread) 1 else 0)
        parcel.writeByte(if (linkErrorDis) 1 else 0)
        parcel.writeInt(linkVpnRetryTimes)
        parcel.writeByte(if (successOneTime) 1 else 0)
        parcel.writeInt(retry5sTime)
        parcel.writeInt(retryTimes)
        parcel.writeInt(mAppNodeId)
        parcel.writeInt(mSmartType)
    }

    override fun describeContents(): Int {
        return 0
    }

    //双击大页面效果 开启开关
    private fun clickStyle() {
        // A zero timestamp marks the first tap. Each tap within 500 ms of the stored time raises
        // clickCounts. A slower tap stores the new time and resets the count to 0.
        if (time == 0L) {
            // 第一次点击
            time = System.currentTimeMillis()
            clickCounts = 0
        } else {
            //不是第一次点击
            if (System.currentTimeMillis() - time < 500) {
                // 连续点击
                clickCounts++
                when (clickCounts) {
                    // Counts 2 to 4 restart the 500 ms window from this tap. At count 1 the window
                    // is still measured from the first tap.
                    2 -> {
                        time = System.currentTimeMillis()

                    }
                    3 -> {
                        time = System.currentTimeMillis()
                    }
                    4 -> {
                        time = System.currentTimeMillis()

                    }
                    // Once set, the flag stays true. Further rapid taps push the count past 5 and
                    // match no branch.
                    5 -> {
                        //五击 开启彩蛋
                        AppSmartSettings.easterweegg = true
                    }
                }
            }
            else {
                //点击了超过两间隔 重新计数
                time = System.currentTimeMillis()
                clickCounts = 0

            }

        }

    }

    /**
     * VIP and non-VIP users get different logout warnings.
     */
    private fun dialogSignOut(isVipStatus: Boolean) {
        if (isVipStatus) {
            logOutSmartEmailDialog!!.show(resources.getString(R.string.smart_vipuser_logout_tip))
        } else {
            logOutSmartEmailDialog!!.show(resources.getString(R.string.smart_novipuser_logout_tip))
        }
    }

    //点击了邮件注销
    override fun onLogoutClick() {
        //通知后台注销
        homeViewModel.emailSignOut(AppSmartSettings.adid)
        // The loading dialog is shown right after the sign-out request is issued.
        smartLoadingDialog!!.show(resources.getString(R.string.smart_loading))
    }
    /**
     * Both the switch image and the Lottie animation shrink to 95% on press so they stay aligned,
     * and both return to full size on release.
     */
    fun viewClickPressAnim() {
        //按下时开关缩小
        binding.imgSmartSwitchYellow.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                binding.imgSmartSwitchYellow.setScaleX(1.0f * 0.95f)
                binding.imgSmartSwitchYellow.setScaleY(1.0f * 0.95f)
                //有动画 跟随缩小
                binding.smartLottieSwitchAnim.setScaleX(1.0f * 0.95f)
                binding.smartLottieSwitchAnim.setScaleY(1.0f * 0.95f)
            } else if (event.action == MotionEvent.ACTION_UP) {
                binding.imgSmartSwitchYellow.setScaleX(1.0f)
                binding.imgSmartSwitchYellow.setScaleY(1.0f)
                binding.smartLottieSwitchAnim.setScaleX(1.0f)
                binding.smartLottieSwitchAnim.setScaleY(1.0f)

            }
            // Returning false leaves the touch unconsumed, so the switch's click handling still
            // receives it.
            false
        }




    }

    inner class MyCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Every tick keeps the switch disabled and converts the time left to whole seconds, e.g.
         * 29500 ms gives timeCon 29.
         */
        override fun onTick(millisUntilFinished: Long) {   // 剩余时间回调
            binding.imgSmartSwitchYellow.setEnabled(false)
            wevpnServerConnecting = true
            timeCon = millisUntilFinished / 1000
            LogWevpnUtils.e("倒计时===$timeCon")
        }

        // 完成计时回调
        override fun onFinish() {
            binding.smartConingDot.visibility = View.GONE
            if (valueAnimator != null) {
                valueAnimator!!.cancel()
            }
            AppSmartSettings.disvpntype = "link_timeout_30_dis"
            Toast.makeText(this@ActivityWevpnMainPage, "The net connection timeout", Toast.LENGTH_LONG)
                .show()
            vpnConnecCancel = true
            binding.imgSmartSwitchYellow.setEnabled(true)
            cancelConnectAnim()
            wevpnServerConnecting = false
            // vipState 0 gets the failure pay guide and 1 gets a toast. A null state shows
            // neither.
            if (AppSmartSettings.vipState != null && AppSmartSettings.vipState == 0)//普通用户
            {
                payDialogGuide(false)
            } else if (AppSmartSettings.vipState != null && AppSmartSettings.vipState == 1)//vip用户
            {
                Toast.makeText(
                    this@ActivityWevpnMainPage,
                    this@ActivityWevpnMainPage.resources.getString(R.string.wevpn_vip_convpn_fail),
                    Toast.LENGTH_LONG
                ).show()
            }
            VPNSmartManager.disconnect()
        }
    }
    /**
     * Parcelable.Creator is required for Parcelable. Each instance is rebuilt from a parcel laid
     * out by writeToParcel.
     */
    companion object CREATOR : Parcelable.Creator<ActivityWevpnMainPage> {
        override fun createFromParcel(parcel: Parcel): ActivityWevpnMainPage {
            return ActivityWevpnMainPage(parcel)
        }

        override fun newArray(size: Int): Array<ActivityWevpnMainPage?> {
            return arrayOfNulls(size)
        }
    }
    override fun onItemLongClick(view: View?, position: Int) {
        //什么都不用写

    }
}
