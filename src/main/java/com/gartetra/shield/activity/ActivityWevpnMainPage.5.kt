package com.gartetra.shield.activity

import android.content.Intent
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.appsflyer.AppsFlyerLib
import com.gartetra.base.VPNSmartManager
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.appsflyerutil.AppsflyerHelper
import com.gartetra.base.dialog.GuideEmailRechargeDialog
import com.gartetra.base.dialog.LoadingSmartDialog
import com.gartetra.base.dialog.LogOutSmartEmailDialog
import com.gartetra.base.model.ReportSmartUserBehaviorModel
import com.gartetra.base.model.ServerSmartCountryNodeModel
import com.gartetra.base.room.Room
import com.gartetra.base.settings.AppSmartSettings
import com.gartetra.base.utils.LogWevpnUtils
import com.gartetra.base.views.RecyclerViewReal
import com.gartetra.shield.R
import com.gartetra.shield.adapter.SmartServerAdapter
import com.gartetra.shield.application.SmartApplication
import com.gartetra.shield.base.BaseSmartActivity
import com.gartetra.shield.databinding.GarteTraHomePageBinding
import com.gartetra.shield.util.AnalyticsHelper
import com.gartetra.shield.util.GooglePlayHelper
import com.gartetra.shield.util.NetUtils
import com.gartetra.shield.util.TimeUtils

/**
 * Main screen. It observes the home view model for token, server list, user info, node,
 * disconnect, report and sign-out results, and drives the connection state, retries, sidebar and
 * VIP text from them.
 */
class ActivityWevpnMainPage : BaseSmartActivity<GarteTraHomePageBinding>(),
    VPNSmartManager.ConnectListener, GuideEmailRechargeDialog.OnBtnClickListener,
    LogOutSmartEmailDialog.OnLogOutListener, View.OnClickListener,
    GooglePlayHelper.ClickNotiLaunchApp, Parcelable,
    RecyclerViewReal.OnItemClickListener {
    var handler: Handler? = null
    private var logOutSmartEmailDialog: LogOutSmartEmailDialog? = null
    private var linkErrorDis = false

    private var mAdapter: SmartServerAdapter? = null
    private var mRecyclerView: RecyclerViewReal? = null
    private var mCurrentSelectServer: ServerSmartCountryNodeModel? =
        null
    private var myCount: MyCount? = null
    private var smartLoadingDialog: LoadingSmartDialog? = null
    private var smartSidebarGovip: TextView? = null
    private var smartSidebarHeader: ImageView? = null
    private var smartSidebarLogout: TextView? = null
    private var smartSidrbarSignin: TextView? = null
    private var smartSidrbarVipData: TextView? = null
    private var reLoginNewToken = false
    private var wevpnServerConnecting = false
    private var reportTimeInterval: Long = 0
    private var isReportUserData = false
    private var linkVpnThread = false
    private var linkVpnRetryTimes = 0
    private var successOneTime = false
    private var mAppNodeId = 0
    private var mSmartType = 0


    private var retry5sTime = 0
    private var retryTimes = 0
    private var reportList: MutableList<ReportSmartUserBehaviorModel> =
        ArrayList()


    override fun setupData() {
        // The toast only warns; setup continues and every observer below is still registered.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(
                this,
                resources.getString(R.string.smart_no_network_tip),
                Toast.LENGTH_LONG
            ).show()
        }

        // On success the token and profile are stored, then the server list is requested. A
        // response without accessToken is ignored. vipTime must be set whenever vipState is 1.
        homeViewModel.getTokenData.observe(this@ActivityWevpnMainPage) { resource ->
            if (resource.isSuccessful) {
                if (resource.data?.accessToken != null) {
                    AppSmartSettings.accessToken = resource.data?.accessToken
                    AppSmartSettings.vipState = resource.data?.vipStatus
                    AppSmartSettings.nick = resource.data?.nickname
                    homeViewModel.getCountryServiceList()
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

                    // reLoginNewToken is set only when a guest's node request fails with a token
                    // error. The new token restarts that request with every retry counter at zero.
                    // mCurrentSelectServer, its appNodeId and its smartType must be non-null here.
                    if (reLoginNewToken) {
                        reLoginNewToken = false
                        successOneTime = false
                        retryTimes = 0
                        retry5sTime = 0
                        getNodeInfo5sRetry(mCurrentSelectServer?.appNodeId!!, mCurrentSelectServer?.smartType!!)

                    }
                    // Whole minutes since the last successful report, truncated. For example,
                    // 930000 ms (15.5 minutes) gives 15. reporttime must already be set.
                    reportTimeInterval =
                        (System.currentTimeMillis() - AppSmartSettings.reporttime!!) / (1000 * 60)
                    LogWevpnUtils.d("相差时间：" + reportTimeInterval + ">>" + AppSmartSettings.appcoldstart + ">>>" + AppSmartSettings.datalist!!.size)
                    // On a cold start, queued behaviour data is sent at once whatever the
                    // interval. Otherwise it is sent only when the interval is above 10, that is
                    // 11 whole minutes or more.
                    if (AppSmartSettings.appcoldstart) {
                        AppSmartSettings.appcoldstart = false
                        // isReportUserData blocks a second upload while one is in flight. The
                        // queue is moved into reportList and deleted from settings before the
                        // request, so the same items are not sent twice. On failure they are put
                        // back by the report observer.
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
                ApiReportHelper.get()
                    .reportDomainFail(resource.code.toString() + ">>" + resource.message, "/api/CVQ/JrM")
                SmartApplication.setAppManage()
                AnalyticsHelper.get().reportApiFail(resource.code.toString() + ">>" + resource.message, "/api/CVQ/JrM")
                ApiReportHelper.get().reportApiErrorFail(resource.code.toString() + ">>" + resource.message, "/api/CVQ/JrM", "start_page", "main_page")
            }

        }
        homeViewModel.countryServiceData.observe(this@ActivityWevpnMainPage) { resource ->
            if (resource.isSuccessful) {

                // The dialog is dismissed before the size check, so it closes even when the list
                // is empty.
                smartLoadingDialog?.dismiss()
                // The first server is shown as the current selection. An empty list leaves the
                // adapter and the stored servers unchanged.
                if (resource.data?.size != 0) {
                    LogWevpnUtils.e("节点状态>>>>" + resource.data?.get(0))
                    updateSelectServerView(resource.data?.get(0))
                    val groupLists = resource.data!!
                    var freeFlag = false
                    var premiumFlag = false
                    // The first server of each listType gets a visible group header, and the rest
                    // of that type get an empty, hidden one. For types [0, 0, 1, 1] the headers
                    // land on items 0 and 2. Items whose listType is null or any other value keep
                    // what they had.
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
                    // The table is cleared first so servers no longer returned do not remain
                    // stored.
                    Room.db.getServerDao().deleteAll()
                    Room.db.getServerDao().insert(groupLists)
                    mAdapter!!.refresh(groupLists)
                    mRecyclerView!!.setAdapter(mAdapter)
                }
            } else if (resource.isError) {
                val code = resource.code
                // For 400113 and 400114, a guest (empty email) asks for a new token. An email user
                // is signed out locally and sent to sign in with referrer "main_page". The user
                // info and disconnect observers repeat this handling.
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
                    Toast.makeText(
                        application,
                        resources.getString(R.string.smart_net_error_try_again),
                        Toast.LENGTH_LONG
                    ).show()
                    ApiReportHelper.get().reportApiErrorFail(code.toString() + ">>" + resource.message, "api/NqAZ/PWed/V2", "start_page", "main_page")
                }
                smartLoadingDialog?.dismiss()
            }


        }
        // Destructuring keeps only the second component, data.
        homeViewModel.getPayProductData.observe(this) { (_, data, _, _) ->
            g_allProductListResp = data?.result
        }

        homeViewModel.getAddressData.observe(this) { (_, data, _, _) ->
            adress = data?.result!!
            LogWevpnUtils.d("地理信息：" + adress)
        }



        homeViewModel.reportUserBehaviorData.observe(this@ActivityWevpnMainPage) { resource ->
            if (resource.isSuccessful) {

                // After a successful upload the batch is dropped, and the new reporttime restarts
                // the interval.
                reportList.clear()
                AppSmartSettings.reporttime = System.currentTimeMillis()
                isReportUserData = false
            } else if (resource.isError) {
                isReportUserData = false
                // The failed batch goes back into the stored queue, so a later token triggers
                // another upload.
                AppSmartSettings.datalist?.addAll(reportList)
                ApiReportHelper.get().reportApiError(resource.code.toString() + ">>" + resource.message)
                ApiReportHelper.get().reportApiErrorFail(resource.code.toString() + ">>" + resource.message,
                    "api/DOC/DKKR/KIEJFIE"
                    ,"start_page"
                    ,"main_page")
            }
        }
        homeViewModel.userinfoData.observe(this@ActivityWevpnMainPage) { resource ->
            if (resource.isSuccessful) {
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
                // Cancels the pending retry so no further node request goes out after a success.
                if (handler != null && runnable != null) {
                    handler!!.removeCallbacks(runnable!!)
                }
                // Only the first success after a reset is applied. Later successes in the same
                // round still cancel the runnable above but change nothing else. successOneTime is
                // cleared again before a token-driven retry.
                if (!successOneTime) {
                    successOneTime = true
                    wevpnServerConnecting = true
                    AppSmartSettings.pw = resource.data?.remotePassword
                    AppSmartSettings.freeTimes = resource.data?.freeTrialCnt
                    AppSmartSettings.vipTime = resource.data?.expiryTimeMillis
                    AppSmartSettings.vipState = resource.data?.vipStatus

                    // psk, remoteHost, remotePort, publicIp, channelType and protocol must all be
                    // present; a response missing any of them throws.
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
                    // The selected server is updated in memory with the host, port and channel
                    // type from this response.
                    if (mCurrentSelectServer != null  ) {

                        mCurrentSelectServer!!.channelType=resource.data?.channelType!!
                        mCurrentSelectServer!!.host=resource.data?.remoteHost!!
                        mCurrentSelectServer!!.port=resource.data?.remotePort!!
                    }
                    // The link is started only when no VPN is active. Its retry count and error
                    // flag are reset first so each round starts from zero.
                    if (!VPNSmartManager.isVPNActive()) {
                        AppSmartSettings.serverName =
                            if (mCurrentSelectServer != null) mCurrentSelectServer!!.title else null
                        linkVpnThread = false
                        linkErrorDis = false
                        linkVpnRetryTimes = 0
                        linkVpnRetry()
                        downtime60()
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
                    // The retry count sent with the success report is capped at 4.
                    if (retryTimes >= 5) {
                        retryTimes = 4
                    }
                    ApiReportHelper.get().reportApiSuccess("api/KOLP/SDIU", "start_page", "main_page", retryTimes, resource.data!!.retryCount)
                }
            } else if (resource.isError) {
                val code = resource.code
                // Each failed node response counts once. From the fourth failure on, the attempt
                // is abandoned: the runnable is removed, the switch is enabled again, the status
                // shows not connected and the countdown is cancelled. handler and runnable must be
                // non-null at that point.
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
                    // 400112 is handled here together with 400113 and 400114. For a guest,
                    // reLoginNewToken makes the token observer repeat the node request once the
                    // new token arrives.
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
                        // For 810100 the server list is reloaded behind the loading dialog, and
                        // the list observer dismisses that dialog.
                        smartLoadingDialog?.show(resources
                            .getString(R.string.smart_loading));
                        homeViewModel.getCountryServiceList();
                        Toast.makeText(application, resources.getString(R.string.wevpn_server_node_offline), Toast.LENGTH_LONG).show()

                    }
                    else if (code != null && code == 810101){
                        Toast.makeText(application, resources.getString(R.string.wevpn_server_limmit_tip), Toast.LENGTH_LONG).show()

                    }
                    else {
                        // getnodetime is stamped before reporting, so each duration below is
                        // getnodetime minus startcontime. With startcontime 1000 and getnodetime
                        // 4500, the reported value is "3500". startcontime, vipState and the
                        // selected server's appNodeId must already be set.
                        AppSmartSettings.getnodetime = System.currentTimeMillis()
                        ApiReportHelper.get().reportApiFailHaveTimes(code.toString() + ">>" + resource.message,"api/KOLP/SDIU","start_page","main_page",retry5sTime)
                        // Resetting the counter here makes the block below treat a generic error
                        // as a fresh round. The node is then requested again while retryTimes is
                        // under 4. The token, 700014, 810100 and 810101 branches leave the counter
                        // at 4 or more, so those errors are not retried.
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

                // When retryTimes is exactly 4, neither this block nor the next one runs, so any
                // pending runnable stays scheduled.
                if (retry5sTime < 4 && retryTimes > 4) {
                    if (handler != null && runnable != null) {
                        handler!!.removeCallbacks(runnable!!)
                    }
                }
                // Retries reuse mAppNodeId and mSmartType, not mCurrentSelectServer. A retry is
                // sent only when both handler and runnable exist.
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
                ApiReportHelper.get().reportApiSuccess("api/V2/PokJ/HUGD/NmBV", "start_page", "main_page", 1, 1)

            } else if (resource.isError) {
                val code = resource.code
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
        homeViewModel.wgConSuccessData.observe(this) { }
//注销用户token的接口的
        homeViewModel.emailSignOutData.observe(this@ActivityWevpnMainPage) { resource ->
            if (resource.isSuccessful) {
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
            if (resource.isError) {
                val code = resource.code
                smartLoadingDialog?.dismiss()
                logOutSmartEmailDialog!!.dismiss()
                // A token error on sign-out is handled the same as a successful sign-out; other
                // errors leave the user signed in.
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
}
