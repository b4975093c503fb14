package com.gartetra.base.http

import com.gartetra.base.http.core.Watcher

/**
 * Turns a request's callbacks into Resources for the follower.
 */
class DataWatcher<T>(private val follower: Follower<T>) : Watcher<T> {
    override fun onSuccess(data: T) {
        follower.follow(Resource(true, data, null, null))
    }

    override fun onError(code: Int, msg: String?) {
        follower.follow(Resource(false, null, code, msg))
    }
}
