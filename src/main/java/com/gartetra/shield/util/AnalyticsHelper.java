package com.gartetra.shield.util;

import android.content.Context;
import android.os.Bundle;

import com.gartetra.base.appsflyerutil.EventSmartName;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Process-wide wrapper around FirebaseAnalytics; nothing is reported until init supplies a context.
 */
public class AnalyticsHelper {

    private static volatile AnalyticsHelper instance;
    private FirebaseAnalytics analytics;

    private AnalyticsHelper() {
    }

    public static AnalyticsHelper get() {
        if (instance == null) {
            synchronized (AnalyticsHelper.class) {
                if (instance == null) {
                    instance = new AnalyticsHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    //统一的事件上报方法
    private void reportEvent(String key, Bundle bundle) {
        if (analytics == null) return;
        analytics.logEvent(key, bundle == null ? new Bundle() : bundle);
    }

    public void reportEvent(String key) {
        reportEvent(key, null);
    }

    public void reportShowGuidePage() {
        reportEvent(EventSmartName.GUIDEPAGESHOW);
    }

    public void reportEventGuidePagePremium(String page) {
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        reportEvent(EventSmartName.GUIDECLICKPERMIUM, bundle);
    }

    public void reportEventGuidePageSign() {
        reportEvent(EventSmartName.GUIDECLICKSIGN);
    }

    public void reportApiFail(String reason, String apiName) {
        Bundle bundle = new Bundle();
        bundle.putString(EventSmartName.REASON, reason);
        bundle.putString(EventSmartName.APINAME, apiName);
        reportEvent(EventSmartName.REPORT_API_ERROR, bundle);
    }

    public void reportVPNConnectEvent(String result, String reason, String constTime, String requestTime, String connectTime, int userType) {
        Bundle bundle = new Bundle();
        bundle.putString(EventSmartName.RESULT, result);
        bundle.putString(EventSmartName.REASON, reason);
        bundle.putString(EventSmartName.CONST_TIME, constTime);
        bundle.putString(EventSmartName.REQUEST_TIME, requestTime);
        bundle.putString(EventSmartName.CONNECT_TIME, connectTime);
        bundle.putString(EventSmartName.USER_TYPE, userType == 1 ? "premium" : "free");
        reportEvent(EventSmartName.CONNECT_VPN, bundle);
    }

    public void reportVPNDisConEvent(String result, String reason, int userType) {
        Bundle bundle = new Bundle();
        bundle.putString(EventSmartName.RESULT, result);
        bundle.putString(EventSmartName.REASON, reason);
        bundle.putString(EventSmartName.USER_TYPE, userType == 1 ? "premium" : "free");
        reportEvent(EventSmartName.DISCONNECTED_VPN, bundle);
    }

    public void reportGuideEvent(String position, String freeTrialType) {
        Bundle bundle = new Bundle();
        bundle.putString(EventSmartName.POSITION, position);
        bundle.putString(EventSmartName.FREE_TRIAL_TYPE, freeTrialType);
        reportEvent(EventSmartName.PREMIUM_GUIDE, bundle);
    }

    // 0 show / 1 click the connect-success pop, 2 show / 3 click the connect-failed pop
    public void reportEventShowPop(String s, int type) {
        String[] names = {EventSmartName.SHOW_SUCCESS_POP, EventSmartName.CLICK_SUCCESS_POP,
                EventSmartName.SHOW_FAILED_POP, EventSmartName.CLICK_FAILED_POP};
        reportEvent(names[type]);
    }

    public void reportEventSidebar(String item) {
        Bundle bundle = new Bundle();
        bundle.putString(EventSmartName.POSITION, item);
        reportEvent(EventSmartName.SIDE_BAR, bundle);
    }

    public void reportEventChangeServer(String status, String download, String upload, String serverId) {
        Bundle bundle = new Bundle();
        bundle.putString(EventSmartName.VPNSTATUS, status);
        bundle.putString("download_speed", download);
        bundle.putString("upload_speed", upload);
        bundle.putString("server_id", serverId);
        reportEvent(EventSmartName.CLICK_CHANGE_SERVER, bundle);
    }

    // An empty sku is a visit to the premium page, any other a click on a plan.
    public void reportEventShowPremium(String freeTrialType, String sku) {
        Bundle bundle = new Bundle();
        bundle.putString(EventSmartName.FREE_TRIAL_TYPE, freeTrialType);
        bundle.putString(EventSmartName.SKU, sku);
        reportEvent(sku == null || sku.isEmpty() ? EventSmartName.PREMIUM_PAGE : EventSmartName.CLICK_PREMIUM, bundle);
    }

    public void reportEventPremiumResult(String result, String reason, String sku, String orderId, String apiOrderId) {
        Bundle bundle = new Bundle();
        bundle.putString(EventSmartName.RESULT, result);
        bundle.putString(EventSmartName.REASON, reason);
        bundle.putString(EventSmartName.SKU, sku);
        bundle.putString("order_id", orderId);
        bundle.putString("api_order_id", apiOrderId);
        reportEvent(EventSmartName.PURCHASE_PREMIUM, bundle);
    }

    public void reportEventPremiumSuccess(String productId, String orderId, String apiOrderId) {
        Bundle bundle = new Bundle();
        bundle.putString(EventSmartName.PRODUCT_ID, productId);
        bundle.putString("order_id", orderId);
        bundle.putString("api_order_id", apiOrderId);
        reportEvent(EventSmartName.PURCHASE_PREMIUM_SUCCESS, bundle);
    }

    public void reportApiCheckOrderFail(String reason, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString(EventSmartName.REASON, reason);
        bundle.putString("order_id", orderId);
        reportEvent(EventSmartName.CHECK_ORDER_FAIL, bundle);
    }

    public void reportApiCreateOrderFail(String reason) {
        Bundle bundle = new Bundle();
        bundle.putString(EventSmartName.REASON, reason);
        reportEvent(EventSmartName.ORDER_FAIL, bundle);
    }

    // type 1 is a sign-in, any other a registration
    public void reportEventRegister(String result, String reason, int type) {
        Bundle bundle = new Bundle();
        bundle.putString(EventSmartName.RESULT, result);
        bundle.putString(EventSmartName.REASON, reason);
        reportEvent(type == 1 ? EventSmartName.LOGIN : EventSmartName.REGISTER, bundle);
    }

    public void reportEventSwitchAuto(String onoff) {
        Bundle bundle = new Bundle();
        bundle.putString(EventSmartName.RESULT, onoff);
        reportEvent(EventSmartName.SWITCH_AUTO_CONNECT, bundle);
    }

    public void reportEventSwitchProtocol(String protocol) {
        Bundle bundle = new Bundle();
        bundle.putString(EventSmartName.RESULT, protocol);
        reportEvent(EventSmartName.SWITCH_PROTOCOL, bundle);
    }
}
