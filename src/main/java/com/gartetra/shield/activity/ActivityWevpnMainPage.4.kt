package com.gartetra.shield.activity

import android.content.IntentFilter
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.gartetra.base.VPNSmartManager
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.appsflyerutil.AppsflyerHelper
import com.gartetra.base.dialog.GuideEmailRechargeDialog
import com.gartetra.base.dialog.LogOutSmartEmailDialog
import com.gartetra.base.model.ReportSmartUserBehaviorModel
import com.gartetra.base.model.ServerSmartCountryNodeModel
import com.gartetra.base.net.TrafficListener
import com.gartetra.base.net.TrafficManager
import com.gartetra.base.settings.AppSmartSettings
import com.gartetra.base.utils.DisconnectRecevier
import com.gartetra.base.utils.LogWevpnUtils
import com.gartetra.base.views.RecyclerViewReal
import com.gartetra.shield.base.BaseSmartActivity
import com.gartetra.shield.databinding.GarteTraHomePageBinding
import com.gartetra.shield.util.AnalyticsHelper
import com.gartetra.shield.util.GooglePlayHelper
import com.gartetra.shield.util.Utils

class ActivityWevpnMainPage : BaseSmartActivity<GarteTraHomePageBinding>(),
    VPNSmartManager.ConnectListener, GuideEmailRechargeDialog.OnBtnClickListener,
    LogOutSmartEmailDialog.OnLogOutListener, View.OnClickListener,
    GooglePlayHelper.ClickNotiLaunchApp, Parcelable, RecyclerViewReal.OnItemClickListener {

    private lateinit var TAG: String
    private var mCurrentSelectServer: ServerSmartCountryNodeModel? = null
    private var recvier: DisconnectRecevier? = null

    private lateinit var NOTIFICATION_BUTTON1_CLICK: String
    private lateinit var NOTIFICATION_BUTTON2_CLICK: String
    private lateinit var NOTIFICATION: String
    private lateinit var NOTIFICATION_CLICK: String

    private var reportList = mutableListOf<ReportSmartUserBehaviorModel>()
    private var wevpnServerConnecting: Boolean = false

    private var reportTimeInterval = 0L
    private var isReportUserData = false

    override fun onResume() {
        super.onResume()
        getHomeViewModel().getAddressInfo()
        AppSmartSettings.openhometime = System.currentTimeMillis()
        initNavView()
        LogWevpnUtils.e(TAG + "===onResume()====" + AppSmartSettings.selectserverid)
        Utils.getGmailPackageNmaeList(this)
        wevpnServerConnecting = false
        vipOrNoVipUiStatus()

        // Each push flag is reported once and then cleared, so a later resume does not count it
        // again.
        if (!TextUtils.isEmpty(AppSmartSettings.pushshow)) {
            AnalyticsHelper.get().reportEvent("show_local_push")
            AppSmartSettings.pushshow = ""
        }

        if (!TextUtils.isEmpty(AppSmartSettings.pushclick)) {
            AnalyticsHelper.get().reportEvent("click_local_push")
            AppSmartSettings.pushclick = ""
        }

        if (!TextUtils.isEmpty(AppSmartSettings.accessToken)) {
            getHomeViewModel().userInfo()
        }

        // The selected server is looked up only until one is known. The observer checks for null
        // again because LiveData can emit more than once, and only the first usable emission fills
        // the view. AppSmartSettings.selectserverid must be non-null here, or the !! throws.
        if (mCurrentSelectServer == null) {
            getHomeViewModel().getSelectServer(AppSmartSettings.selectserverid!!)?.observe(this,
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
            // When the server is already known, a VIP with no active VPN still gets the
            // auto-connect check.
            if (AppSmartSettings.vipState != null &&
                AppSmartSettings.vipState == 1 &&
                !VPNSmartManager.isVPNActive()
            ) {
                autoLinkVpn()
            }

            LogWevpnUtils.d("节点状态>>>" + mCurrentSelectServer?.listType + ">>>" + AppSmartSettings.vipshowfaster)

            // Only a VIP with no active VPN, sitting on a listType 0 node, is offered the faster
            // list.
            if (AppSmartSettings.vipState != null &&
                AppSmartSettings.vipState == 1 &&
                !VPNSmartManager.isVPNActive() &&
                AppSmartSettings.vipshowfaster
            ) {
                if (mCurrentSelectServer?.listType != null &&
                    mCurrentSelectServer?.listType == 0
                ) {
                    getHomeViewModel().loadFastServerList().observe(this,
                        object : Observer<List<ServerSmartCountryNodeModel?>> {
                            override fun onChanged(list: List<ServerSmartCountryNodeModel?>) {
                                if (list.isNotEmpty()) {
                                    // The flag is cleared before the scan, so the switch to a
                                    // faster node happens once even if the list emits again.
                                    if (AppSmartSettings.vipshowfaster) {
                                        AppSmartSettings.vipshowfaster = false
                                        // Takes the first entry with listType 1 and smartType 2.
                                        // If none matches, the current server stays and its id is
                                        // written back unchanged. A null appNodeId or a null
                                        // current server throws below.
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
        // Stored time is in milliseconds and the interval is in seconds: 25000 ms ago gives 25.
        reportTimeInterval = (now - AppSmartSettings.reporttime!!) / 1000
        LogWevpnUtils.d("相差时间：" + reportTimeInterval + ">>" + AppSmartSettings.appcoldstart)

        // On a cold start with a token, data is sent at once without the 10 second wait. The
        // cold-start flag is cleared so this branch runs only once.
        if (AppSmartSettings.appcoldstart &&
            !TextUtils.isEmpty(AppSmartSettings.accessToken)
        ) {
            AppSmartSettings.appcoldstart = false
            // Once set, this blocks any further report from this activity instance's resumes.
            if (!isReportUserData) {
                if (AppSmartSettings.datalist!!.size > 0) {
                    isReportUserData = true
                    // Entries are copied into reportList before the stored list is deleted, so
                    // swapping these two steps would send nothing.
                    reportList.addAll(AppSmartSettings.datalist!!)
                    AppSmartSettings.deleteDataList()
                    getHomeViewModel().userBehaviorDataReport(reportList)
                }
            }
        } else {
            if (!isReportUserData) {
                // A warm resume reports only if stored data exists, more than 10 seconds have
                // passed since reporttime, and a token is present.
                if ((AppSmartSettings.datalist!!.size > 0) &&
                    reportTimeInterval > 10 &&
                    !TextUtils.isEmpty(AppSmartSettings.accessToken)
                ) {
                    isReportUserData = true
                    reportList.addAll(AppSmartSettings.datalist!!)
                    AppSmartSettings.deleteDataList()
                    if (AppSmartSettings.apipushclick) {
                        AppsflyerHelper.get().reportEvent("click_local_push")
                        ApiReportHelper.get().pusHClick()
                        AppSmartSettings.apipushclick = false
                        Thread.sleep(1000)
                        getHomeViewModel().userBehaviorDataReport(reportList)
                    } else {
                        getHomeViewModel().userBehaviorDataReport(reportList)
                    }
                }
            }
        }

        var downloadBit = 0L
        var uploadBit = 0L
        TrafficManager.setListener(object : TrafficListener {
            override fun onSpeed(rx: Long, trx: String, tx: Long, ttx: String) {
                // Byte counts are shown as bit rates
                downloadBit = rx * 8
                uploadBit = tx * 8

                // Units use powers of 1000 and integer division truncates. 250000 bytes is 2000000
                // bits, shown as "2  Mbps". 1500 bytes is 12000 bits, shown as "12  Kbps". 100
                // bytes is shown as "800  bps".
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

                // The formatted strings, not the raw rates, are what get stored.
                AppSmartSettings.download = binding.tvDowning.text.toString()
                AppSmartSettings.upload = binding.tvUpload.text.toString()
            }
        })

        // The four notification actions are registered on every resume.
        val filter = IntentFilter()
        filter.addAction(NOTIFICATION_BUTTON1_CLICK)
        filter.addAction(NOTIFICATION_BUTTON2_CLICK)
        filter.addAction(NOTIFICATION)
        filter.addAction(NOTIFICATION_CLICK)
        registerReceiver(recvier, filter)
    }

    private fun autoLinkVpn() {
        LogWevpnUtils.d(
            "自动连接：getAppColdStart==" + AppSmartSettings.appAutoColdStart +
                    "==getAutoVpn==" + AppSmartSettings.swtichauto
        )
        // Auto-connect needs both the cold-start flag and the auto switch. The flag is cleared on
        // either path, so one flag set allows at most one attempt.
        if (AppSmartSettings.appAutoColdStart && AppSmartSettings.swtichauto) {
            AppSmartSettings.appAutoColdStart = false
            if (AppSmartSettings.vipState != null && AppSmartSettings.vipState == 1) {
                if (VPNSmartManager.autoConnectAuth()) {
                    autoStartConVPN()
                }
            }
        } else {
            AppSmartSettings.appAutoColdStart = false
        }
    }

}
