/*
 * Measures a ping time for every server in a list using at most six worker threads. Each thread
 * pulls the next index from a shared counter. The caller is blocked until the latch has counted
 * down once per server.
 */
package com.gartetra.base.center

import com.android.support.Logger
import com.gartetra.base.model.ServerSmartNodeModel
import com.gartetra.base.utils.Ping
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread

object DataCenter {

    const val TAG = "DataCenter"

    fun pingServers(servers: List<ServerSmartNodeModel>) {
        val size = servers.size
        var index = -1
        val latch = CountDownLatch(size)
        val threadCount = if (size > 6) 6 else size
        for (i in 1..threadCount) {
            thread(name = "ping-$i") {
                while (true) {
                    // Locking the list gives each index to exactly one thread; with 10 servers,
                    // six threads share indexes 0 to 9 and exit once they draw 10 or more.
                    val current = synchronized(servers) {
                        ++index
                    }
                    if (current >= size) {
                        break
                    }
                    pingServer(servers[current])
                    latch.countDown()
                    Logger.d(TAG, "count down latch count->${latch.count}")
                }
            }
        }
        // An empty list gives a zero latch and starts no threads, so this returns at once.
        latch.await()
        Logger.d(TAG, "ping server over~ ")
    }

    private fun pingServer(server: ServerSmartNodeModel) {
        server.timeOut = Ping.ping(server.host).toInt()
        Logger.d(
            TAG,
            "ping server=${server.host} time=${server.timeOut} ms thread=${Thread.currentThread()}"
        )
    }
}
