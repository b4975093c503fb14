package org.strongswan.android.logic

import com.gartetra.base.VPNSmartManager

// Reports traffic speed to the listener once a second while the VPN is active.
class SpeedUpdateRunnable(private val traffic: Traffic) : Runnable {
    override fun run() {
        if (VPNSmartManager.isVPNActive()) {
            TrafficManagerike.listener?.onSpeed(
                traffic.getRxSpeed(5),
                traffic.totalRx,
                traffic.getTxSpeed(5),
                traffic.totalTx
            )
            // Reschedules even with no listener set; when the VPN is inactive, nothing reposts and
            // the loop stops.
            TrafficManagerike.handler.postDelayed(this, 1000)
        }
    }
}
