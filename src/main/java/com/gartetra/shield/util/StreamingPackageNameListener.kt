/*
 * Loads the streaming list into the shared field Utils.jsonArrayStream when a task finishes, then
 * hands control to Utils.getBrowserPackageNmaeList. On success it parses the "streaming_list" key
 * of Utils.mFirebaseRemoteConfig and falls back to "streaming_list_local". On failure it parses
 * the local key directly. Both outcomes are logged and reported through ApiReportHelper.
 */
package com.gartetra.shield.util

import android.app.Activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.utils.LogWevpnUtils

import org.json.JSONArray
import org.json.JSONException

/**
 * Keeps the activity only to pass it on to the next list loader.
 */
class StreamingPackageNameListener(private val activity: Activity) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {

        if (task.isSuccessful) {
            LogWevpnUtils.e("Fetch success streaming>>>" + Utils.mFirebaseRemoteConfig?.getString("streaming_list"))
            ApiReportHelper.get().firebaseResult("success","stream","")
            try {
                // A parse error leaves the field as it was, so the fallback below runs only when
                // no list was ever stored.
                Utils.jsonArrayStream = JSONArray(Utils.mFirebaseRemoteConfig?.getString("streaming_list"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Fall back to the local list when no streaming list is set
            if (Utils.jsonArrayStream == null) {
                try {
                    Utils.jsonArrayStream =
                        JSONArray(Utils.mFirebaseRemoteConfig?.getString("streaming_list_local")?:null)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            LogWevpnUtils.e("Fetch >>>" + Utils.jsonArrayStream)
        } else {
            // The exception is joined to an empty string, so a null exception is reported as the
            // text "null".
            ApiReportHelper.get().firebaseResult("failed","stream",""+task.exception)
            LogWevpnUtils.e("Fetch failed>>>" + task.exception)
            LogWevpnUtils.e("Fetch failed local streaming_list>>>" + Utils.mFirebaseRemoteConfig?.getString("streaming_list_local"))
            try {
                Utils.jsonArrayStream =
                    JSONArray(Utils.mFirebaseRemoteConfig?.getString("streaming_list_local")?:null)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Runs after success and failure alike, so the browser list is always loaded after this
        // one.
        Utils.getBrowserPackageNmaeList(activity)
    }
}
