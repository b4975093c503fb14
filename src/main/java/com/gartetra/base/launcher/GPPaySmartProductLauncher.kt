/*
 * Builds an unsent Retrofit call to getGPPayProductInfo on ServiceSmartApi, created through the
 * given Machine, which yields a list of SmartGoogleProductModel.
 */
package com.gartetra.base.launcher

import com.alibaba.fastjson.JSONObject
import com.gartetra.base.http.core.Launcher
import com.gartetra.base.http.core.Machine
import com.gartetra.base.model.SmartGoogleProductModel
import com.gartetra.base.net.WevpnServiceBody
import com.gartetra.base.service.ServiceSmartApi
import retrofit2.Call

class GPPaySmartProductLauncher : Launcher<List<SmartGoogleProductModel>> {
    override fun onAction(machine: Machine): Call<List<SmartGoogleProductModel>> {
        // Left empty because the request carries no parameters.
        val jsonObject = JSONObject()
        return machine.create(ServiceSmartApi::class.java)
            .getGPPayProductInfo(WevpnServiceBody.create(jsonObject))
    }
}
