/*
 * Keeps the country from an address result. A success with a non-null country overwrites the
 * stored country setting, a success without one changes nothing, and an error is reported with its
 * code and message.
 */
package com.gartetra.shield.activity

import androidx.lifecycle.Observer
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.http.Resource
import com.gartetra.base.model.Address
import com.gartetra.base.settings.AppSmartSettings

internal object ActivityWevpnMainPageAddressObserver : Observer<Resource<Address>> {
    override fun onChanged(t: Resource<Address>) {
        if (t.isSuccessful) {
            if (t.data?.country != null) AppSmartSettings.country = t.data?.country
        } else if (t.isError){
            ApiReportHelper.get().reportApiErrorFail(
                    "${t.code}>>${t.message}", "api/nFV", "start_page", "main_page"
            )
        }
    }
}
