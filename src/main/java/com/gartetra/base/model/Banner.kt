/*
 * Holds banner ad entries for the main, connect and disconnect placements, and each list defaults
 * to empty.
 */
package com.gartetra.base.model

import java.io.Serializable

data class Banner(
    var main: List<AdData> = mutableListOf(),
    var connect: List<AdData> = mutableListOf(),
    var disconnect: List<AdData> = mutableListOf()
) : Serializable
