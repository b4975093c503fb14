/*
 * A singleton listener that needs no activity and fills the shared Utils.jsonArrayNotConnect from
 * the "notconnect_list" remote-config string when the task succeeds. It uses
 * "notconnect_list_local" when the task fails or when the field is still null after parsing. Each
 * outcome is reported through ApiReportHelper under the tag "notconnected" and logged. Unlike the
 * other list listeners, it calls no further Utils step afterwards.
 */
package com.gartetra.shield.util

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.utils.LogWevpnUtils
import org.json.JSONArray
import org.json.JSONException

object NotConnectedVpnTextListener : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            ApiReportHelper.get().firebaseResult("success","notconnected","")
            LogWevpnUtils.e("Fetch success not connected>>>" + Utils.mFirebaseRemoteConfig?.getString("notconnect_list"))
            try {
                // On a parse error the old value survives, so the null check below only catches
                // the case where no list was ever set.
                Utils.jsonArrayNotConnect = JSONArray(Utils.mFirebaseRemoteConfig?.getString("notconnect_list"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Fall back to the local list when the remote one could not be parsed
            if(Utils.jsonArrayNotConnect == null){
                try {
                    Utils.jsonArrayNotConnect =
                            JSONArray(Utils.mFirebaseRemoteConfig?.getString("notconnect_list_local")?:null)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            LogWevpnUtils.e("Fetch >>>${Utils.jsonArrayNotConnect}")
        } else {
            // The exception text from the task is passed along only on this failure path; the
            // success path sends an empty string.
            ApiReportHelper.get().firebaseResult("failed","notconnected","${task.exception}")
            LogWevpnUtils.e("Fetch failed>>>${task.exception}")
            LogWevpnUtils.e("Fetch failed local notconnect_list>>>" + Utils.mFirebaseRemoteConfig?.getString("notconnect_list_local"))
            try {
                Utils.jsonArrayNotConnect =
                        JSONArray(Utils.mFirebaseRemoteConfig?.getString("notconnect_list_local")?:null)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
