/*
 * Wraps a payment result whose single data field may be null.
 */
package com.gartetra.base.model

import java.io.Serializable

data class PayResultModel(
    var data: PaySmartDataModel?,
) : Serializable
