/*
 * Mirrors a product-list result into the local database. On success every stored product is
 * deleted before the received list is inserted, so a success with null data leaves the table
 * empty. Errors are reported with their code and message, and other states change nothing.
 */
package com.gartetra.shield.activity

import androidx.lifecycle.Observer
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.http.Resource
import com.gartetra.base.model.SmartGoogleProductModel
import com.gartetra.base.room.Room

internal object ActivityWevpnMainPageProductObserver : Observer<Resource<out List<SmartGoogleProductModel>>> {
    override fun onChanged(t: Resource<out List<SmartGoogleProductModel>>) {
        if (t.isSuccessful) {
            Room.db.getServerDao().deleteAllProduct()
            t.data?.let {
                Room.db.getServerDao().insertProduct(it)
            }
        } else if (t.isError) {
            ApiReportHelper.get().reportApiErrorFail(
                    "${t.code}>>${t.message}", "api/Txuu/4FXe/aYVT", "start_page", "main_page"
            )
        }
    }
}
