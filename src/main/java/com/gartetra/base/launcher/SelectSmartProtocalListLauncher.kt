/*
 * Builds an unsent Retrofit call to protocalList on ServiceSmartApi, created through the given
 * Machine, which returns a list of ProtocolSmartModel.
 */
package com.gartetra.base.launcher

import com.alibaba.fastjson.JSONObject
import com.gartetra.base.http.core.Launcher
import com.gartetra.base.http.core.Machine
import com.gartetra.base.model.ProtocolSmartModel
import com.gartetra.base.net.WevpnServiceBody
import com.gartetra.base.service.ServiceSmartApi
import retrofit2.Call

class SelectSmartProtocalListLauncher : Launcher<List<ProtocolSmartModel>> {
    override fun onAction(machine: Machine): Call<List<ProtocolSmartModel>> {
        // There are no parameters, but the empty object still goes through
        // WevpnServiceBody.create.
        val jsonObject = JSONObject()
        return machine.create(ServiceSmartApi::class.java)
            .protocalList(WevpnServiceBody.create(jsonObject))
    }
}
