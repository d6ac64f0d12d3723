/*
 * Keyed set of Rx subscriptions shared by BaseFragment and BasePresenter. Replacing a key cancels
 * the old entry, and clear cancels every entry and empties the map so the set can be used again.
 */
package com.lanlerio.aqsh.ui.common.core;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * Subscriptions by key: a new one under a key cancels the one it replaces; clear cancels all.
 */
final class Subscriptions {
    private final Map<String, Subscription> map = new HashMap<>();

    void put(String key, Subscription subscription) {
        Subscription old = map.put(key, subscription);
        // Putting the same subscription again under its key does not cancel it.
        if (old != null && old != subscription) {
            old.unsubscribe();
        }
    }

    void clear() {
        for (Subscription s : map.values()) {
            s.unsubscribe();
        }
        map.clear();
    }
}
