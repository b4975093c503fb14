/*
 * Holds the API base addresses for development and production, plus the upload path.
 * PRODUCE_DOMAIN copies AppSmartSettings.domainname once, when this object first loads.
 */
package com.gartetra.base.center

import com.gartetra.base.settings.AppSmartSettings

object SmartConfig {

    const val DEVELOP_IP = "http://203.0.113.1"

    const val DEVELOP_DOMAIN = "https://api-test.example"

    val PRODUCE_DOMAIN = AppSmartSettings.domainname

    const val PRODUCE_IP = "https://203.0.113.2"

    const val API_UPLOAD = "/api/v1/upload/resource"
}
