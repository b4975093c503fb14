package com.gartetra.shield.activity

import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gartetra.base.VPNSmartManager
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.appsflyerutil.AppsflyerHelper
import com.gartetra.base.dialog.GuideEmailRechargeDialog
import com.gartetra.base.dialog.LogOutSmartEmailDialog
import com.gartetra.base.model.ServerSmartCountryNodeModel
import com.gartetra.base.settings.AppSmartSettings
import com.gartetra.base.utils.AppUtils
import com.gartetra.base.utils.LogWevpnUtils
import com.gartetra.base.views.RecyclerViewReal
import com.gartetra.shield.R
import com.gartetra.shield.adapter.SmartServerAdapter
import com.gartetra.shield.application.SmartApplication
import com.gartetra.shield.base.BaseSmartActivity
import com.gartetra.shield.databinding.GarteTraHomePageBinding
import com.gartetra.shield.util.AnalyticsHelper
import com.gartetra.shield.util.GooglePlayHelper
import com.gartetra.shield.util.TimeUtils

class ActivityWevpnMainPage : BaseSmartActivity<GarteTraHomePageBinding>(), VPNSmartManager.ConnectListener,
    GuideEmailRechargeDialog.OnBtnClickListener, LogOutSmartEmailDialog.OnLogOutListener, View.OnClickListener,
    GooglePlayHelper.ClickNotiLaunchApp, Parcelable, RecyclerViewReal.OnItemClickListener {
    private var mAdapter: SmartServerAdapter? = null
    private var mPaddingBottomValue = 0
    private var paramsBottom: ViewGroup.LayoutParams? = null
    private var mBehavior: BottomSheetBehavior<RelativeLayout>? = null
    private var drawview: View? = null
    private var smartSidrbarSignin: TextView? = null
    private var smartSidebarLogout: TextView? = null
    private var smartSidrbarVipData: TextView? = null
    private var smartSidebarRecharge: RelativeLayout? = null
    private var smartSidebarGovip: TextView? = null
    private var smartSidebarHeader: ImageView? = null
    private var smartSidebarClose: ImageView? = null
    private var mRecyclerView: RecyclerViewReal? = null
    private var smartTvVersion: TextView? = null

    private fun initNodeTitle(serverModel: ServerSmartCountryNodeModel?) {
        binding.smartHomeBottomCounyrtName.setText(serverModel?.title)
        // isEmpty is true for both null and "", and either one hides the subtitle row.
        if (TextUtils.isEmpty(serverModel?.subtitle)) {
            binding.smartHomeBottomNodeName.visibility = View.GONE
        } else {
            binding.smartHomeBottomNodeName.visibility = View.VISIBLE
            binding.smartHomeBottomNodeName.text = serverModel?.subtitle
        }
        // A flag bundled in assets is used when present; otherwise it is fetched from the server.
        // A null model or country code turns into the file name "null.png" on both paths.
        if (getImageFromAssetsFile(serverModel?.countryCode + ".png") != null) {
            Glide.with(binding.serverNodeFlagImg.context).load(
                "file:///android_asset/" + serverModel?.countryCode + ".png"
            ).into(binding.serverNodeFlagImg)
        } else {
            Glide.with(binding.serverNodeFlagImg.context).load(
                "https://vpn-app.example/flags/circle/" + serverModel?.countryCode + ".png"
            ).into(binding.serverNodeFlagImg)
        }
        mAdapter?.setSelectServer(serverModel)
        // A full refresh also redraws the previously selected row, not just the new one.
        mAdapter?.notifyDataSetChanged() // 刷新
    }

    private fun setBottomSheetState() {
        paramsBottom = binding.smartHomeLocationNode.layoutParams
        // Integer division runs before the multiply, so the sheet is about four fifths of the
        // screen height, rounded down. For example, 2341 px gives 2341 / 5 = 468, then 468 * 4 =
        // 1872.
        paramsBottom!!.height = resources.displayMetrics.heightPixels / 5 * 4
        binding.smartHomeLocationNode.layoutParams = paramsBottom
        mBehavior = BottomSheetBehavior.from(binding.smartHomeLocationNode)
        // The state is set before the callback is added, so this initial collapse is not logged by
        // onStateChanged.
        mBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        binding.smartHomeLocationNode.setBehavior(mBehavior)
        mBehavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                LogWevpnUtils.d("sxt onStateChanged = $newState")
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Shrink the list's bottom padding as the sheet expands
                val newPaddingBottomValue = mPaddingBottomValue * (1 - slideOffset)
                // slideOffset runs from 0 (collapsed) to 1 (expanded), so a base of 200 px becomes
                // 150 px at 0.25. Below collapsed the offset turns negative and the padding grows
                // past the base. toInt() drops the fraction.
                mRecyclerView!!.setPadding(0, 0, 0, newPaddingBottomValue.toInt())
                LogWevpnUtils.d("sxt   newPaddingBottomValue = $newPaddingBottomValue")
            }
        })
    }

    private fun initNavView() {
        // drawview must be inflated before this runs; the !! calls throw otherwise.
        smartSidrbarSignin = drawview!!.findViewById<TextView>(R.id.smart_sidrbar_signin)
        smartSidebarClose = drawview!!.findViewById<ImageView>(R.id.smart_sidebar_close)
        smartSidebarHeader = drawview!!.findViewById<ImageView>(R.id.smart_sidebar_header)
        smartSidrbarVipData = drawview!!.findViewById<TextView>(R.id.smart_sidrbar_vip_data)
        smartSidebarRecharge = drawview!!.findViewById<RelativeLayout>(R.id.smart_sidebar_recharge)
        smartSidebarGovip = drawview!!.findViewById<TextView>(R.id.smart_sidebar_govip)
        smartSidebarLogout = drawview!!.findViewById<TextView>(R.id.smart_sidebar_logout)
        smartTvVersion = binding.navView.findViewById(R.id.tv_version)
        smartSidebarClose!!.setOnClickListener { binding.drawer.closeDrawer(Gravity.LEFT) }
        smartSidebarLogout!!.setOnClickListener {
            dialogSignOut(
                if (AppSmartSettings.vipState == null) false else AppSmartSettings.vipState == 1
            )
        }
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
        // The click reads vipState again when tapped, so it can differ from the state used to fill
        // in the label above.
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
        // A null or empty email means signed out. The logout entry is shown only when an email is
        // stored.
        if (TextUtils.isEmpty(AppSmartSettings.email)) {
            smartSidrbarSignin!!.setText(getString(R.string.smart_side_bar_signin))
            smartSidebarHeader!!.setImageResource(R.drawable.smart_sidebar_header)
            if (smartSidebarLogout != null) smartSidebarLogout?.setVisibility(View.GONE)
        } else {
            smartSidrbarSignin!!.setText(AppSmartSettings.email)
            smartSidebarHeader!!.setImageResource(R.drawable.smart_sidebar_login_header)
            if (smartSidebarLogout != null) smartSidebarLogout?.setVisibility(View.VISIBLE)
        }
        // The header and the sign-in text open registration only for signed-out users; tapping
        // them while signed in does nothing.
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
        smartTvVersion?.setText("Version: " + AppUtils.getVersionName())
        smartTvVersion?.setOnClickListener(View.OnClickListener { clickStyle() })
        // A null tint list keeps the menu icons in their own colors instead of tinting them.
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
                    val intent1 = Intent()
                    intent1.action = "android.intent.action.SEND"
                    intent1.type = "text/plain"
                    intent1.putExtra(
                        Intent.EXTRA_SUBJECT,
                        resources.getString(R.string.smart_share_this_app)
                    )
                    intent1.putExtra(
                        Intent.EXTRA_TEXT,
                        resources.getString(R.string.smart_share_text) + "https://share.vpn-app.example/invite"
                    )
                    startActivity(
                        Intent.createChooser(
                            intent1,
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
            // Returning true for every id, including unmatched ones, marks the tapped item as
            // selected.
            true
        }
    }

}
