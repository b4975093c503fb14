package com.gartetra.base.net

// Gets the tunnel's speeds (bytes per second) and totals (formatted) once a second while connected.
interface TrafficListener {
    fun onSpeed(rx: Long, trx: String, tx: Long, ttx: String)
}
