/*
 * Builds an unsent Retrofit call to getAouthTokenInfo on ServiceSmartApi, created through the
 * given Machine. The identity keys are added only when adid is present.
 */
package com.gartetra.base.launcher

import com.alibaba.fastjson.JSONObject
import com.gartetra.base.http.core.Launcher
import com.gartetra.base.http.core.Machine
import com.gartetra.base.model.EmailLoginSmartModel
import com.gartetra.base.net.WevpnServiceBody
import com.gartetra.base.service.ServiceSmartApi
import retrofit2.Call

class HomeSmartPageLauncher(private val adid: String? , private val appsflyeruid: String?) :
    Launcher<EmailLoginSmartModel> {
    override fun onAction(machine: Machine): Call<EmailLoginSmartModel> {
        val jsonObject = JSONObject()
        // When adid is null the body stays empty, so appsflyer_uid is dropped even if appsflyeruid
        // is set. Inside apply, this refers to adid.
        adid?.apply {
            jsonObject["open_user_id"] = this
            jsonObject["open_oauth_plt"] = 2
            jsonObject["appsflyer_uid"] = appsflyeruid
        }
        return machine.create(ServiceSmartApi::class.java)
            .getAouthTokenInfo(WevpnServiceBody.create(jsonObject))
    }
}
