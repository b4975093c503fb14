/*
 * onCreate keeps the Application in a static field that getApplication returns and installs the
 * network layer's HTTP client. It registers ActivityStack for activity callbacks, initialises
 * three helpers and VPNSmartManager, and creates the billing helper last. The companion object
 * lets other code reach these shared objects without a Context.
 */
package com.gartetra.shield.application

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.android.support.activity.ActivityStack
import com.gartetra.base.VPNSmartManager
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.appsflyerutil.AppsflyerHelper
import com.gartetra.base.http.net.NetSmartManager
import com.gartetra.base.http.net.RetrofitMachine
import com.gartetra.base.utils.AppUtils
import com.gartetra.shield.util.AnalyticsHelper
import com.gartetra.shield.util.GooglePlayHelper

class SmartApplication : Application() {

    companion object {
        /**
         * Reading it before onCreate has run throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: SmartApplication

        // The app's one billing helper, made in onCreate.
        var billingClient: GooglePlayHelper? = null

        @JvmStatic
        fun getApplication(): Context = instance

        // Hands the network layer a new Machine (a fresh HTTP client): at start and after a
        // domain failure.
        fun setAppManage() {
            NetSmartManager.instance.set(RetrofitMachine())
        }

        // Opens this app's store page.
        fun toGooglePlay() {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + instance.packageName))
            // Needed because the intent starts from the Application rather than an Activity, and
            // Android then requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            instance.startActivity(intent)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so getApplication works for every step below.
        instance = this
        AppUtils.init(this)
        setAppManage()
        // Registered before any activity of the process is created, so ActivityStack gets
        // callbacks for every one.
        registerActivityLifecycleCallbacks(ActivityStack.getInstance())
        ApiReportHelper.get().init(this)
        AppsflyerHelper.get().init(this)
        AnalyticsHelper.get().init(this)
        VPNSmartManager.init()
        billingClient = GooglePlayHelper()
    }
}
