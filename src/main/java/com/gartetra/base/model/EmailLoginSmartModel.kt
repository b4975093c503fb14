/*
 * Gson maps the email login reply into this Serializable holder by the SerializedName keys. The
 * two app trial counts are typed non-null, yet Gson sets fields reflectively, so a missing key
 * leaves them 0.
 */
package com.gartetra.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EmailLoginSmartModel(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("expiry_time_millis") val expiryTimeMillis: Long?,
    @SerializedName("free_trial_cnt") val freeTrialCnt: Int?,
    @SerializedName("vip_status") val vipStatus: Int?,
    @SerializedName("free_trial_time") val freeUseTime: Int?,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("password") val password: String?,
    @SerializedName("app_free_trial_cnt") val appFreeTrialCnt: Int,
    @SerializedName("app_free_trial_one_time") val appFreeTrialOneTime: Int
) : Serializable
