/*
 * Handles the completion of a remote-config task by filling the shared Utils.jsonArrayPrivacy from
 * the "privacy_list" string. It falls back to "privacy_list_local" when the task fails or when the
 * remote list leaves the field null. Outcomes are reported through ApiReportHelper under the tag
 * "privacy" and logged, with the exception text sent only on failure. JSON errors are only
 * printed. Afterwards, control moves on to Utils.getConnectedVpnText with the same activity.
 */
package com.gartetra.shield.util

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.utils.LogWevpnUtils
import org.json.JSONArray
import org.json.JSONException

class PrivacyPackageListListener(private val activity: Activity) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            LogWevpnUtils.e("Fetch success privacy>>>" + Utils.mFirebaseRemoteConfig?.getString("privacy_list"))
            ApiReportHelper.get().firebaseResult("success","privacy","")
            try {
                // If this throws, a list stored by an earlier run remains, and the local fallback
                // below is then skipped.
                Utils.jsonArrayPrivacy = JSONArray(Utils.mFirebaseRemoteConfig?.getString("privacy_list"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Fall back to the local list when the remote one could not be parsed
            if(Utils.jsonArrayPrivacy == null){
                try {
                    Utils.jsonArrayPrivacy =
                            JSONArray(Utils.mFirebaseRemoteConfig?.getString("privacy_list_local")?:null)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            LogWevpnUtils.e("Fetch >>>${Utils.jsonArrayPrivacy}")
        } else {
            ApiReportHelper.get().firebaseResult("failed","privacy","${task.exception}")
            LogWevpnUtils.e("Fetch failed>>>${task.exception}")
            LogWevpnUtils.e("Fetch failed local privacy_list>>>" + Utils.mFirebaseRemoteConfig?.getString("privacy_list_local"))
            try {
                Utils.jsonArrayPrivacy =
                        JSONArray(Utils.mFirebaseRemoteConfig?.getString("privacy_list_local")?:null)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Runs for both outcomes, so the next step never waits on a successful fetch.
        Utils.getConnectedVpnText(activity)
    }
}
