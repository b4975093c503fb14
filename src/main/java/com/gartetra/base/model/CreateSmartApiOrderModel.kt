/*
 * Gson maps the JSON field order_id to orderId, which may be null.
 */
package com.gartetra.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CreateSmartApiOrderModel(
    @SerializedName("order_id")
    val orderId: String?
) : Serializable
