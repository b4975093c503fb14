/*
 * Builds an unsent Retrofit call to disConnect on ServiceSmartApi, created through the given
 * Machine, from a JSON object of the four remote connection values.
 */
package com.gartetra.base.launcher

import com.alibaba.fastjson.JSONObject
import com.gartetra.base.http.core.Launcher
import com.gartetra.base.http.core.Machine
import com.gartetra.base.model.BlankSmartModel
import com.gartetra.base.net.WevpnServiceBody
import com.gartetra.base.service.ServiceSmartApi
import retrofit2.Call

class DisconnectGarteTraLauncher(
    val nickname: String?,
    val host: String?,
    val port: String?,
    val password: String?
) :
    Launcher<BlankSmartModel> {
    override fun onAction(machine: Machine): Call<BlankSmartModel> {
        val jsonObject = JSONObject()
        // Each constructor value is renamed with a remote_ prefix, so nickname becomes
        // remote_account, and port stays a String.
        jsonObject["remote_account"] = nickname
        jsonObject["remote_host"] = host
        jsonObject["remote_port"] = port
        jsonObject["remote_password"] = password
        return machine.create(ServiceSmartApi::class.java)
            .disConnect(WevpnServiceBody.create(jsonObject))
    }
}
