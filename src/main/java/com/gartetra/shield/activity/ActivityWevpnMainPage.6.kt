package com.gartetra.shield.activity

import android.content.Intent
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.android.support.Logger
import com.gartetra.base.VPNSmartManager
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.appsflyerutil.AppsflyerHelper
import com.gartetra.base.dialog.GuideEmailRechargeDialog
import com.gartetra.base.dialog.LoadingSmartDialog
import com.gartetra.base.dialog.LogOutSmartEmailDialog
import com.gartetra.base.model.ReportSmartUserBehaviorModel
import com.gartetra.base.model.ServerSmartCountryNodeModel
import com.gartetra.base.notification.NotificationAlarm
import com.gartetra.base.settings.AppSmartSettings
import com.gartetra.base.utils.GetIp
import com.gartetra.base.utils.LogWevpnUtils
import com.gartetra.base.views.RecyclerViewReal
import com.gartetra.shield.R
import com.gartetra.shield.base.BaseSmartActivity
import com.gartetra.shield.databinding.GarteTraHomePageBinding
import com.gartetra.shield.util.AnalyticsHelper
import com.gartetra.shield.util.GooglePlayHelper
import com.gartetra.shield.util.NetUtils
import com.gartetra.shield.util.TimeUtils

// This file holds one section of the ActivityWevpnMainPage class. It covers the VPN
// connection retry and start logic, the status display on the main page, and the
// click handling for the main page controls.
// Members used here and declared in other parts:
//   private fun startConnectFirst()
//   private fun chinaDialog()
//   private val homeViewModel: HomeSmartViewModel
class ActivityWevpnMainPage : BaseSmartActivity<GarteTraHomePageBinding>(),
    VPNSmartManager.ConnectListener, GuideEmailRechargeDialog.OnBtnClickListener,
    LogOutSmartEmailDialog.OnLogOutListener, View.OnClickListener, GooglePlayHelper.ClickNotiLaunchApp,
    Parcelable, RecyclerViewReal.OnItemClickListener {
    private val TAG = ""

    private var vpnConnecting = false //是否是正在连接
    private var vpnConnecCancel = false //是否取消连接
    private var reLoginNewToken = false //token是否过期

    private var isAutoConDownTime = false //是否到时重连




    private var linkErrorDis = false


    private var wevpnServerConnecting = false
    private var linkVPNonFail = false //连接错误不提示蒙层
    private var linkVPNtimeoutdis = false
    private var timeCon = 0L //连接时间间隔
    private var mCurrentSelectServer: ServerSmartCountryNodeModel? = null
    private var reportTimeInterval = 0L //上报用户流量
    private lateinit var reportList: MutableList<ReportSmartUserBehaviorModel>
    private var isReportUserData = false //正在上传
    private var showPermissonTime = 0L
    private var linkVpnThread = false //开线程
    private var linkVpnRetryTimes = 0

    private var successOneTime = false
    private var retry5sTime = 0

    var linkVpnHandler: Handler? = null
    lateinit var vpnRunnable: Runnable

    /**
     * Attempts 1 and 2 call connect, and only while linkVpnThread is false. From the third call
     * on, the counter is pushed back from 3 to 2, so each later call goes 2 → 3 → 2 and stays in
     * the else branch without growing. vpnRunnable is re-posted 10 seconds later on every call, in
     * either branch.
     */
    private fun linkVpnRetry() {
        if (++linkVpnRetryTimes <= 2) {
            LogWevpnUtils.e("链接次数：$linkVpnRetryTimes")
            if (!linkVpnThread) {
                VPNSmartManager.connect(mCurrentSelectServer!!)
            }
        } else {
            linkVpnHandler!!.removeCallbacks(runnable!!)
            linkVpnThread = true
            if (linkVpnRetryTimes == 3) {
                linkVpnRetryTimes--
            }
        }
        // A new Handler replaces the old one on each call, so only callbacks posted after this
        // point are tied to linkVpnHandler.
        linkVpnHandler = Handler()
        linkVpnHandler!!.postDelayed(vpnRunnable, 10000)

    }

    var handler: Handler? = null
    var runnable: Runnable? = null
    private var retryTimes = 0
    private var mAppNodeId = 0
    private var mSmartType = 0
    // Requests the node info up to four times; the runnable is re-posted every 5 seconds
    private fun getNodeInfo5sRetry(appNodeId: Int, smartType: Int) {
        wevpnServerConnecting = true
        mAppNodeId = appNodeId
        mSmartType = smartType
        // A retryTimes of 0 marks the first attempt of a new connection. The stored failure
        // reason, server type and node fields are cleared and the start time is recorded only
        // then, not on retries.
        if (retryTimes == 0) {
            //这次是第一次链接
            AppSmartSettings.convpnfailreason = ""
            AppSmartSettings.serverType = -1
            AppSmartSettings.pooo = ""
            AppSmartSettings.nodeaddress = ""
            AppSmartSettings.startcontime = System.currentTimeMillis()
        }
        retryTimes++
        LogWevpnUtils.e("conn次数：$retryTimes")
        if (retryTimes <= 4) {
            // The attempt index passed on is zero-based, so the four requests send 0, 1, 2 and 3.
            homeViewModel.connectServiceNode(appNodeId, smartType, (retryTimes - 1))
        }else{
            handler!!.removeCallbacks(runnable!!)
        }
        handler = Handler()
        handler!!.postDelayed(runnable!!, 5000)
    }

    /**
     * Fields must be read in the same order and with the same types as they are written to the
     * parcel. linkErrorDis comes after linkVpnThread here, not in declaration order. Each Boolean
     * is one byte, and any nonzero value means true.
     */
    constructor(parcel: Parcel) : this() {
        vpnConnecting = parcel.readByte() != 0.toByte()
        vpnConnecCancel = parcel.readByte() != 0.toByte()
        reLoginNewToken = parcel.readByte() != 0.toByte()
        isAutoConDownTime = parcel.readByte() != 0.toByte()
        wevpnServerConnecting = parcel.readByte() != 0.toByte()
        linkVPNonFail = parcel.readByte() != 0.toByte()
        linkVPNtimeoutdis = parcel.readByte() != 0.toByte()
        timeCon = parcel.readLong()
        reportTimeInterval = parcel.readLong()
        isReportUserData = parcel.readByte() != 0.toByte()
        showPermissonTime = parcel.readLong()
        linkVpnThread = parcel.readByte() != 0.toByte()
        linkErrorDis = parcel.readByte() != 0.toByte()
        linkVpnRetryTimes = parcel.readInt()
        successOneTime = parcel.readByte() != 0.toByte()
        retry5sTime = parcel.readInt()
        retryTimes = parcel.readInt()
        mAppNodeId = parcel.readInt()
        mSmartType = parcel.readInt()
    }



    //vip用户与非vip用户UI处理
    private fun vipOrNoVipUiStatus() {
        when (AppSmartSettings.vipState) {
            1 -> {
                val string2 = resources.getString(R.string.smart_home_vip_date)
                val t = AppSmartSettings.vipTime
                // vipTime must be set whenever vipState is 1, or the !! throws.
                binding.smartHomeRightVip.text = string2 + TimeUtils.getDateToString(t!!)
            }
            else -> {
                binding.smartHomeRightVip.text=resources.getString(R.string.smart_home_right_premium)
            }

        }
    }

    private var smartLoadingDialog: LoadingSmartDialog? = null
    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.img_smart_switch_yellow -> {
                LogWevpnUtils.e("mCurrentSelectServer>>>$mCurrentSelectServer")
                // Without a selected server, the server and product lists are requested again and
                // the method returns early. The behavior upload below is also skipped.
                if(mCurrentSelectServer == null){
                    smartLoadingDialog?.show(resources.getString(R.string.smart_loading))
                    homeViewModel.getCountryServiceList()
                    homeViewModel.getPayProductList()
                    Toast.makeText(
                        this,
                        resources.getString(com.gartetra.shield.R.string.wevpn_no_netword_error_tip),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                if (VPNSmartManager.isVPNActive()) {
                    homeViewModel.disConnect(
                        AppSmartSettings.nick,
                        AppSmartSettings.convpnadress,
                        AppSmartSettings.convpnport,AppSmartSettings.pw)
                    // The switch stays disabled so repeated taps can't fire while the disconnect
                    // is in progress.
                    binding.imgSmartSwitchYellow.isEnabled = false
                    binding.smartBottomVpnconState.text = getString(R.string.wevpn_connection_status_success)
                    //手动断开连接，禁止点击
                    AppSmartSettings.disvpntype= "user_click_dis"
                    VPNSmartManager.disconnect()
                } else {
                    if (!NetUtils.isNetworkConnected(this)) {
                        Toast.makeText(
                            this,
                            resources.getString(com.gartetra.shield.R.string.smart_no_network_tip),
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                    // A null country throws here. The China dialog is skipped only when
                    // easterweegg is set.
                    if (!AppSmartSettings.easterweegg && AppSmartSettings.country!! == "China") {
                        chinaDialog()
                        return
                    }
                    if ( VPNSmartManager.connectAuth()) {
                        clickStartConVPN()
                    }
                }
                // Upload stored user behavior data once more than 10 minutes have passed since the last report

                val nowtime = System.currentTimeMillis()
                // The elapsed time is in whole minutes. For example, 900,000 ms since the last
                // report gives 15, which passes the check of more than 10.
                reportTimeInterval = (nowtime - AppSmartSettings.reporttime!!) / (1000 * 60)
                LogWevpnUtils.d("相差时间：$reportTimeInterval>>${AppSmartSettings.appcoldstart}")
                // isReportUserData blocks a second upload while one is pending. The stored list is
                // moved into reportList and then deleted, so the same entries are not queued
                // twice.
                if (!isReportUserData) {
                    if (AppSmartSettings.datalist!!.size > 0 && reportTimeInterval > 10) {
                        isReportUserData = true
                        reportList.addAll(AppSmartSettings.datalist!!)
                        AppSmartSettings.deleteDataList()
                        homeViewModel.userBehaviorDataReport(reportList)
                    }
                }
            }
            R.id.smart_home_right_vip -> {
                when (AppSmartSettings.vipState) {
                    1 ->   Toast.makeText(this@ActivityWevpnMainPage,
                        resources.getString(R.string.smart_vip_user), Toast.LENGTH_LONG)
                        .show()
                    else -> {
                        AnalyticsHelper.get().reportGuideEvent("main_bottom_premium", "limit_free_server")
                        AppsflyerHelper.get().reportEnterBugVIPEvent("main_bottom_premium")
                        ApiReportHelper.get().premiumGuidClick("main_bottom_premium", "main_page")
                        startActivity(Intent(this@ActivityWevpnMainPage,
                            GoogleSmartProductActivity::class.java))
                    }
                }
            }
            R.id.smart_left_more -> {
                if (binding.drawer.isDrawerOpen(Gravity.LEFT)) {
                    binding.drawer.closeDrawer(Gravity.LEFT)
                } else {
                    binding.drawer.openDrawer(Gravity.LEFT)
                }
            }
        }
    }


    private    fun autoStartConVPN(){
        AppSmartSettings.usercontype = "auto_con"
        linkVPNonFail = false
        linkVPNtimeoutdis = false
        binding.imgSmartSwitchYellow.isEnabled = false
        vpnConnecting = true
        AppSmartSettings.deviceGateway = GetIp.getHostIP()
        AppSmartSettings.convpnfailreason = ""
        successOneTime = false
        // retryTimes must be 0 before getNodeInfo5sRetry runs, so that call treats this as a first
        // attempt and clears the stored connection fields.
        retryTimes = 0
        retry5sTime = 0
        // Both !! throw if no server is selected.
        getNodeInfo5sRetry(mCurrentSelectServer?.appNodeId!!,
            mCurrentSelectServer?.smartType!!)
        isAutoConDownTime = false
        startConnectFirst()
    }

    private    fun clickStartConVPN(){
        LogWevpnUtils.e("mCurrentSelectServer>>>$mCurrentSelectServer")
        AppSmartSettings.usercontype = "user_click_con"
        linkVPNonFail = false
        linkVPNtimeoutdis = false
        // VIP users connect to any node. Other users connect only to nodes with listType 0, and
        // any other node opens the product page instead.
        if (AppSmartSettings.vipState == 1) {
            binding.imgSmartSwitchYellow.isEnabled = false
            vpnConnecting = true
            AppSmartSettings.deviceGateway = GetIp.getHostIP()
            successOneTime = false
            retryTimes = 0
            retry5sTime = 0
            getNodeInfo5sRetry(mCurrentSelectServer?.appNodeId!!,
                mCurrentSelectServer?.smartType!!)
            isAutoConDownTime = false
            startConnectFirst()
        } else {
            if (mCurrentSelectServer?.listType == 0) {
                binding.imgSmartSwitchYellow.isEnabled = false
                vpnConnecting = true
                AppSmartSettings.deviceGateway = GetIp.getHostIP()
                successOneTime = false
                retryTimes = 0
                retry5sTime = 0
                getNodeInfo5sRetry(mCurrentSelectServer?.appNodeId!!,
                    mCurrentSelectServer?.smartType!!)
                isAutoConDownTime = false
                startConnectFirst()
                if (AppSmartSettings.vipState != 1) {
                    // The alarm is set 86,400,000 ms (24 hours) after the connect tap.
                    NotificationAlarm.setAlarm(this, 100,
                        System.currentTimeMillis() + 1000 * 60 * 60 * 24)
                }
            } else {
                startActivity(Intent(this@ActivityWevpnMainPage,
                    GoogleSmartProductActivity::class.java))
                ApiReportHelper.get().freeClickPremiumNode()
            }
        }
    }


    override fun onConnecting() {
        wevpnServerConnecting = true
        Logger.e(TAG + "onConnecting()")
    }


}
