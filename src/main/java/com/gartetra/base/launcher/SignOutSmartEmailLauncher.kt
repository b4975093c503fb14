/*
 * Builds the email sign-out request and returns ServiceSmartApi's emailLogOut Call for the caller
 * to run. The JSON map is wrapped by WevpnServiceBody before it is sent.
 */
package com.gartetra.base.launcher

import com.alibaba.fastjson.JSONObject
import com.gartetra.base.http.core.Launcher
import com.gartetra.base.http.core.Machine
import com.gartetra.base.model.BlankSmartModel
import com.gartetra.base.net.WevpnServiceBody
import com.gartetra.base.service.ServiceSmartApi
import retrofit2.Call

class SignOutSmartEmailLauncher(val adid: String?) :
    Launcher<BlankSmartModel>{
    override fun onAction(machine: Machine): Call<BlankSmartModel> {
        val map = JSONObject()
        // adid may be null, and it is put into the map as is. open_oauth_plt is always the same
        // fixed value.
        map["open_user_id"] = adid
        map["open_oauth_plt"] = 2
        return machine.create(ServiceSmartApi::class.java)
            .emailLogOut(WevpnServiceBody.create(map))
    }

}
