/*
 * Gson maps a free-trial status reply into this holder; unlike the login models,
 * expiry_time_millis arrives here as a String, not a Long.
 */
package com.gartetra.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FreeTimesModel(
    @SerializedName("expiry_time_millis") val expiryTimeMillis: String?,
    @SerializedName("free_trial_cnt") val freeTrialCnt: Int?,
    @SerializedName("vip_status") val vipStatus: Int?,
    @SerializedName("free_trial_time") val freeUseTime: Int?,
    val status: Boolean?
) : Serializable
