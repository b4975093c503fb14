package com.gartetra.shield.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.appsflyer.AppsFlyerLib
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gartetra.base.VPNSmartManager
import com.gartetra.base.dialog.GuideEmailRechargeDialog
import com.gartetra.base.dialog.LoadingSmartDialog
import com.gartetra.base.dialog.LogOutSmartEmailDialog
import com.gartetra.base.model.ReportSmartUserBehaviorModel
import com.gartetra.base.model.ServerSmartCountryNodeModel
import com.gartetra.base.settings.AppSmartSettings
import com.gartetra.base.utils.DisconnectRecevier
import com.gartetra.base.utils.LogWevpnUtils
import com.gartetra.base.viewmodel.HomeSmartViewModel
import com.gartetra.base.views.RecyclerViewReal
import com.gartetra.shield.adapter.SmartServerAdapter
import com.gartetra.shield.application.SmartApplication
import com.gartetra.shield.base.BaseSmartActivity
import com.gartetra.shield.databinding.GarteTraHomePageBinding
import com.gartetra.shield.util.FirebaseUtils
import com.gartetra.shield.util.GooglePlayHelper
import com.gartetra.shield.util.SuspendwindowService
import com.gartetra.shield.util.Utils
import java.util.ArrayList

class ActivityWevpnMainPage: BaseSmartActivity<GarteTraHomePageBinding>,
    VPNSmartManager.ConnectListener,
    GuideEmailRechargeDialog.OnBtnClickListener,
    LogOutSmartEmailDialog.OnLogOutListener, View.OnClickListener,
    GooglePlayHelper.ClickNotiLaunchApp, Parcelable,
    RecyclerViewReal.OnItemClickListener {

    /**
     * Parcelable implementations must expose this creator as a static field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<ActivityWevpnMainPage> {
        override fun createFromParcel(parcel: Parcel): ActivityWevpnMainPage {
            return ActivityWevpnMainPage(parcel)
        }

        override fun newArray(size: Int): Array<ActivityWevpnMainPage?> {
            return arrayOfNulls(size)
        }
    }

    private val TAG = "ActivityWevpnMainPage"
    constructor():super()
    private lateinit var smartLoadingDialog: LoadingSmartDialog
    private var handler: Handler? = null
    /**
     * Created on first access and scoped to this activity.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(this).get(HomeSmartViewModel::class.java)
    }
    private var clickCounts:Int = 0
    private val NOTIFICATION_BUTTON1_CLICK = "notification_button1_click"
    private val NOTIFICATION_BUTTON2_CLICK = "notification_button2_click"
    private val NOTIFICATION = "notification"
    private val NOTIFICATION_CLICK = "notification_click"
    private var reportList:List<ReportSmartUserBehaviorModel> = ArrayList()

    /**
     * Every frame is three characters wide, so cycling them animates the dots without changing the
     * text width.
     */
    private val scoreText = arrayOf("   ", ".  ", ".. ", "...")
    var valueAnimator: ValueAnimator? = null
    private var mBehavior: BottomSheetBehavior<RelativeLayout>? = null
    private var paramsBottom: ViewGroup.LayoutParams? = null
    private var params: ViewGroup.LayoutParams? = null
    private var smartSidebarRecharge: RelativeLayout? = null
    private var smartSidebarHeader: ImageView? = null
    private var smartSidrbarVipData: TextView? = null
    private var smartSidrbarSignin: TextView? = null
    private var smartSidebarGovip: TextView? = null
    private var smartSidebarLogout: TextView? = null

    private var logOutSmartEmailDialog: LogOutSmartEmailDialog? = null
    private var guideUserRechargeDialog: GuideEmailRechargeDialog? = null
    private var smartSidebarClose: ImageView? = null
    private var smartTvVersion: TextView? = null

    private var mCurrentSelectServer: ServerSmartCountryNodeModel? = null
    private var mSelectServer: ServerSmartCountryNodeModel? = null
    private var mAdapter: SmartServerAdapter? = null
    private var mRecyclerView: RecyclerViewReal? = null
    private var mServerModelList: MutableList<ServerSmartCountryNodeModel> = mutableListOf()
    private var serversModelList: MutableList<ServerSmartCountryNodeModel>? = null
    private var mPaddingBottomValue = 0
    private var drawview: View? = null

    private var recvier: DisconnectRecevier? = null
    private var linkErrorDis = true
    private var vpnRunnable: Runnable? = Runnable { linkVpnRetry() }
    private var linkVpnHandler: Handler? = null
    private var vpnConnecting = false
    private var vpnConnecCancel = false
    private var reLoginNewToken = false
    private var isAutoConDownTime = false
    private var myCount:MyCount? = null
    private var wevpnServerConnecting = false
    private var linkVPNonFail = false
    private var linkVPNtimeoutdis = false
    private var timeCon: Long = 0
    private var reportTimeInterval: Long = 0
    private var isReportUserData = false
    private var showPermissonTime: Long = 0
    /**
     * The lambda reads mAppNodeId and mSmartType when it runs, not when it is created, so it
     * retries with the latest values.
     */
    private var runnable: Runnable? = Runnable { getNodeInfo5sRetry(mAppNodeId,mSmartType) }
    private var linkVpnThread = false
    private var linkVpnRetryTimes = 0
    private var successOneTime:Boolean = false
    private var time: Long = 0
    //状态5s轮训话接口
    private var retry5sTime: Int = 0
    //连接服务器失败 后台重连的 延时
    private var retryTimes: Int = 0
    private var mAppNodeId: Int = 0
    private var mSmartType: Int = 0

    /**
     * GarteTraHomePageBinding 页面的基本内容，dialog ，以及输入数据
     * **/
    override fun setupView(savedInstanceState: Bundle?) {
        initView()
        val activity: Activity = this@ActivityWevpnMainPage
        FirebaseUtils.getFirebasePush(activity)
        // TextUtils.isEmpty is true for null as well as "", so a missing email also takes the
        // token path, keyed by adid and the AppsFlyer ID.
        if (TextUtils.isEmpty(AppSmartSettings.email)) {
            homeViewModel.getTokenInfo(AppSmartSettings.adid,
                    AppsFlyerLib.getInstance().getAppsFlyerUID(this))
        } else {
            homeViewModel.userInfo()
        }
        /**
         * 首先跳转  获取系统app 信息
         * 过滤 到系统app 将其值
         * **/
        Utils.startSelectOther(activity)
        val billingClient = SmartApplication.billingClient
        // The launch callback is registered only when the billing client exists; otherwise nothing
        // is hooked.
        billingClient?.setClickNotiLaunchApp {
            onLaunchApp(it)
        }
        val startservice = Intent(activity, SuspendwindowService::class.java)
        startService(startservice)
        // Whole hours since the permission guide was last shown; integer division truncates, so
        // 90,000,000 ms gives 25. The stored timestamp must not be null here, or this line throws.
        showPermissonTime = (System.currentTimeMillis() - AppSmartSettings.permisshowtime!!) / (1000 * 60 * 60)
        // A vipState of 0 needs all three checks to pass; any other state is checked for battery
        // optimization alone.
        if (AppSmartSettings.vipState == 0) {//免费用户
            if (!Utils.commonROMPermissionCheck(activity) || !Utils.appUsagePermissionCheck(activity) || !Utils.isIgnoringBatteryOptimizations(activity)) {
                // The guide opens only after more than 24 full hours and while fewer than 5
                // showings are recorded, so it appears at most five times in total.
                if (showPermissonTime > 24 && AppSmartSettings.permiscount!! < 5) {
                    // Timestamp and count are saved before the guide starts, so the limits hold
                    // even if the guide is closed at once.
                    AppSmartSettings.permisshowtime = System.currentTimeMillis()
                    AppSmartSettings.permiscount = (AppSmartSettings.permiscount!!) + 1
                    val intent = Intent(activity, PermissionGuidleSmartActivity::class.java)
                    startActivity(intent)
                }
            }
        } else {
            if (!Utils.isIgnoringBatteryOptimizations(activity)) {
                if (showPermissonTime > 24 && AppSmartSettings.permiscount!! < 5) {
                    AppSmartSettings.permisshowtime = System.currentTimeMillis()
                    AppSmartSettings.permiscount = (AppSmartSettings.permiscount!!) + 1
                    val intent = Intent(activity, PermissionGuidleSmartActivity::class.java)
                    startActivity(intent)
                }
            }
        }
        LogWevpnUtils.e("启动App相差时间>>" + showPermissonTime + "权限引导页面出现次数>>>" + AppSmartSettings.permiscount)
    }
}
