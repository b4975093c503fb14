/*
 * Handles the completion of a remote-config task whose Boolean result is never read; only its
 * success flag matters. On success it parses "game_list" into the shared Utils.jsonArrayGame,
 * falling back to "game_list_local" while the field is still null. On failure it goes straight to
 * the local string. Results are reported to ApiReportHelper under the tag "game" and logged, and
 * JSON errors are only printed. Control then passes to Utils.getVideoPackageNmaeList with the same
 * activity.
 */
package com.gartetra.shield.util

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.utils.LogWevpnUtils
import org.json.JSONArray
import org.json.JSONException

class GamePackageListListener(private val activity: Activity) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            LogWevpnUtils.e("Fetch success game>>>" + Utils.mFirebaseRemoteConfig?.getString("game_list"))
            ApiReportHelper.get().firebaseResult("success","game","")
            try {
                // A throw here keeps whatever list an earlier run stored, so the fallback below
                // only fires when nothing was stored before.
                Utils.jsonArrayGame = JSONArray(Utils.mFirebaseRemoteConfig?.getString("game_list"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Fall back to the local list when the remote one could not be parsed
            if(Utils.jsonArrayGame == null){
                try {
                    Utils.jsonArrayGame =
                            JSONArray(Utils.mFirebaseRemoteConfig?.getString("game_list_local")?:null)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            LogWevpnUtils.e("Fetch >>>${Utils.jsonArrayGame}")
        } else {
            ApiReportHelper.get().firebaseResult("failed","game","${task.exception}")
            LogWevpnUtils.e("Fetch failed>>>${task.exception}")
            LogWevpnUtils.e("Fetch failed local game_list>>>" + Utils.mFirebaseRemoteConfig?.getString("game_list_local"))
            try {
                Utils.jsonArrayGame =
                        JSONArray(Utils.mFirebaseRemoteConfig?.getString("game_list_local")?:null)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Called whatever the outcome, so the next step still runs after a failed fetch.
        Utils.getVideoPackageNmaeList(activity)
    }
}
