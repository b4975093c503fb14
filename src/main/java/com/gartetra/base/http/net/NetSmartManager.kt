/*
 * Process-wide facade that implements Machine by forwarding each call to a Machine installed with
 * set, so callers use NetSmartManager.instance instead of the real implementation. Until set runs,
 * the create methods throw, the other request methods do nothing, and requestSync returns null.
 * request5Retry works differently: it passes the installed machine, launcher and watcher to a new
 * RetryApi and starts it.
 */
package com.gartetra.base.http.net

import com.gartetra.base.http.RetryApi
import com.gartetra.base.http.core.Configuration
import com.gartetra.base.http.core.ConvertType
import com.gartetra.base.http.core.Launcher
import com.gartetra.base.http.core.Machine
import com.gartetra.base.http.core.Watcher
import okhttp3.Interceptor
import retrofit2.Call
import retrofit2.Response
import kotlin.LazyThreadSafetyMode

class NetSmartManager private constructor() : Machine {
    companion object {
        /**
         * The SYNCHRONIZED lazy delegate builds the single instance only once, even if several
         * threads read it first.
         */
        val instance: NetSmartManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetSmartManager() }
    }

    private var machine: Machine? = null

    fun set(machine: Machine): NetSmartManager {
        this.machine = machine
        return this
    }

    override fun init(configuration: Configuration) {
        machine?.init(configuration)
    }

    override fun addInterceptor(interceptor: Interceptor) {
        machine?.addInterceptor(interceptor)
    }

    override fun <T> create(baseUrl: String, convertType: ConvertType, clazz: Class<T>): T {
        // Copied to a local so the null check and the call see the same value, since a mutable
        // property cannot be smart-cast.
        val machine = machine
        if (machine != null) return machine.create(baseUrl, convertType, clazz)
        else throw RuntimeException("Machine is null!")
    }

    override fun <T> create(clazz: Class<T>): T {
        val machine = machine
        if (machine != null) return machine.create(clazz)
        else throw RuntimeException("Machine is null!")
    }

    override fun <T> request5Retry(launcher: Launcher<T>, watcher: Watcher<T>) {
        machine?.let { RetryApi(it, launcher, watcher, 0, false, 0).request() }
    }

    override fun <T> request(launcher: Launcher<T>, watcher: Watcher<T>) {
        machine?.request(launcher, watcher)
    }

    override fun <T> request(call: Call<T>, watcher: Watcher<T>) {
        machine?.request(call, watcher)
    }

    override fun <T> requestSync(launcher: Launcher<T>): Response<T>?
    = machine?.requestSync(launcher)

    override fun <T> requestSync(call: Call<T>): Response<T>?
    = machine?.requestSync(call)

}
