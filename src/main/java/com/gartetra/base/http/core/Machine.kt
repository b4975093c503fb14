package com.gartetra.base.http.core

import okhttp3.Interceptor
import retrofit2.Call
import retrofit2.Response

/**
 * Runs the app's backend calls. Watcher callbacks arrive on the main thread; request5Retry is a
 * single attempt here, RetryApi makes the retries.
 */
interface Machine {

    fun init(configuration: Configuration)

    fun addInterceptor(interceptor: Interceptor)

    fun <T> create(baseUrl: String, convertType: ConvertType, clazz: Class<T>): T

    fun <T> create(clazz: Class<T>): T

    fun <T> request5Retry(launcher: Launcher<T>, watcher: Watcher<T>)

    fun <T> request(launcher: Launcher<T>, watcher: Watcher<T>)

    fun <T> request(call: Call<T>, watcher: Watcher<T>)

    fun <T> requestSync(launcher: Launcher<T>): Response<T>?

    fun <T> requestSync(call: Call<T>): Response<T>?
}
