package com.wireguard.config

import java.io.File
import java.net.NetworkInterface
import java.util.Locale

// The byte counters of the live tunnel interface (tun* or ppp0, as VPNSmartManager looks for it) and
// the speeds worked out from them.
class Traffic {
    // time (ms), received and sent bytes
    private val samples = ArrayDeque<LongArray>()

    val totalRx: String
        get() = format(read()[1])

    val totalTx: String
        get() = format(read()[2])

    fun getRxSpeed(seconds: Int): Long = speed(seconds, 1)

    fun getTxSpeed(seconds: Int): Long = speed(seconds, 2)

    // Bytes per second since the oldest sample of the last `seconds`; 0 on the first call.
    @Synchronized
    private fun speed(seconds: Int, index: Int): Long {
        val now = read()
        samples.addLast(now)
        while (now[0] - samples.first()[0] > seconds * 1000L) samples.removeFirst()
        val oldest = samples.first()
        val millis = now[0] - oldest[0]
        return if (millis <= 0) 0 else ((now[index] - oldest[index]) * 1000 / millis).coerceAtLeast(0)
    }

    private fun read(): LongArray {
        var rx = 0L
        var tx = 0L
        try {
            NetworkInterface.getNetworkInterfaces()?.toList()?.forEach { ni ->
                if (ni.isUp && (ni.name.startsWith("tun") || ni.name.startsWith("ppp0"))) {
                    rx += File("/sys/class/net/${ni.name}/statistics/rx_bytes").readText().trim().toLong()
                    tx += File("/sys/class/net/${ni.name}/statistics/tx_bytes").readText().trim().toLong()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return longArrayOf(System.currentTimeMillis(), rx, tx)
    }

    private fun format(bytes: Long): String = when {
        bytes >= 1_000_000_000 -> String.format(Locale.US, "%.1f GB", bytes / 1e9)
        bytes >= 1_000_000 -> String.format(Locale.US, "%.1f MB", bytes / 1e6)
        bytes >= 1_000 -> String.format(Locale.US, "%.1f KB", bytes / 1e3)
        else -> "$bytes B"
    }
}
