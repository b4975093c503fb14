/*
 * Builds an unsent Retrofit call to userEmailLogin on ServiceSmartApi, created through the given
 * Machine. The JSON body matches the one EmailSmartRegisterLauncher builds; only the endpoint
 * differs.
 */
package com.gartetra.base.launcher

import com.alibaba.fastjson.JSONObject
import com.gartetra.base.http.core.Launcher
import com.gartetra.base.http.core.Machine
import com.gartetra.base.model.EmailRegisterSmartModel
import com.gartetra.base.net.WevpnServiceBody
import com.gartetra.base.service.ServiceSmartApi
import retrofit2.Call

class EmailSmartLoginLauncher(
    val email: String?,
    val password: String?,
    val adid: String?,
) : Launcher<EmailRegisterSmartModel> {
    override fun onAction(machine: Machine): Call<EmailRegisterSmartModel> {
        val jsonObject = JSONObject()
        jsonObject["email"] = email
        jsonObject["password"] = password
        // adid is sent as open_user_id, together with the fixed open_oauth_plt value 2.
        jsonObject["open_user_id"] = adid
        jsonObject["open_oauth_plt"] = 2
        return machine.create(ServiceSmartApi::class.java)
            .userEmailLogin(WevpnServiceBody.create(jsonObject))
    }
}
