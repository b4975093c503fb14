/*
 * Maps one protocol both to the serverprotocol table and to the backend's JSON, with the same
 * snake_case names for its columns and its keys.
 */
package com.gartetra.base.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * One VPN protocol of the settings list; select_status 1 marks the chosen one.
 */
@Entity(tableName = "serverprotocol")
class ProtocolSmartModel {
    @ColumnInfo(name = "protocol_name")
    @SerializedName("protocol_name")
    var protocolName: String? = null

    @ColumnInfo(name = "select_status")
    @SerializedName("select_status")
    var selectStatus: Int = 0

    @PrimaryKey
    @ColumnInfo(name = "protocol_id")
    @SerializedName("protocol_id")
    var protocolId: Int = 0
}
