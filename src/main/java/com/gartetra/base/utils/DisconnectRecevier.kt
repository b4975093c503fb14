package com.gartetra.base.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.gartetra.base.VPNSmartManager

/**
 * Receives the main screen's notification actions: disconnects the VPN and removes its
 * notification.
 */
class DisconnectRecevier : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        VPNSmartManager.disconnect()
        VPNSmartManager.removeNotification()
    }
}
