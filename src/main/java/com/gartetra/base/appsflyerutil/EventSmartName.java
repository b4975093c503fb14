package com.gartetra.base.appsflyerutil;

/**
 * 事件name
 */
public interface EventSmartName {
    /** 启动完成 */
    String LAUNCH_APP = "launch_app";

    /** 用户信息 */
    String USERID = "user_id";

    /**
     * Each value is the literal name the analytics backend receives, so editing a string changes
     * what gets reported.
     */
    String APPVERSION = "app_version";

    String ADID = "adid";

    /** 网络状态 */
    String NETWORK = "network";

    /** 点击设置 */
    String SETTING = "setting";

    /**---- 开屏页面 ----*/
    /** 展示引导页弹框 */
    String GUIDEPAGESHOW = "show_splash_premium_guide";

    /** 点击引导页-premium */
    String GUIDECLICKPERMIUM = "click_splash_premium_purchase";

    /** 点击引导页-sign */
    String GUIDECLICKSIGN = "click_splash_premium_signin";

    /**---- 启动页面 ----*/
    String START_PAGE = "start_page";

    /**---- 系统权限 ----*/
    String PERMISSION = "permission";

    /** 打开free弹框 */
    String SHOW_FAILED_POP = "show_free_user_connect_failed_pop_up";

    /** 点击free弹框*/
    String CLICK_FAILED_POP = "click_free_user_connect_failed_pop_up";

    /** 打开成功弹框 */
    String SHOW_SUCCESS_POP = "show_connect_success_pop_up";

    /** 点击成功弹框*/
    String CLICK_SUCCESS_POP = "click_connect_success_pop_up";


    String POSITION = "position";

    String REGISTER = "register";

    String LOGIN = "login";

    /**---- 链接 ----  */
    /** 连接 */
    String CONNECT_VPN = "connect_vpn";

    /** 断开 */
    String DISCONNECTED_VPN = "disconnected_vpn";

    /** 允许权限弹窗 */
    String ALLOW_PERMISSION = "allow_permission";

    String SIDE_BAR = "side_bar";

    String FIREBASERESULT = "firebase_result";

    /**
     * SIDEBAR shares the value "setting" with SETTING, so both report under one name; SIDE_BAR is
     * a separate name.
     */
    String SIDEBAR = "setting";

    String RESULT = "result";

    String REASON = "reason";

    String DISTYPE = "dis_type";

    String ACCEPTTIMES = "accept_times";

    String REQUEST_TIME = "request_time";

    String CONNECT_TIME = "connect_time";

    String PROTOCOL = "protocol";

    String NODE_COUNTRY = "node_country";

    String NODE_PORT = "node_port";

    /**
     * Keys are case-sensitive; node_IP must keep its mixed case to match reported data.
     */
    String NODE_IP = "node_IP";

    String USER_TYPE = "user_type";

    String VPNSTATUS = "vpn_status";

    String SERVER_PROCESS_TIME = "server_process_time";

    String RESPONSE_TIME = "response_time";

    String CON_FAIL = "con_fail";

    String NODE_ERROR_DIS = "node_error_dis";

    String CON_SUCCESS = "con_succ";

    String CHECK_OUT_NODE_DIS = "check_out_node_dis";

    String SIGNOUT_DIS = "signout_dis";

    String LOGIN_DIS = "login_novip_times_0";

    String REGISTER_DIS = "register_novip_times_0";

    String VPNLINKTIMES = "vpn_link_times";

    String LINK_TIMEOUT_30_DIS = "link_timeout_30_dis";

    String USER_CLICK_DIS = "user_click_dis";

    /**
     * Sent as the currency key in the purchase success event; the spelling is part of the reported
     * name.
     */
    String CURENCY = "curency";

    String PRICE = "price";

    String CONTYPE = "con_type";

    String PACKSGE_NAME = "package_name";

    String APINAME = "api_name";

    /**
     * Differs from REQUEST_TIME only by the trailing s; they are two distinct keys.
     */
    String REQUESTTIME = "request_times";

    String SMART_GUIDE_PAGE = "guide_recharge_page";

    //服务器列表
    String SERVER_LIST = "server_list";

    String SERVER_LIST_BOTTOM = "serverlist_bottom";

    /**---- 设置页面 ----*/
    String SETTING_PAGE = "setting_page";

    //主页面
    String MAIN_PAGE = "main_page";

    //注册页面
    String REGISTER_PAGE = "register_page";

    //协议页面
    String PROTOCOL_PAGE = "protocol_page";

    /**---- 登录页面 ----*/
    String SIGN_PAGE = "sign_page";

    /**---- 用户购买相关事件 ----*/
    String REPORT_API_ERROR = "api_statistics_fail";

    /** 免费试用次数*/
    String FREE_TRIAL_REMAIN = "free_trial_remain";

    /** 免费试用类型*/
    String FREE_TRIAL_TYPE = "free_trial_type";

    /**点免费用户点击付费节点*/
    String FREE_CLICK_PAY_NODE = "free_user_click_paid_server";

    /**点免费用户点击自动切换*/
    String FREE_CLICK_AUTO_SWITCH = "free_click_auto_switch";

    /**点击主界面 premium 引导*/
    String PREMIUM_GUIDE = "click_main_interface_premium_guide";

    /**进入premium 付费页面*/
    String PREMIUM_PAGE = "visit_purchase_premium_page";

    /**发起谷歌支付*/
    String CLICK_PREMIUM = "click_purchase_premium";

    /**谷歌支付重试*/
    String GP_RETRY_BUG = "gp_retry_bug";

    /**Premium用户选择付费节点*/
    String PAY_NODE = "pay_node";

    /**
     * Used as a value, not a key: the free_trial_type tag on premium funnel events.
     */
    String LIMIT_FREE_SERVER = "limit_free_server";

    /**确认订单失败*/
    String CHECK_ORDER_FAIL = "api_confirm_order_fail";

    /**下单失败*/
    String ORDER_FAIL = "create_order_fail";

    /**
     * Result values for API statistics reports rather than event names.
     */
    String REPORT_API_ERROR_SUCCESS = "api_success";
    String REPORT_API_ERROR_FAIL = "api_error";
    String REPORT_API_DOMAIN_FAIL = "domain_fail";
    /** 谷歌订单信息上报*/
    String REPORT_GOOGLE_ORDERID = "google_order_pay";

    String PRODUCTION_LIST = "product_list";

    String PRODUCT_ID = "product_id";

    /** 购买成功*/
    String PURCHASE_PREMIUM_SUCCESS = "purchase_premium_success";

    String SKU = "sku";

    /** 购买*/
    String PURCHASE_PREMIUM = "purchase_premium";

    /**
     * Sent with REQUEST_TIME and CONNECT_TIME on connect_vpn; all three arrive as strings from the
     * caller.
     */
    String CONST_TIME = "const_time";

    /**点击授权弹框的允许按钮*/
    String CLICK_ALLOW_PERMISSION = "click_allow_permission";
    /**系统确认弹框点击允许*/
    String CLICK_DONE_PERMISSION = "click_done_permission";
    /**展示授权弹框*/
    String SHOW_ALLOW_PERMISSION = "show_allow_permission";
    /**其它应用中toast连接成功或者断开*/
    String SHOW_TOAST_ON_OTHERAPP = "show_toast_on_otherapp";
    /**其它应用中点击toast*/
    String CLICK_TOAST_ON_OTHERAPP = "click_toast_on_otherapp";
    /**首页点击切换连接服务器*/
    String CLICK_CHANGE_SERVER = "click_change_server_location";

    /**点击推送连接按钮*/
    String PUSH_CLICK = "click_local_push";
    /**推送展示*/
    String PUSH_SHOW = "show_local_push";

    String NOTIFY_200_NOTVIP = "notify_200_notvip";

    String MAIN_BOTTOM_BTN = "main_bottom_premium";

    String MAIN_SPEED_UP = "main_speed_up";

    /** 切换自动连接 */
    String SWITCH_AUTO_CONNECT = "switch_auto_connect";

    /** 切换协议 */
    String SWITCH_PROTOCOL = "switch_protocol";
}
