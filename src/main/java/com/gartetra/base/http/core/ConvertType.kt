package com.gartetra.base.http.core

/**
 * How a service's replies are parsed: GSON reads the models' SerializedName keys.
 */
enum class ConvertType {
    GSON
}
