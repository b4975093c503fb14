// Stand-in for Google Play Billing (com.android.billingclient.api.BillingClient): connects, prices the SKUs
// it knows, owns nothing, and ends each billing flow unpaid (USER_CANCELED).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /** The store's side of a billing flow and of an acknowledgement. */
    public static class Store {
        /** The user leaves the Play sheet unpaid. */
        public void billingFlow(BillingFlowParams params, PurchasesUpdatedListener listener) {
            listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        }

        /** Nothing was sold, so no purchase is owned to acknowledge. */
        public BillingResult acknowledge(String purchaseToken) {
            return result(BillingResponseCode.ITEM_NOT_OWNED);
        }
    }

    /** The stand-in's store, which answers unpaid; only a test hands in another. */
    public static Store store = new Store();

    public static class SkuType {
        public static final String SUBS = "subs";
    }

    public static class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    static BillingResult result(int code) {
        return new BillingResult(code, "");
    }

    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    /** Details for each SKU asked that the store sells, in the order asked, priced from a small table. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            switch (sku) {
                case "smart_one": details.add(new SkuDetails(sku, 1990000, "USD")); break;
                case "smart_month": details.add(new SkuDetails(sku, 4990000, "USD")); break;
                case "smart_year": details.add(new SkuDetails(sku, 29990000, "USD")); break;
                default: // not sold: no details
            }
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK), new ArrayList<>());
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        BillingResult answer = store.acknowledge(params.purchaseToken);
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(answer));
    }

    /** The flow's answer reaches the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        mainHandler.post(() -> store.billingFlow(params, listener));
        return result(BillingResponseCode.OK);
    }
}
