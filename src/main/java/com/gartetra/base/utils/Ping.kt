package com.gartetra.base.utils

import java.net.InetAddress

object Ping {

    private const val TIMEOUT_MS = 3000

    /**
     * Round-trip time to host in ms, or -1 when the host is missing, unknown or does not answer
     * within 3 s.
     */
    fun ping(host: String?): Long {
        if (host == null) return -1
        return try {
            val address = InetAddress.getByName(host)
            val start = System.nanoTime()
            if (address.isReachable(TIMEOUT_MS)) (System.nanoTime() - start) / 1_000_000 else -1
        } catch (e: Exception) {
            -1
        }
    }
}
