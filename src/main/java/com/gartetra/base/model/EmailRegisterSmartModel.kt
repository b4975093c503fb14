/*
 * Gson maps the email registration reply into this Serializable holder; keys without
 * SerializedName use the property name as is.
 */
package com.gartetra.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The remote_account and remote_password keys land in nickname and password, the same names the
 * login model uses.
 */
data class EmailRegisterSmartModel(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("expiry_time_millis") val expiryTimeMillis: Long?,
    @SerializedName("free_trial_cnt") val freeTrialCnt: Int?,
    @SerializedName("vip_status") val vipStatus: Int?,
    @SerializedName("free_trial_time") val freeUseTime: Int?,
    @SerializedName("remote_account") val nickname: String?,
    @SerializedName("remote_password") val password: String?,
    @SerializedName("user_id") val userId: String,
    val city: String,
    val country: String,
    val ip: String,
    val email: String,
    val status: Boolean
) : Serializable
