/*
 * Exposes the app's server calls and local server data to the UI as LiveData. Each trigger method
 * asks RequrstSmartRepository.instant for a LiveData, adds it as a source of one public
 * MediatorLiveData and copies every emitted Resource into it unchanged, so a screen observes the
 * field and calls its method. A mediator only subscribes to its sources while it has an active
 * observer, so results flow once the UI observes. The Room methods skip the mediators and return
 * the DAO's LiveData directly.
 */
package com.gartetra.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.gartetra.base.http.Resource
import com.gartetra.base.model.Address
import com.gartetra.base.model.BlankSmartModel
import com.gartetra.base.model.CreateSmartApiOrderModel
import com.gartetra.base.model.EmailLoginSmartModel
import com.gartetra.base.model.EmailRegisterSmartModel
import com.gartetra.base.model.PaySmartDataModel
import com.gartetra.base.model.ProtocolSmartModel
import com.gartetra.base.model.ReportSmartUserBehaviorModel
import com.gartetra.base.model.ServerListModel
import com.gartetra.base.model.ServerSmartCountryNodeModel
import com.gartetra.base.model.SmartGoogleProductModel
import com.gartetra.base.model.SmartNodeDataModel
import com.gartetra.base.model.UserSmartInfoModel
import com.gartetra.base.repository.RequrstSmartRepository
import com.gartetra.base.room.Room
import com.gartetra.base.settings.AppSmartSettings

/**
 * Holds no state besides the mediators; every request argument comes from the caller, apart from
 * the user id read in getPayResultInfo.
 */
class HomeSmartViewModel : ViewModel() {

    //获取用户Token
    val getTokenData = MediatorLiveData<Resource<EmailLoginSmartModel>>()

    fun getTokenInfo(adid: String,appsflyeruid:String?) {
        // The source callback runs on the main thread, so assigning value directly is allowed
        // here.
        getTokenData.addSource(RequrstSmartRepository.instant.getWe007UserTokenInfo(adid,appsflyeruid)) { resource ->
            getTokenData.value = resource
        }
    }

    //获取IP地址
    val getAddressData = MediatorLiveData<Resource<Address>>()

    fun getAddressInfo() {
        getAddressData.addSource(RequrstSmartRepository.instant.getWe007UserAddressInfo()) { resource ->
            getAddressData.value = resource
        }
    }

    //获取商品列表
    val getPayProductData = MediatorLiveData<Resource<List<SmartGoogleProductModel>>>()

    fun getPayProductList() {
        getPayProductData.addSource(RequrstSmartRepository.instant.getPayWe007UserProductList()) { resource ->
            getPayProductData.value = resource
        }
    }

    //服务器列表
    val getServiceListData = MediatorLiveData<Resource<ServerListModel>>()

    //上报选择的服务器
    val reportSelectServiceData = MediatorLiveData<Resource<SmartNodeDataModel>>()


    //查询商品列表
    fun loadFastProductList() = Room.db.serverDao.faseProductList()


    //筛选单个服务器
    fun getSelectServer(id: Int): LiveData<ServerSmartCountryNodeModel?> =
        Room.db.serverDao.getServer(id)

    //获取所有服务器
    fun loadFastServerList() = Room.db.serverDao.loadFastServerList()


    //连接加密协议
    fun loadProtocolList() =
        Room.db.serverDao.getProtocolList()

    /**
     * Receives the server's answer to a reported purchase result, filled by getPayResultInfo.
     */
    val getPayResultData = MediatorLiveData<Resource<PaySmartDataModel>>()

    //承接购买结果回调
    fun getPayResultInfo(
        type: String,
        code: Int,
        purchase: Any,
        orderId: String
    ) {
        // AppSmartSettings.userId is read when this method runs, so the user signed in at that
        // moment goes with the purchase.
        getPayResultData.addSource(
            RequrstSmartRepository.instant.getPayWe007UserResultInfo(
                type,
                code,
                purchase,
                orderId,
                AppSmartSettings.userId
            )
        ) { resource ->
            getPayResultData.value = resource
        }
    }


    //邮箱注册
    val emailRegisterData = MediatorLiveData<Resource<EmailRegisterSmartModel>>()

    fun emailRegister(
        email: String,
        password: String,
        adid: String
    ) {
        emailRegisterData.addSource(
            RequrstSmartRepository.instant.emailWe007Register(
                email,
                password,
                adid
            )
        ) { resource ->
            emailRegisterData.value = resource
        }
    }

    //邮箱登录

    val emailLoginData = MediatorLiveData<Resource<EmailRegisterSmartModel>>()

    /**
     * Emits the same model type as emailRegister, though through its own mediator.
     */
    fun emailLogin(email: String, password: String, adid: String) {
        emailLoginData.addSource(
            RequrstSmartRepository.instant.emailWe007Login(
                email,
                password,
                adid
            )
        ) { resource ->
            emailLoginData.value = resource
        }
    }

    //邮箱退出
    val emailSignOutData = MediatorLiveData<Resource<BlankSmartModel>>()

    /**
     * adid may be null and goes to the repository as given.
     */
    fun emailSignOut(adid: String?) {
        emailSignOutData.addSource(RequrstSmartRepository.instant.emailWe007SignOut(adid)) { resource ->
            emailSignOutData.value = resource
        }
    }

    //用户信息
    val userinfoData = MediatorLiveData<Resource<UserSmartInfoModel>>()

    fun userInfo() {
        userinfoData.addSource(RequrstSmartRepository.instant.userWe007Info()) { resource ->
            userinfoData.value = resource
        }
    }

    //断开连接
    val disConnectData = MediatorLiveData<Resource<BlankSmartModel>>()

    /**
     * All four values are nullable and passed through untouched; this class does not check them.
     */
    fun disConnect(nickname: String?, host: String?, port: String?, password: String?) {
        disConnectData.addSource(RequrstSmartRepository.instant.disConnect(
            nickname,
            host,
            port,
            password
        )) { resource ->
            disConnectData.value = resource
        }
    }


    //连接加密协议
    val protocaleData = MediatorLiveData<Resource<List<ProtocolSmartModel>>>()

    /**
     * Fetches protocols from the server, whereas loadProtocolList reads them from the Room
     * database.
     */
    fun protocalList() {
        protocaleData.addSource(RequrstSmartRepository.instant.getProtocalList()) { resource ->
            protocaleData.value = resource
        }
    }

    //选择协议类型
    val selectProtocalData = MediatorLiveData<Resource<BlankSmartModel>>()

    /**
     * The id is forwarded as an Int; the chosen protocol is not stored locally here.
     */
    fun selectProtocal(protocol_id: Int) {
        selectProtocalData.addSource(RequrstSmartRepository.instant.selectProtocal(protocol_id)) { resource ->
            selectProtocalData.value = resource
        }
    }

    //查询可用服务器
    val countryServiceData = MediatorLiveData<Resource<List<ServerSmartCountryNodeModel>>>()

    /**
     * Asks the server for nodes, whereas loadFastServerList queries the Room DAO.
     */
    fun getCountryServiceList() {
        countryServiceData.addSource(RequrstSmartRepository.instant.getCountryServiceList()) { resource ->
            countryServiceData.value = resource
        }
    }

    //连接服务器
    val connectServiceNodeData = MediatorLiveData<Resource<SmartNodeDataModel>>()

    /**
     * retryTimes is supplied by the caller and forwarded; no retry counting or resend happens in
     * this class.
     */
    fun connectServiceNode(
        app_node_id: Int,
        smart_type: Int,
        retryTimes: Int
    ) {
        connectServiceNodeData.addSource(RequrstSmartRepository.instant.connectServerNode(
            app_node_id,
            smart_type,
            retryTimes
        )) { resource ->
            connectServiceNodeData.value = resource
        }
    }


    //下单
    val createApiOrderData = MediatorLiveData<Resource<CreateSmartApiOrderModel>>()

    /**
     * Takes no product or price argument; the order is built from whatever the repository
     * supplies.
     */
    fun createApiOrder() {
        createApiOrderData.addSource(RequrstSmartRepository.instant.createApiOrder()) { resource ->
            createApiOrderData.value = resource
        }
    }

    //支付取消处理
    val cancelOrderData = MediatorLiveData<Resource<BlankSmartModel>>()

    /**
     * Any of the three ids may be null; they are forwarded in the order order_id, sku,
     * pay_order_id.
     */
    fun cancelOrder(order_id: String?, sku: String?, pay_order_id: String?) {
        cancelOrderData.addSource(
            RequrstSmartRepository.instant.cancelOrder(
                order_id,
                sku,
                pay_order_id
            )
        ) { resource ->
            cancelOrderData.value = resource
        }
    }

    //服务器连接成功上报
    val wgConSuccessData = MediatorLiveData<Resource<BlankSmartModel>>()

    /**
     * Reports a successful connection with no details from this class; the reply lands in
     * wgConSuccessData.
     */
    fun wireguardSuccessReport() {
        wgConSuccessData.addSource(RequrstSmartRepository.instant.wireguardConSuccess()) { resource ->
            wgConSuccessData.value = resource
        }
    }

    /**
     * Carries the server's reply to a behavior upload started by userBehaviorDataReport.
     */
    val reportUserBehaviorData =MediatorLiveData<Resource<BlankSmartModel>>()

    //用户行为数据上报
    fun userBehaviorDataReport(dataList: List<ReportSmartUserBehaviorModel>) {
        // The list is sent as given, empty or not; no batching or filtering happens here.
        reportUserBehaviorData.addSource(RequrstSmartRepository.instant.reportUserBehaviorDataEvent(dataList)){
            resource ->reportUserBehaviorData.value=resource
        }
    }

}
