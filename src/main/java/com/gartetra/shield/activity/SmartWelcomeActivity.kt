package com.gartetra.shield.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProviders
import com.appsflyer.AppsFlyerLib
import com.gartetra.base.notification.NotificationAlarm
import com.gartetra.base.settings.AppSmartSettings
import com.gartetra.base.viewmodel.HomeSmartViewModel
import com.gartetra.shield.R
import com.gartetra.shield.base.BaseSmartActivity
import com.gartetra.shield.databinding.ActivitySmartWelcomeBinding
import com.gartetra.shield.util.FirebaseUtils

/**
 * Launcher: fetches the remote-config domain and, for a guest, a token, which the guide page's
 * calls need; then a VIP goes on to the main page, anybody else to the premium guide page.
 */
class SmartWelcomeActivity : BaseSmartActivity<ActivitySmartWelcomeBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_smart_welcome
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // Opened from the local push: the main page reports the click.
        if (intent.getBooleanExtra(NotificationAlarm.EXTRA_LOCAL_PUSH, false)) {
            AppSmartSettings.pushclick = "click_local_push"
            AppSmartSettings.apipushclick = true
        }
        FirebaseUtils.getFirebasePush(this)
        if (!TextUtils.isEmpty(AppSmartSettings.email)) {
            goOn()
            return
        }
        // The token request is retried until the fetched domain answers; a failure goes on too.
        val homeViewModel = ViewModelProviders.of(this).get(HomeSmartViewModel::class.java)
        homeViewModel.getTokenData.observe(this) { resource ->
            if (resource.isSuccessful && resource.data?.accessToken != null) {
                AppSmartSettings.accessToken = resource.data?.accessToken
            }
            if (!isFinishing) goOn()
        }
        homeViewModel.getTokenInfo(AppSmartSettings.adid, AppsFlyerLib.getInstance().getAppsFlyerUID(this))
    }

    private fun goOn() {
        if (AppSmartSettings.vipState == 1) {
            startActivity(Intent(this, ActivityWevpnMainPage::class.java))
        } else {
            startActivity(Intent(this, SmartGuideRechargePage::class.java))
        }
        finish()
    }

    override fun setupData() {
    }
}
