/*
 * Carries one purchasable product's identifiers, names and price strings as a Serializable value.
 */
package com.gartetra.base.model

import java.io.Serializable

/**
 * goodsId alone defaults to an empty string, and costPrice is the only non-nullable String without
 * a default.
 */
data class SmartGoogleProductModel(
    var goodsId: String = "",
    var thirdPartyId: String?,
    var sort: String?,
    var name: String?,
    var costPrice: String,
    var realMoney: String?,
    var remark: String?,
    var discount: String?,
    var check: Boolean?,
    var danwei: String?,
    var point: String?,

    ) : Serializable
