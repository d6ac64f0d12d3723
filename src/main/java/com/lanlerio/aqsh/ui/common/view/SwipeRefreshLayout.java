package com.lanlerio.aqsh.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A container with a refreshing spinner at the top and a loading spinner at the bottom. Its one
 * pull mode is DISABLED: the screen itself starts refreshes.
 */
public class SwipeRefreshLayout extends FrameLayout {
    private final ProgressBar top;
    private final ProgressBar bottom;
    private boolean topVisible = true;
    private boolean bottomVisible = true;
    private Mode mode;
    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;

    public enum Mode {
        DISABLED
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Load more at the bottom; no screen loads more yet. */
    public interface OnLoadListener {
        default void onLoad() {
        }
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        top = spinner(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        bottom = spinner(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar spinner(int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setProgressBarVisible(boolean visible) {
        topVisible = visible;
    }

    public void setProgressBarBottomVisible(boolean visible) {
        bottomVisible = visible;
    }

    public void setRefreshing(boolean refreshing) {
        top.setVisibility(refreshing && topVisible ? View.VISIBLE : View.GONE);
    }

    public void setLoading(boolean loading) {
        bottom.setVisibility(loading && bottomVisible ? View.VISIBLE : View.GONE);
    }
}
