// Stand-in for Google Play Billing (com.android.billingclient.api.BillingClient): connects, prices the SKUs
// asked, owns nothing, and ends each billing flow unpaid (USER_CANCELED) unless a test sets purchaseSource.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /** Answers a billing flow: the purchase made, or null when the user pays nothing. */
    public interface PurchaseSource {
        Purchase purchase(SkuDetails skuDetails);
    }

    /** None by default: every billing flow ends unpaid. Tests alone set one. */
    public static PurchaseSource purchaseSource;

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
    private final List<Purchase> owned = new ArrayList<>();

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

    private static BillingResult result(int code) {
        return new BillingResult(code, "");
    }

    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    /** Details for each SKU asked, in the order asked, priced from a small table. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            long micros;
            switch (sku) {
                case "smart_one": micros = 1990000; break;
                case "smart_month": micros = 4990000; break;
                case "smart_year": micros = 29990000; break;
                default: micros = 9990000;
            }
            details.add(new SkuDetails(sku, micros, "USD"));
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
    }

    public synchronized Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK), new ArrayList<>(owned));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (this) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledged = true;
                    code = BillingResponseCode.OK;
                }
            }
        }
        BillingResult answer = result(code);
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(answer));
    }

    /** The flow's answer reaches the PurchasesUpdatedListener; a purchase replacing another ends that one. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        PurchaseSource source = purchaseSource;
        Purchase purchase = source == null ? null : source.purchase(params.skuDetails);
        if (purchase == null) {
            mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        } else {
            synchronized (this) {
                owned.removeIf(old -> old.getPurchaseToken().equals(params.oldPurchaseToken));
                owned.add(purchase);
            }
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases));
        }
        return result(BillingResponseCode.OK);
    }
}
