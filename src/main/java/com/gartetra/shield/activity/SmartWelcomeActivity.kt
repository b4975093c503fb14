package com.gartetra.shield.activity

import android.content.Intent
import android.os.Bundle
import com.gartetra.base.notification.NotificationAlarm
import com.gartetra.base.settings.AppSmartSettings
import com.gartetra.shield.R
import com.gartetra.shield.base.BaseSmartActivity
import com.gartetra.shield.databinding.ActivitySmartWelcomeBinding

/**
 * Launcher: a VIP goes on to the main page, anybody else to the premium guide page.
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
