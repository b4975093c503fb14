/*
 * Adapts a plain function taking a push id to the notification-launch callback, forwarding each
 * call unchanged.
 */
package com.gartetra.shield.activity

import com.gartetra.shield.util.GooglePlayHelper

internal class ActivityWevpnMainPageClickNotiLaunchAppWrapper(
        private val function: (Int) -> Unit
) : GooglePlayHelper.ClickNotiLaunchApp {
    override fun onLaunchApp(pushId: Int) {
        function(pushId)
    }
}
