package com.gartetra.base.http

/**
 * One result of a backend call: the data on success, the business code and message on error.
 */
data class Resource<T>(
    val isSuccessful: Boolean,
    val data: T?,
    val code: Int?,
    val message: String?
) {
    val isError: Boolean
        get() = !isSuccessful
}
