/*
 * Gives callers a single shared entry point for the app's server calls, each returned as LiveData
 * of a Resource. Every public method creates a new anonymous RemoteOnlyStrategy. Its
 * fetchFromRemote override builds a launcher from the method's arguments and passes it, together
 * with a DataWatcher wrapping the supplied Follower, to the shared NetSmartManager.instance.
 * asLiveData() then returns the resulting stream to the caller. The repository holds no fields, so
 * nothing carries over between calls, and each call gets its own strategy object. Callers reach
 * the repository through the lazily built instant object in the companion, because the constructor
 * is private.
 */
package com.gartetra.base.repository

import androidx.lifecycle.LiveData

import com.gartetra.base.http.DataWatcher
import com.gartetra.base.http.Follower
import com.gartetra.base.http.RemoteOnlyStrategy
import com.gartetra.base.http.Resource
import com.gartetra.base.http.net.NetSmartManager
import com.gartetra.base.launcher.AddressSmartInfoLauncher
import com.gartetra.base.launcher.CancelSmartOrderLauncher
import com.gartetra.base.launcher.ConnectServerSmartNodeLauncher
import com.gartetra.base.launcher.CreateApiOrderLauncher
import com.gartetra.base.launcher.DisconnectGarteTraLauncher
import com.gartetra.base.launcher.EmailSmartLoginLauncher
import com.gartetra.base.launcher.EmailSmartRegisterLauncher
import com.gartetra.base.launcher.GPPaySmartProductLauncher
import com.gartetra.base.launcher.HomeSmartPageLauncher
import com.gartetra.base.launcher.PayResultSmartLauncher
import com.gartetra.base.launcher.ReportUserBehaviorLauncher
import com.gartetra.base.launcher.SelectSmartProtocalLauncher
import com.gartetra.base.launcher.SelectSmartProtocalListLauncher
import com.gartetra.base.launcher.ServiceSmartCountryLauncher
import com.gartetra.base.launcher.SignOutSmartEmailLauncher
import com.gartetra.base.launcher.UserInfoSmartLauncher
import com.gartetra.base.launcher.WgConSmartSuccessLauncher
import com.gartetra.base.model.Address
import com.gartetra.base.model.BlankSmartModel
import com.gartetra.base.model.CreateSmartApiOrderModel
import com.gartetra.base.model.EmailLoginSmartModel
import com.gartetra.base.model.EmailRegisterSmartModel
import com.gartetra.base.model.PaySmartDataModel
import com.gartetra.base.model.ProtocolSmartModel
import com.gartetra.base.model.ReportSmartUserBehaviorModel
import com.gartetra.base.model.ServerSmartCountryNodeModel
import com.gartetra.base.model.SmartGoogleProductModel
import com.gartetra.base.model.SmartNodeDataModel
import com.gartetra.base.model.UserSmartInfoModel

class RequrstSmartRepository

/**
 * Private, so code outside the class cannot create a second repository and must go through instant
 * in the companion.
 */
private constructor() {

    // adid and the nullable appsflyeruid are captured by the anonymous object and passed into
    // HomeSmartPageLauncher. This call uses request5Retry, as do the product list, register,
    // login, user info and country list calls; all the remaining calls use request.
    fun getWe007UserTokenInfo(
        adid: String,
        appsflyeruid: String?
    ): LiveData<Resource<EmailLoginSmartModel>> {
        return object : RemoteOnlyStrategy<EmailLoginSmartModel>() {
            /**
             * The Follower handed in here is the only link between the network call and the
             * LiveData returned below. It reaches NetSmartManager only inside the DataWatcher
             * wrapper.
             */
            override fun fetchFromRemote(follower: Follower<EmailLoginSmartModel>) {
                NetSmartManager.instance
                    .request5Retry(HomeSmartPageLauncher(adid, appsflyeruid), DataWatcher(follower))
            }


        }.asLiveData()

    }

    // Takes no input, and the launcher is built with no arguments, so this method adds nothing to
    // the request beyond what the launcher itself supplies.
    fun getWe007UserAddressInfo(): LiveData<Resource<Address>> {
        return object : RemoteOnlyStrategy<Address>() {
            override fun fetchFromRemote(follower: Follower<Address>) {
                NetSmartManager.instance
                    .request(AddressSmartInfoLauncher(), DataWatcher(follower))
            }

        }.asLiveData()

    }

    // The result type is a List, so a Resource may carry anywhere from zero to many products; this
    // method does not check for an empty list.
    fun getPayWe007UserProductList(): LiveData<Resource<List<SmartGoogleProductModel>>> {
        return object : RemoteOnlyStrategy<List<SmartGoogleProductModel>>() {
            override fun fetchFromRemote(follower: Follower<List<SmartGoogleProductModel>>) {
                NetSmartManager.instance
                    .request5Retry(GPPaySmartProductLauncher(), DataWatcher(follower))
            }

        }.asLiveData()
    }


    // All five arguments go unchanged into PayResultSmartLauncher. Because purchase is typed Any,
    // nothing at compile time ties it to a particular purchase class, so any check on its shape
    // can only happen past this point.
    fun getPayWe007UserResultInfo(
        type: String,
        code: Int,
        purchase: Any,
        orderId: String,
        userId: String
    ): LiveData<Resource<PaySmartDataModel>> {
        return object : RemoteOnlyStrategy<PaySmartDataModel>() {
            override fun fetchFromRemote(follower: Follower<PaySmartDataModel>) {
                NetSmartManager.instance
                    .request(
                        PayResultSmartLauncher(
                            type,
                            code,
                            purchase,
                            orderId,
                            userId
                        ), DataWatcher(follower)
                    )
            }

        }.asLiveData()

    }

    // email, password and adid are all non-null here, while emailWe007Login below accepts a null
    // adid. Both methods forward their values as given, with no trimming or validation in this
    // class.
    fun emailWe007Register(
        email: String,
        password: String,
        adid: String
    ): LiveData<Resource<EmailRegisterSmartModel>> {
        return object : RemoteOnlyStrategy<EmailRegisterSmartModel>() {
            override fun fetchFromRemote(follower: Follower<EmailRegisterSmartModel>) {
                NetSmartManager.instance
                    .request5Retry(
                        EmailSmartRegisterLauncher(email, password, adid),
                        DataWatcher(follower)
                    )
            }

        }.asLiveData()
    }

    // The result is typed EmailRegisterSmartModel, the same type registration returns, so login
    // and register results can be handled by one code path.
    fun emailWe007Login(
        email: String,
        password: String,
        adid: String?
    ): LiveData<Resource<EmailRegisterSmartModel>> {
        return object : RemoteOnlyStrategy<EmailRegisterSmartModel>() {
            override fun fetchFromRemote(follower: Follower<EmailRegisterSmartModel>) {
                NetSmartManager.instance
                    .request5Retry(
                        EmailSmartLoginLauncher(email, password, adid),
                        DataWatcher(follower)
                    )
            }

        }.asLiveData()
    }

    // Only the nullable adid is passed on. Like the other calls typed BlankSmartModel, it gives
    // the caller a Resource without a domain-specific data type.
    fun emailWe007SignOut(
        adid: String?
    ): LiveData<Resource<BlankSmartModel>> {
        return object : RemoteOnlyStrategy<BlankSmartModel>() {
            override fun fetchFromRemote(follower: Follower<BlankSmartModel>) {
                NetSmartManager.instance
                    .request(SignOutSmartEmailLauncher(adid), DataWatcher(follower))
            }

        }.asLiveData()
    }


    fun userWe007Info(): LiveData<Resource<UserSmartInfoModel>> {
        return object : RemoteOnlyStrategy<UserSmartInfoModel>() {
            override fun fetchFromRemote(follower: Follower<UserSmartInfoModel>) {
                NetSmartManager.instance
                    .request5Retry(UserInfoSmartLauncher(), DataWatcher(follower))
            }

        }.asLiveData()
    }

    // All four connection fields are nullable, and they are passed to DisconnectGarteTraLauncher
    // in this order with no null checks.
    fun disConnect(nickname: String?,
                   host: String?,
                   port: String?,
                   password: String?): LiveData<Resource<BlankSmartModel>> {
        return object : RemoteOnlyStrategy<BlankSmartModel>() {
            override fun fetchFromRemote(follower: Follower<BlankSmartModel>) {
                NetSmartManager.instance
                    .request(DisconnectGarteTraLauncher(nickname,host,port,password), DataWatcher(follower))
            }

        }.asLiveData()
    }

    // The list of ProtocolSmartModel entries comes back in whatever order and size the response
    // gives; this class neither sorts nor filters it.
    fun getProtocalList(): LiveData<Resource<List<ProtocolSmartModel>>> {
        return object : RemoteOnlyStrategy<List<ProtocolSmartModel>>() {
            override fun fetchFromRemote(follower: Follower<List<ProtocolSmartModel>>) {
                NetSmartManager.instance
                    .request(SelectSmartProtocalListLauncher(), DataWatcher(follower))
            }

        }.asLiveData()
    }

    // protocol_id is nullable and forwarded as is, so a null id still produces a request through
    // SelectSmartProtocalLauncher.
    fun selectProtocal(protocol_id:Int?): LiveData<Resource<BlankSmartModel>> {
        return object : RemoteOnlyStrategy<BlankSmartModel>() {
            override fun fetchFromRemote(follower: Follower<BlankSmartModel>) {
                NetSmartManager.instance
                    .request(SelectSmartProtocalLauncher(protocol_id), DataWatcher(follower))
            }

        }.asLiveData()
    }


    // Sent through request5Retry, unlike the protocol list call, which uses request.
    fun getCountryServiceList(): LiveData<Resource<List<ServerSmartCountryNodeModel>>> {
        return object : RemoteOnlyStrategy<List<ServerSmartCountryNodeModel>>() {
            override fun fetchFromRemote(follower: Follower<List<ServerSmartCountryNodeModel>>) {
                NetSmartManager.instance.request5Retry(ServiceSmartCountryLauncher(), DataWatcher(follower))
            }

        }.asLiveData()
    }


    // retryTimes is handed to ConnectServerSmartNodeLauncher as data, together with the node id
    // and type. The call itself goes through request, not request5Retry, so this class applies no
    // extra retry wrapper here.
    fun connectServerNode(app_node_id: Int, smart_type: Int,retryTimes:Int): LiveData<Resource<SmartNodeDataModel>> {
        return object : RemoteOnlyStrategy<SmartNodeDataModel>() {
            override fun fetchFromRemote(follower: Follower<SmartNodeDataModel>) {
                NetSmartManager.instance
                    .request(ConnectServerSmartNodeLauncher(app_node_id, smart_type,retryTimes), DataWatcher(follower))
            }

        }.asLiveData()
    }

    // Takes no arguments, so two quick calls build two separate strategies and two separate
    // launcher requests; nothing here prevents duplicate order creation.
    fun createApiOrder(): LiveData<Resource<CreateSmartApiOrderModel>> {
        return object : RemoteOnlyStrategy<CreateSmartApiOrderModel>() {
            override fun fetchFromRemote(follower: Follower<CreateSmartApiOrderModel>) {
                NetSmartManager.instance
                    .request(CreateApiOrderLauncher(), DataWatcher(follower))
            }

        }.asLiveData()
    }


    // All three order identifiers are nullable and forwarded unchanged to
    // CancelSmartOrderLauncher.
    fun cancelOrder(order_id:String?,sku:String?,pay_order_id:String?): LiveData<Resource<BlankSmartModel>> {
        return object : RemoteOnlyStrategy<BlankSmartModel>() {
            override fun fetchFromRemote(follower: Follower<BlankSmartModel>) {
                NetSmartManager.instance
                    .request(CancelSmartOrderLauncher(order_id,sku,pay_order_id), DataWatcher(follower))
            }

        }.asLiveData()
    }


    // No parameters. Each call creates a fresh strategy, so repeated calls are not merged into
    // one.
    fun wireguardConSuccess(): LiveData<Resource<BlankSmartModel>> {
        return object : RemoteOnlyStrategy<BlankSmartModel>() {
            override fun fetchFromRemote(follower: Follower<BlankSmartModel>) {
                NetSmartManager.instance
                    .request(WgConSmartSuccessLauncher(), DataWatcher(follower))
            }

        }.asLiveData()
    }

    // The whole dataList goes to one ReportUserBehaviorLauncher in a single request. An empty list
    // is not filtered out and is still handed to the launcher.
    fun reportUserBehaviorDataEvent(dataList: List<ReportSmartUserBehaviorModel>): LiveData<Resource<BlankSmartModel>> {
        return object : RemoteOnlyStrategy<BlankSmartModel>() {
            override fun fetchFromRemote(follower: Follower<BlankSmartModel>) {
                NetSmartManager.instance
                    .request(ReportUserBehaviorLauncher(dataList), DataWatcher(follower))
            }

        }.asLiveData()
    }

    companion object {
        /**
         * SYNCHRONIZED lazy runs the initializer only once, even when several threads read instant
         * at the same time, so every caller shares the same repository object.
         */
        val instant: RequrstSmartRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RequrstSmartRepository() }

    }


}
