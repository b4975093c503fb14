/*
 * Routes VPN connect and disconnect requests to one of three protocol clients, which are loaded by
 * reflection and cached by channel type. Every client reports through one shared state listener,
 * which updates the connection state and forwards the event to the single registered
 * ConnectListener. The last server passed to connect decides which client disconnect addresses.
 * isVPNActive requires both the tracked state and a live tunnel interface.
 */
package com.gartetra.base

import android.app.Activity
import android.net.VpnService
import android.util.ArrayMap
import android.util.Log
import com.android.support.Logger
import com.android.support.activity.ActivityStack
import com.gartetra.base.model.ServerSmartCountryNodeModel
import com.gartetra.base.settings.AppSmartSettings
import com.gartetra.base.utils.LogWevpnUtils
import java.net.NetworkInterface

object VPNSmartManager : StateListener() {
    private var mConnectListener: ConnectListener? = null
    private var mConnectedServer: ServerSmartCountryNodeModel? = null
    /**
     * Clients keyed by channel type 0, 1 or 2; only loadClient fills this map, and only after a
     * successful reflective load.
     */
    private val clients: ArrayMap<Int, LinkSmartClient> = ArrayMap()

    // 0 = connected, 1 = disconnected, -1 = failed, 2 = connecting
    private var state = 1
    /**
     * Each callback notifies the ConnectListener before changing state, so a callback that calls
     * isVPNActive still sees the previous state.
     */
    private val mStateListener: StateListener = object : StateListener() {
        override fun onConnected() {
            if (mConnectListener != null) mConnectListener!!.onConnected()
            state = 0
        }

        override fun onDisconnected() {
            if (mConnectListener != null) mConnectListener!!.onDisconnect()
            state = 1
        }

        override fun onFail() {
            if (mConnectListener != null) mConnectListener!!.onFailed()
            state = -1
        }

        override fun onConnecting() {
            if (mConnectListener != null) mConnectListener!!.onConnecting()
            state = 2
        }
    }

    /**
     * Loads all three clients up front so each has the shared listener before any connect.
     */
    fun init() {
        loadClient(2)
        loadClient(1)
        loadClient(0)
    }

    @Synchronized
    fun connect(server: ServerSmartCountryNodeModel) {
        // A null channelType, or a type whose client fails to load, skips the connect call, yet
        // the server is still recorded as the connected one.
        server.channelType?.let { loadClient(it)?.connect(server) }
        mConnectedServer = server
    }

    fun connectAuth(): Boolean {
        val activity: Activity = ActivityStack.getInstance().getCurrentActivity() ?: return false
        val intent = VpnService.prepare(activity)
        // VpnService.prepare returns null once the user has granted VPN permission; otherwise the
        // consent screen is launched and false is returned until it completes.
        return if (intent != null) {
            activity.startActivityForResult(intent, 666)
            false
        } else {
            true
        }
    }

    fun autoConnectAuth(): Boolean {
        val activity: Activity = ActivityStack.getInstance().getCurrentActivity() ?: return false
        val intent = VpnService.prepare(activity)
        if (intent != null) {
            intent.run {
                // Works like connectAuth except for request code 999, which keeps this request
                // apart from the 666 one.
                activity.startActivityForResult(intent, 999)
            }
            return false
        } else {
            return true
        }
    }

    fun removeNotification() {
        LogWevpnUtils.e("DisconnectRecevier====removeNotification》》》》$mConnectedServer>>>>"+AppSmartSettings.convpntype)

        // Picks the client by AppSmartSettings.convpntype rather than by the recorded server's
        // channel type.
        clients[AppSmartSettings.convpntype]?.stopForeground()
    }

    @Synchronized
    fun disconnect() {
        mConnectedServer?.run {
            // Does nothing if connect was never called or its client was never loaded.
            clients[channelType]?.disconnect()
        }
    }

    fun addConnectListener(listener: ConnectListener) {
        mConnectListener = listener
    }

    fun removeConnectListener() {
        mConnectListener = null
    }

    fun isVPNActive(): Boolean {
        return state == 0 && isDeviceVPNActive()
    }

    /**
     * Checks for active VPN connection.
     *
     * @return true if there is an active VPN connection, false otherwise.
     */
    fun isDeviceVPNActive(): Boolean {
        try {
            NetworkInterface.getNetworkInterfaces()?.toList()?.forEach { ni ->
                if (ni.isUp && ni.interfaceAddresses.isNotEmpty()) {
                    Log.d("TUN", "tun -> ${ni.name}")
                    val name: String? = ni.name
                    // Example: an up interface named tun0 that has an address returns true at
                    // once; any exception ends the scan with false.
                    if (name != null && (name.startsWith("tun") || name.startsWith("ppp0"))) {
                        return true
                    }
                }
            }
        } catch (e: Throwable) {
            LogWevpnUtils.e("VPNManager api request exception!!!", e)
            e.printStackTrace()
        }
        return false
    }

    private fun loadClient(type: Int): LinkSmartClient? {
        Logger.e("VPNManager==loadClient==connect===" + type)
        var client = clients[type]
        if (client != null) return client
        val clientName: String? = when (type) {
            0 -> "de.blinkt.openvpn.OPClient"
            2 -> "org.strongswan.android.logic.IKEV2Client"
            1 -> "com.wireguard.WGClient"
            else -> null
        }
        if (clientName != null) {
            try {
                // On failure the error is printed and nothing is cached, so the next call for the
                // same type retries the load.
                client = Class.forName(clientName).newInstance() as? LinkSmartClient
                if (client != null) {
                    client.setStateListener(mStateListener)
                    clients[type] = client
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return client
    }

    interface ConnectListener {
        fun onConnected()
        fun onDisconnect()
        fun onConnecting()
        fun onFailed()
    }
}
