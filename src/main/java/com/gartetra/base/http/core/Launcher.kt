package com.gartetra.base.http.core

import retrofit2.Call

/**
 * Builds one backend call with the machine's service.
 */
interface Launcher<T> {
    fun onAction(machine: Machine): Call<T>
}
