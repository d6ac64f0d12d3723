// Stand-in for the Google Play billing wrapper's inventory: the product details found, by id.
package com.lanlerio.googlepay.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, SkuDetails> details = new HashMap<>();

    void add(SkuDetails sku) {
        details.put(sku.getSku(), sku);
    }

    boolean has(String sku) {
        return details.containsKey(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return details.get(sku);
    }
}
