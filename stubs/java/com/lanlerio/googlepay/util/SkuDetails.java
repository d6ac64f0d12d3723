// Stand-in for the Google Play billing wrapper's product details: id, type ("inapp" or "subs"), title and price.
package com.lanlerio.googlepay.util;

import java.util.Locale;

public class SkuDetails {
    private final String sku, type;
    private final long priceMicros;

    SkuDetails(String sku, String type, long priceMicros) {
        this.sku = sku;
        this.type = type;
        this.priceMicros = priceMicros;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return sku;
    }

    public String getPrice() {
        return String.format(Locale.US, "$%.2f", priceMicros / 1e6);
    }

    public long getPriceAmountMicros() {
        return priceMicros;
    }
}
