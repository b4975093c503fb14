package com.gartetra.base.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One server of the country list (list_type 0 free, 1 premium), cached in the servercountry table.
 */
@Entity(tableName = "servercountry")
data class ServerSmartCountryNodeModel(
    @PrimaryKey @ColumnInfo(name = "web_id") @SerializedName("web_id") var webId: Int? = null,
    @ColumnInfo(name = "app_node_id") @SerializedName("app_node_id") var appNodeId: Int? = null,
    @ColumnInfo(name = "country_code") @SerializedName("country_code") var countryCode: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var favorite: Boolean? = null,
    @ColumnInfo(name = "smart_type") @SerializedName("smart_type") var smartType: Int? = null,
    @ColumnInfo(name = "list_type") @SerializedName("list_type") var listType: Int? = null,
    var groupname: String? = null,
    var groupShow: Boolean? = null,
    var channelType: Int? = null,
    var port: String? = null,
    var host: String? = null,
    var timeOut: Int? = null
) : Serializable
