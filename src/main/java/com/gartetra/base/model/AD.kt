/*
 * Groups the interstitial and banner ad settings, which both default to empty instances.
 */
package com.gartetra.base.model

import java.io.Serializable

data class AD(var interstitial: Interstitial = Interstitial(), var banner: Banner = Banner()) : Serializable
