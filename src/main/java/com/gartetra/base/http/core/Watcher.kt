package com.gartetra.base.http.core

/**
 * Result of one request: the reply's data, or the backend's business code (-1 for a transport
 * failure) with its message.
 */
interface Watcher<T> {
    fun onSuccess(data: T)

    fun onError(code: Int, msg: String?)
}
