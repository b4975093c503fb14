/*
 * Builds an unsent Retrofit call to connectServerNode on ServiceSmartApi, created through the
 * given Machine, from a JSON object holding the node id, smart_type and retry count.
 */
package com.gartetra.base.launcher

import com.alibaba.fastjson.JSONObject
import com.gartetra.base.http.core.Launcher
import com.gartetra.base.http.core.Machine
import com.gartetra.base.model.SmartNodeDataModel
import com.gartetra.base.net.WevpnServiceBody
import com.gartetra.base.service.ServiceSmartApi
import retrofit2.Call

class ConnectServerSmartNodeLauncher(val app_node_id: Int?,
                                     val smart_type: Int?,
                                     val retryTimes: Int?) :
    Launcher<SmartNodeDataModel> {
    override fun onAction(machine: Machine): Call<SmartNodeDataModel> {
        val jsonObject = JSONObject()
        jsonObject["app_node_id"] = app_node_id
        jsonObject["smart_type"] = smart_type
        // retryTimes is sent under the key retry_count, not under its property name.
        jsonObject["retry_count"] = retryTimes
        return machine.create(ServiceSmartApi::class.java)
            .connectServerNode(WevpnServiceBody.create(jsonObject))
    }
}
