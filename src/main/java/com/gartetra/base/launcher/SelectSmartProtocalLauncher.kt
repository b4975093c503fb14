/*
 * Builds an unsent Retrofit call to selectProtocal on ServiceSmartApi, created through the given
 * Machine, with the chosen protocol_id as the only JSON key.
 */
package com.gartetra.base.launcher

import com.alibaba.fastjson.JSONObject
import com.gartetra.base.http.core.Launcher
import com.gartetra.base.http.core.Machine
import com.gartetra.base.model.BlankSmartModel
import com.gartetra.base.net.WevpnServiceBody
import com.gartetra.base.service.ServiceSmartApi
import retrofit2.Call

class SelectSmartProtocalLauncher(val protocol_id: Int?) :
    Launcher<BlankSmartModel> {
    override fun onAction(machine: Machine): Call<BlankSmartModel> {
        val jsonObject = JSONObject()
        // A null id is still put under the key rather than skipped.
        jsonObject["protocol_id"] = protocol_id
        return machine.create(ServiceSmartApi::class.java)
            .selectProtocal(WevpnServiceBody.create(jsonObject))
    }
}
