/*
 * Describes one ad entry that can be passed between Android components as a Parcelable or stored
 * through Java serialization. Its type string marks it as interstitial or banner, and its source
 * string names the ad network. Both strings are checked by exact, case-sensitive comparison.
 * Parceling writes and reads the fields in one fixed order.
 */
package com.gartetra.base.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class AdData(): Parcelable, Serializable {

    companion object {
        const val TYPE_INTERSTITIAL = "interstitial"
        const val TYPE_BANNER = "banner"

        @JvmField
        val CREATOR: Parcelable.Creator<AdData> = object : Parcelable.Creator<AdData> {
            override fun createFromParcel(parcel: Parcel): AdData {
                return AdData(parcel)
            }

            override fun newArray(size: Int): Array<AdData?> {
                return arrayOfNulls(size)
            }
        }
    }

    var id: Int? = null
    var source: String = ""
        set(value) {
            field = value
        }
    var name: String = ""
        set(value) {
            field = value
        }
    var key: String = ""
        set(value) {
            field = value
        }
    var type: String = ""
        set(value) {
            field = value
        }
    var place: String = ""
        set(value) {
            field = value
        }
    var description: String = ""
        set(value) {
            field = value
        }
    var enable: Boolean = true
        set(value) {
            field = value
        }
    val isInterstitial: Boolean
        get() = TYPE_INTERSTITIAL == type
    val isBanner: Boolean
        get() = TYPE_BANNER == type
    val isGoogle: Boolean
        get() = "admob" == source
    val isFacebook: Boolean
        get() = "Facebook" == source

    /**
     * Reads in the order writeToParcel writes: id, source, name, key, type, place, description,
     * enable. Reordering either side shifts every later field. Null strings become empty, and a
     * byte of 0 means disabled.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        source = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        key = parcel.readString() ?: ""
        type = parcel.readString() ?: ""
        place = parcel.readString() ?: ""
        description = parcel.readString() ?: ""
        enable = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(source)
        parcel.writeString(name)
        parcel.writeString(key)
        parcel.writeString(type)
        parcel.writeString(place)
        parcel.writeString(description)
        parcel.writeByte(if (enable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
