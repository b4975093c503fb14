/*
 * Declares the backend calls for Retrofit. Each call posts a JSON RequestBody, as built by
 * WevpnServiceBody, to a path relative to the base URL. The Call's type is what the envelope
 * converter in RetrofitMachine parses the reply's data into, so a List type expects a JSON array
 * there.
 */
package com.gartetra.base.service

import com.gartetra.base.model.Address
import com.gartetra.base.model.BlankSmartModel
import com.gartetra.base.model.CreateSmartApiOrderModel
import com.gartetra.base.model.EmailLoginSmartModel
import com.gartetra.base.model.EmailRegisterSmartModel
import com.gartetra.base.model.PaySmartDataModel
import com.gartetra.base.model.ProtocolSmartModel
import com.gartetra.base.model.ServerSmartCountryNodeModel
import com.gartetra.base.model.SmartGoogleProductModel
import com.gartetra.base.model.SmartNodeDataModel
import com.gartetra.base.model.UserSmartInfoModel
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend's calls: each posts its JSON body to its path under the base URL.
 */
interface ServiceSmartApi {

    /**
     * The paths have no leading slash, so Retrofit appends them to the path of the base URL; for
     * this, RetrofitMachine.create ends that URL with a slash.
     */
    @POST("api/CVQ/JrM")
    fun getAouthTokenInfo(@Body body: RequestBody): Call<EmailLoginSmartModel>

    @POST("api/nFV")
    fun getUserAddressInfo(@Body body: RequestBody): Call<Address>

    /**
     * The products parsed here are the same class as the rows of the product table that ServerDao
     * caches.
     */
    @POST("api/Txuu/4FXe/aYVT")
    fun getGPPayProductInfo(@Body body: RequestBody): Call<List<SmartGoogleProductModel>>

    @POST("api/YpFq/_QS_R/snRD")
    fun getUserGPPayResult(@Body body: RequestBody): Call<PaySmartDataModel>

    @POST("api/-Wc4/E5B9x")
    fun userEmailRegister(@Body body: RequestBody): Call<EmailRegisterSmartModel>

    @POST("api/pqT/VHq5E")
    fun userEmailLogin(@Body body: RequestBody): Call<EmailRegisterSmartModel>

    @POST("api/emailLogOut")
    fun emailLogOut(@Body body: RequestBody): Call<BlankSmartModel>

    @POST("api/B3gKw/PaB/WzUd")
    fun getUserAppInfo(@Body body: RequestBody): Call<UserSmartInfoModel>

    @POST("api/V2/PokJ/HUGD/NmBV")
    fun disConnect(@Body body: RequestBody): Call<BlankSmartModel>

    /**
     * Parses into ProtocolSmartModel, the same class that the serverprotocol table stores.
     */
    @POST("api/APp/SSDFWER/SDFE")
    fun protocalList(@Body body: RequestBody): Call<List<ProtocolSmartModel>>

    @POST("api/GRHF/XCVZ/SDFJIOW")
    fun selectProtocal(@Body body: RequestBody): Call<BlankSmartModel>

    /**
     * Parses into the servercountry entity, so replies can be stored by ServerDao.insert without
     * conversion.
     */
    @POST("api/NqAZ/PWed/V2")
    fun serviceCountryList(@Body body: RequestBody): Call<List<ServerSmartCountryNodeModel>>

    @POST("api/KOLP/SDIU")
    fun connectServerNode(@Body body: RequestBody): Call<SmartNodeDataModel>

    @POST("api/SDS/CXLK/ZXCVBN")
    fun createApiOrder(@Body body: RequestBody): Call<CreateSmartApiOrderModel>

    @POST("api/SSQ/MNB/QSZKOI")
    fun cancelOrder(@Body body: RequestBody): Call<BlankSmartModel>

    @POST("api/KL/KJVMFJE")
    fun wireguardConSuccess(@Body body: RequestBody): Call<BlankSmartModel>

    @POST("api/DOC/DKKR/KIEJFIE")
    fun reportUserBehavior(@Body body: RequestBody): Call<BlankSmartModel>
}
