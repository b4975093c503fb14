package com.gartetra.base.http

import androidx.lifecycle.LiveData

/**
 * Fetches from the backend only, once, when its LiveData is first observed, and posts the result.
 */
abstract class RemoteOnlyStrategy<T> {

    private val result = object : LiveData<Resource<T>>() {
        private var fetched = false

        override fun onActive() {
            if (!fetched) {
                fetched = true
                fetchFromRemote(object : Follower<T> {
                    override fun follow(resource: Resource<T>) {
                        postValue(resource)
                    }
                })
            }
        }
    }

    abstract fun fetchFromRemote(follower: Follower<T>)

    fun asLiveData(): LiveData<Resource<T>> = result
}
