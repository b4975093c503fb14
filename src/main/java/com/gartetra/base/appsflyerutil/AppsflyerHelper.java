package com.gartetra.base.appsflyerutil;

import android.content.Context;

import com.android.support.Logger;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.gartetra.base.model.ServerSmartCountryNodeModel;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.base.utils.NetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide wrapper around AppsFlyerLib; nothing is reported until init supplies a context.
 */
public class AppsflyerHelper {

    /**
     * volatile lets the double-checked locking in get() hand other threads a fully built instance.
     */
    private static volatile AppsflyerHelper instance;
    private Context context;
    private AppsFlyerLib analytics;

    private AppsflyerHelper() {
    }

    public static AppsflyerHelper get() {
        // The first check skips locking once the instance exists; the second, under the lock,
        // stops two threads from each creating one.
        if (instance == null) {
            synchronized (AppsflyerHelper.class) {
                if (instance == null) {
                    instance = new AppsflyerHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context so this singleton never holds an Activity alive.
        this.context = context.getApplicationContext();
        analytics = getAnalytics();
    }

    private AppsFlyerLib getAnalytics() {
        if (analytics == null) {
            analytics = AppsFlyerLib.getInstance();
        }
        return analytics;
    }

    public void reportEventGuidePageSign() {
        reportEvent(EventSmartName.GUIDECLICKSIGN);
    }

    public void reportEventGuidePagePremium(String page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        reportEvent(EventSmartName.GUIDECLICKPERMIUM, map);
    }

    public void reportShowGuidePage() {
        reportEvent(EventSmartName.GUIDEPAGESHOW);
    }

    //统一的事件上报方法
    public void reportEvent(String  key,  Map<String, Object> map) {
        // Events sent before init are dropped silently.
        if (context == null) return;
        if (map == null) map = new HashMap<>();
        // The anonymous listener can only capture effectively final variables, and map may have
        // been reassigned above.
        Map<String, Object> finalMap = map;
        // The outcome is only logged; callers never learn whether the event was accepted.
        getAnalytics().logEvent(context,key, map, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                Logger.e("AppsFlyerLib==onSuccess:" + key + finalMap);
            }

            @Override
            public void onError(int i, String s) {
                Logger.e("AppsFlyerLib onError");
            }
        });
    }

    public void reportVPNConnectEvent(String result, String reason, String constTime, String requestTime, String connectTime, int userType) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventSmartName.RESULT, result);
        map.put(EventSmartName.REASON, reason);
        map.put(EventSmartName.CONST_TIME, constTime);
        map.put(EventSmartName.REQUEST_TIME, requestTime);
        map.put(EventSmartName.CONNECT_TIME, connectTime);

        // Protocol goes out as a string here, while the disconnect event sends the raw
        // getServerType() value.
        map.put(EventSmartName.PROTOCOL, AppSmartSettings.INSTANCE.getServerType()+"");
        map.put(EventSmartName.NODE_COUNTRY, AppSmartSettings.INSTANCE.getServerName());
        map.put(EventSmartName.NODE_PORT, AppSmartSettings.INSTANCE.getPooo());
        map.put(EventSmartName.NODE_IP, AppSmartSettings.INSTANCE.getNodeaddress());
        map.put(EventSmartName.NETWORK, NetUtils.getNetworkState(context));
        // Only userType 1 is reported as premium; every other value, including unknown ones,
        // reports free.
        if (userType == 1) {
            map.put(EventSmartName.USER_TYPE, "premium");
        } else {
            map.put(EventSmartName.USER_TYPE, "free");
        }
        reportEvent(EventSmartName.CONNECT_VPN, map);
    }

    public void reportVPNDisConnectEvent(String result, String reason, int userType, ServerSmartCountryNodeModel node) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventSmartName.RESULT, result);
        map.put(EventSmartName.REASON, reason);
        map.put(EventSmartName.DISTYPE, AppSmartSettings.INSTANCE.getDisvpntype());
        map.put(EventSmartName.PROTOCOL, AppSmartSettings.INSTANCE.getServerType());
        map.put(EventSmartName.NODE_COUNTRY, AppSmartSettings.INSTANCE.getServerName());
        map.put(EventSmartName.NODE_PORT, AppSmartSettings.INSTANCE.getPooo());
        map.put(EventSmartName.NODE_IP, AppSmartSettings.INSTANCE.getNodeaddress());
        if (userType == 1) {
            map.put(EventSmartName.USER_TYPE, "premium");
        } else {
            map.put(EventSmartName.USER_TYPE, "free");
        }
        reportEvent(EventSmartName.DISCONNECTED_VPN, map);
    }

    //点击bug主页
    public void reportEnterBugVIPEvent(String position) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventSmartName.POSITION, position);
        // These purchase-funnel events always tag free_trial_type as limit_free_server.
        map.put(EventSmartName.FREE_TRIAL_TYPE, EventSmartName.LIMIT_FREE_SERVER);
        reportEvent(EventSmartName.PREMIUM_GUIDE, map);
    }

    //进入bug页面
    public void reportBugVIPPageEvent() {
        Map<String, Object> map = new HashMap<>();
        map.put(EventSmartName.FREE_TRIAL_TYPE, EventSmartName.LIMIT_FREE_SERVER);
        reportEvent(EventSmartName.PREMIUM_PAGE, map);
    }

    //点击bug VIP
    public void reportBugVIPPageClickEvent(String sku) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventSmartName.FREE_TRIAL_TYPE, EventSmartName.LIMIT_FREE_SERVER);
        map.put(EventSmartName.SKU, sku);
        reportEvent(EventSmartName.CLICK_PREMIUM, map);
    }

    //谷歌结果上报
    public void reportBugVIPResultEvent(String result, String reason, String sku, String googleOrderId, String placeOrderId) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventSmartName.RESULT, result);
        map.put(EventSmartName.REASON, reason);
        map.put(EventSmartName.SKU, sku);
        map.put("order_id", googleOrderId);
        map.put("api_order_id", placeOrderId);
        reportEvent(EventSmartName.PURCHASE_PREMIUM, map);
    }

    //购买成功上报
    public void reportBugVIPSuccessEvent(String productId, String googleOrderId, String placeOrderId) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventSmartName.PRODUCT_ID, productId);
        map.put(EventSmartName.PRICE, AppSmartSettings.INSTANCE.getGpprice());
        map.put(EventSmartName.CURENCY, AppSmartSettings.INSTANCE.getPricecode());
        map.put("order_id", googleOrderId);
        map.put("api_order_id", placeOrderId);
        reportEvent(EventSmartName.PURCHASE_PREMIUM_SUCCESS, map);
    }

    //注册
    public void reportRegisterEvent(String result, String reason) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventSmartName.RESULT, result);
        map.put(EventSmartName.REASON, reason);
        reportEvent(EventSmartName.REGISTER, map);
    }

    //登陆
    public void reportLoginEvent(String result, String reason) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventSmartName.RESULT, result);
        map.put(EventSmartName.REASON, reason);
        reportEvent(EventSmartName.LOGIN, map);
    }

    //af订阅
    public void reportAfSubscribeEvent(String expir) {
        // Names with the af_ prefix follow AppsFlyer's predefined subscription event and
        // parameters; the coupon fields are always sent empty.
        Map<String, Object> map = new HashMap<>();
        map.put("new_subscription", true);
        map.put("af_coupon_code", "");
        map.put("coupon_code_value", "");
        // Revenue and currency come from the stored price settings, not from the purchase passed
        // in.
        map.put("af_revenue", AppSmartSettings.INSTANCE.getGpprice());
        map.put("af_currency", AppSmartSettings.INSTANCE.getPricecode());
        map.put("subscription_method", "Google Play");
        map.put("expiration_date", expir);
        reportEvent("af_subscribe", map);
    }

    //下单失败
    public void reportEnterCreateOrderEvent(String reason) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventSmartName.REASON, reason);
        map.put(EventSmartName.NETWORK, NetUtils.getNetworkState(context));
        reportEvent(EventSmartName.ORDER_FAIL, map);
    }

    public void reportEnterAutoEvent(String onoff) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventSmartName.RESULT, onoff);
        reportEvent(EventSmartName.SWITCH_AUTO_CONNECT, map);
    }

    public void selectProtocal(String protocal) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventSmartName.RESULT, protocal);
        reportEvent(EventSmartName.SWITCH_PROTOCOL, map);
    }

    /**
     * Passes a null map, which reportEvent replaces with an empty one.
     */
    public void reportEvent(String key) {
        get().reportEvent(key, null);
    }

}
