package com.gartetra.shield.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.support.Logger
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.gartetra.base.VPNSmartManager
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.appsflyerutil.AppsflyerHelper
import com.gartetra.base.dialog.GuideEmailRechargeDialog
import com.gartetra.base.dialog.LoadingSmartDialog
import com.gartetra.base.dialog.LogOutSmartEmailDialog
import com.gartetra.base.model.ReportSmartUserBehaviorModel
import com.gartetra.base.model.ServerSmartCountryNodeModel
import com.gartetra.base.net.TrafficListener
import com.gartetra.base.net.TrafficManager
import com.gartetra.base.notification.NotificationAlarm
import com.gartetra.base.room.Room
import com.gartetra.base.settings.AppSmartSettings
import com.gartetra.base.utils.AppUtils
import com.gartetra.base.utils.DisconnectRecevier
import com.gartetra.base.utils.GetIp
import com.gartetra.base.utils.LogWevpnUtils
import com.gartetra.base.utils.VPNConfig
import com.gartetra.base.viewmodel.HomeSmartViewModel
import com.gartetra.base.views.RecyclerViewReal
import com.gartetra.shield.R
import com.gartetra.shield.adapter.SmartServerAdapter
import com.gartetra.shield.application.SmartApplication
import com.gartetra.shield.base.BaseSmartActivity
import com.gartetra.shield.databinding.GarteTraHomePageBinding
import com.gartetra.shield.util.AnalyticsHelper
import com.gartetra.shield.util.FirebaseUtils
import com.gartetra.shield.util.GooglePlayHelper
import com.gartetra.shield.util.NetUtils
import com.gartetra.shield.util.SuspendwindowService
import com.gartetra.shield.util.TimeUtils
import com.gartetra.shield.util.Utils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList

/**
 * The activity is its own listener for the VPN manager, both dialogs, the switch and drawer
 * clicks, the server list and the billing launch callback, so it is passed as `this` wherever a
 * callback is needed. It is also Parcelable, but only a fixed set of flags, counters and node ids
 * go into the parcel; views, handlers and the selected servers are left out.
 */
class ActivityWevpnMainPage: BaseSmartActivity<GarteTraHomePageBinding>,
    VPNSmartManager.ConnectListener,
    GuideEmailRechargeDialog.OnBtnClickListener,
    LogOutSmartEmailDialog.OnLogOutListener, View.OnClickListener,
    GooglePlayHelper.ClickNotiLaunchApp, Parcelable,
    RecyclerViewReal.OnItemClickListener {

    /**
     * The creator rebuilds an instance through the Parcel constructor, which reads the fields in
     * the same order writeToParcel writes them; newArray only allocates an array of nulls.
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
    /**
     * The no-argument constructor is the one used for normal creation, and the Parcel constructor
     * delegates to it before it fills in the saved fields.
     */
    constructor():super()
    /**
     * This dialog is shown while the server list or a sign-out request is in flight, and the
     * countryServiceData, loadFastServerList and emailSignOutData observers dismiss it.
     */
    private var smartLoadingDialog: LoadingSmartDialog? = null
    /**
     * This handler posts `runnable` for the 5 second node polling. getNodeInfo5sRetry replaces it
     * with a new Handler on every call, so removeCallbacks can only reach whatever the newest
     * handler has queued.
     */
    private var handler: Handler? = null
    /**
     * The view model is created on first access and scoped to this activity. Every request goes
     * through it, and its results return only through the LiveData that setupData observes.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(this).get(HomeSmartViewModel::class.java)
    }
    /**
     * This counts rapid taps on the version label in clickStyle, and it resets to 0 whenever the
     * gap between taps reaches 500 ms.
     */
    private var clickCounts:Int = 0
    /**
     * These four action strings form the IntentFilter that onResume registers for
     * DisconnectRecevier.
     */
    private val NOTIFICATION_BUTTON1_CLICK = "notification_button1_click"
    private val NOTIFICATION_BUTTON2_CLICK = "notification_button2_click"
    private val NOTIFICATION = "notification"
    private val NOTIFICATION_CLICK = "notification_click"
    /**
     * This list buffers behavior records moved out of AppSmartSettings.datalist for one upload. A
     * successful upload clears it, and a failed upload copies it back into datalist so a later
     * trigger sends the records again.
     */
    private var reportList: MutableList<ReportSmartUserBehaviorModel> =
        ArrayList()

    //连接中闪烁的点
    private val scoreText = arrayOf("", ".", "..", "...")
    /**
     * The animator is created in startConnectFirst to cycle the connecting dots, and it is
     * cancelled by onConnected, onFailed and the 30 second timeout.
     */
    var valueAnimator: ValueAnimator? = null
    /**
     * This behavior controls the server-list bottom sheet. It is set in setBottomSheetState, which
     * initView runs before initRecycleView because the layout callback posted there reads
     * mBehavior.peekHeight.
     */
    private var mBehavior: BottomSheetBehavior<RelativeLayout>? = null
    private var paramsBottom: ViewGroup.LayoutParams? = null
    private var params: ViewGroup.LayoutParams? = null
    /**
     * The sidebar header views below are looked up again in initNavView on every onResume. They
     * stay null until the first resume, so the observers reach most of them through safe calls.
     */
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

    /**
     * This is the node the switch connects to and the list marks as selected. While it is null,
     * tapping the switch reloads the server list and does not connect.
     */
    private var mCurrentSelectServer: ServerSmartCountryNodeModel? = null
    /**
     * This holds the node returned by the server picker through request code 888 in
     * onActivityResult.
     */
    private var mSelectServer: ServerSmartCountryNodeModel? = null
    private var mAdapter: SmartServerAdapter? = null
    private var mRecyclerView: RecyclerViewReal? = null
    private var mServerModelList: List<ServerSmartCountryNodeModel>? = null
    private var serversModelList: List<ServerSmartCountryNodeModel>? = null
    /**
     * This is the bottom padding given to the list while the sheet is collapsed: the sheet height
     * minus its peek height. onSlide scales it down as the sheet opens.
     */
    private var mPaddingBottomValue = 0
    /**
     * This is the inflated drawer header, and it is the parent in which initNavView finds the
     * sidebar views.
     */
    private var drawview: View? = null

    /**
     * The receiver is created once and registered on each onResume, and onDestroy unregisters it.
     */
    private var recvier: DisconnectRecevier? = null
    /**
     * onDisconnect returns at once while this is false. Only onConnected sets it to true, and a
     * new successful node reply sets it back to false, so disconnect callbacks that arrive before
     * a connection succeeds are ignored.
     */
    private var linkErrorDis = false
    /**
     * linkVpnRetry re-posts this runnable every 10 seconds, so each run schedules the next one
     * until a callback removes it.
     */
    private var vpnRunnable: Runnable = Runnable { linkVpnRetry() }
    private var linkVpnHandler: Handler? = null
    /**
     * This is true from the moment a connect starts on this screen until onConnected, and
     * onConnected only does its reporting and retry cleanup while it is set.
     */
    private var vpnConnecting = false
    /**
     * The 30 second timeout sets this before it disconnects. onDisconnect then skips stopping the
     * traffic counter and resetting the UI, because cancelConnectAnim has already reset the UI.
     */
    private var vpnConnecCancel = false
    /**
     * This is set when a failed node request leads to a new anonymous token. The token observer
     * then clears it and restarts polling with reset counters.
     */
    private var reLoginNewToken = false
    /**
     * This is true while the app switches to another node from onActivityResult, so onDisconnect
     * only plays the disconnect animation and leaves the connecting state alone.
     */
    private var isAutoConDownTime = false
    private var myCount:MyCount? = null
    /**
     * This is the busy flag for a connection attempt. While it is set, nodeConnecting refuses to
     * change servers, and onResume clears it each time the screen returns.
     */
    private var wevpnServerConnecting = false
    /**
     * This makes onFailed send its failure reports only once per attempt. Each new start or node
     * change resets it to false.
     */
    private var linkVPNonFail = false
    /**
     * This makes onDisconnect send its disconnect reports only once per attempt.
     */
    private var linkVPNtimeoutdis = false
    /**
     * This holds the seconds left on the 30 second countdown, updated on every MyCount tick.
     */
    private var timeCon: Long = 0
    /**
     * This holds the time since the last behavior upload, and its unit depends on where it is set:
     * onResume stores seconds, while setupData and the switch click store minutes. For a report 15
     * minutes old, onResume stores 900 and onClick stores 15.
     */
    private var reportTimeInterval: Long = 0
    /**
     * This is true while an upload is in flight, which keeps overlapping triggers from sending the
     * same buffer twice.
     */
    private var isReportUserData = false
    /**
     * This holds the whole hours since the permission guide was last shown, computed in setupView.
     */
    private var showPermissonTime: Long = 0
    /**
     * Each run repeats the node request with the ids stored by the last getNodeInfo5sRetry call.
     */
    private var runnable: Runnable? = Runnable { getNodeInfo5sRetry(mAppNodeId,mSmartType) }
    /**
     * When this is true, linkVpnRetry stops calling connect, and onFailed goes on from resetting
     * the visuals to reporting and resetting the state.
     */
    private var linkVpnThread = false
    /**
     * This counts the connect calls made by linkVpnRetry, and the value is sent in the success and
     * failure reports.
     */
    private var linkVpnRetryTimes = 0
    /**
     * Only the first successful node reply of an attempt is acted on. This flag is reset before
     * each new attempt, so later replies from retries are ignored.
     */
    private var successOneTime:Boolean = false
    /**
     * This holds the time of the last counted tap in clickStyle, where 0 means no tap has been
     * seen yet.
     */
    private var time: Long = 0
    //状态5s轮训话接口
    private var retry5sTime: Int = 0
    //连接服务器失败 后台重连的 延时
    private var retryTimes: Int = 0
    /**
     * These two fields hold the arguments of the last node request, so the 5 second runnable and
     * the retry path can repeat it.
     */
    private var mAppNodeId: Int = 0
    private var mSmartType: Int = 0

    /**
     * GarteTraHomePageBinding 页面的基本内容，dialog ，以及输入数据
     * **/
    override fun setupView(savedInstanceState: Bundle?) {
        // The views are built first, because the observers and permission checks below use the
        // binding, dialogs and adapter that initView creates.
        initView()
        val activity: Activity = this@ActivityWevpnMainPage
        FirebaseUtils.getFirebasePush(activity)
        // Without a stored email, the app asks for an anonymous token using the advertising id and
        // the AppsFlyer UID. With an email, it asks for user info using the token it already has.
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
        // The launch callback is registered only when the application holds a billing client, and
        // its calls are passed on to onLaunchApp.
        val billingClient = SmartApplication.billingClient
        billingClient?.setClickNotiLaunchApp {
            onLaunchApp(it)
        }
        val startservice = Intent(activity, SuspendwindowService::class.java)
        startService(startservice)
        // This is whole hours since the guide was last shown. If permisshowtime was 30 hours ago,
        // 108,000,000 ms divided by 3,600,000 gives 30, which passes the check of more than 24.
        showPermissonTime = (System.currentTimeMillis() - AppSmartSettings.permisshowtime!!) / (1000 * 60 * 60)
        // Free users see the guide if any of three permission checks fail, while paid users are
        // checked only for battery optimisation. In both cases the guide opens only after more
        // than 24 hours and while fewer than 5 guides have been shown, and each showing updates
        // both counters.
        if (AppSmartSettings.vipState == 0) {//免费用户
            if (!Utils.commonROMPermissionCheck(activity) || !Utils.appUsagePermissionCheck(activity) || !Utils.isIgnoringBatteryOptimizations(activity)) {
                if (showPermissonTime > 24 && AppSmartSettings.permiscount!! < 5) {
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

    private fun initView() {

        // The drawer takes two thirds of the screen width in integer math: on a 1080 px screen,
        // 1080 / 3 * 2 = 720 px.
        params = binding.navView.layoutParams
        params!!.width = resources.displayMetrics.widthPixels / 3 * 2
        binding.navView.layoutParams = params
        // The header layout is inflated once, and its views are looked up again on every resume in
        // initNavView.
        drawview = binding.navView.inflateHeaderView(R.layout.smart_nav_heder_layout)

        // The sheet is set up before the list because the layout callback posted in
        // initRecycleView reads mBehavior.peekHeight.
        setBottomSheetState()

        initRecycleView()
        loadServers()

        smartLoadingDialog = LoadingSmartDialog(this)

        guideUserRechargeDialog = GuideEmailRechargeDialog(this)
        guideUserRechargeDialog?.setmBtnClickListener(this)

        logOutSmartEmailDialog = LogOutSmartEmailDialog(this)
        logOutSmartEmailDialog?.setLogOutListener(this)

        // This registers the activity for connect, fail and disconnect callbacks, and onDestroy
        // removes it.
        VPNSmartManager.addConnectListener(this)


        viewClickPressAnim()

        // This restores the connected look when a VPN session is already running as the screen
        // opens, for example after the activity was recreated.
        if (VPNSmartManager.isVPNActive()) {
            binding.smartHomeVpnTime.stop()
            // The listener builds the text from elapsed wall-clock time. For asMillis = 3,723,000
            // the hours are 1, the minutes are 123,000 / 60,000 = 2 and the seconds are 3,000 /
            // 1,000 = 3, which gives "01:02:03".
            binding.smartHomeVpnTime.setOnChronometerTickListener { chronometer ->
                val asMillis = System.currentTimeMillis() - chronometer.base
                val convertToHour = (asMillis / (1000 * 60 * 60)).toInt()
                val convertToMin = (asMillis - 1000 * 60 * 60 * convertToHour).toInt() / (1000 * 60)
                val convertToSec = (((asMillis - 1000 * 60 * 60 * convertToHour) - 1000 * 60 * convertToMin).toInt()) / 1000
                val sumResult = "" + ((if (convertToHour < 10) "0$convertToHour" else ("$convertToHour").toString() + "") +
                        ":" + (if (convertToMin < 10) "0$convertToMin" else ("$convertToMin").toString() + "") +
                        ":" + ((if (convertToSec < 10) "0$convertToSec" else ("$convertToSec")).toString() + ""))

                binding.smartHomeVpnTime.text = sumResult
            }

            // The base comes from the stored connect time, so the timer goes on counting from the
            // original connection and not from this screen's start.
            binding.smartHomeVpnTime?.base = VPNConfig.getStartConnectionTime()
            binding.smartHomeVpnTime?.start()
            binding.smartBottomVpnconState.text = getString(R.string.wevpn_connection_status_success)

            playTopEarthAnim()

            playSwitchPinkAnim("smart_pink_switch_success.svga")
            binding.imgSmartSwitchStart.visibility = View.VISIBLE
            binding.imgSmartSwitchStart.setImageResource(R.drawable.smart_center_stop_switch)


            val animation = AnimationUtils.loadAnimation(application, R.anim.zoom_in)
            binding.imgSmartSwitchStart.startAnimation(animation)
        } else {
            // With no active session, the labels are reset and the idle switch animation is played
            // from the Lottie assets.
            binding.smartBottomVpnconState.text = getString(R.string.wevpn_connection_status_no)
            binding.smartHomeVpnTime.text = "00:00:00"
            binding.tvPing.text = "0 Mb/s"
            binding.tvUpload.text = "0 Mb/s"
            binding.tvDowning.text = "0 Mb/s"

            binding.smartLottieSwitchAnim.setImageAssetsFolder("switch-start/images")
            binding.smartLottieSwitchAnim.setAnimation("switch-start/switch_start.json")
            binding.smartLottieSwitchAnim.playAnimation()
        }



        binding.smartLeftMore.setOnClickListener(this)
        binding.imgSmartSwitchYellow.setOnClickListener(this)
        binding.smartHomeRightVip.setOnClickListener(this)

        // The product list is requested now, and getPayProductData receives it through the
        // observer registered in setupData.
        homeViewModel.getPayProductList()
        // Consume touches on the location node so they don't reach the views below it
        binding.smartHomeLocationNode.setOnTouchListener { _, _ -> true }

    }


    override fun onItemClick(view: View, position: Int) {


        // The adapter is assumed to exist here because initRecycleView creates it before any click
        // can arrive.
        val server = mAdapter!!.getServer(position)
        if (server != null) {

            // Paid users may pick any node. The sheet collapses even when nodeConnecting refuses
            // the change.
            if (AppSmartSettings.vipState != null && AppSmartSettings.vipState == 1) {
                if (nodeConnecting()) {
                    mCurrentSelectServer = server
                    initNodeTitle(mCurrentSelectServer)
                }
                mBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                return
            }


            //判断是否是VIP节点
            if (server.listType != null && server.listType == 1) {
                // A free user tapping a node with listType 1 is counted in three analytics
                // channels and sent to the product page with referrer "pay_node", and the
                // selection stays as it was.
                AppsflyerHelper.get().reportEnterBugVIPEvent("pay_node")
                AnalyticsHelper.get().reportGuideEvent("server_list", "limit_free_server")
                ApiReportHelper.get().premiumGuidClick("pay_node", "server_list")
                val intent = Intent(this, GoogleSmartProductActivity::class.java)
                intent.putExtra("referrer", "pay_node")
                startActivity(intent)
                return
            }

            // A free node is selected only if nodeConnecting agrees, and the sheet collapses
            // either way.
            if (nodeConnecting()) {
                mCurrentSelectServer = server
                initNodeTitle(mCurrentSelectServer)
            }
            mBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    } // end onItemClick


    //节点连接中
    private fun nodeConnecting():Boolean{
        // This returns false with a toast while an attempt is busy, or when no server is selected
        // yet, and the toast tells apart no network from other failures. Otherwise it reports the
        // change and returns true.
        if (wevpnServerConnecting) {
            Toast.makeText(this, resources.getString(R.string.smart_server_connecting_tip), Toast.LENGTH_LONG).show()
            return false
        } else if (mCurrentSelectServer == null) {
            //判断是否有网络
            if (!NetUtils.isNetworkConnected(this)) {
                Toast.makeText(this, resources.getString(R.string.smart_no_network_tip), Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this, resources.getString(R.string.wevpn_no_netword_error_tip), Toast.LENGTH_LONG).show()
            }
            return false
        }

        // The report uses mCurrentSelectServer before the caller replaces it, so the node id sent
        // is the one being left. With an active session it also sends the current speed labels.
        if (VPNSmartManager.isVPNActive()) {
            ///change server on
            AnalyticsHelper.get().reportEventChangeServer("on", binding.tvDowning.text.toString(), binding.tvUpload.text.toString(),"" + mCurrentSelectServer?.appNodeId)
            ApiReportHelper.get().reportChangeServer("on", binding.tvDowning.text.toString(), binding.tvUpload.text.toString(), "" + mCurrentSelectServer?.appNodeId)
        } else {
            //chage server off
            AnalyticsHelper.get().reportEventChangeServer("off", "", "", "" + mCurrentSelectServer?.appNodeId)
            ApiReportHelper.get().reportChangeServer("off", "", "", "" + mCurrentSelectServer?.appNodeId)
        }

        return true
    }



    private fun loadServers() {
        // An empty list is ignored, so the adapter keeps whatever it showed before.
        homeViewModel.loadFastServerList().observe(this, Observer { lists ->

            if (lists.isNotEmpty()) {
                mServerModelList = lists
                mAdapter!!.refresh(lists)
                mRecyclerView!!.adapter = mAdapter
            }
        })

    }

    private fun initRecycleView() {
        // The adapter is created before setupData registers the observers that call mAdapter!!.
        mAdapter = SmartServerAdapter(this)
        mRecyclerView = findViewById(R.id.mRecyclerView)
        if (mRecyclerView != null) {
            mRecyclerView!!.layoutManager = LinearLayoutManager(this)
        }
        if (mRecyclerView != null) {
            mRecyclerView!!.adapter = mAdapter
        }
        if (mAdapter != null) {
            // On the first call mServerModelList is still null, so the list starts out with
            // whatever the adapter shows for null, and the data arrives later through loadServers.
            mAdapter!!.refresh(mServerModelList)
        }
        if (mRecyclerView != null) {
            mRecyclerView!!.setOnItemClickListener(this)

        }

        // Heights are only known after layout, so the padding is worked out in a posted runnable.
        // A 1600 px sheet with a 200 px peek gives a padding of 1400 px.
        binding.smartHomeLocationNode.post {
            val height = binding.smartHomeLocationNode.height
            mPaddingBottomValue = height - mBehavior!!.peekHeight

            if (mRecyclerView != null) {
                mRecyclerView!!.setPadding(0, 0, 0, mPaddingBottomValue)
            }
        }
        // At startup mCurrentSelectServer is null, so the title is cleared and the subtitle is
        // hidden until a server is chosen.
        initNodeTitle(mCurrentSelectServer)


    }






    private fun initNodeTitle(serverModel: ServerSmartCountryNodeModel?) {
        // The subtitle row is hidden when the subtitle is empty or the server is null.
        binding.smartHomeBottomCounyrtName.setText(serverModel?.title)
        if (TextUtils.isEmpty(serverModel?.subtitle)) {
            binding.smartHomeBottomNodeName.visibility = View.GONE
        } else {
            binding.smartHomeBottomNodeName.visibility = View.VISIBLE
            binding.smartHomeBottomNodeName.text = serverModel?.subtitle
        }
        // The flag is taken from the assets when "<countryCode>.png" opens and decodes there, and
        // otherwise it is loaded by Glide from the remote flag path.
        if (getImageFromAssetsFile(serverModel?.countryCode + ".png") != null) {
            Glide.with(binding.serverNodeFlagImg.context).load(
                "file:///android_asset/" + serverModel?.countryCode + ".png"
            ).into(binding.serverNodeFlagImg)
        } else {
            Glide.with(binding.serverNodeFlagImg.context).load(
                "https://vpn-app.example/flags/circle/" + serverModel?.countryCode + ".png"
            ).into(binding.serverNodeFlagImg)
        }
        // The adapter is told the new selection and then redrawn in full so the highlight moves.
        mAdapter?.setSelectServer(serverModel)
        mAdapter?.notifyDataSetChanged() // 刷新
    }

    private fun setBottomSheetState() {
        paramsBottom = binding.smartHomeLocationNode.layoutParams
        // The sheet is four fifths of the screen height in integer math: 2000 px / 5 * 4 = 1600
        // px.
        paramsBottom!!.height = resources.displayMetrics.heightPixels / 5 * 4
        binding.smartHomeLocationNode.layoutParams = paramsBottom
        mBehavior = BottomSheetBehavior.from(binding.smartHomeLocationNode)
        mBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        // The behavior is handed to the custom location-node view as well as attached through
        // BottomSheetBehavior.from.
        binding.smartHomeLocationNode.setBehavior(mBehavior)
        mBehavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                LogWevpnUtils.d("sxt onStateChanged = $newState")
            }

            // slideOffset runs from 0 when collapsed to 1 when expanded. With a base of 1400 px,
            // an offset of 0.5 gives 700 px, and a fully opened sheet has no padding.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Shrink the list's bottom padding as the sheet expands
                val newPaddingBottomValue = mPaddingBottomValue * (1 - slideOffset)
                mRecyclerView!!.setPadding(0, 0, 0, newPaddingBottomValue.toInt())
                LogWevpnUtils.d("sxt   newPaddingBottomValue = $newPaddingBottomValue")
            }
        })
    }

    private fun initNavView() {
        // initNavView runs on every onResume, so these lookups and listeners are set again each
        // time, and the sidebar shows the latest email and VIP settings.
        smartSidrbarSignin = drawview!!.findViewById<TextView>(R.id.smart_sidrbar_signin)
        smartSidebarClose = drawview!!.findViewById<ImageView>(R.id.smart_sidebar_close)
        smartSidebarHeader = drawview!!.findViewById<ImageView>(R.id.smart_sidebar_header)
        smartSidrbarVipData = drawview!!.findViewById<TextView>(R.id.smart_sidrbar_vip_data)
        smartSidebarRecharge = drawview!!.findViewById<RelativeLayout>(R.id.smart_sidebar_recharge)
        smartSidebarGovip = drawview!!.findViewById<TextView>(R.id.smart_sidebar_govip)
        smartSidebarLogout = drawview!!.findViewById<TextView>(R.id.smart_sidebar_logout)
        smartTvVersion = binding.navView.findViewById(R.id.tv_version)
        smartSidebarClose!!.setOnClickListener { binding.drawer.closeDrawer(Gravity.LEFT) }
        // The logout dialog text depends on VIP state, and a null state counts as not VIP.
        smartSidebarLogout!!.setOnClickListener {
            dialogSignOut(
                if (AppSmartSettings.vipState == null) false else AppSmartSettings.vipState == 1
            )
        }
        // Non-VIP users see the upgrade text and the go-VIP label. VIP users see their expiry
        // date, which needs vipTime to be set.
        if (AppSmartSettings.vipState == null || AppSmartSettings.vipState != 1) {
            smartSidrbarVipData!!.setText(resources.getString(R.string.smart_side_bar_vip_info))
            if (smartSidebarGovip != null) smartSidebarGovip?.setVisibility(View.VISIBLE)
        } else {
            if (smartSidrbarVipData != null)
                smartSidrbarVipData!!.setText(
                    resources.getString(R.string.smart_side_bar_vip_date) + TimeUtils.getDateToString(
                        AppSmartSettings.vipTime!!
                    )
                )
            if (smartSidebarGovip != null) smartSidebarGovip?.setVisibility(View.GONE)
        }
        // The recharge row opens the product page for non-VIP users with referrer "sidebar" and
        // only shows a toast for VIP users.
        smartSidebarRecharge!!.setOnClickListener {
            if (AppSmartSettings.vipState == null || AppSmartSettings.vipState != 1) {
                AnalyticsHelper.get().reportGuideEvent("sidebar", "limit_free_server")
                AppsflyerHelper.get().reportEnterBugVIPEvent("sidebar")
                ApiReportHelper.get().premiumGuidClick("sidebar", "limit_free_server")
                val intent =
                    Intent(application, GoogleSmartProductActivity::class.java)
                intent.putExtra("referrer", "sidebar")
                startActivity(intent)
            } else {
                Toast.makeText(
                    application,
                    resources.getString(R.string.smart_vip_user),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        // The sign-in text, header image and logout entry follow whether an email is stored, and
        // logout is shown only to signed-in users.
        if (TextUtils.isEmpty(AppSmartSettings.email)) {
            smartSidrbarSignin!!.setText(getString(R.string.smart_side_bar_signin))
            smartSidebarHeader!!.setImageResource(R.drawable.smart_sidebar_header)
            if (smartSidebarLogout != null) smartSidebarLogout?.setVisibility(View.GONE)
        } else {
            smartSidrbarSignin!!.setText(AppSmartSettings.email)
            smartSidebarHeader!!.setImageResource(R.drawable.smart_sidebar_login_header)
            if (smartSidebarLogout != null) smartSidebarLogout?.setVisibility(View.VISIBLE)
        }
        // The header and the sign-in text both open registration, but only when no email is
        // stored, and otherwise taps do nothing.
        smartSidebarHeader!!.setOnClickListener(View.OnClickListener {
            if (TextUtils.isEmpty(AppSmartSettings.email)) {
                AnalyticsHelper.get().reportEventSidebar("login")
                val intent =
                    Intent(application, EmailSmartRegisterActivity::class.java)
                intent.putExtra("referrer", "side_bar")
                startActivity(intent)
            }
        })
        smartSidrbarSignin!!.setOnClickListener(View.OnClickListener {
            if (TextUtils.isEmpty(AppSmartSettings.email)) {
                AnalyticsHelper.get().reportEventSidebar("login")
                val intent =
                    Intent(application, EmailSmartRegisterActivity::class.java)
                intent.putExtra("referrer", "side_bar")
                startActivity(intent)
            }
        })
        // Taps on the version label go to clickStyle, where a fast sequence of taps turns on the
        // easterweegg setting.
        smartTvVersion?.setText("Version: " + AppUtils.getVersionName())
        smartTvVersion?.setOnClickListener(View.OnClickListener { clickStyle() })
        // A null tint list keeps the menu icons in their own colours.
        binding.navView.setItemIconTintList(null)
        binding.navView.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_setting -> {
                    val intent =
                        Intent(application, ActivityWeProtocalSetting::class.java)
                    startActivity(intent)
                }
                R.id.nav_share -> {
                    AnalyticsHelper.get().reportEventSidebar("share")
                    val shareIntent = Intent()
                    // The share intent sends plain text made of a resource string plus the invite
                    // address, through a chooser.
                    shareIntent.action = "android.intent.action.SEND"
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        resources.getString(R.string.smart_share_this_app)
                    )
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        resources.getString(R.string.smart_share_text) + "https://share.vpn-app.example/invite"
                    )
                    startActivity(
                        Intent.createChooser(
                            shareIntent,
                            resources.getString(R.string.smart_share_this_app)
                        )
                    )
                }
                R.id.nav_help -> {
                    AnalyticsHelper.get().reportEventSidebar("help")
                    WebViewSmartActivity.skin("Help", "https://vpn-app.example/help.html")
                }
                R.id.nav_rate -> {
                    SmartApplication.toGooglePlay()
                    AnalyticsHelper.get().reportEventSidebar("rateus")
                }
                R.id.nav_terms_service -> {
                    WebViewSmartActivity.skin("Terms of service", "https://vpn-app.example/terms.html")
                    AnalyticsHelper.get().reportEventSidebar("termsofservices")
                }
                R.id.nav_privacy_policy -> {
                    WebViewSmartActivity.skin("Privacy policy", "https://vpn-app.example/policy.html")
                    AnalyticsHelper.get().reportEventSidebar("privacy policy")
                }
            }
            // Returning true marks the menu selection as handled for every item, including ids
            // that match no branch.
            true
        }
    }


    override fun onResume() {
        super.onResume()
        // The address result arrives through the getAddressData observer registered in setupData.
        homeViewModel.getAddressInfo()
        AppSmartSettings.openhometime = System.currentTimeMillis()
        initNavView()
        LogWevpnUtils.e(TAG + "===onResume()====" + AppSmartSettings.selectserverid)
        Utils.getGamePackageNmaeList(this)
        // The busy flag is cleared on each resume, so a server change is allowed again after
        // returning to the screen.
        wevpnServerConnecting = false
        vipOrNoVipUiStatus()

        // pushshow and pushclick are one-shot markers: each is reported once and then cleared so
        // the next resume does not report it again.
        if (!TextUtils.isEmpty(AppSmartSettings.pushshow)) {
            AnalyticsHelper.get().reportEvent("show_local_push")
            AppSmartSettings.pushshow = ""
        }

        if (!TextUtils.isEmpty(AppSmartSettings.pushclick)) {
            AnalyticsHelper.get().reportEvent("click_local_push")
            AppSmartSettings.pushclick = ""
        }

        if (!TextUtils.isEmpty(AppSmartSettings.accessToken)) {
            homeViewModel.userInfo()
        }

        // With no server chosen, the saved server id is looked up. The observer acts only while
        // the selection is still null: a stored node becomes current and may auto-connect for VIP
        // users, and a missing node falls back to updateSelectServer.
        if (mCurrentSelectServer == null) {
            homeViewModel.getSelectServer(AppSmartSettings.selectserverid!!)?.observe(this,
                object : Observer<ServerSmartCountryNodeModel?> {
                    override fun onChanged(model: ServerSmartCountryNodeModel?) {
                        if (model != null) {
                            if (mCurrentSelectServer == null) {
                                LogWevpnUtils.e("节点状态>>>>" + model)
                                updateSelectServerView(model)
                                if (AppSmartSettings.vipState != null &&
                                    AppSmartSettings.vipState == 1 &&
                                    !VPNSmartManager.isVPNActive()
                                ) {
                                    LogWevpnUtils.e("自动连接>>>>" + model)
                                    autoLinkVpn()
                                }
                            }
                        } else {
                            if (mCurrentSelectServer == null) {
                                LogWevpnUtils.e("节点状态>>>>" + model)
                                updateSelectServer()
                            }
                        }
                    }
                })
        } else {
            // With a server already chosen, a VIP user without an active session gets the one-time
            // auto-connect check.
            if (AppSmartSettings.vipState != null &&
                AppSmartSettings.vipState == 1 &&
                !VPNSmartManager.isVPNActive()
            ) {
                autoLinkVpn()
            }

            LogWevpnUtils.d("节点状态>>>" + mCurrentSelectServer?.listType + ">>>" + AppSmartSettings.vipshowfaster)

            // For a VIP user on a free node (listType 0) whose vipshowfaster flag is set, the
            // selection moves once to the first node with listType 1 and smartType 2. The flag is
            // cleared before the search, and if no node matches, the free node's id and title are
            // saved again.
            if (AppSmartSettings.vipState != null &&
                AppSmartSettings.vipState == 1 &&
                !VPNSmartManager.isVPNActive() &&
                AppSmartSettings.vipshowfaster
            ) {
                if (mCurrentSelectServer?.listType != null &&
                    mCurrentSelectServer?.listType == 0
                ) {
                    homeViewModel.loadFastServerList().observe(this,
                        object : Observer<List<ServerSmartCountryNodeModel?>> {
                            override fun onChanged(list: List<ServerSmartCountryNodeModel?>) {
                                if (list.isNotEmpty()) {
                                    if (AppSmartSettings.vipshowfaster) {
                                        AppSmartSettings.vipshowfaster = false
                                        for (i in list.indices) {
                                            if (list[i]?.listType != null &&
                                                list[i]?.listType == 1
                                            ) {
                                                if (list[i]?.smartType != null &&
                                                    list[i]?.smartType == 2
                                                ) {
                                                    mCurrentSelectServer = list[i]
                                                    break
                                                }
                                            }
                                        }
                                        AppSmartSettings.selectserverid =
                                            mCurrentSelectServer?.appNodeId!!
                                        AppSmartSettings.serverName =
                                            mCurrentSelectServer?.title ?: null
                                        initNodeTitle(mCurrentSelectServer!!)
                                    }
                                }
                            }
                        })
                } else {
                    LogWevpnUtils.e("节点状态:" + mCurrentSelectServer)
                }
            } else {
                LogWevpnUtils.e("节点状态:" + mCurrentSelectServer)
            }
        }

        val now = System.currentTimeMillis()
        // Here the interval is in seconds: reporttime 15 minutes ago gives 900.
        reportTimeInterval = (now - AppSmartSettings.reporttime!!) / 1000
        LogWevpnUtils.d("相差时间：" + reportTimeInterval + ">>" + AppSmartSettings.appcoldstart)

        // On a cold start with a token, stored behavior records are uploaded at once and the
        // cold-start flag is cleared so this branch runs once per start.
        if (AppSmartSettings.appcoldstart &&
            !TextUtils.isEmpty(AppSmartSettings.accessToken)
        ) {
            AppSmartSettings.appcoldstart = false
            if (!isReportUserData) {
                if (AppSmartSettings.datalist!!.size > 0) {
                    isReportUserData = true
                    reportList.addAll(AppSmartSettings.datalist!!)
                    AppSmartSettings.deleteDataList()
                    homeViewModel.userBehaviorDataReport(reportList)
                }
            }
        } else {
            // Otherwise stored records are uploaded only when more than 10 seconds have passed
            // since the last report and a token exists.
            if (!isReportUserData) {
                if ((AppSmartSettings.datalist!!.size > 0) &&
                    reportTimeInterval > 10 &&
                    !TextUtils.isEmpty(AppSmartSettings.accessToken)
                ) {
                    isReportUserData = true
                    reportList.addAll(AppSmartSettings.datalist!!)
                    AppSmartSettings.deleteDataList()
                    // A pending push click is reported to both channels and its flag cleared
                    // before the upload is sent.
                    if (AppSmartSettings.apipushclick) {
                        AppsflyerHelper.get().reportEvent("click_local_push")
                        ApiReportHelper.get().pusHClick()
                        AppSmartSettings.apipushclick = false
                        Thread.sleep(1000)
                        homeViewModel.userBehaviorDataReport(reportList)
                    } else {
                        homeViewModel.userBehaviorDataReport(reportList)
                    }
                }
            }
        }

        var downloadBit = 0L
        var uploadBit = 0L
        // The traffic listener turns byte counts into bit rates and truncates them with integer
        // division. 250,000 bytes give 2,000,000 bits, shown as "2  Mbps". 500 bytes give 4,000
        // bits, shown as "4  Kbps". 100 bytes give "800  bps", and 249,999 bytes give "1  Mbps".
        TrafficManager.setListener(object : TrafficListener {
            override fun onSpeed(rx: Long, trx: String, tx: Long, ttx: String) {
                // Byte counts are shown as bit rates
                downloadBit = rx * 8
                uploadBit = tx * 8

                if (downloadBit / 1000 > 0) {
                    if ((downloadBit / 1000000) > 0) {
                        binding.tvDowning.text = "${downloadBit / 1000000}" + "  Mbps"
                    } else {
                        binding.tvDowning.text = "${downloadBit / 1000}" + "  Kbps"
                    }
                } else {
                    binding.tvDowning.text = "${downloadBit}" + "  bps"
                }

                if (uploadBit / 1000 > 0) {
                    if ((uploadBit / 1000000) > 0) {
                        binding.tvUpload.text = "${uploadBit / 1000000}" + "  Mbps"
                    } else {
                        binding.tvUpload.text = "${uploadBit / 1000}" + "  Kbps"
                    }
                } else {
                    binding.tvUpload.text = "${uploadBit}" + "  bps"
                }

                // The formatted labels are saved to settings as well, so other code can read the
                // last shown speeds.
                AppSmartSettings.download = binding.tvDowning.text.toString()
                AppSmartSettings.upload = binding.tvUpload.text.toString()
            }
        })

        val filter = IntentFilter()
        filter.addAction(NOTIFICATION_BUTTON1_CLICK)
        filter.addAction(NOTIFICATION_BUTTON2_CLICK)
        filter.addAction(NOTIFICATION)
        filter.addAction(NOTIFICATION_CLICK)
        // The receiver object is created only once, but it is registered with the four actions on
        // every resume.
        if (recvier == null) recvier = DisconnectRecevier()
        registerReceiver(recvier, filter)
    }

    private fun autoLinkVpn() {
        LogWevpnUtils.d(
            "自动连接：getAppColdStart==" + AppSmartSettings.appAutoColdStart +
                    "==getAutoVpn==" + AppSmartSettings.swtichauto
        )
        // Auto-connect runs only on the first call after a cold start with the auto switch on, and
        // appAutoColdStart is cleared on both paths, so it happens at most once per start.
        if (AppSmartSettings.appAutoColdStart && AppSmartSettings.swtichauto) {
            AppSmartSettings.appAutoColdStart = false
            if (AppSmartSettings.vipState != null && AppSmartSettings.vipState == 1) {
                // When autoConnectAuth returns false, the connection continues from
                // onActivityResult with request code 999, which calls autoStartConVPN on
                // RESULT_OK.
                if (VPNSmartManager.autoConnectAuth()) {
                    autoStartConVPN()
                }
            }
        } else {
            AppSmartSettings.appAutoColdStart = false
        }
    }



    override fun setupData() {
        // The offline toast only warns; the observers below are registered either way.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(
                this,
                resources.getString(R.string.smart_no_network_tip),
                Toast.LENGTH_LONG
            ).show()
        }

        // A new token is saved with the VIP state and nickname, and then the country server list
        // is requested with it.
        homeViewModel.getTokenData.observe(this@ActivityWevpnMainPage) { resource ->
            if (resource.isSuccessful) {
                if (resource.data?.accessToken != null) {
                    AppSmartSettings.accessToken = resource.data?.accessToken
                    AppSmartSettings.vipState = resource.data?.vipStatus
                    AppSmartSettings.nick = resource.data?.nickname
                    homeViewModel.getCountryServiceList()
                    // The sidebar views may still be null here if the token arrives before the
                    // first onResume, which is why most are reached with safe calls.
                    if (AppSmartSettings.vipState == 1) {
                        smartSidrbarVipData?.text =
                            resources.getString(R.string.smart_side_bar_vip_date) + TimeUtils.getDateToString(
                                AppSmartSettings.vipTime!!
                            )
                        smartSidebarGovip?.visibility = View.GONE
                    } else {
                        smartSidrbarVipData!!.text =
                            resources.getString(R.string.smart_side_bar_vip_info)
                        smartSidebarGovip?.visibility = View.VISIBLE
                    }

                    // A token fetched after a failed node request restarts node polling for the
                    // current server with all counters reset, so getNodeInfo5sRetry treats it as a
                    // fresh attempt.
                    if (reLoginNewToken) {
                        reLoginNewToken = false
                        successOneTime = false
                        retryTimes = 0
                        retry5sTime = 0
                        getNodeInfo5sRetry(mCurrentSelectServer?.appNodeId!!, mCurrentSelectServer?.smartType!!)

                    }
                    // Here the interval is in minutes, so the check of more than 10 below means
                    // over ten minutes since the last report.
                    reportTimeInterval =
                        (System.currentTimeMillis() - AppSmartSettings.reporttime!!) / (1000 * 60)
                    LogWevpnUtils.d("相差时间：" + reportTimeInterval + ">>" + AppSmartSettings.appcoldstart + ">>>" + AppSmartSettings.datalist!!.size)
                    // The same upload rules as in onResume apply: at once on a cold start,
                    // otherwise only after the interval and when nothing is in flight.
                    if (AppSmartSettings.appcoldstart) {
                        AppSmartSettings.appcoldstart = false
                        if (isReportUserData == false && AppSmartSettings.datalist!!.size > 0) {
                            isReportUserData = true
                            reportList.addAll(AppSmartSettings.datalist!!)
                            AppSmartSettings.deleteDataList()
                            homeViewModel.userBehaviorDataReport(reportList)
                        }
                    } else {
                        if (isReportUserData == false && AppSmartSettings.datalist!!.size > 0) {
                            if (reportTimeInterval > 10) {
                                isReportUserData = true
                                reportList.addAll(AppSmartSettings.datalist!!)
                                AppSmartSettings.deleteDataList()
                                homeViewModel.userBehaviorDataReport(reportList)

                            }
                        }
                    }
                    // The corner label shows the premium prompt for non-VIP users and the expiry
                    // date for VIP users.
                    if (AppSmartSettings.vipState != 1) {
                        binding.smartHomeRightVip.text =
                            resources.getString(R.string.smart_home_right_premium)
                    } else {

                        binding.smartHomeRightVip.text = resources
                            .getString(R.string.smart_home_vip_date) + TimeUtils.getDateToString(
                            AppSmartSettings.vipTime!!
                        )
                    }
                }
            } else if (resource.isError) {
                // A failed token request is reported to the API and analytics channels, and
                // SmartApplication.setAppManage is called.
                ApiReportHelper.get()
                    .reportDomainFail(resource.code.toString() + ">>" + resource.message, "/api/CVQ/JrM")
                SmartApplication.setAppManage()
                AnalyticsHelper.get().reportApiFail(resource.code.toString() + ">>" + resource.message, "/api/CVQ/JrM")
                ApiReportHelper.get().reportApiErrorFail(resource.code.toString() + ">>" + resource.message, "/api/CVQ/JrM", "start_page", "main_page")
            }

        }
        homeViewModel.countryServiceData.observe(this@ActivityWevpnMainPage) { resource ->
            if (resource.isSuccessful) {

                smartLoadingDialog?.dismiss()
                // A non-empty list makes its first element the current server, replacing any
                // earlier selection.
                if (resource.data?.size != 0) {
                    LogWevpnUtils.e("节点状态>>>>" + resource.data?.get(0))
                    updateSelectServerView(resource.data?.get(0))
                    val groupLists = resource.data!!
                    var freeFlag = false
                    var premiumFlag = false
                    // Only the first node of each listType gets a group header. For types [0, 0,
                    // 1, 0, 1], nodes 0 and 2 get "FREE SERVER" and "PREMIUM SERVERS", and the
                    // rest get empty names with headers hidden.
                    for (i in 0 until resource.data!!.size) {
                        if (groupLists[i].listType != null && groupLists[i].listType == 0) {
                            if (freeFlag == false) {
                                groupLists[i].groupname = "FREE SERVER"
                                groupLists[i].groupShow = true
                                freeFlag = true
                            } else {
                                groupLists[i].groupname = ""
                                groupLists[i].groupShow = false
                            }

                        }
                        if (groupLists[i].listType != null && groupLists[i].listType == 1) {
                            if (premiumFlag == false) {
                                groupLists[i].groupname = "PREMIUM SERVERS"
                                groupLists[i].groupShow = true
                                premiumFlag = true
                            } else {
                                groupLists[i].groupname = ""
                                groupLists[i].groupShow = false
                            }
                        }
                    }
                    // The stored server table is cleared and refilled with the tagged list, and
                    // then the adapter is refreshed with the same list.
                    Room.db.getServerDao().deleteAll()
                    Room.db.getServerDao().insert(groupLists)
                    mAdapter!!.refresh(groupLists)
                    mRecyclerView!!.setAdapter(mAdapter)
                }
            } else if (resource.isError) {
                val code = resource.code
                // Codes 400113 and 400114 lead to a new anonymous token when no email is stored,
                // or to clearing the email and opening sign-in when one is.
                if (code != null && (code == 400113 || code == 400114)) {
                    if (TextUtils.isEmpty(AppSmartSettings.email)) {
                        homeViewModel.getTokenInfo(
                            AppSmartSettings.adid,
                            AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                        )
                    } else {
                        AppSmartSettings.email = ""
                        Toast.makeText(
                            application,
                            resources.getString(R.string.smart_token_timeout_tip),
                            Toast.LENGTH_LONG
                        ).show()
                        val singin = Intent(this, EmailSignInSmartActivity::class.java)
                        singin.putExtra("referrer", "main_page")
                        startActivity(singin)
                    }
                } else {
                    // Any other error shows a retry toast and is reported with its code and
                    // message.
                    Toast.makeText(
                        application,
                        resources.getString(R.string.smart_net_error_try_again),
                        Toast.LENGTH_LONG
                    ).show()
                    ApiReportHelper.get().reportApiErrorFail(code.toString() + ">>" + resource.message, "api/NqAZ/PWed/V2", "start_page", "main_page")
                }
                // The loading dialog is dismissed on every error path, after the branch above has
                // run.
                smartLoadingDialog?.dismiss()
            }


        }
        homeViewModel.getPayProductData.observe(this, ActivityWevpnMainPageProductObserver)

        homeViewModel.getAddressData.observe(this, ActivityWevpnMainPageAddressObserver)



        // A successful upload clears the buffer and restarts the report clock. A failed one copies
        // the records back into datalist so the next trigger sends them again, and in both cases
        // the in-flight flag is released.
        homeViewModel.reportUserBehaviorData.observe(this@ActivityWevpnMainPage) { resource ->
            if (resource.isSuccessful) {

                reportList.clear()
                AppSmartSettings.reporttime = System.currentTimeMillis()
                isReportUserData = false
            } else if (resource.isError) {
                isReportUserData = false
                AppSmartSettings.datalist?.addAll(reportList)
                reportList.clear()
                ApiReportHelper.get().reportApiError(resource.code.toString() + ">>" + resource.message)
                ApiReportHelper.get().reportApiErrorFail(resource.code.toString() + ">>" + resource.message,
                    "api/DOC/DKKR/KIEJFIE"
                    ,"start_page"
                    ,"main_page")
            }
        }
        homeViewModel.userinfoData.observe(this@ActivityWevpnMainPage) { resource ->
            if (resource.isSuccessful) {
                // User info refreshes the stored VIP state, expiry time and user id, which
                // vipOrNoVipUiStatus and initNavView read on the next resume.
                AppSmartSettings.vipState = resource.data?.vipStatus
                AppSmartSettings.vipTime = resource.data?.expiryTimeMillis
                AppSmartSettings.userId = resource.data?.userId!!
            } else if (resource.isError) {
                val code = resource.code
                //用户信息获取失败
                if (code != null && (code == 400113 || code == 400114)) {
                    if (TextUtils.isEmpty(AppSmartSettings.email)) {
                        homeViewModel.getTokenInfo(
                            AppSmartSettings.adid,
                            AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                        )
                    } else {
                        AppSmartSettings.email = ""
                        Toast.makeText(
                            application,
                            resources.getString(R.string.smart_token_timeout_tip),
                            Toast.LENGTH_LONG
                        ).show()
                        val singin = Intent(this, EmailSignInSmartActivity::class.java)
                        singin.putExtra("referrer", "main_page")
                        startActivity(singin)
                    }
                } else {
                    ApiReportHelper.get().reportDomainFail(code.toString() + ">>" + resource.message,
                        "api/B3gKw/PaB/WzUd")
                    SmartApplication.setAppManage()
                    ApiReportHelper.get().reportApiErrorFail(code.toString() + ">>" + resource.message,
                        "api/B3gKw/PaB/WzUd"
                        ,"start_page"
                        ,"main_page")
                }

            }
        }
        homeViewModel.connectServiceNodeData.observe(this@ActivityWevpnMainPage) { resource ->
            if (resource.isSuccessful) {
                // Any successful reply cancels the pending 5 second poll before anything else is
                // done.
                if (handler != null && runnable != null) {
                    handler!!.removeCallbacks(runnable!!)
                }
                // Only the first success of an attempt is used: it stores the password, key, host,
                // port, public IP, channel type and timing values that the VPN connect and the
                // reports read later.
                if (!successOneTime) {
                    successOneTime = true
                    wevpnServerConnecting = true
                    AppSmartSettings.pw = resource.data?.remotePassword
                    AppSmartSettings.freeTimes = resource.data?.freeTrialCnt
                    AppSmartSettings.vipTime = resource.data?.expiryTimeMillis
                    AppSmartSettings.vipState = resource.data?.vipStatus

                    AppSmartSettings.wevpnpsk = resource.data?.psk!!
                    AppSmartSettings.nodeaddress = resource.data?.remoteHost!!
                    AppSmartSettings.pooo = resource.data?.remotePort!!
                    AppSmartSettings.waiaddress = resource.data?.publicIp!!

                    AppSmartSettings.serverType = resource.data?.channelType!!
                    AppSmartSettings.servertime = resource.data?.servertime
                    AppSmartSettings.requesttime = resource.data?.requesttime
                    AppSmartSettings.getnodetime = System.currentTimeMillis()
                    //给connee赋值
                    AppSmartSettings.convpnadress = resource.data?.remoteHost!!
                    AppSmartSettings.convpnport = resource.data?.remotePort!!
                    AppSmartSettings.convpntype = resource.data?.channelType!!
                    AppSmartSettings.opencontype = resource.data?.protocol!!
                    // The selected node is updated with the host, port and channel type just
                    // received, because linkVpnRetry passes this object to
                    // VPNSmartManager.connect.
                    if (mCurrentSelectServer != null  ) {

                        mCurrentSelectServer!!.channelType=resource.data?.channelType!!
                        mCurrentSelectServer!!.host=resource.data?.remoteHost!!
                        mCurrentSelectServer!!.port=resource.data?.remotePort!!
                    }
                    // If no session is active yet, the link counters are reset and the first
                    // connect call and the 30 second timeout are started together.
                    if (!VPNSmartManager.isVPNActive()) {
                        AppSmartSettings.serverName =
                            if (mCurrentSelectServer != null) mCurrentSelectServer!!.title else null
                        linkVpnThread = false
                        linkErrorDis = false
                        linkVpnRetryTimes = 0
                        linkVpnRetry()
                        downtime30()
                    }
                    if (AppSmartSettings.vipState != 1) {
                        binding.smartHomeRightVip.text = resources
                            .getString(R.string.smart_home_right_premium)
                    } else {
                        binding.smartHomeRightVip.text = resources
                            .getString(R.string.smart_home_vip_date) + TimeUtils.getDateToString(
                            AppSmartSettings.vipTime!!
                        )
                    }
                    // The retry count sent in the report is capped: 5 or more sent requests are
                    // reported as 4.
                    if (retryTimes >= 5) {
                        retryTimes = 4
                    }
                    ApiReportHelper.get().reportApiSuccess("api/KOLP/SDIU", "start_page", "main_page", retryTimes, resource.data!!.retryCount)
                }
            } else if (resource.isError) {
                val code = resource.code
                // Each failed reply counts toward the limit, and the fourth failure ends the
                // attempt: polling stops, the switch is enabled again, the label shows not
                // connected and the timeout is cancelled.
                retry5sTime += 1
                if (retry5sTime >= 4) {
                    handler!!.removeCallbacks(runnable!!)
                    binding.imgSmartSwitchYellow.setEnabled(true)
                    wevpnServerConnecting = false
                    binding.smartBottomVpnconState.text =
                        getString(R.string.wevpn_connection_status_no)
                    if (myCount != null) {
                        myCount!!.cancel()
                    }
                    // For codes 400112, 400113 and 400114, an anonymous user gets a new token with
                    // reLoginNewToken set, so the token observer restarts polling. A signed-in
                    // user is sent to sign-in.
                    if (code != null && (code == 400112 || code == 400113 || code == 400114)) {
                        if (TextUtils.isEmpty(AppSmartSettings.email)) {
                            reLoginNewToken = true
                            homeViewModel.getTokenInfo(
                                AppSmartSettings.adid,
                                AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                            )
                        } else {
                            AppSmartSettings.email = ""
                            Toast.makeText(
                                application,
                                resources.getString(R.string.smart_token_timeout_tip),
                                Toast.LENGTH_LONG
                            ).show()
                            val singin = Intent(this, EmailSignInSmartActivity::class.java)
                            singin.putExtra("referrer", "main_page")
                            startActivity(singin)
                        }

                    } else if (code != null && code == 700014) {
                        startActivity(
                            Intent(
                                application,
                                GoogleSmartProductActivity::class.java
                            )
                        )
                    }
                    else if (code != null &&  code == 810100){
                        smartLoadingDialog?.show(resources
                            .getString(R.string.smart_loading));
                        homeViewModel.getCountryServiceList();
                        Toast.makeText(application, resources.getString(R.string.wevpn_server_node_offline), Toast.LENGTH_LONG).show()

                    }
                    else if (code != null && code == 810101){
                        Toast.makeText(application, resources.getString(R.string.wevpn_server_limmit_tip), Toast.LENGTH_LONG).show()

                    }
                    else {
                        // Any other code records the failure time and sends a failed-connect
                        // report to all three channels, with the time until the failure as both
                        // the total and the node-fetch duration. It then sets retry5sTime back to
                        // 0.
                        AppSmartSettings.getnodetime = System.currentTimeMillis()
                        ApiReportHelper.get().reportApiFailHaveTimes(code.toString() + ">>" + resource.message,"api/KOLP/SDIU","start_page","main_page",retry5sTime)
                        retry5sTime=0;

                        AppsflyerHelper.get().reportVPNConnectEvent(
                            "failed",
                            "api error" + code + ">>" + resource.message,
                            ("" + (AppSmartSettings.getnodetime!! - AppSmartSettings.startcontime!!)),
                            ("" + (AppSmartSettings.getnodetime!! - AppSmartSettings.startcontime!!)),
                            "0",
                            AppSmartSettings.vipState!!
                        )
                        AnalyticsHelper.get().reportVPNConnectEvent(
                            "failed",
                            "api error" + code + ">>" + resource.message,
                            ("" + (AppSmartSettings.getnodetime!! - AppSmartSettings.startcontime!!)),
                            ("" + (AppSmartSettings.getnodetime!! - AppSmartSettings.startcontime!!)),
                            "0",
                            AppSmartSettings.vipState!!
                        )
                        ApiReportHelper.get().conVpnFail(
                            "api error" + code + ">>" + resource.message,
                            "",
                            AppSmartSettings.serverName,
                            "",
                            "",
                            ("" + mCurrentSelectServer?.appNodeId!!),
                            ("" + (AppSmartSettings.getnodetime!! - AppSmartSettings.startcontime!!)),
                            ("" + (AppSmartSettings.getnodetime!! - AppSmartSettings.startcontime!!)),
                            "0",
                            "0",
                            0,
                            linkVpnRetryTimes
                        )
                    }
                }

                // When fewer than four failures have come back but more than four requests were
                // sent, the pending poll is cancelled.
                if (retry5sTime < 4 && retryTimes > 4) {
                    if (handler != null && runnable != null) {
                        handler!!.removeCallbacks(runnable!!)
                    }
                }
                // While both counters are below 4, a failed reply is retried at once instead of
                // waiting for the 5 second poll. After the first failure (retry5sTime 1,
                // retryTimes 1), the next request goes out immediately with retryTimes 2. Because
                // the generic-error branch above resets retry5sTime to 0, this check can also send
                // another request after that branch runs.
                if (retry5sTime < 4 && retryTimes < 4) {
                    LogWevpnUtils.e("失败发送>>$retry5sTime>>$retryTimes")
                    if (handler != null && runnable != null) {
                        handler!!.removeCallbacks(runnable!!)
                        getNodeInfo5sRetry(mAppNodeId, mSmartType)
                    }
                }
            }
        }
        homeViewModel.disConnectData.observe(this@ActivityWevpnMainPage) { resource ->
            if (resource.isSuccessful) {
                // A successful disconnect call is only reported as a success.
                ApiReportHelper.get().reportApiSuccess("api/V2/PokJ/HUGD/NmBV", "start_page", "main_page", 1, 1)

            } else if (resource.isError) {
                val code = resource.code
                // The disconnect observer handles codes 400113 and 400114 the same way as the
                // other observers, and it reports any other code.
                if (code != null && (code == 400113 || code == 400114)) {
                    if (TextUtils.isEmpty(AppSmartSettings.email)) {
                        homeViewModel.getTokenInfo(
                            AppSmartSettings.adid,
                            AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                        )
                    } else {
                        AppSmartSettings.email = ""
                        Toast.makeText(
                            application,
                            resources.getString(R.string.smart_token_timeout_tip),
                            Toast.LENGTH_LONG
                        ).show()
                        val singin = Intent(this, EmailSignInSmartActivity::class.java)
                        singin.putExtra("referrer", "main_page")
                        startActivity(singin)
                    }
                } else {
                    ApiReportHelper.get().reportApiErrorFail(code.toString() + ">>" + resource.message,"api/V2/PokJ/HUGD/NmBV","start_page","main_page")
                }
            }
        }
//此处为链接服务器的回调
        homeViewModel.wgConSuccessData.observe(this, ActivityWevpnMainPageBlankObserver)
//注销用户token的接口的
        homeViewModel.emailSignOutData.observe(this@ActivityWevpnMainPage) { resource ->
            if (resource.isSuccessful) {
                // A successful sign-out resets the sidebar to the signed-out look, ends any active
                // session with the reason "signout_dis" and fetches an anonymous token so the app
                // keeps a usable token.
                smartLoadingDialog?.dismiss()
                AppSmartSettings.email = ""
                smartSidrbarSignin!!.text = getString(R.string.smart_side_bar_signin)
                smartSidebarHeader!!.setImageResource(R.drawable.smart_sidebar_header)
                smartSidebarLogout?.visibility = View.GONE
                smartSidrbarVipData!!.text = resources.getString(R.string.smart_side_bar_vip_info)
                smartSidebarGovip?.visibility = View.VISIBLE
                if (VPNSmartManager.isVPNActive()) {
                    AppSmartSettings.disvpntype = "signout_dis"
                    VPNSmartManager.disconnect()
                }
                homeViewModel.getTokenInfo(
                    AppSmartSettings.adid,
                    AppsFlyerLib.getInstance().getAppsFlyerUID(getApplication())
                )
                logOutSmartEmailDialog!!.dismiss()
            }
            // On error both dialogs close. Codes 400113 and 400114 are handled like a successful
            // sign-out, and any other code is reported with a no-network toast.
            if (resource.isError) {
                val code = resource.code
                smartLoadingDialog?.dismiss()
                logOutSmartEmailDialog!!.dismiss()
                if (code != null && (code == 400113 || code == 400114)) {
                    AppSmartSettings.email = ""
                    smartSidrbarSignin!!.text = getString(R.string.smart_side_bar_signin)
                    smartSidebarHeader!!.setImageResource(R.drawable.smart_sidebar_header)
                    smartSidebarLogout?.visibility = View.GONE
                    smartSidrbarVipData!!.text =
                        resources.getString(R.string.smart_side_bar_vip_info)
                    smartSidebarGovip?.visibility = View.VISIBLE
                    if (VPNSmartManager.isVPNActive()) {
                        AppSmartSettings.disvpntype = "signout_dis"
                        VPNSmartManager.disconnect()
                    }
                    homeViewModel.getTokenInfo(
                        AppSmartSettings.adid,
                        AppsFlyerLib.getInstance().getAppsFlyerUID(getApplication())
                    )
                }else{
                    ApiReportHelper.get().reportApiErrorFail(code.toString()+">>"+resource.message,"api/V2/PokJ/HUGD/NmBV","start_page","main_page")
                    Toast.makeText(
                        application,
                        resources.getString(R.string.smart_no_network_tip),
                        Toast.LENGTH_LONG
                    ).show()

                }
            }

        }

    }

    private fun linkVpnRetry() {
        // The counter is raised before the check, so the first two calls (at 0 and about 10
        // seconds) call connect, unless linkVpnThread was already set by onConnected.
        if (++linkVpnRetryTimes <= 2) {
            LogWevpnUtils.e("链接次数：$linkVpnRetryTimes")
            if (!linkVpnThread) {
                VPNSmartManager.connect(mCurrentSelectServer!!)
            }
        } else {
            linkVpnHandler!!.removeCallbacks(runnable!!)
            // The third call sets linkVpnThread and steps the counter back from 3 to 2, so reports
            // show two attempts. Later calls land in this branch again, raise the counter to 3 and
            // step it back to 2 once more.
            linkVpnThread = true
            if (linkVpnRetryTimes == 3) {
                linkVpnRetryTimes--
            }
        }
        // Every call creates a new Handler and re-posts vpnRunnable 10 seconds later, so the loop
        // runs until onConnected, onFailed (once linkVpnThread is set) or onDestroy removes it.
        linkVpnHandler = Handler()
        linkVpnHandler!!.postDelayed(vpnRunnable, 10000)

    }

    // Requests the node info up to four times; the runnable is re-posted every 5 seconds
    private fun getNodeInfo5sRetry(appNodeId: Int, smartType: Int) {
        // The busy flag is set and the arguments are stored first, so the runnable and the failure
        // path can repeat this exact request.
        wevpnServerConnecting = true
        mAppNodeId = appNodeId
        mSmartType = smartType
        // A counter of 0 marks a fresh attempt, so the failure reason, server type, port and
        // address are cleared and the start time used by every duration report is recorded.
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
        // Calls 1 to 4 send a request with the retry index retryTimes - 1, that is 0 to 3. From
        // the fifth call on, no request is sent and the pending runnable is cancelled.
        if (retryTimes <= 4) {
            homeViewModel.connectServiceNode(appNodeId, smartType, (retryTimes - 1))
        }else{
            handler!!.removeCallbacks(runnable!!)
        }
        // A new Handler re-posts the runnable 5 seconds later on every call, including calls past
        // the limit, so polling goes on until a success reply or onDestroy removes it.
        handler = Handler()
        handler!!.postDelayed(runnable!!, 5000)
    }

    /**
     * The fields must be read in exactly the order writeToParcel writes them: seven flags, two
     * longs, a flag, a long, two flags, an int, a flag and four ints.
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
        // VIP users need vipTime to be set, because the expiry date is built from vipTime!!.
        when (AppSmartSettings.vipState) {
            1 -> {
                val string2 = resources.getString(R.string.smart_home_vip_date)
                val t = AppSmartSettings.vipTime
                binding.smartHomeRightVip.text = string2 + TimeUtils.getDateToString(t!!)
            }
            else -> {
                binding.smartHomeRightVip.text=resources.getString(R.string.smart_home_right_premium)
            }

        }
    }

    override fun onClick(v: View?) {
        // Only the switch, the VIP label and the drawer button are registered with this listener
        // in initView.
        when (v!!.id) {

            R.id.img_smart_switch_yellow -> {
                LogWevpnUtils.e("mCurrentSelectServer>>>$mCurrentSelectServer")
                // With no server known, the tap reloads the server and product lists behind a
                // loading dialog and shows a toast, and no connection is tried.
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
                // With an active session, the server is told about the disconnect using the stored
                // nick, address, port and password. The switch is disabled and the reason set to
                // "user_click_dis" before the manager disconnects, and onDisconnect enables the
                // switch again.
                if (VPNSmartManager.isVPNActive()) {
                    homeViewModel.disConnect(
                        AppSmartSettings.nick,
                        AppSmartSettings.convpnadress,
                        AppSmartSettings.convpnport,AppSmartSettings.pw)
                    binding.imgSmartSwitchYellow.isEnabled = false
                    binding.smartBottomVpnconState.text = getString(R.string.wevpn_connection_status_success)
                    //手动断开连接，禁止点击
                    AppSmartSettings.disvpntype= "user_click_dis"
                    VPNSmartManager.disconnect()
                } else {
                    // Before connecting, the network must be up. A stored country of "China" shows
                    // a dialog instead, unless easterweegg was turned on through clickStyle.
                    if (!NetUtils.isNetworkConnected(this)) {
                        Toast.makeText(
                            this,
                            resources.getString(com.gartetra.shield.R.string.smart_no_network_tip),
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                    if (!AppSmartSettings.easterweegg && AppSmartSettings.country!! == "China") {
                        chinaDialog()
                        return
                    }
                    // When connectAuth returns false, the connect continues from onActivityResult
                    // with request code 666.
                    if ( VPNSmartManager.connectAuth()) {
                        clickStartConVPN()
                    }
                }
                // Upload stored user behavior data once more than 10 minutes have passed since the last report

                val nowtime = System.currentTimeMillis()
                // Here the interval is in minutes, so the upload needs more than ten minutes since
                // the last report and no upload in flight.
                reportTimeInterval = (nowtime - AppSmartSettings.reporttime!!) / (1000 * 60)
                LogWevpnUtils.d("相差时间：$reportTimeInterval>>${AppSmartSettings.appcoldstart}")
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
                // VIP users get a toast, and everyone else is counted in the analytics channels
                // and sent to the product page.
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
                // The button toggles the left drawer.
                if (binding.drawer.isDrawerOpen(Gravity.LEFT)) {
                    binding.drawer.closeDrawer(Gravity.LEFT)
                } else {
                    binding.drawer.openDrawer(Gravity.LEFT)
                }
            }
        }
    }


    private    fun autoStartConVPN(){
        // The connection type is marked "auto_con" for the reports, the once-only report flags are
        // reset and the switch is disabled for the attempt.
        AppSmartSettings.usercontype = "auto_con"
        linkVPNonFail = false
        linkVPNtimeoutdis = false
        binding.imgSmartSwitchYellow.isEnabled = false
        vpnConnecting = true
        AppSmartSettings.deviceGateway = GetIp.getHostIP()
        AppSmartSettings.convpnfailreason = ""
        successOneTime = false
        // The counters must be reset before getNodeInfo5sRetry, because retryTimes 0 is what marks
        // a fresh attempt there.
        retryTimes = 0
        retry5sTime = 0
        getNodeInfo5sRetry(mCurrentSelectServer?.appNodeId!!,
            mCurrentSelectServer?.smartType!!)
        isAutoConDownTime = false
        // The connecting visuals start right after the first node request, while the reply is
        // still pending.
        startConnectFirst()
    }

    private    fun clickStartConVPN(){
        LogWevpnUtils.e("mCurrentSelectServer>>>$mCurrentSelectServer")
        AppSmartSettings.usercontype = "user_click_con"
        linkVPNonFail = false
        linkVPNtimeoutdis = false
        // VIP users connect to any node. Free users connect only when the node's listType is 0,
        // and otherwise they go to the product page.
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
                    // For free users, a notification alarm is set 1000 * 60 * 60 * 24 = 86,400,000
                    // ms, or one day, after the connect tap.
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
        // The manager's connecting callback only marks the attempt as busy, and the UI was already
        // switched by startConnectFirst.
        wevpnServerConnecting = true
        Logger.e(TAG + "onConnecting()")
    }



    private fun startConnectFirst() {
        // The switch is disabled until onConnected, onFailed or the timeout enables it again.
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
        // The animator counts 0 to 4 every second without end. The value modulo 4 picks the dots:
        // 2 shows "..", and 4 wraps to 0 and shows none.
        valueAnimator = ValueAnimator.ofInt(0, 4).setDuration(1000)
        valueAnimator?.repeatCount = ValueAnimator.INFINITE
        valueAnimator?.addUpdateListener { animation: ValueAnimator ->
            val score = animation.animatedValue as Int
            binding.smartConingDot.text = scoreText[score % scoreText.size]
        }
        valueAnimator?.start()
    }

    private fun playSwitchPinkAnim(animFile: String) {
        // The asset is decoded asynchronously. Only when decoding finishes are the static image
        // hidden and the SVGA view shown and started at frame 0, and decode errors are ignored, so
        // the static image stays.
        val parser = SVGAParser(this@ActivityWevpnMainPage)
        parser.decodeFromAssets(animFile, object :
            SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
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
        // The earth animation follows the same pattern: the static earth image gives way to the
        // SVGA view only after the asset has decoded.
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

    private fun downtime30() { //30s超时才取消连接
        // The timeout runs for 30,000 ms with 1,000 ms ticks, and MyCount handles the ticks and
        // the end.
        LogWevpnUtils.e(TAG + "===连接中 30秒超时 取消链接")
        myCount = MyCount((1000 * 30).toLong(), 1000)
        myCount!!.start()
    }

    override fun onFailed() {   //连接失败
        // The disconnect reason is set to "node_error_dis" and the idle visuals come back on every
        // failure callback.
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
        linkVpnHandler?.removeCallbacks(vpnRunnable)

        // The three failure reports are sent once per attempt. The durations are total, node-fetch
        // and connect time: for a start at 0, a node reply at 1,200 and a failure at 9,000, they
        // are "9000", "1200" and "7800".
        if (!linkVPNonFail) {   //防止重复上报
            linkVPNonFail = true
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

        // The attempt ends here: the busy flag is cleared, the switch is enabled, the stored start
        // time is removed and the timer, speeds and timeout are reset.
        wevpnServerConnecting = false
        binding.imgSmartSwitchYellow.isEnabled = true
        binding.smartBottomVpnconState.text = getString(R.string.wevpn_connection_status_no)
        VPNConfig.removeStartConnectionTime()

        binding.smartHomeVpnTime.stop()
        binding.smartHomeVpnTime.text = "00:00:00"
        binding.tvPing.text = "0 Mb/s"
        binding.tvUpload.text = "0 Mb/s"
        binding.tvDowning.text = "0 Mb/s"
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

    /**
     * Every successful connect swaps in the connected visuals and starts the traffic counter,
     * which feeds the speed listener set in onResume.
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
        AppSmartSettings.convpnsuccesstime = System.currentTimeMillis()

        isAutoConDownTime = false
        //开始统计流量
        TrafficManager.start()
        wevpnServerConnecting = false//是否正在连接节点

        // The rest runs only for attempts started on this screen. It stops the link retries and
        // the timeout, sets linkErrorDis so later disconnects are handled, and starts the timer
        // through startConnectSecond.
        if (vpnConnecting){
            LogWevpnUtils.e("试了几次vpn链接>>$linkVpnRetryTimes")
            linkVpnThread = true
            linkErrorDis = true
            linkVpnHandler?.removeCallbacks(vpnRunnable)
            vpnConnecCancel = false
            vpnConnecting = false
            myCount?.cancel()

            startConnectSecond()

            binding.imgSmartSwitchYellow.isEnabled = true
            // The first success of a non-VIP user is recorded with its time, once.
            if (!AppSmartSettings.firstConvpnSuccess && AppSmartSettings.vipState != 1) {
                AppSmartSettings.firstConvpnSuccess = true
                AppSmartSettings.firstConvpnSuccessTime = System.currentTimeMillis()
            }
            // The first successful connect for a new user may open the permission guide and raise
            // its counters. On later connects, free users get the upgrade dialog.
            if (!AppSmartSettings.newuser) {
                AppSmartSettings.newuser = true
                if (!Utils.appUsagePermissionCheck(this@ActivityWevpnMainPage)||
                    !Utils.commonROMPermissionCheck(this@ActivityWevpnMainPage)||
                    !Utils.isIgnoringBatteryOptimizations(this@ActivityWevpnMainPage)){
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
            // A server type of 1 also sends the wireguard success report.
            if (AppSmartSettings.serverType!=null
                && AppSmartSettings.serverType!! == 1){
                homeViewModel.wireguardSuccessReport()
            }
        }
    }

    private fun startConnectSecond(){
        //显示计时
        binding.smartBottomVpnconState.text = getString(R.string.wevpn_connection_status_success)
        // The start time is stored so that initView can resume the timer from it if the activity
        // is recreated while connected.
        VPNConfig.setStartConnectionTime(System.currentTimeMillis())
        // Hours, minutes and seconds are taken from the elapsed milliseconds. 3,725,000 ms gives h
        // = 1, m = 125,000 / 60,000 = 2 and s = 5,000 / 1,000 = 5, shown as "01:02:05".
        binding.smartHomeVpnTime.onChronometerTickListener = Chronometer.OnChronometerTickListener { chronometer ->
            val time: Long = System.currentTimeMillis() - chronometer.base
            val h = time / 3600000
            val m = (time - h * 3600000) / (60 * 1000)
            val s = (time - h * 3600000 - m * 60 * 1000) / 1000
            val hh = if (h < 10) "0$h" else "$h"
            val mm = if (m < 10) "0$m" else "$m"
            val ss = if (s < 10) "0$s" else "$s"
            chronometer.text = "$hh:$mm:$ss"
        }
        binding.smartHomeVpnTime.base = System.currentTimeMillis()
        binding.smartHomeVpnTime.start()
    }


    override fun onDisconnect() {
        Logger.e(TAG + "onDisconnect()")
        // Disconnects that arrive before any successful connect are ignored, because linkErrorDis
        // is only set in onConnected.
        if (!linkErrorDis)
            return
        // The disconnect is reported only once per attempt, to all three channels.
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
        // During a node switch, only the disconnect animation runs, and the connecting state set
        // up for the new node stays as it is.
        if (isAutoConDownTime) {
            disConnectAnim()
            return
        }
        myCount?.cancel()
        AppSmartSettings.serverType = -1
        AppSmartSettings.serverFreeType = -1
        wevpnServerConnecting = false

        // After a 30 second timeout, vpnConnecCancel skips this reset, because MyCount.onFinish
        // and cancelConnectAnim have already reset the UI.
        if (!vpnConnecCancel) {
            TrafficManager.stop()
            binding.imgSmartSwitchYellow.isEnabled = true
            disConnectAnim()
            VPNConfig.removeStartConnectionTime()
        }
    }


    /**
     * This puts every visual back to idle: the idle switch animation, the static images instead of
     * the SVGA views, and a zeroed timer and speed labels.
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
        binding.smartHomeVpnTime.text = "00:00:00"

        binding.tvPing.text = "0 Mb/s"
        binding.tvUpload.text = "0 Mb/s"
        binding.tvDowning.text = "0 Mb/s"
    }


    /**
     * This does the same visual reset as disConnectAnim and also sends the timeout failure to the
     * three channels. The AppsFlyer report fixes the total duration at "30", while the others
     * measure it from startcontime.
     */
    private fun cancelConnectAnim() {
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
        binding.smartBottomVpnconState.setText(getString(R.string.wevpn_connection_status_no))
        binding.smartHomeVpnTime.stop()
        binding.smartHomeVpnTime.setText("00:00:00")

        binding.tvPing.setText("0 Mb/s")
        binding.tvUpload.setText("0 Mb/s")
        binding.tvDowning.setText("0 Mb/s")
        AnalyticsHelper.get().reportVPNConnectEvent(
            "failed",
            "30s time out " + AppSmartSettings.convpnfailreason,
            "" + (System.currentTimeMillis() - AppSmartSettings.startcontime!!),
            "" + (AppSmartSettings.getnodetime!! - AppSmartSettings.startcontime!!),
            "" + (System.currentTimeMillis() - AppSmartSettings.getnodetime!!),
            AppSmartSettings.vipState!!
        )
        AppsflyerHelper.get().reportVPNConnectEvent(
            "failed",
            "30s time out " + AppSmartSettings.convpnfailreason,
            "30",
            "" + (AppSmartSettings.getnodetime!! - AppSmartSettings.startcontime!!),
            "" + (System.currentTimeMillis() - AppSmartSettings.getnodetime!!),
            AppSmartSettings.vipState!!
        )
        ApiReportHelper.get().conVpnFail(
            "30s time out " + AppSmartSettings.convpnfailreason,
            "" + AppSmartSettings.serverType,
            AppSmartSettings.serverName,
            AppSmartSettings.pooo,
            AppSmartSettings.nodeaddress,
            "" + mCurrentSelectServer?.appNodeId!!,
            "" + (System.currentTimeMillis() - AppSmartSettings.startcontime!!),
            "" + (AppSmartSettings.getnodetime!! - AppSmartSettings.startcontime!!),
            "" + (System.currentTimeMillis() - AppSmartSettings.getnodetime!!),
            "" + (AppSmartSettings.requesttime!! - AppSmartSettings.startcontime!!),
            AppSmartSettings.servertime!! - AppSmartSettings.requesttime!!,
            linkVpnRetryTimes
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 888 returns a picked server. A different node while a session is active starts a
        // switch; otherwise only the selection is updated and no connection starts.
        if (requestCode == 888) {
            if (resultCode == RESULT_OK && data != null) {
                linkVPNonFail = false
                linkVPNtimeoutdis = false
                mSelectServer = data.getSerializableExtra("server") as? ServerSmartCountryNodeModel
                if (mCurrentSelectServer?.appNodeId.toString() != mSelectServer?.appNodeId.toString()) {
                    if (VPNSmartManager.isVPNActive()) {
                        // The switch flag keeps onDisconnect from resetting the connecting state,
                        // and the server is told about the disconnect before the manager
                        // disconnects.
                        isAutoConDownTime = true
                        AppSmartSettings.disvpntype = "check_out_node_dis"
                        homeViewModel.disConnect(
                            AppSmartSettings.nick,
                            AppSmartSettings.convpnadress,
                            AppSmartSettings.convpnport,
                            AppSmartSettings.pw
                        )
                        VPNSmartManager.disconnect()
                        AppSmartSettings.usercontype = "change_node_con"
                        if (AppSmartSettings.vipState != 1) {
                            // A free user who picked a node whose listType is not 0 is sent to the
                            // product page, and the switch flag is cleared again.
                            if (mSelectServer?.listType != 0) {
                                isAutoConDownTime = false
                                startActivity(Intent(this, GoogleSmartProductActivity::class.java))
                            } else {
                                binding.imgSmartSwitchYellow.isEnabled = false
                                vpnConnecting = true
                                AppSmartSettings.deviceGateway = GetIp.getHostIP()
                                // The new node request is sent 1 second after the disconnect. By
                                // then updateSelectServerView below has made the picked node
                                // current, so smartType comes from the new node too.
                                object : CountDownTimer(1000, 500) {
                                    override fun onTick(millisUntilFinished: Long) {
                                        LogWevpnUtils.e("切换节点断开 间隔1s>>" + millisUntilFinished)
                                    }

                                    override fun onFinish() {
                                        successOneTime = false
                                        retryTimes = 0
                                        retry5sTime = 0
                                        getNodeInfo5sRetry(
                                            mSelectServer?.appNodeId!!,
                                            mCurrentSelectServer?.smartType!!
                                        )
                                    }
                                }.start()
                                startConnectFirst()
                                if (AppSmartSettings.vipState != 1) {
                                    NotificationAlarm.setAlarm(
                                        this,
                                        100,
                                        System.currentTimeMillis() + 86400000
                                    )
                                }
                            }
                        } else {
                            binding.imgSmartSwitchYellow.isEnabled = false
                            vpnConnecting = true
                            AppSmartSettings.deviceGateway = GetIp.getHostIP()
                            object : CountDownTimer(1000, 500) {
                                override fun onTick(millisUntilFinished: Long) {
                                    LogWevpnUtils.e("切换节点断开 间隔1s>>" + millisUntilFinished)
                                }

                                override fun onFinish() {
                                    successOneTime = false
                                    retryTimes = 0
                                    retry5sTime = 0
                                    getNodeInfo5sRetry(
                                        mSelectServer?.appNodeId!!,
                                        mCurrentSelectServer?.smartType!!
                                    )
                                }
                            }.start()
                            startConnectFirst()
                        }
                    }
                }
                // The picked node is saved and shown even when no switch happened, so the next
                // connect uses it.
                AppSmartSettings.selectserverid = mSelectServer?.appNodeId!!
                updateSelectServerView(mSelectServer!!)
                LogWevpnUtils.e("节点状态>>>>" + mSelectServer)
            } else {
                LogWevpnUtils.e("节点状态>>>>" + mCurrentSelectServer)
            }
        } else if (requestCode == 666) {
            // auth
            if (resultCode == RESULT_OK) {
                clickStartConVPN()
            } else {
                VPNSmartManager.connectAuth()
            }
        } else if (requestCode == 999) {
            // auth
            if (resultCode == RESULT_OK) {
                autoStartConVPN()
            } else {
                VPNSmartManager.autoConnectAuth()
            }
        }
    }


    private fun updateSelectServer() {
        LogWevpnUtils.e("${TAG}节点状态===")
        // As a fallback, the first node of the fast list becomes current if nothing has been
        // chosen meanwhile, and VIP users without a session then get the auto-connect check.
        homeViewModel.loadFastServerList().observe(this, object : Observer<List<ServerSmartCountryNodeModel>> {
            override fun onChanged(data: List<ServerSmartCountryNodeModel>?) {
                if (data != null && data.isNotEmpty()) {
                    smartLoadingDialog?.dismiss()
                    serversModelList = data
                    LogWevpnUtils.e("节点状态>>>>" + serversModelList?.get(0))
                    if (mCurrentSelectServer == null) {
                        updateSelectServerView(data[0])
                        mCurrentSelectServer = serversModelList?.get(0)
                        if (AppSmartSettings.vipState == 1) {
                            if (!VPNSmartManager.isVPNActive()) {
                                autoLinkVpn()
                            }
                        }
                    }
                } else {
                    // An empty or null list shows the loading dialog and asks for the country list
                    // when a token exists, and the country observer then fills the selection.
                    smartLoadingDialog?.show(resources.getString(R.string.smart_loading))
                    if (!TextUtils.isEmpty(AppSmartSettings.accessToken)) {
                        homeViewModel.getCountryServiceList()
                    }
                }
            }
        })
    }


    override fun getLayoutId(): Int {
        return R.layout.smart_vpn_home_page
    }


    private fun updateSelectServerView(server: ServerSmartCountryNodeModel?) {
        LogWevpnUtils.e("节点状态:${server}")
        // The selection is replaced even with null, and a null server clears the title.
        mCurrentSelectServer = server
        if (server != null) {
            AppSmartSettings.serverName = server.title
            initNodeTitle(server)
        } else {
            binding.smartHomeBottomCounyrtName.text = ""
        }
        vipOrNoVipUiStatus()
    }

    /**
     * This returns null when the asset cannot be opened, because the IOException is caught.
     * initNodeTitle uses that null to fall back to the remote flag.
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

    override fun onDestroy() {
        super.onDestroy()
        // The receiver registered in onResume is removed here.
        if (recvier != null) {
            unregisterReceiver(recvier)
        }
        // The listeners are released and the three timers are cancelled, so no retry, poll or
        // timeout runs against a destroyed activity.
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
        // Code 1 comes from the success dialog and code 2 from the failure dialog: both open the
        // product page for non-VIP users and report it. Code 3 only closes the dialog.
        when (code) {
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
        // The China dialog has no bottom button text and uses mode 3, which onBtnClick answers by
        // closing it.
        guideUserRechargeDialog?.show(resources.getString(R.string.smart_china_dialog_title),
            resources.getString(R.string.smart_china_dialog_btn),"",resources.getString(R.string.smart_china_dialog_content),3)
    }

    private fun payDialogGuide(isConStatus: Boolean) {
        // After a successful connect, the dialog uses mode 1 and is always reported. After a
        // failure it uses mode 2 and is reported only for users with vipState 0.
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
            if (AppSmartSettings.vipState != null && AppSmartSettings.vipState == 0) {
                AnalyticsHelper.get().reportEventShowPop("", 2)
            }
        }
    }
    //其他应用跳转
    override fun onLaunchApp(code: Int) {
        LogWevpnUtils.e("setClickNotiLaunchApp")
        // The other app's package name is reported, and then this activity is started again.
        ApiReportHelper.get().reportOtherAppClick(AppSmartSettings.otherapppackagename)
        val intent = Intent(this, ActivityWevpnMainPage::class.java)
        startActivity(intent)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the Parcel constructor exactly, with each flag written as one
        // byte (1 or 0).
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
        // A tap counts only if it comes within 500 ms of the stored time, which cases 2 to 4
        // update. The second tap raises the count to 1 without updating the time, so taps 2 and 3
        // both have to fall within 500 ms of the first. The sixth fast tap reaches 5 and sets
        // easterweegg.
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
                    2 -> {
                        time = System.currentTimeMillis()

                    }
                    3 -> {
                        time = System.currentTimeMillis()
                    }
                    4 -> {
                        time = System.currentTimeMillis()

                    }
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

    private fun dialogSignOut(isVipStatus: Boolean) {
        // The dialog text differs between VIP and free users, and onLogoutClick handles
        // confirmation.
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
        // The sign-out result comes back through the emailSignOutData observer, which dismisses
        // this loading dialog.
        smartLoadingDialog!!.show(resources.getString(R.string.smart_loading))
    }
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
            false
        }




    }

    /**
     * The timer is an inner class so its callbacks can reach the binding and the activity's flags.
     */
    inner class MyCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {   // 剩余时间回调
            // Each tick disables the switch again and keeps the busy flag set, so nothing can
            // re-enable them during the 30 seconds.
            binding.imgSmartSwitchYellow.setEnabled(false)
            wevpnServerConnecting = true
            timeCon = millisUntilFinished / 1000
            LogWevpnUtils.e("倒计时===$timeCon")
        }

        // 完成计时回调
        override fun onFinish() {
            // When time runs out, the dots stop, the reason is set to "link_timeout_30_dis" and
            // vpnConnecCancel is set, so the onDisconnect that follows skips its own reset. Then
            // the UI is reset and the disconnect is sent.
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
            // Free users with vipState 0 get the failure upgrade dialog, and VIP users a toast.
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
    override fun onItemLongClick(view: View?, position: Int) {
        //什么都不用写

    }
}
