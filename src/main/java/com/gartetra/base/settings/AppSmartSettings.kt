/*
 * Stores the app's settings in one private SharedPreferences file. Most properties delegate to
 * Pref, which reads and writes the key named after the property. adid is created on first read,
 * and datalist is a queue encoded as JSON and kept in memory after its first load. The two
 * cold-start flags are plain fields.
 */
package com.gartetra.base.settings

import android.content.Context
import android.content.SharedPreferences
import com.gartetra.base.model.ReportSmartUserBehaviorModel
import com.gartetra.base.utils.AppUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.UUID
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The app's settings, kept in SharedPreferences under each property's name. Setting a value to
 * null removes it, so it reads back as its default. appcoldstart and appAutoColdStart live only as
 * long as the process: each start begins with them true.
 */
object AppSmartSettings {

    /**
     * The preferences are fetched on each access; Android hands back the same cached instance for
     * one file name, so this stays cheap.
     */
    private val prefs: SharedPreferences
        get() = AppUtils.context.getSharedPreferences("app_smart_settings", Context.MODE_PRIVATE)

    /**
     * The type of the default also fixes the stored type: Pref(0) stores an Int and Pref(0L) a
     * Long.
     */
    private class Pref<T>(private val default: T) : ReadWriteProperty<Any, T> {
        // The stored value is cast unchecked, so a key that holds another type fails only where
        // the caller uses it; prefs.all copies the whole map on each read.
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            if (prefs.contains(property.name)) prefs.all[property.name] as T else default

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            val editor = prefs.edit()
            // A value of any other type matches no branch and is not stored, though apply still
            // runs.
            when (value) {
                // Writing null removes the key, so after vipState = null, for example, vipState
                // reads as 0 and not as null.
                null -> editor.remove(property.name)
                is String -> editor.putString(property.name, value)
                is Int -> editor.putInt(property.name, value)
                is Long -> editor.putLong(property.name, value)
                is Boolean -> editor.putBoolean(property.name, value)
            }
            // apply writes to disk in the background, while reads in this process see the new
            // value at once.
            editor.apply()
        }
    }

    /**
     * This device's own id for guest tokens: made on first read, then kept.
     */
    val adid: String
        get() = prefs.getString("adid", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("adid", it).apply() }

    val versionName: String
        get() = AppUtils.getVersionName()

    var appcoldstart = true
    var appAutoColdStart = true

    // backend
    var domainname: String by Pref("")
    /**
     * RetrofitMachine reads this for each request, and a null or empty token sends no
     * Authorization header.
     */
    var accessToken: String? by Pref("")

    // account
    var userId: String by Pref("")
    var email: String? by Pref("")
    var nick: String? by Pref(null)
    var pw: String? by Pref(null)
    var vipState: Int? by Pref(0)
    var vipTime: Long? by Pref(0L)
    var freeTimes: Int? by Pref(null)
    var country: String? by Pref("")
    var easterweegg: Boolean by Pref(false)

    // connection
    var selectserverid: Int? by Pref(0)
    var serverName: String? by Pref(null)
    var serverType: Int? by Pref(null)
    var serverFreeType: Int? by Pref(null)
    /**
     * TrafficManager starts the ike counter for 2 and the WireGuard counter for any other value,
     * null included.
     */
    var convpntype: Int? by Pref(null)
    var opencontype: Int? by Pref(null)
    var convpnadress: String? by Pref(null)
    var convpnport: String? by Pref(null)
    var nodeaddress: String by Pref("")
    var pooo: String by Pref("")
    var waiaddress: String by Pref("")
    var wevpnpsk: String by Pref("")
    var deviceGateway: String? by Pref(null)
    var usercontype: String by Pref("")
    var disvpntype: String by Pref("")
    var convpnfailreason: String by Pref("")
    var startcontime: Long? by Pref(0L)
    var getnodetime: Long? by Pref(0L)
    var requesttime: Long? by Pref(0L)
    var servertime: Long? by Pref(0L)
    var convpnsuccesstime: Long? by Pref(0L)
    var firstConvpnSuccess: Boolean by Pref(false)
    var firstConvpnSuccessTime: Long by Pref(0L)
    var newuser: Boolean by Pref(false)
    var swtichauto: Boolean by Pref(false)
    var download: String by Pref("")
    var upload: String by Pref("")

    // purchase
    var orderid: String by Pref("")
    var apiorderid: String by Pref("")
    var saveOrder: Boolean by Pref(false)
    var googid: String? by Pref(null)
    var gpprice: Long by Pref(0L)
    var pricecode: String? by Pref(null)
    var discount: String? by Pref(null)
    var gpSubResult: String? by Pref(null)
    var vipshowfaster: Boolean by Pref(false)
    var smartEnterGuidePageTime: Long by Pref(0L)

    // pages, push and other apps
    var openhometime: Long by Pref(0L)
    var permiscount: Int? by Pref(0)
    var permisshowtime: Long? by Pref(0L)
    var notificationTitle: String? by Pref(null)
    var notificationContent: String? by Pref(null)
    var pushshow: String? by Pref("")
    var pushclick: String? by Pref("")
    var apipushclick: Boolean by Pref(false)
    var otherapptype: String? by Pref("")
    var otherapppackagename: String? by Pref(null)

    // behaviour reports
    var reporttime: Long? by Pref(0L)

    /**
     * The queued behaviour reports: the stored list itself, so what a caller adds stays queued.
     */
    val datalist: MutableList<ReportSmartUserBehaviorModel> by lazy {
        // The list is loaded only once, and later changes go through this in-memory list; Gson
        // returns null for an empty stored string, and that case also falls back to an empty list.
        prefs.getString("datalist", null)?.let {
            Gson().fromJson<MutableList<ReportSmartUserBehaviorModel>>(
                it, object : TypeToken<MutableList<ReportSmartUserBehaviorModel>>() {}.type
            )
        } ?: mutableListOf()
    }

    /**
     * Each add rewrites the whole queue as one JSON string.
     */
    fun setDataList(item: ReportSmartUserBehaviorModel) {
        datalist.add(item)
        saveDataList()
    }

    /**
     * Clears memory and storage together, so the stored value becomes an empty JSON array rather
     * than being absent.
     */
    fun deleteDataList() {
        datalist.clear()
        saveDataList()
    }

    private fun saveDataList() {
        prefs.edit().putString("datalist", Gson().toJson(datalist)).apply()
    }
}
