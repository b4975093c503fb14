/*
 * Builds an unsent Retrofit call to userEmailRegister on ServiceSmartApi, created through the
 * given Machine, from email, password and adid. Its body keys and values match those of
 * EmailSmartLoginLauncher.
 */
package com.gartetra.base.launcher

import com.alibaba.fastjson.JSONObject
import com.gartetra.base.http.core.Launcher
import com.gartetra.base.http.core.Machine
import com.gartetra.base.model.EmailRegisterSmartModel
import com.gartetra.base.net.WevpnServiceBody
import com.gartetra.base.service.ServiceSmartApi
import retrofit2.Call

class EmailSmartRegisterLauncher(
    val email: String?,
    val password: String?,
    val adid: String?,
) : Launcher<EmailRegisterSmartModel> {
    override fun onAction(machine: Machine): Call<EmailRegisterSmartModel> {
        val jsonObject = JSONObject()
        jsonObject["email"] = email
        jsonObject["password"] = password
        // adid is sent as open_user_id, and open_oauth_plt is a fixed 2 on every call.
        jsonObject["open_user_id"] = adid
        jsonObject["open_oauth_plt"] = 2
        return machine.create(ServiceSmartApi::class.java)
            .userEmailRegister(WevpnServiceBody.create(jsonObject))
    }
}
