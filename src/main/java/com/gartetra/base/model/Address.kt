/*
 * Holds a country, city and IP address that can be passed between Android components as a
 * Parcelable and printed as JSON. The Parcel constructor and writeToParcel must handle the fields
 * in the same order.
 */
package com.gartetra.base.model

import android.os.Parcel
import android.os.Parcelable
import com.android.support.json.JSON

class Address() : Parcelable {

    companion object {
        const val TYPE_UNKNOWN = -1
        const val TYPE_IP = 3

        @JvmField
        val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
            override fun createFromParcel(parcel: Parcel): Address {
                return Address(parcel)
            }

            override fun newArray(size: Int): Array<Address?> {
                return arrayOfNulls(size)
            }
        }
    }

    var id: Int? = null
    var country: String = ""
        set(value) {
            field = value
        }
    var city: String = ""
        set(value) {
            field = value
        }
    var ip: String = ""
        set(value) {
            field = value
        }

    /**
     * Reads in the order writeToParcel writes: id, country, city, ip. A missing or non-Int id
     * reads as null, and null strings become empty.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        country = parcel.readString() ?: ""
        city = parcel.readString() ?: ""
        ip = parcel.readString() ?: ""
    }

    /**
     * Uses JSON.toJSONString, so logging or printing an Address shows its field values instead of
     * the default object identity.
     */
    override fun toString(): String {
        return JSON.toJSONString(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(country)
        parcel.writeString(city)
        parcel.writeString(ip)
    }

    override fun describeContents(): Int {
        return 0
    }
}
