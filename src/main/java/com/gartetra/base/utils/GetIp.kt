/*
 * Walks the network interfaces and their addresses in the order the system lists them. It stops at
 * the first IPv4 address that is not loopback, so an IPv6 address is never returned. An exception
 * during the walk is logged through LogWevpnUtils.e and gives null.
 */
package com.gartetra.base.utils

import java.net.Inet4Address
import java.net.NetworkInterface

object GetIp {

    /**
     * The device's first non-loopback IPv4 address, or null when it has none.
     */
    fun getHostIP(): String? {
        try {
            for (networkInterface in NetworkInterface.getNetworkInterfaces()) {
                for (address in networkInterface.inetAddresses) {
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        return address.hostAddress
                    }
                }
            }
        } catch (e: Exception) {
            LogWevpnUtils.e("getHostIP", e)
        }
        return null
    }
}
