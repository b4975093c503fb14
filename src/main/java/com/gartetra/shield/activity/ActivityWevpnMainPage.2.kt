package com.gartetra.shield.activity

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gartetra.base.VPNSmartManager
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.appsflyerutil.AppsflyerHelper
import com.gartetra.base.dialog.GuideEmailRechargeDialog
import com.gartetra.base.dialog.LoadingSmartDialog
import com.gartetra.base.dialog.LogOutSmartEmailDialog
import com.gartetra.base.model.ServerSmartCountryNodeModel
import com.gartetra.base.settings.AppSmartSettings
import com.gartetra.base.utils.VPNConfig
import com.gartetra.base.views.RecyclerViewReal
import com.gartetra.shield.R
import com.gartetra.shield.adapter.SmartServerAdapter
import com.gartetra.shield.base.BaseSmartActivity
import com.gartetra.shield.databinding.GarteTraHomePageBinding
import com.gartetra.shield.util.AnalyticsHelper
import com.gartetra.shield.util.GooglePlayHelper
import com.gartetra.shield.util.NetUtils

class ActivityWevpnMainPage : BaseSmartActivity<GarteTraHomePageBinding>(), VPNSmartManager.ConnectListener,
    GuideEmailRechargeDialog.OnBtnClickListener, LogOutSmartEmailDialog.OnLogOutListener,
    View.OnClickListener, GooglePlayHelper.ClickNotiLaunchApp, Parcelable, RecyclerViewReal.OnItemClickListener {

    private var mRecyclerView: RecyclerViewReal? = null
    private var mServerModelList: List<ServerSmartCountryNodeModel>? = null
    private var mAdapter: SmartServerAdapter? = null
    private var params: ViewGroup.LayoutParams? = null
    private var mBehavior: BottomSheetBehavior<RelativeLayout>? = null
    private var mCurrentSelectServer: ServerSmartCountryNodeModel? = null
    private var drawview: View? = null
    private var mPaddingBottomValue: Int = 0
    private var wevpnServerConnecting = false //服务器切换连接中
    private var smartLoadingDialog: LoadingSmartDialog? = null
    private var guideUserRechargeDialog: GuideEmailRechargeDialog? = null
    private var logOutSmartEmailDialog: LogOutSmartEmailDialog? = null


    private fun initView() {

        params = (binding as GarteTraHomePageBinding).navView.layoutParams
        // The width is divided before it is multiplied, so the result is floored to a multiple of
        // 2. For example, 1081 px becomes 360 * 2 = 720.
        params!!.width = resources.displayMetrics.widthPixels / 3 * 2
        (binding as GarteTraHomePageBinding).navView.layoutParams = params
        drawview = (binding as GarteTraHomePageBinding).navView.inflateHeaderView(R.layout.smart_nav_heder_layout)

        // This must run before initRecycleView, because the posted padding step there reads
        // mBehavior's peek height.
        setBottomSheetState()

        initRecycleView()
        // This comes after initRecycleView, because the observer dereferences mAdapter and
        // mRecyclerView with !!.
        loadServers()

        smartLoadingDialog = LoadingSmartDialog(this)

        guideUserRechargeDialog = GuideEmailRechargeDialog(this)
        guideUserRechargeDialog?.setmBtnClickListener(this)

        logOutSmartEmailDialog = LogOutSmartEmailDialog(this)
        logOutSmartEmailDialog?.setLogOutListener(this)

        VPNSmartManager.addConnectListener(this)


        viewClickPressAnim()

        // When the VPN is already active, the timer resumes from the stored connection start time
        // and does not restart from zero.
        if (VPNSmartManager.isVPNActive()) {
            (binding as  GarteTraHomePageBinding).smartHomeVpnTime.stop()
            (binding as  GarteTraHomePageBinding).smartHomeVpnTime.setOnChronometerTickListener { chronometer ->
                val asMillis = System.currentTimeMillis() - chronometer.base
                // The elapsed time splits into hours, minutes and seconds, each padded to two
                // digits. For example, 3,723,000 ms gives 1 h, 2 min and 3 s, shown as "01:02:03".
                // Hours never wrap at 24, and 100 or more hours print as three digits.
                val convertToHour = (asMillis / (1000 * 60 * 60)).toInt()
                val convertToMin = (asMillis - 1000 * 60 * 60 * convertToHour).toInt() / (1000 * 60)
                val convertToSec = (((asMillis - 1000 * 60 * 60 * convertToHour) - 1000 * 60 * convertToMin).toInt()) / 1000
                val sumResult = "" + ((if (convertToHour < 10) "0$convertToHour" else ("$convertToHour").toString() + "") +
                        ":" + (if (convertToMin < 10) "0$convertToMin" else ("$convertToMin").toString() + "") +
                        ":" + ((if (convertToSec < 10) "0$convertToSec" else ("$convertToSec")).toString() + ""))

                (binding  as  GarteTraHomePageBinding).smartHomeVpnTime.text = sumResult
            }

            (binding as  GarteTraHomePageBinding).smartHomeVpnTime?.base = VPNConfig.getStartConnectionTime()
            (binding as  GarteTraHomePageBinding).smartHomeVpnTime?.start()
            (binding as  GarteTraHomePageBinding).smartBottomVpnconState.text = getString(R.string.wevpn_connection_status_success)

            playTopEarthAnim()

            playSwitchPinkAnim("smart_pink_switch_success.svga")
            (binding as  GarteTraHomePageBinding).imgSmartSwitchStart.visibility = View.VISIBLE
            (binding as  GarteTraHomePageBinding).imgSmartSwitchStart.setImageResource(R.drawable.smart_center_stop_switch)


            val animation = AnimationUtils.loadAnimation(application, R.anim.zoom_in)
            (binding as  GarteTraHomePageBinding).imgSmartSwitchStart.startAnimation(animation)
        } else {
            (binding as  GarteTraHomePageBinding).smartBottomVpnconState.text = getString(R.string.wevpn_connection_status_no)
            (binding as  GarteTraHomePageBinding).smartHomeVpnTime.text = "00:00:00"
            (binding as  GarteTraHomePageBinding).tvPing.text = "0 Mb/s"
            (binding as  GarteTraHomePageBinding).tvUpload.text = "0 Mb/s"
            (binding as  GarteTraHomePageBinding).tvDowning.text = "0 Mb/s"

            (binding as  GarteTraHomePageBinding).smartLottieSwitchAnim.setImageAssetsFolder("switch-start/images")
            (binding as  GarteTraHomePageBinding).smartLottieSwitchAnim.setAnimation("switch-start/switch_start.json")
            (binding as  GarteTraHomePageBinding).smartLottieSwitchAnim.playAnimation()
        }



        (binding as  GarteTraHomePageBinding).smartLeftMore.setOnClickListener(this)
        (binding as  GarteTraHomePageBinding).imgSmartSwitchYellow.setOnClickListener(this)
        (binding as  GarteTraHomePageBinding).smartHomeRightVip.setOnClickListener(this)

        getHomeViewModel().getPayProductList()
        // Consume touches on the location node so they don't reach the views below it
        (binding as  GarteTraHomePageBinding).smartHomeLocationNode.setOnTouchListener { _, _ -> true }

    }


    override fun onItemClick(view: View, position: Int) {


        // If getServer returns null, the tap is ignored.
        val server = mAdapter!!.getServer(position)
        if (server != null) {

            // VIP users may pick any node, so the paid-node check below is skipped.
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
                AppsflyerHelper.get().reportEnterBugVIPEvent("pay_node")
                AnalyticsHelper.get().reportGuideEvent("server_list", "limit_free_server")
                ApiReportHelper.get().premiumGuidClick("pay_node", "server_list")
                val intent = Intent(this, GoogleSmartProductActivity::class.java)
                intent.putExtra("referrer", "pay_node")
                startActivity(intent)
                return
            }

            // The selection only changes when nodeConnecting allows it. The sheet collapses either
            // way.
            if (nodeConnecting()) {
                mCurrentSelectServer = server
                initNodeTitle(mCurrentSelectServer)
            }
            mBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    } // end onItemClick


    //节点连接中
    private fun nodeConnecting():Boolean{
        // A switch is refused while one is already in progress.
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

        // The reported node id is the previous selection, because mCurrentSelectServer is
        // reassigned only after this returns true. The speed text is reported only when the VPN is
        // active.
        if (VPNSmartManager.isVPNActive()) {
            ///change server on
            AnalyticsHelper.get().reportEventChangeServer("on", (binding as  GarteTraHomePageBinding).tvDowning.text.toString(), (binding as  GarteTraHomePageBinding).tvUpload.text.toString(),"" + mCurrentSelectServer?.appNodeId)
            ApiReportHelper.get().reportChangeServer("on", (binding as  GarteTraHomePageBinding).tvDowning.text.toString(), (binding as  GarteTraHomePageBinding).tvUpload.text.toString(), "" + mCurrentSelectServer?.appNodeId)
        } else {
            //chage server off
            AnalyticsHelper.get().reportEventChangeServer("off", "", "", "" + mCurrentSelectServer?.appNodeId)
            ApiReportHelper.get().reportChangeServer("off", "", "", "" + mCurrentSelectServer?.appNodeId)
        }

        return true
    }



    private fun loadServers() {
        getHomeViewModel().loadFastServerList().observe(this, Observer { lists ->

            if (lists.isNotEmpty()) {
                mServerModelList = lists
                mAdapter!!.refresh(lists)
                mRecyclerView!!.adapter = mAdapter
            }
        })

    }

    private fun initRecycleView() {
        mAdapter = SmartServerAdapter(this)
        mRecyclerView = findViewById(R.id.mRecyclerView)
        if (mRecyclerView != null) {
            mRecyclerView!!.layoutManager = LinearLayoutManager(this)
        }
        if (mRecyclerView != null) {
            mRecyclerView!!.adapter = mAdapter
        }
        if (mAdapter != null) {
            // mServerModelList is still null on first setup, so this refresh runs with no data
            // until loadServers delivers a list.
            mAdapter!!.refresh(mServerModelList)
        }
        if (mRecyclerView != null) {
            mRecyclerView!!.setOnItemClickListener(this)

        }

        (binding as  GarteTraHomePageBinding).smartHomeLocationNode.post {
            val height = (binding as  GarteTraHomePageBinding).smartHomeLocationNode.height
            mPaddingBottomValue = height - mBehavior!!.peekHeight

            if (mRecyclerView != null) {
                mRecyclerView!!.setPadding(0, 0, 0, mPaddingBottomValue)
            }
        }
        initNodeTitle(mCurrentSelectServer)


    }





}
