// Stand-in for Google Play Billing (com.android.billingclient.api.BillingFlowParams).
package com.android.billingclient.api;

public class BillingFlowParams {
    final SkuDetails skuDetails;
    final String oldPurchaseToken;

    BillingFlowParams(Builder builder) {
        skuDetails = builder.skuDetails;
        oldPurchaseToken = builder.oldPurchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class ProrationMode {
        public static final int IMMEDIATE_WITH_TIME_PRORATION = 1;
    }

    public static class Builder {
        private SkuDetails skuDetails;
        private String oldPurchaseToken;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        /** Replaces the subscription oldSku, bought with oldPurchaseToken. */
        public Builder setOldSku(String oldSku, String oldPurchaseToken) {
            this.oldPurchaseToken = oldPurchaseToken;
            return this;
        }

        /** The stand-in bills no money, so a proration mode changes nothing. */
        public Builder setReplaceSkusProrationMode(int prorationMode) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(this);
        }
    }
}
