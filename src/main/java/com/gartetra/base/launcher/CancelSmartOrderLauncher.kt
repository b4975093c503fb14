/*
 * Builds an unsent Retrofit call to cancelOrder on ServiceSmartApi, created through the given
 * Machine. The three constructor values go into a JSON object, which is passed to
 * WevpnServiceBody.create.
 */
package com.gartetra.base.launcher

import com.alibaba.fastjson.JSONObject
import com.gartetra.base.http.core.Launcher
import com.gartetra.base.http.core.Machine
import com.gartetra.base.model.BlankSmartModel
import com.gartetra.base.net.WevpnServiceBody
import com.gartetra.base.service.ServiceSmartApi
import retrofit2.Call

class CancelSmartOrderLauncher(val order_id: String?,
                               val sku: String?,
                               val pay_order_id: String?) :
    Launcher<BlankSmartModel> {
    override fun onAction(machine: Machine): Call<BlankSmartModel> {
        val jsonObject = JSONObject()
        // Keys keep the constructor names unchanged, and null values are still put under their
        // keys.
        jsonObject["order_id"] = order_id
        jsonObject["sku"] = sku
        jsonObject["pay_order_id"] = pay_order_id
        return machine.create(ServiceSmartApi::class.java).cancelOrder(WevpnServiceBody.create(jsonObject))
    }
}
