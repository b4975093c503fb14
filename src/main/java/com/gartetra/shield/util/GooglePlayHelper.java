/*
 * Wraps the Play Billing client for subscription products: it queries product details, launches
 * purchase or replacement flows, acknowledges purchases and queries owned subscriptions. Each
 * outcome is reported through a listener interface. The BillingClient and every listener live in
 * static fields. Constructing a helper creates the client once and starts a connection, which the
 * static methods rely on. Because the setters are instance methods writing static fields, the last
 * registration wins across all helpers. Purchase results arrive in onPurchasesUpdated, and callers
 * then confirm them with sureBug.
 */
package com.gartetra.shield.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.gartetra.base.model.SmartGoogleProductModel;
import com.gartetra.base.settings.AppSmartSettings;
import com.gartetra.base.utils.LogWevpnUtils;
import com.gartetra.shield.application.SmartApplication;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayHelper implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Shared by all instances and all static methods. It stays null until the first constructor
     * call, so static methods called before any helper exists would dereference null.
     */
    private static BillingClient billingClient;
    /**
     * Captured once when the class is loaded, from the application object, so the client is never
     * bound to a short-lived activity.
     */
    private static Context context = SmartApplication.getApplication();
    private SkuDetails skuDetails;
    private static CreateOrderListener createListener;
    private static GoogleProductDetailFail googleProductDetailFail;
    private static GetGoogleProductListener mGetGoogleProductListener;
    private static GetGoogleProductFailListener mGetGoogleProductFailListener;
    private static SubResultListener subResultListener;
    private static SureBugFailListener mSureBugFailListener;
    private static SureBugListener sureBugListener;
    private static GooglePlayBugSuccessListener playBugSuccessListener;
    private static GooglePlayFailListener googlePlayFailListener;
    /**
     * Public and static so other code can read the callback that setClickNotiLaunchApp stores.
     */
    public static ClickNotiLaunchApp mClickNotiLaunchApp;
    public interface ClickNotiLaunchApp{
        public void onLaunchApp(int noti);
    }
    public GooglePlayHelper() {
        if (billingClient == null) {
            billingClient =   BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        }
        // startConnection runs on every construction, even when the client already exists, so
        // creating a new helper is the only reconnection path after a disconnect.
        billingClient.startConnection(this);
    }

    public interface CreateOrderListener {
        void onCreateOrder(SkuDetails details);
    }

    /**
     * Writes the static field through this, so the listener replaces the one set by any other
     * helper instance.
     */
    public void setOnCreateOrderClick(CreateOrderListener createListener) {
        this.createListener = createListener;
    }

    public interface GoogleProductDetailFail {
        void onGoogleGetDetailFail(int code, String msg);
    }

    public void setGoogleProductDetailFail(GoogleProductDetailFail googleProductDetailFail) {
        this.googleProductDetailFail = googleProductDetailFail;
    }

    public static void getProduct(String thirdPartyId) {
        // The product id is saved to settings before the query, whether or not the query succeeds.
        AppSmartSettings.INSTANCE.setGoogid(thirdPartyId);
        List<String> skuList = new ArrayList<>();
        skuList.add(thirdPartyId);
        SkuDetailsParams.Builder skuDetailsParam = SkuDetailsParams.newBuilder();
        skuDetailsParam.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(skuDetailsParam.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                LogWevpnUtils.e("ResponseCode查询订单详情>>>"+billingResult.getResponseCode());
                // Success needs an OK code and a non-null list. The first result is passed to the
                // order listener only if its SKU is non-empty and an order listener is set.
                // Otherwise the fail listener gets code 0 (OK) with an empty message, for example
                // when no product matched.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK&&skuDetailsList!=null) {
                    if (skuDetailsList != null&&skuDetailsList.size()!=0&&createListener != null&&!TextUtils.isEmpty(skuDetailsList.get(0).getSku()) ) {
                        createListener.onCreateOrder(skuDetailsList.get(0));
                    } else {
                        if (googleProductDetailFail != null) {
                            googleProductDetailFail.onGoogleGetDetailFail(billingResult.getResponseCode(), "");
                        }
                    }
                }else {
                    // For non-OK results the debug message is passed when present, and "" is
                    // passed otherwise.
                    if (googleProductDetailFail != null&&!TextUtils.isEmpty(billingResult.getDebugMessage())) {
                        googleProductDetailFail.onGoogleGetDetailFail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                    }else {
                        if (googleProductDetailFail != null) {
                            googleProductDetailFail.onGoogleGetDetailFail(billingResult.getResponseCode(), "");
                        }
                    }
                }
            }
        });
    }

    public interface GetGoogleProductListener {
        void onProductList(List<SkuDetails> skuDetailsList);
    }

    public void setOnGetPayListener(GetGoogleProductListener getGoogleProductListener) {
        this.mGetGoogleProductListener = getGoogleProductListener;
    }

    public interface GetGoogleProductFailListener {
        void onProductListFail();
    }

    public void setOnGetProductFailListener(GetGoogleProductFailListener getGoogleProductFailListener) {
        this.mGetGoogleProductFailListener = getGoogleProductFailListener;
    }

    /**
     * 获取套餐展示
     */
    public static void getGooglePayList(List<SmartGoogleProductModel> packageList) {
        // All ids go into one query, in the package list's order, as subscription SKUs.
        List<String> skuList = new ArrayList<>();
        for (int i = 0; i < packageList.size(); i++) {
            skuList.add(packageList.get(i).getThirdPartyId());
        }
        SkuDetailsParams.Builder skuDetailsParam = SkuDetailsParams.newBuilder();
        skuDetailsParam.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(skuDetailsParam.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                LogWevpnUtils.e("GooglePlayHelper==code===" + billingResult.getResponseCode());
                // An OK result with an empty list, or with no listener set, reports nothing at
                // all. Only non-OK codes reach the fail listener, and they carry no code or
                // message.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK&&skuDetailsList!=null) {
                    if (skuDetailsList != null&&skuDetailsList.size()!=0&&mGetGoogleProductListener != null) {
                        mGetGoogleProductListener.onProductList(skuDetailsList);
                    }
                } else {
                    if (mGetGoogleProductFailListener != null) {
                        mGetGoogleProductFailListener.onProductListFail();
                    }
                }
            }
        });
    }

    public interface SubResultListener {
        void onSubResult(int reponseCode, List<Purchase> billingResult, String type);
    }

    public void setSubResultListener(SubResultListener subResultListener) {
        this.subResultListener = subResultListener;
    }

    /**
     * 查询订阅信息
     */
    public static void getQueryPurchases() {
        // The query is skipped entirely when no listener is registered. Otherwise it runs
        // synchronously, and its code and purchase list are handed over with the tag "PAYMENT".
        if (subResultListener != null) {
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
            subResultListener.onSubResult(purchasesResult.getBillingResult().getResponseCode(), purchasesResult.getPurchasesList(), "PAYMENT");
        }
    }

    public interface SureBugListener {
        void onSureBug(int responseCode);
    }

    public void setSureBugListener(SureBugListener sureBugListener) {
        this.sureBugListener = sureBugListener;
    }

    public interface SureBugFailListener {
        void onSureBugFailListener(int responseCode);
    }

    public void setSureBugFailListener(SureBugFailListener sureBugFailListener) {
        this.mSureBugFailListener = sureBugFailListener;
    }

    /**
     * 确认购买
     */
    public static void sureBug(String purchaseToken) {
        // Play Billing expects each purchase to be acknowledged. The token normally comes from the
        // Purchase that onPurchasesUpdated reports.
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                LogWevpnUtils.e("ResponseCode确认购买::===" + billingResult.getResponseCode());
                // OK goes to the success listener and any other code goes to the fail listener,
                // each only if set.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (sureBugListener != null) {
                        sureBugListener.onSureBug(billingResult.getResponseCode());
                    }
                } else {
                    if (mSureBugFailListener != null) {
                        mSureBugFailListener.onSureBugFailListener(billingResult.getResponseCode());
                    }
                }
            }
        });
    }

    public interface GooglePlayBugSuccessListener {
        void onGooglePlaySuccess(int responseCode, Purchase purchase, String type);
    }

    public void setGooglePlayListener(GooglePlayBugSuccessListener googlePlayBugSuccessListener) {
        this.playBugSuccessListener = googlePlayBugSuccessListener;
    }

    public interface GooglePlayFailListener {
        void onGooglePlayCancelORFail(int code, String type);
    }

    public void setGooglePlayFailListener(GooglePlayFailListener googlePlayFailListener) {
        this.googlePlayFailListener = googlePlayFailListener;
    }

    /**
     * 发起购买流程
     */
    public static void gpBugGoods(SkuDetails skuDetails, Activity activity, String skuID, String purchaseToken) {
        // With both an old SKU and its purchase token, the flow replaces that subscription and
        // prorates the remaining time immediately. Otherwise it is a plain purchase. The builds
        // inside the branches only configure the builder, and the params that are launched come
        // from the build at launch.
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        if(!TextUtils.isEmpty(skuID)&&!TextUtils.isEmpty(purchaseToken)) {
           builder.setSkuDetails(skuDetails)
                    .setOldSku(skuID, purchaseToken)
                    .setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION)
                    .build();
       }else{
           builder.setSkuDetails(skuDetails).build();
        }
         billingClient.launchBillingFlow(activity, builder.build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        /**
         *  BillingResponseCode 值的含义
         *OK 0     成功
         *USER_CANCELED 1  //用户取消
         *SERVICE_UNAVAILABLE 2    网络连接中断
         *BILLING_UNAVAILABLE  3     当前设置不支持请求的 API 版本
         *ITEM_UNAVAILABLE  4   所请求的商品无法供购买
         *DEVELOPER_ERROR  5    谷歌的参数无效
         *ERROR  6        发生严重的错误
         *ITEM_ALREADY_OWNED  7    购买商品,但未交付
         *ITEM_NOT_OWNED  8    由于购买的找不到而无法消费此商品
         *SERVICE_TIMEOUT  -3   表示请求超时
         *SERVICE_DISCONNECTED  -1 //表示连接中断
         */
        LogWevpnUtils.e("ResponseCode::" + billingResult.getResponseCode());
        // Only the first purchase in the list is forwarded. An OK code with a null list matches
        // none of the earlier branches and ends in the final else, so code 0 is reported to the
        // fail listener with "".
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK&&list!=null) {
            if (playBugSuccessListener != null) {
                playBugSuccessListener.onGooglePlaySuccess(billingResult.getResponseCode(), list.get(0), "PAYMENT");
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) { //取消
            if (googlePlayFailListener != null) {
                // Only a user cancellation carries the "CANCEL" tag, which lets callers tell it
                // apart from failures.
                googlePlayFailListener.onGooglePlayCancelORFail(billingResult.getResponseCode(), "CANCEL");
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE || //网络中断
                billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE || //结算服务 不可用
                billingResult.getResponseCode() == BillingClient.BillingResponseCode.DEVELOPER_ERROR ||
                billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
            // These listed error codes and every other code are reported the same way with an
            // empty tag, so only the numeric code distinguishes them.
            if (googlePlayFailListener != null) {
                googlePlayFailListener.onGooglePlayCancelORFail(billingResult.getResponseCode(), "");
            }
        } else {
            if (googlePlayFailListener != null) {
                googlePlayFailListener.onGooglePlayCancelORFail(billingResult.getResponseCode(), "");
            }
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // The setup result is read but nothing is done with it, so no readiness state is recorded
        // and callers proceed regardless.
        billingResult.getResponseCode();
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A disconnect is only logged. No reconnect happens until a new helper is constructed.
        LogWevpnUtils.e("GooglePlayHelper==" + "断开" + "onBillingServiceDisconnected");
    }
    public void setClickNotiLaunchApp(ClickNotiLaunchApp clickNotiLaunchApp){
        LogWevpnUtils.e("setClickNotiLaunchApp");
        this.mClickNotiLaunchApp=clickNotiLaunchApp;
    }
}
