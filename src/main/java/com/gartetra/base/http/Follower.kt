package com.gartetra.base.http

/**
 * Receives the Resource that a remote fetch produced.
 */
interface Follower<T> {
    fun follow(resource: Resource<T>)
}
