/*
 * Holds interstitial ad entries for start, connect and disconnect, each defaulting to an empty
 * list.
 */
package com.gartetra.base.model

import java.io.Serializable

data class Interstitial(
    var start: List<AdData> = arrayListOf(),
    var connect: List<AdData> = arrayListOf(),
    var disconnect: List<AdData> = arrayListOf()
) : Serializable
