package com.gartetra.shield.activity

import android.content.Intent
import android.os.CountDownTimer
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.gartetra.base.VPNSmartManager
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.appsflyerutil.AppsflyerHelper
import com.gartetra.base.dialog.GuideEmailRechargeDialog
import com.gartetra.base.dialog.LoadingSmartDialog
import com.gartetra.base.dialog.LogOutSmartEmailDialog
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

class ActivityWevpnMainPage : BaseSmartActivity<GarteTraHomePageBinding>(), VPNSmartManager.ConnectListener,
    GuideEmailRechargeDialog.OnBtnClickListener, LogOutSmartEmailDialog.OnLogOutListener, View.OnClickListener,
    GooglePlayHelper.ClickNotiLaunchApp, Parcelable, RecyclerViewReal.OnItemClickListener {

    private var vpnConnecting: Boolean = false
    private var mCurrentSelectServer: ServerSmartCountryNodeModel? = null
    private var mSelectServer: ServerSmartCountryNodeModel? = null
    private var retryTimes = 0
    private var retry5sTime = 0
    private var successOneTime = false
    private var isAutoConDownTime: Boolean = false
    private var linkVPNonFail: Boolean = false
    private var linkVPNtimeoutdis: Boolean = false
    private var linkVpnRetryTimes = 0
    private var serversModelList: List<ServerSmartCountryNodeModel>? = null
    private var smartLoadingDialog: LoadingSmartDialog? = null

    /**
     * Puts the switch, globe and timer back into the disconnected state and reports a failed
     * connection to three sinks. Every "!!" timestamp must already be set, or this throws before
     * any report is sent.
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
        // Durations are measured from start. For example, with startcontime 1000, getnodetime 1400
        // and now 31000, total is "30000", node fetch is "400" and the rest is "29600".
        AnalyticsHelper.get().reportVPNConnectEvent(
            "failed",
            "30s time out " + AppSmartSettings.convpnfailreason,
            "" + (System.currentTimeMillis() - AppSmartSettings.startcontime!!),
            "" + (AppSmartSettings.getnodetime!! - AppSmartSettings.startcontime!!),
            "" + (System.currentTimeMillis() - AppSmartSettings.getnodetime!!),
            AppSmartSettings.vipState!!
        )
        // This sink gets a fixed "30" as the total instead of the measured time.
        AppsflyerHelper.get().reportVPNConnectEvent(
            "failed",
            "30s time out " + AppSmartSettings.convpnfailreason,
            "30",
            "" + (AppSmartSettings.getnodetime!! - AppSmartSettings.startcontime!!),
            "" + (System.currentTimeMillis() - AppSmartSettings.getnodetime!!),
            AppSmartSettings.vipState!!
        )
        // mCurrentSelectServer must be non-null here, because its appNodeId is forced with "!!".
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

    private val TAG: String = ""

    /**
     * 888 returns a picked server, 666 follows a tap-to-connect permission request, and 999
     * follows an automatic-connect permission request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 888) {
            if (resultCode == RESULT_OK && data != null) {
                linkVPNonFail = false
                linkVPNtimeoutdis = false
                mSelectServer = data.getSerializableExtra("server") as? ServerSmartCountryNodeModel
                // Ids are compared as strings, so two null ids both read "null" and count as the
                // same server. In that case nothing reconnects.
                if (mCurrentSelectServer?.appNodeId.toString() != mSelectServer?.appNodeId.toString()) {
                    // A reconnect happens only when a VPN is up. Otherwise the new server is just
                    // recorded below.
                    if (VPNSmartManager.isVPNActive()) {
                        isAutoConDownTime = true
                        AppSmartSettings.disvpntype = "check_out_node_dis"
                        // The disconnect is reported before the tunnel is torn down, while the old
                        // connection settings are still in AppSmartSettings.
                        getHomeViewModel().disConnect(
                            AppSmartSettings.nick,
                            AppSmartSettings.convpnadress,
                            AppSmartSettings.convpnport,
                            AppSmartSettings.pw
                        )
                        VPNSmartManager.disconnect()
                        AppSmartSettings.usercontype = "change_node_con"
                        if (AppSmartSettings.vipState != 1) {
                            // A non-VIP user who picks a server with a listType other than 0 is
                            // sent to the purchase screen. The old tunnel stays down and no
                            // reconnect is scheduled.
                            if (mSelectServer?.listType != 0) {
                                isAutoConDownTime = false
                                startActivity(Intent(this, GoogleSmartProductActivity::class.java))
                            } else {
                                binding.imgSmartSwitchYellow.isEnabled = false
                                vpnConnecting = true
                                AppSmartSettings.deviceGateway = GetIp.getHostIP()
                                // Waits one second after disconnecting before fetching the new
                                // node. The retry counters are reset in onFinish so the fetch
                                // starts with a fresh budget.
                                object : CountDownTimer(1000, 500) {
                                    override fun onTick(millisUntilFinished: Long) {
                                        LogWevpnUtils.e("切换节点断开 间隔1s>>" + millisUntilFinished)
                                    }

                                    override fun onFinish() {
                                        successOneTime = false
                                        retryTimes = 0
                                        retry5sTime = 0
                                        // This uses the new server's node id with the previous
                                        // server's smartType. Both must be non-null when the timer
                                        // fires.
                                        getNodeInfo5sRetry(
                                            mSelectServer?.appNodeId!!,
                                            mCurrentSelectServer?.smartType!!
                                        )
                                    }
                                }.start()
                                // This runs right away, before the one-second timer finishes.
                                startConnectFirst()
                                if (AppSmartSettings.vipState != 1) {
                                    // Schedules alarm 100 for 86400000 ms, which is 24 hours, from
                                    // now.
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
                // This runs whenever a server comes back, even with no VPN active. A failed cast
                // leaves mSelectServer null and throws here.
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
        getHomeViewModel().loadFastServerList().observe(this, object : Observer<List<ServerSmartCountryNodeModel>> {
            override fun onChanged(data: List<ServerSmartCountryNodeModel>?) {
                // The loading dialog is dismissed only when a non-empty list arrives.
                if (data != null && data.isNotEmpty()) {
                    smartLoadingDialog?.dismiss()
                    serversModelList = data
                    LogWevpnUtils.e("节点状态>>>>" + serversModelList?.get(0))
                    // Only the first non-empty list picks the default server, its first entry.
                    // Later lists only replace serversModelList.
                    if (mCurrentSelectServer == null) {
                        updateSelectServerView(data[0])
                        mCurrentSelectServer = serversModelList?.get(0)
                        if (AppSmartSettings.vipState == 1) {
                            // A VIP user is auto-connected only if no VPN is already active.
                            if (!VPNSmartManager.isVPNActive()) {
                                autoLinkVpn()
                            }
                        }
                    }
                } else {
                    smartLoadingDialog?.show(resources.getString(R.string.smart_loading))
                    // Without an access token, no list is requested here and the loading dialog
                    // stays up.
                    if (!TextUtils.isEmpty(AppSmartSettings.accessToken)) {
                        getHomeViewModel().getCountryServiceList()
                    }
                }
            }
        })
    }
}
