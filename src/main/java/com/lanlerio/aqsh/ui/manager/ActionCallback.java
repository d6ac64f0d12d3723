/*
 * Declares one hook, onRetry, that a screen implements to reload its data.
 */
package com.lanlerio.aqsh.ui.manager;

/**
 * Asked by a status layout's empty view to load again.
 */
public interface ActionCallback {
    void onRetry();
}
