// Stand-in for Google Play Billing (com.android.billingclient.api.SkuDetails).
package com.android.billingclient.api;

import java.util.Locale;

public class SkuDetails {
    private final String sku;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    SkuDetails(String sku, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    /** The price as shown, e.g. "$4.99". */
    public String getPrice() {
        // Always formats in dollars whatever the currency code says, unlike Play, which supplies
        // its own price text; 4990000 micros gives "$4.99".
        return String.format(Locale.US, "$%d.%02d", priceAmountMicros / 1000000, priceAmountMicros / 10000 % 100);
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
