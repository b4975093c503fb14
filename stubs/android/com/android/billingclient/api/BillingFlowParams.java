// Stand-in for Google Play Billing (com.android.billingclient.api.BillingFlowParams).
package com.android.billingclient.api;

public class BillingFlowParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class ProrationMode {
        public static final int IMMEDIATE_WITH_TIME_PRORATION = 1;
    }

    public static class Builder {
        /** No store of the stand-in reads the details, so the flow keeps none. */
        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        /** The stand-in owns no subscription, so there is none to replace. */
        public Builder setOldSku(String oldSku, String oldPurchaseToken) {
            return this;
        }

        /** The stand-in bills no money, so a proration mode changes nothing. */
        public Builder setReplaceSkusProrationMode(int prorationMode) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
