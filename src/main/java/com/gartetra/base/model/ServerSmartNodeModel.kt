/*
 * Holds one server entry mapped from JSON by Gson, where @SerializedName binds snake_case keys
 * such as channel_type, server_type and server_quick to the Kotlin properties; Serializable lets
 * the whole entry go through Java serialization.
 */
package com.gartetra.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only web_id and id have defaults, so Kotlin callers must pass every other argument, and every
 * property is nullable; port is kept as a String rather than a number.
 */
data class ServerSmartNodeModel(
    var web_id: Int? = null,
    var id:Int?=null,
    @SerializedName("channel_type")
    var type: Int?,
    @SerializedName("channel_name")
    val channelName: String?,
    var country: String?,
    @SerializedName("country_name")
    val countryName: String?,
    @SerializedName("alisa_name")
    val alisaName: String?,
    var host: String?,
    var password: String?,
    @SerializedName("time_out")
    var timeOut: Int?,
    var enable: Boolean?,
    var username: String?,

    var groupname: String?,
    var groupShow: Boolean?,
    @SerializedName("server_type")
    var servertype: Int?,
    @SerializedName("server_quick")
    var serverquick: Int?,
    var port: String?,
) : Serializable
