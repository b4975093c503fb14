/*
 * Carries the ad settings, the bt_filters set, a version number and a forced flag, each with a
 * default.
 */
package com.gartetra.base.model

class Config {
    var ads: AD?=null
    var bt_filters: Set<String> = mutableSetOf<String>()
    var version: Long = 0
    var forced: Boolean = false
}
