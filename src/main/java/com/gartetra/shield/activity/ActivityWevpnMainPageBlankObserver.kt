/*
 * Watches a blank-model result only for failure. An error result is reported with its code and
 * message joined by ">>", and success, other states and any data are ignored.
 */
package com.gartetra.shield.activity

import androidx.lifecycle.Observer
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.http.Resource
import com.gartetra.base.model.BlankSmartModel

internal object ActivityWevpnMainPageBlankObserver : Observer<Resource<out BlankSmartModel>> {
    override fun onChanged(resource: Resource<out BlankSmartModel>) {
        if (resource.isError) {
            ApiReportHelper.get().reportApiErrorFail(
                "${resource.code}>>${resource.message}",
                "api/KL/KJVMFJE",
                "start_page",
                "main_page"
            )
        }
    }
}
