/*
 * Holds a user's expiry, VIP and free-trial state, with @SerializedName mapping snake_case JSON
 * keys for Gson.
 */
package com.gartetra.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * appFreeTrialCnt and appFreeTrialOneTime are non-nullable Int, unlike the other fields;
 * expiryTimeMillis is a Long.
 */
data class UserSmartInfoModel(
    @SerializedName("expiry_time_millis")
    val expiryTimeMillis: Long?,
    @SerializedName("free_trial_cnt")
    val freeTrialCnt: Int?,
    @SerializedName("vip_status")
    val vipStatus: Int?,
    @SerializedName("app_free_trial_cnt")
    val appFreeTrialCnt: Int,
    @SerializedName("app_free_trial_one_time")
    val appFreeTrialOneTime: Int,
    @SerializedName("user_id")
    val userId: String?
): Serializable
