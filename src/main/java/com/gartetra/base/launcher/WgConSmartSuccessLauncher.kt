/*
 * Builds a wireguardConSuccess request on ServiceSmartApi with an empty JSON map wrapped by
 * WevpnServiceBody. onAction only creates the Call; nothing is sent until the caller runs it.
 */
package com.gartetra.base.launcher

import com.alibaba.fastjson.JSONObject
import com.gartetra.base.http.core.Launcher
import com.gartetra.base.http.core.Machine
import com.gartetra.base.model.BlankSmartModel
import com.gartetra.base.net.WevpnServiceBody
import com.gartetra.base.service.ServiceSmartApi
import retrofit2.Call

class WgConSmartSuccessLauncher : Launcher<BlankSmartModel>{

    override fun onAction(machine: Machine): Call<BlankSmartModel> {
        val params = JSONObject()
        return machine.create(ServiceSmartApi::class.java)
            .wireguardConSuccess(WevpnServiceBody.create(params))
    }

}
