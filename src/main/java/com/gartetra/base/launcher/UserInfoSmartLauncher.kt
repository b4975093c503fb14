/*
 * Builds the user app info request: an empty JSON map is wrapped by WevpnServiceBody and passed to
 * ServiceSmartApi.getUserAppInfo. The resulting Call is returned for the caller to run.
 */
package com.gartetra.base.launcher

import com.alibaba.fastjson.JSONObject
import com.gartetra.base.http.core.Launcher
import com.gartetra.base.http.core.Machine
import com.gartetra.base.model.UserSmartInfoModel
import com.gartetra.base.net.WevpnServiceBody
import com.gartetra.base.service.ServiceSmartApi
import retrofit2.Call

class UserInfoSmartLauncher : Launcher<UserSmartInfoModel>{
    override fun onAction(machine: Machine): Call<UserSmartInfoModel> {
        val params = JSONObject()
        return machine.create(ServiceSmartApi::class.java)
            .getUserAppInfo(WevpnServiceBody.create(params))
    }

}
