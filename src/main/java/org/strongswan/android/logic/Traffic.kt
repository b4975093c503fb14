package org.strongswan.android.logic

// The IKEv2 tunnel is counted like WireGuard's: from the live tunnel interface.
typealias Traffic = com.wireguard.config.Traffic
