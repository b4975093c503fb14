/*
 * Builds an unsent Retrofit call to getUserAddressInfo on ServiceSmartApi, created through the
 * given Machine. The body input is an empty JSON object, and nothing is sent until the caller runs
 * the call.
 */
package com.gartetra.base.launcher

import com.alibaba.fastjson.JSONObject
import com.gartetra.base.http.core.Launcher
import com.gartetra.base.http.core.Machine
import com.gartetra.base.model.Address
import com.gartetra.base.net.WevpnServiceBody
import com.gartetra.base.service.ServiceSmartApi
import retrofit2.Call

class AddressSmartInfoLauncher : Launcher<Address> {
    override fun onAction(machine: Machine): Call<Address> {
        val jsonObject = JSONObject()
        return machine.create(ServiceSmartApi::class.java)
            .getUserAddressInfo( WevpnServiceBody.create(jsonObject))
    }
}
