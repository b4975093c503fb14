/*
 * Builds an unsent Retrofit call to createApiOrder on ServiceSmartApi, created through the given
 * Machine. The launcher takes no input, so every call carries the same JSON object.
 */
package com.gartetra.base.launcher

import com.alibaba.fastjson.JSONObject
import com.gartetra.base.http.core.Launcher
import com.gartetra.base.http.core.Machine
import com.gartetra.base.model.CreateSmartApiOrderModel
import com.gartetra.base.net.WevpnServiceBody
import com.gartetra.base.service.ServiceSmartApi
import retrofit2.Call

class CreateApiOrderLauncher : Launcher<CreateSmartApiOrderModel> {
    override fun onAction(machine: Machine): Call<CreateSmartApiOrderModel> {
        val jsonObject = JSONObject()
        // A fixed value, and the object's only key.
        jsonObject["pay_type"] = 1
        return machine.create(ServiceSmartApi::class.java).createApiOrder( WevpnServiceBody.create(jsonObject))
    }
}
