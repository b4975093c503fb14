package com.gartetra.base.http.net

import android.os.Handler
import android.os.Looper
import com.gartetra.base.http.core.Configuration
import com.gartetra.base.http.core.ConvertType
import com.gartetra.base.http.core.Launcher
import com.gartetra.base.http.core.Machine
import com.gartetra.base.http.core.Watcher
import com.gartetra.base.settings.AppSmartSettings
import com.gartetra.base.utils.LogWevpnUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.Type

/**
 * The Machine the app hands to NetSmartManager: Retrofit and OkHttp against the domain in
 * AppSmartSettings, with the access token in the Authorization header.
 *
 * Every reply is the envelope {"code", "message", "data"}: code 200 gives onSuccess(data), any
 * other code onError(code, message); a transport failure (no connection, bad HTTP status,
 * unparsable body) gives onError(-1, its message). Watchers are called on the main thread.
 */
class RetrofitMachine : Machine {

    private class ApiException(val code: Int, message: String?) : IOException(message)

    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val interceptors = mutableListOf<Interceptor>()
    private var client: OkHttpClient? = null

    /**
     * Unwraps the envelope and parses its data into the call's return type.
     */
    private val envelopeConverterFactory = object : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> = Converter<ResponseBody, Any?> { body ->
            body.use {
                val envelope = gson.fromJson(it.charStream(), JsonObject::class.java)
                val code = envelope.get("code").asInt
                if (code != 200) {
                    throw ApiException(code, envelope.get("message")?.takeUnless { m -> m.isJsonNull }?.asString)
                }
                gson.fromJson<Any?>(envelope.get("data"), type)
            }
        }
    }

    override fun init(configuration: Configuration) {
    }

    override fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
        client = null
    }

    private fun client(): OkHttpClient = client ?: OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = AppSmartSettings.accessToken
            val request = chain.request()
            chain.proceed(
                if (token.isNullOrEmpty()) request
                else request.newBuilder().header("Authorization", token).build()
            )
        }
        .apply { interceptors.forEach { addInterceptor(it) } }
        .build()
        .also { client = it }

    override fun <T> create(baseUrl: String, convertType: ConvertType, clazz: Class<T>): T =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client())
            .callbackExecutor { mainHandler.post(it) }
            .addConverterFactory(
                when (convertType) {
                    ConvertType.GSON -> envelopeConverterFactory
                }
            )
            .build()
            .create(clazz)

    /**
     * The domain is read at each call, so a domain fetched after start is used at once.
     */
    override fun <T> create(clazz: Class<T>): T {
        val domain = AppSmartSettings.domainname
        return create(if (domain.endsWith("/")) domain else "$domain/", ConvertType.GSON, clazz)
    }

    /**
     * A single attempt: RetryApi makes the retries.
     */
    override fun <T> request5Retry(launcher: Launcher<T>, watcher: Watcher<T>) {
        request(launcher, watcher)
    }

    override fun <T> request(launcher: Launcher<T>, watcher: Watcher<T>) {
        val call = try {
            launcher.onAction(this)
        } catch (e: Exception) {
            // A domain that is not a URL yet fails here, before any connection.
            mainHandler.post { watcher.onError(-1, e.message) }
            return
        }
        request(call, watcher)
    }

    override fun <T> request(call: Call<T>, watcher: Watcher<T>) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    @Suppress("UNCHECKED_CAST")
                    watcher.onSuccess(response.body() as T)
                } else {
                    watcher.onError(-1, HttpException(response).message)
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                watcher.onError(if (t is ApiException) t.code else -1, t.message)
            }
        })
    }

    override fun <T> requestSync(launcher: Launcher<T>): Response<T>? = requestSync(launcher.onAction(this))

    override fun <T> requestSync(call: Call<T>): Response<T>? = try {
        call.execute()
    } catch (e: Exception) {
        LogWevpnUtils.e("requestSync", e)
        null
    }
}
