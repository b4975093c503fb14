/*
 * Builds an unsent Retrofit call to getUserGPPayResult on ServiceSmartApi, created through the
 * given Machine, from the five constructor values placed in a JSON object.
 */
package com.gartetra.base.launcher

import com.alibaba.fastjson.JSONObject
import com.gartetra.base.http.core.Launcher
import com.gartetra.base.http.core.Machine
import com.gartetra.base.model.PaySmartDataModel
import com.gartetra.base.net.WevpnServiceBody
import com.gartetra.base.service.ServiceSmartApi
import retrofit2.Call

class PayResultSmartLauncher(
    val type: String?,
    val code: Int,
    val purchase: Any,
    val orderId: String,
    val userId: String
) : Launcher<PaySmartDataModel> {
    override fun onAction(machine: Machine): Call<PaySmartDataModel> {
        val jsonObject = JSONObject()
        jsonObject["type"] = type
        jsonObject["code"] = code
        // purchase is typed Any and stored as given, so its JSON form depends on how fastjson
        // serializes that object.
        jsonObject["purchase"] = purchase
        jsonObject["order_id"] = orderId
        jsonObject["user_id"] = userId
        return machine.create(ServiceSmartApi::class.java)
            .getUserGPPayResult(WevpnServiceBody.create(jsonObject))
    }
}
