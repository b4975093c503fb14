package com.wireguard.config

import android.os.Handler
import android.os.Looper
import com.gartetra.base.net.TrafficListener

// Runs the WireGuard tunnel's speed loop on the main thread; its first tick is posted, so it runs
// after the connected state is set.
object TrafficManageriWG {
    val handler = Handler(Looper.getMainLooper())
    var listener: TrafficListener? = null
    private var runnable: SpeedUpdateRunnable? = null

    fun start() {
        runnable = SpeedUpdateRunnable(Traffic()).also { handler.post(it) }
    }

    fun stop() {
        runnable?.let { handler.removeCallbacks(it) }
        runnable = null
    }
}
