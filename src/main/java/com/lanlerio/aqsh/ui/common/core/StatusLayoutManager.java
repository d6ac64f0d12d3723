/*
 * Adds an inflated empty view and a ProgressBar to the given container. Visibility is then toggled
 * so that exactly one state is seen at a time. Any child that is neither of those two counts as
 * content, including children added later. The container starts in the content state.
 */
package com.lanlerio.aqsh.ui.common.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lanlerio.aqsh.ui.manager.ActionCallback;

/**
 * Shows one of a container's states: its own content, an empty view (a tap on it retries) or a
 * loading spinner.
 */
public class StatusLayoutManager {
    private final ViewGroup root;
    private final View empty;
    private final View loading;

    /**
     * Package-private: only the base screens in this package build one. root must be a ViewGroup
     * that can take extra children.
     */
    StatusLayoutManager(ViewGroup root, int emptyLayoutId, final ActionCallback callback) {
        this.root = root;
        // Inflated with attachToRoot false so the root's layout params apply, then added
        // explicitly below.
        empty = LayoutInflater.from(root.getContext()).inflate(emptyLayoutId, root, false);
        if (callback != null) {
            empty.setOnClickListener(v -> callback.onRetry());
        }
        loading = new ProgressBar(root.getContext());
        root.addView(empty);
        root.addView(loading);
        // Hides the two views just added, so the screen starts showing its own content.
        showContent();
    }

    private void show(View shown) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            boolean content = child != empty && child != loading;
            // With shown null, every content child becomes visible and the empty and loading views
            // become GONE. Otherwise only shown is visible. For example, showLoading on a
            // container holding a list, the empty view and the spinner hides the list and the
            // empty view and shows the spinner.
            child.setVisibility((shown == null ? content : child == shown) ? View.VISIBLE : View.GONE);
        }
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        show(empty);
    }

    public void showLoading() {
        show(loading);
    }
}
