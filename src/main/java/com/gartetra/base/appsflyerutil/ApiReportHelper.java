/*
 * Builds user-behaviour analytics events for a VPN app and hands each one to
 * AppSmartSettings.INSTANCE.setDataList. One lazily created instance is shared, and init has to
 * run before the event methods that read network state, because it stores the Context they pass to
 * NetUtils.getNetworkState. Most event methods follow one path: fill a JSONObject with the call's
 * own keys plus common context (network, app_version, and vpn_status from VPNSmartManager,
 * sometimes user_type from the VIP state). They then wrap it in a ReportSmartUserBehaviorModel
 * with a page argument, a source argument, a fixed event name and System.currentTimeMillis().
 * Every event method overwrites the reportData field with the model it builds, and a JSON error is
 * only printed, so the event is still sent with the keys added before the failure.
 */
package com.gartetra.base.appsflyerutil;

import android.content.Context;

import com.gartetra.base.VPNSmartManager;
import com.gartetra.base.model.ReportSmartUserBehaviorModel;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.base.utils.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报统计工具
 */
public class ApiReportHelper {


    /**
     * Application context, set only in init and null until then; every event method that reports
     * "network" passes it straight to NetUtils.getNetworkState, so calling init first keeps a
     * non-null context reaching that call.
     */
    private Context context;
    /**
     * volatile so that a thread which sees a non-null value in the unlocked first check of get
     * also sees a fully constructed object; double-checked locking relies on this.
     */
    private static volatile ApiReportHelper instance;
    /**
     * Holds only the model built by the most recent event call; each event method replaces it just
     * before passing it on, so between calls it is simply the last event sent.
     */
    private ReportSmartUserBehaviorModel reportData;

    /**
     * 构造
     */
    private ApiReportHelper() {
    }

    /**
     * Double-checked lazy creation: the outer check skips the lock once the instance exists, and
     * the inner check under the class lock stops two threads that both saw null from each creating
     * one. Every call returns the same object.
     */
    public static ApiReportHelper get() {
        if (instance == null) {
            synchronized (ApiReportHelper.class) {
                if (instance == null) {
                    instance = new ApiReportHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化
     *
     * @param context context
     */
    public void init(Context context) {
        // The argument is dereferenced here, so a null context throws; keeping the application
        // context rather than the caller's context means the singleton does not hold on to a
        // short-lived screen.
        this.context = context.getApplicationContext();
    }


    /**
     * Uses the four-argument model constructor, so the event carries no JSON payload; it does not
     * read context, so it works even before init.
     */
    public void reportEventGuidePageSign() {
        reportData = new ReportSmartUserBehaviorModel("guide_recharge_page",
                "",
                "click_splash_premium_signin",
                System.currentTimeMillis());
        AppSmartSettings.INSTANCE.setDataList(reportData);

    }


    /**
     * The page name goes into the payload under "page", while the model's first argument stays the
     * fixed "guide_recharge_page" shared with the other two guide-page events.
     */
    public void reportEventGuidePagePremium(String pagename) {
        JSONObject object = new JSONObject();
        try {
            object.put("page", pagename);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportData = new ReportSmartUserBehaviorModel("guide_recharge_page",
                "",
                "click_splash_premium_purchase",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);

    }

    /**
     * Same page and empty source as the two guide-page events above; only the event name differs,
     * and like the sign-in event it has no payload.
     */
    public void reportShowGuidePage() {
        reportData = new ReportSmartUserBehaviorModel("guide_recharge_page",
                "",
                "show_splash_premium_guide",
                System.currentTimeMillis());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }


    /**
     * 直接启动app
     */
    public void launchApp() {
        // The payload is only the common trio of network, app_version and vpn_status, recorded
        // under the "sign_page" page with an empty source.
        JSONObject object = new JSONObject();
        try {
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            // vpn_status reflects isVPNActive at the moment of reporting; for example, if the
            // tunnel is down it is "off". The same on/off branch is repeated in most methods
            // below.
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON is turned into a String with toString before it goes into the model, so the
        // model gets a snapshot and later changes to object would not reach it.
        reportData = new ReportSmartUserBehaviorModel("sign_page",
                "",
                "launch_app",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 协议页--切换协议
     */
    public void selectProtocal(String res) {
        // The caller's res is stored unchanged as "result" next to the common trio; the event goes
        // under "protocol_page" with an empty source.
        JSONObject object = new JSONObject();
        try {
            object.put("result", res);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("protocol_page",
                "",
                "switch_protocol",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 免费点击付费
     */
    public void freeClickPremiumNode() {
        // Takes no arguments and adds nothing beyond the common trio; the event name alone
        // distinguishes it under "main_page".
        JSONObject object = new JSONObject();
        try {
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("main_page",
                "",
                "free_user_click_paid_server",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 点击主界面付费引导
     */
    public void premiumGuidClick(String position, String pageName) {
        JSONObject object = new JSONObject();
        try {
            // position and the page name both come from the caller. Most
            // events here fix the page name instead.
            object.put("position", position);
            // free_trial_type is always the literal "limit_free_server" here, the same literal
            // that reportPremiumPageEvent and clickPremium send.
            object.put("free_trial_type", "limit_free_server");
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel(pageName,
                "",
                "click_main_interface_premium_guide",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * vpn连接失败
     */
    public void conVpnFail(String res, String protocol, String countryName, String port, String nodeIp, String nodeId, String ctime, String reqTime, String segctime, String sucrtime, long linkT, int errortimes) {
        // The result is fixed to "failed" and the caller's res becomes "reason". The timing
        // strings ctime, reqTime, segctime and sucrtime are passed through untouched, and nodeId
        // is not placed in the JSON at all; it reaches the model only as the second argument.
        JSONObject object = new JSONObject();
        try {
            object.put("result", "failed");
            object.put("reason", res);
            object.put("protocol", protocol);
            object.put("node_country", countryName);
            object.put("node_port", port);
            object.put("node_IP", nodeIp);
            object.put("network", NetUtils.getNetworkState(context));
            // con_type is read from settings at report time rather than passed in, so it is
            // whatever the settings hold when the failure is reported.
            object.put("con_type", AppSmartSettings.INSTANCE.getUsercontype());
            object.put("const_time", ctime);
            object.put("request_time", reqTime);

            object.put("connect_time", segctime);
            object.put("response_time", sucrtime);

            // linkT is stored as a JSON number, while the four timing values above are stored as
            // strings, so consumers see mixed types across these timing keys.
            object.put("server_process_time", linkT);

            object.put("vpn_link_times", errortimes);   //连接服务器次数


            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
            // Only a VIP state of exactly 1 yields "premium"; any other value, such as 0 or 2, is
            // reported as "free".
            if (AppSmartSettings.INSTANCE.getVipState() == 1) {
                object.put("user_type", "premium");
            } else {
                object.put("user_type", "free");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // In a failure event the source slot carries nodeId.
        reportData = new ReportSmartUserBehaviorModel("main_page",
                nodeId,
                "con_fail",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * vpn连接成功
     */
    public void conVpnSuccess(String protocol, String countryName, String port, String nodeIp, String ctime, String reqTime, String segctime, String sucrtime, long linkT, int errorTimes) {

        // Sends the same keys in the same order as conVpnFail, but "result" is fixed to "success"
        // and "reason" is an empty string. There is no nodeId parameter, so keeping the two
        // methods' key lists in step has to be done by hand.
        JSONObject object = new JSONObject();
        try {
            object.put("result", "success");
            object.put("reason", "");
            object.put("protocol", protocol);
            object.put("node_country", countryName);
            object.put("node_port", port);
            object.put("node_IP", nodeIp);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("con_type", AppSmartSettings.INSTANCE.getUsercontype());
            object.put("const_time", ctime);
            object.put("request_time", reqTime);

            object.put("connect_time", segctime);
            object.put("response_time", sucrtime);

            object.put("server_process_time", linkT);

            // errorTimes is passed through unchanged as a JSON number; nothing here counts or
            // resets it.
            object.put("vpn_link_times", errorTimes);   //连接服务器次数

            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
            if (AppSmartSettings.INSTANCE.getVipState() == 1) {
                object.put("user_type", "premium");
            } else {
                object.put("user_type", "free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // In a success event the source slot carries nodeIp, the same value sent as node_IP. The
        // two connection events therefore do not give that slot the same meaning.
        reportData = new ReportSmartUserBehaviorModel("main_page",
                nodeIp,
                "con_succ",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }


    /**
     * 断开
     */
    public void disVpnCon() {
        // Takes no parameters: protocol, node_country, node_port and node_IP are read back from
        // AppSmartSettings, so they describe whatever connection the settings hold at disconnect
        // time. "result" is always "success" with an empty "reason".
        JSONObject object = new JSONObject();
        try {
            object.put("result", "success");
            object.put("reason", "");
            // dis_type comes from settings, so the code that disconnects has to store the type
            // there before this report runs.
            object.put("dis_type", AppSmartSettings.INSTANCE.getDisvpntype());
            object.put("protocol", AppSmartSettings.INSTANCE.getServerType());
            object.put("node_country", AppSmartSettings.INSTANCE.getServerName());
            object.put("node_port", AppSmartSettings.INSTANCE.getPooo());
            object.put("node_IP", AppSmartSettings.INSTANCE.getNodeaddress());
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            // The elapsed milliseconds since the stored connect-success time are divided by 1000
            // in long arithmetic, truncating to whole seconds. For example, now 1,000,125,500 and
            // a stored 1,000,000,000 give 125,500 ms, which becomes 125.
            long conTime = (System.currentTimeMillis() - AppSmartSettings.INSTANCE.getConvpnsuccesstime()) / 1000;
            // Reported as a whole-second long under "con_time"; the connect events above use
            // different keys for their timings.
            object.put("con_time", conTime);
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
            if (AppSmartSettings.INSTANCE.getVipState() == 1) {
                object.put("user_type", "premium");
            } else {
                object.put("user_type", "free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        reportData = new ReportSmartUserBehaviorModel("main_page",
                "",
                "disconnected_vpn",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }


    public void reportPremiumPageEvent(String pageSource) {
        // The page is fixed to "product_list" and the caller's pageSource fills the source. Five
        // other purchase events share this page and are told apart only by event name.
        JSONObject object = new JSONObject();
        try {
            object.put("free_trial_type", "limit_free_server");
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("product_list",
                pageSource,
                "visit_purchase_premium_page",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);

    }

    // 创建订单失败
    public void createOrderFail(String source, String resData) {
        // The first argument and the event name are the same literal "create_order_fail"; the
        // server response text is stored as "reason", and the caller's source fills the source
        // argument.
        JSONObject object = new JSONObject();
        try {
            object.put("reason", resData);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("create_order_fail",
                source,
                "create_order_fail",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 付费结果上报
     */
    public void reportPremiumEvent(String source, String result, String reason, String sku, String orderid, String apiorderid) {
        // result and reason are passed through as given, and the payload carries both order_id and
        // api_order_id. reportRetryEvent and reportNotifyEvent send this same key set under other
        // event names.
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
            object.put("reason", reason);
            object.put("sku", sku);
            object.put("order_id", orderid);
            object.put("api_order_id", apiorderid);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("product_list",
                source,
                "purchase_premium",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 付费成功上报
     */
    public void reportPremiumSuccessEvent(String source, String productId, String money, String currency, String orderid, String apiorderid) {
        // The amount is sent twice, under "price" and under "value", and stays the caller's string
        // rather than a parsed number.
        JSONObject object = new JSONObject();
        try {
            object.put("product_id", productId);
            object.put("price", money);
            object.put("currency", currency);
            object.put("value", money);
            object.put("currency", currency);
            object.put("order_id", orderid);
            object.put("api_order_id", apiorderid);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("product_list",
                source,
                "purchase_premium_success",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    public void checkOrderFail(String page, String reason, String orderid, String apiorderid) {
        // The only event in this class that adds "user_id", read from settings. Like
        // createOrderFail, its first argument and event name are the same literal, and the
        // caller's page fills the source.
        JSONObject object = new JSONObject();
        try {
            object.put("reason", reason);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            object.put("user_id", AppSmartSettings.INSTANCE.getUserId());
            object.put("order_id", orderid);
            object.put("api_order_id", apiorderid);
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("api_confirm_order_fail",
                page,
                "api_confirm_order_fail",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }


    /**
     * 点击购买
     */
    public void clickPremium(String pagesour, String sku) {
        // Adds the chosen sku and the fixed free_trial_type to the common trio; pagesour fills the
        // source under the "product_list" page.
        JSONObject object = new JSONObject();
        try {
            object.put("free_trial_type", "limit_free_server");
            object.put("sku", sku);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("product_list",
                pagesour,
                "click_purchase_premium",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }


    /**
     * 协议页-点击开关自动连接
     */
    public void switchAutoCon(String res) {
        // Same shape as selectProtocal under the same "protocol_page"; only the event name
        // "switch_auto_connect" tells the two apart.
        JSONObject object = new JSONObject();
        try {
            object.put("result", res);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("protocol_page",
                "",
                "switch_auto_connect",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 注册结果
     */
    public void registerResult(String pageType, String result, String reason) {
        // result and reason are stored exactly as the caller passes them; nothing here checks that
        // result matches an expected set of values.
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
            object.put("reason", reason);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // pageType fills the source slot.
        reportData = new ReportSmartUserBehaviorModel("register_page",
                pageType,
                "register",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 登录
     */
    public void loginResult(String pageType, String result, String reason) {
        // Mirrors registerResult key for key, but reports under "sign_page" with event "login";
        // pageType again fills the source argument.
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
            object.put("reason", reason);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("sign_page",
                pageType,
                "login",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Download speed, upload speed and server id are taken as strings and stored unchanged; the
     * event goes under "main_page" with an empty source.
     */
    public void reportChangeServer(String status, String downspeed, String upspeed, String serverId) {
        JSONObject object = new JSONObject();
        try {
            object.put("vpn_status", status);
            object.put("download_speed", downspeed);
            object.put("upload_speed", upspeed);
            object.put("server_id", serverId);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("main_page",
                "",
                "click_change_server_location",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    public void reportApiError(String errorMsg) {
        // Page and source are both the literal "main_page", and errorMsg becomes "reason"; unlike
        // reportApiErrorFail, no api_name is sent.
        JSONObject object = new JSONObject();
        try {
            object.put("reason", errorMsg);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("main_page",
                "main_page",
                "api_statistics_fail",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * The caller supplies the event name itself, so successPop("x") reports event "x"; the payload
     * is only the common trio, with page and source both "main_page".
     */
    public void successPop(String name) {
        JSONObject object = new JSONObject();
        try {
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("main_page",
                "main_page",
                name,
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * The parameter order (pagesour, then pagename) is the reverse of the model's argument order,
     * which takes pagename first and pagesour second.
     */
    public void reportApiErrorFail(String desc, String apiName, String pagesour, String pagename) {
        JSONObject object = new JSONObject();
        try {
            object.put("reason", desc);
            object.put("api_name", apiName);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel(pagename,
                pagesour,
                "api_error",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * sendtime and okttime are added after vpn_status as JSON integers; for example, sendtime 3
     * gives "request_times":3.
     */
    public void reportApiSuccess(String apiName, String pagesour, String pagename, int sendtime, int okttime) {
        JSONObject object = new JSONObject();
        try {
            object.put("api_name", apiName);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
            object.put("request_times", sendtime);

            object.put("accept_times", okttime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel(pagename,
                pagesour,
                "api_success",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Reports the same "api_error" event name as reportApiErrorFail but adds request_times, so
     * api_error events may or may not carry that key.
     */
    public void reportApiFailHaveTimes(String desc, String apiName, String pagesour, String pagename, int sendtime) {
        JSONObject object = new JSONObject();
            try {
                object.put("reason", desc);
                object.put("api_name", apiName);
                object.put("network", NetUtils.getNetworkState(context));
                object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
                if (VPNSmartManager.INSTANCE.isVPNActive()) {
                    object.put("vpn_status", "on");
                } else {
                    object.put("vpn_status", "off");
                }
                object.put("request_times", sendtime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reportData = new ReportSmartUserBehaviorModel(pagename,
                    pagesour,
                    "api_error",
                    System.currentTimeMillis(),
                    object.toString());
            AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Unlike most network-related events here, no vpn_status is added; the payload is reason,
     * api_name, network and app_version.
     */
    public void reportDomainFail(String desc, String apiname) {
        JSONObject object = new JSONObject();
        try {
            object.put("reason", desc);
            object.put("api_name", apiname);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("main_page",
                "",
                "domain_fail",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Before reporting, stores the literal "show_local_push" through setPushshow, the same string
     * used as the event name; the event itself has no payload.
     */
    public void pushShow() {
        AppSmartSettings.INSTANCE.setPushshow("show_local_push");
        reportData = new ReportSmartUserBehaviorModel("main_page",
                "",
                "show_local_push",
                System.currentTimeMillis());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Unlike pushShow, this writes nothing to settings and only sends a payload-free event under
     * "main_page".
     */
    public void pusHClick() {
        reportData = new ReportSmartUserBehaviorModel("main_page",
                "",
                "click_local_push",
                System.currentTimeMillis());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * The order id is stored under "value", not "order_id". No network, app_version or vpn_status
     * is added, so this method never reads context.
     */
    public void reportApiGgSuccess(String orderid, String sku, String pagesour, String pagename) {
        JSONObject object = new JSONObject();
        try {
            object.put("value", orderid);
            object.put("sku", sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel(pagename,
                pagesour,
                "google_order_pay",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }



    //来自其他app弹窗的show
    public void reportShowOtherApp(String packname) {
        // Page and source are empty strings, and the payload is vpn_status followed by
        // package_name; network is not sent, so context is not used.
        JSONObject object = new JSONObject();
        try {
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
            object.put("package_name", packname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("",
                "",
                "show_toast_on_otherapp",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    //来自其他app弹窗的btn
    public void reportOtherAppClick(String packname) {
        // Same payload and empty page and source as reportShowOtherApp; only the event name
        // "click_toast_on_otherapp" differs.
        JSONObject object = new JSONObject();
        try {
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
            object.put("package_name", packname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("",
                "",
                "click_toast_on_otherapp",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    //弹窗页--展示权限弹窗上报
    public void reportShowPermission(String permission) {
        // Sends the permission name with user_type, where only VIP state 1 is "premium"; there is
        // no network or vpn_status.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("permission", permission);
            if (AppSmartSettings.INSTANCE.getVipState() == 1) {
                jsonObject.put("user_type", "premium");
            } else {
                jsonObject.put("user_type", "free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("",
                "",
                "show_allow_permission",
                System.currentTimeMillis(),
                jsonObject.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    //弹窗页--系统弹窗展示后上报
    public void reportPermissionResult(String permission, String result) {
        // Carries permission and result but no user_type, unlike the show and done permission
        // events.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("permission", permission);
            jsonObject.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("",
                "",
                "allow_permission",
                System.currentTimeMillis(),
                jsonObject.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    //弹窗页--点击弹窗继续当前展示请求权限  --每点一个上报1次
    public void reportPermissionBtn(String permission) {
        // The payload is the permission name alone, and it is sent once for each call.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("permission", permission);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("",
                "",
                "click_allow_permission",
                System.currentTimeMillis(),
                jsonObject.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    //弹窗页--点击权限弹窗完成btn
    public void reportPermissionDoneBtn() {
        // The payload is only user_type; no permission name is attached to this done-button event.
        JSONObject jsonObject = new JSONObject();
        try {
            if (AppSmartSettings.INSTANCE.getVipState() == 1) {
                jsonObject.put("user_type", "premium");
            } else {
                jsonObject.put("user_type", "free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("",
                "",
                "click_done_permission",
                System.currentTimeMillis(),
                jsonObject.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Builds the same keys as reportNotifyEvent and reportPremiumEvent under the "product_list"
     * page, with the event "gp_retry_bug".
     */
    public void reportRetryEvent(String pageSource, String result, String reason, String sku, String orderid, String apiorderid) {
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
            object.put("reason", reason);
            object.put("sku", sku);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            object.put("order_id", orderid);
            object.put("api_order_id", apiorderid);
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("product_list",
                pageSource,
                "gp_retry_bug",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Identical in keys and page to reportRetryEvent, differing only in the event name, so a
     * change to one key list has to be copied to the other by hand.
     */
    public void reportNotifyEvent(String pageSource, String result, String reason, String sku, String orderid, String apiorderid) {
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
            object.put("reason", reason);
            object.put("sku", sku);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppSmartSettings.INSTANCE.getVersionName());
            object.put("order_id", orderid);
            object.put("api_order_id", apiorderid);
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("product_list",
                pageSource,
                "notify_200_notvip",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * errdata is stored as "reason" and type as "type". No app_version is sent, unlike most events
     * here, and page and source are both empty strings.
     */
    public void firebaseResult(String result, String type, String errdata) {
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
            object.put("reason", errdata);
            object.put("type", type);
            object.put("network", NetUtils.getNetworkState(context));
            if (VPNSmartManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportSmartUserBehaviorModel("",
                "",
                "firebase_result",
                System.currentTimeMillis(),
                object.toString());
        AppSmartSettings.INSTANCE.setDataList(reportData);
    }
}
