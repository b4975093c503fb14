package com.gartetra.base.model

import java.io.Serializable

/**
 * One user behaviour event, queued in AppSmartSettings.datalist and sent in the report body.
 */
class ReportSmartUserBehaviorModel @JvmOverloads constructor(
    val page: String?,
    val source: String?,
    val event: String?,
    val time: Long,
    val json: String? = null
) : Serializable
