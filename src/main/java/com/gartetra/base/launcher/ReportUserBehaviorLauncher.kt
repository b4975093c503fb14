/*
 * Builds an unsent Retrofit call to reportUserBehavior on ServiceSmartApi, created through the
 * given Machine, sending all the behavior records in one request.
 */
package com.gartetra.base.launcher

import com.alibaba.fastjson.JSONObject
import com.gartetra.base.http.core.Launcher
import com.gartetra.base.http.core.Machine
import com.gartetra.base.model.BlankSmartModel
import com.gartetra.base.model.ReportSmartUserBehaviorModel
import com.gartetra.base.net.WevpnServiceBody
import com.gartetra.base.service.ServiceSmartApi
import retrofit2.Call

class ReportUserBehaviorLauncher(val dataList: List<ReportSmartUserBehaviorModel>?) :
    Launcher<BlankSmartModel> {
    override fun onAction(machine: Machine): Call<BlankSmartModel> {
        val jsonObject = JSONObject()
        // The whole list, or null, goes under the single key data.
        jsonObject["data"] = dataList
        return machine.create(ServiceSmartApi::class.java)
            .reportUserBehavior(WevpnServiceBody.create(jsonObject))
    }
}
