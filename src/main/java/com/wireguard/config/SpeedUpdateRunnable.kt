package com.wireguard.config

import com.gartetra.base.VPNSmartManager

// Reports traffic speed to the listener once a second while the VPN is active.
class SpeedUpdateRunnable(private val traffic: Traffic) : Runnable {
    override fun run() {
        if (VPNSmartManager.isVPNActive()){
            TrafficManageriWG.listener?.onSpeed(
                traffic.getRxSpeed(5),
                traffic.totalRx,
                traffic.getTxSpeed(5),
                traffic.totalTx
            )
            // Reposting itself keeps the one-second loop alive; once the VPN is inactive, the loop
            // ends until posted again.
            TrafficManageriWG.handler.postDelayed(this, 1000)
        }
    }
}
