/*
 * Loads the video list into the shared field Utils.jsonArrayVideo when a task finishes, then hands
 * control to Utils.getStreamingPackageNmaeList. A successful task parses the "video_list" key of
 * Utils.mFirebaseRemoteConfig, with "video_list_local" as the fallback. A failed task uses the
 * local key directly. Each outcome is logged and reported through ApiReportHelper.
 */
package com.gartetra.shield.util

import android.app.Activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.utils.LogWevpnUtils

import org.json.JSONArray
import org.json.JSONException

class VideoPackageNameListener(private val activity: Activity) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {

        if (task.isSuccessful) {
            LogWevpnUtils.e("Fetch success video>>>" + Utils.mFirebaseRemoteConfig?.getString("video_list"))
            ApiReportHelper.get().firebaseResult("success","video","")
            try {
                // If parsing throws, any list stored earlier stays, and then the local fallback
                // below is skipped.
                Utils.jsonArrayVideo = JSONArray(Utils.mFirebaseRemoteConfig?.getString("video_list"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Fall back to the local list when no video list is set
            if (Utils.jsonArrayVideo == null) {
                try {
                    Utils.jsonArrayVideo =
                        JSONArray(Utils.mFirebaseRemoteConfig?.getString("video_list_local")?:null)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            LogWevpnUtils.e("Fetch >>>" + Utils.jsonArrayVideo)
        } else {
            // Concatenating onto "" turns a null exception into the text "null" in the report.
            ApiReportHelper.get().firebaseResult("failed","video",""+task.exception)
            LogWevpnUtils.e("Fetch failed>>>" + task.exception)
            LogWevpnUtils.e("Fetch failed local video_list>>>" + Utils.mFirebaseRemoteConfig?.getString("video_list_local"))
            try {
                Utils.jsonArrayVideo =
                    JSONArray(Utils.mFirebaseRemoteConfig?.getString("video_list_local")?:null)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Called on every path, so loading the streaming list always follows loading the video
        // list.
        Utils.getStreamingPackageNmaeList(activity)
    }
}
