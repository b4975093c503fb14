package com.gartetra.base.net

import com.gartetra.base.settings.AppSmartSettings
import com.wireguard.config.TrafficManageriWG
import org.strongswan.android.logic.TrafficManagerike

// Counts the traffic of the engine in use (AppSmartSettings.convpntype). OpenVPN (0) has no speed loop
// of its own and shares WireGuard's, since both read the live tunnel interface.
object TrafficManager {
    fun setListener(listener: TrafficListener?) {
        TrafficManageriWG.listener = listener
        TrafficManagerike.listener = listener
    }

    fun start() {
        stop()
        if (AppSmartSettings.convpntype == 2) TrafficManagerike.start() else TrafficManageriWG.start()
    }

    fun stop() {
        TrafficManageriWG.stop()
        TrafficManagerike.stop()
    }
}
