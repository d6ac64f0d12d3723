// Stand-in for the app's Google Play billing helper: no store; products come from the ids asked for (see the README, setting "BILLING_PRODUCTS") and every purchase comes back cancelled, unless a test called completeNextPurchaseForTest().
package com.lanlerio.googlepay.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class BillingHelper {
    public static class BillingException extends Exception {
        BillingException(String message) {
            super(message);
        }
    }

    /** Told how a launched purchase ended. */
    public interface BillingListener {
        void onPurchaseFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onInventoryLoaded(BillingResult result, Inventory inventory, List<String> skus);
    }

    private static boolean completeNextPurchase;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean disposed;

    public BillingHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** For tests only: the next purchase launched succeeds instead of coming back cancelled. */
    public static void completeNextPurchaseForTest() {
        completeNextPurchase = true;
    }

    /** Connecting to the store: there is none, so the helper is ready at once. */
    public void startSetup(WeakReference<? extends BillingListener> listener) {
    }

    /**
     * Details of the asked ids: an id listed in the setting "BILLING_PRODUCTS" (SharedPreferences
     * "stubs", "id=type:price,...", e.g. "m12=subs:49.99") is sold as that type at that price,
     * found only when asked for as that type; any other id as the first list it is asked in, at 0.99.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> inAppSkus, List<String> subsSkus,
                                    final WeakReference<? extends InventoryListener> listener) {
        Map<String, String[]> table = new HashMap<>();
        for (String entry : context.getSharedPreferences("stubs", Context.MODE_PRIVATE).getString("BILLING_PRODUCTS", "").split(",")) {
            String[] kv = entry.split("=");
            if (kv.length == 2) {
                table.put(kv[0].trim(), kv[1].trim().split(":"));
            }
        }
        final Inventory inventory = new Inventory();
        if (querySkuDetails) {
            add(inventory, table, inAppSkus, "inapp");
            add(inventory, table, subsSkus, "subs");
        }
        LinkedHashSet<String> asked = new LinkedHashSet<>(inAppSkus);
        asked.addAll(subsSkus);
        final List<String> skus = new ArrayList<>(asked);
        handler.post(new Runnable() {
            @Override
            public void run() {
                InventoryListener l = listener.get();
                if (l != null && !disposed) {
                    l.onInventoryLoaded(new BillingResult(BillingResult.OK), inventory, skus);
                }
            }
        });
    }

    private static void add(Inventory inventory, Map<String, String[]> table, List<String> skus, String type) {
        for (String sku : skus) {
            String[] e = table.get(sku);
            if (!inventory.has(sku) && type.equals(e != null ? e[0] : type)) {
                inventory.add(new SkuDetails(sku, type, Math.round(Double.parseDouble(e != null ? e[1] : "0.99") * 1e6)));
            }
        }
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, BillingListener listener, String payload)
            throws BillingException {
        launch(listener);
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode, BillingListener listener,
                                               String payload) throws BillingException {
        launch(listener);
    }

    private void launch(final BillingListener listener) throws BillingException {
        if (disposed) {
            throw new BillingException("helper disposed");
        }
        final boolean paid = completeNextPurchase;
        completeNextPurchase = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseFinished(new BillingResult(paid ? BillingResult.OK : BillingResult.USER_CANCELED));
            }
        });
    }

    public void dispose() {
        disposed = true;
    }
}
