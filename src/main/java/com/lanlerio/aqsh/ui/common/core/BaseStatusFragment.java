/*
 * Builds the status container in onViewCreated, before the inherited setup runs. initView and the
 * presenter can therefore already switch states. The empty view is R.layout.layout_status_empty
 * and has no retry callback, so tapping it does nothing.
 */
package com.lanlerio.aqsh.ui.common.core;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanlerio.digmakids2.R;

/**
 * A fragment whose layout has a status container (getStatusLayoutId(), a view id) that shows
 * its content, an empty view or a spinner.
 */
public abstract class BaseStatusFragment<T> extends BaseFragment<T> {
    private StatusLayoutManager statusLayout;

    /**
     * 0 means the layout has no status container; getStatusLayoutManager then returns null.
     */
    public int getStatusLayoutId() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (getStatusLayoutId() != 0) {
            // Must come before super.onViewCreated, which calls initView and the presenter's
            // onViewCreated.
            statusLayout = new StatusLayoutManager(view.findViewById(getStatusLayoutId()), R.layout.layout_status_empty, null);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    public StatusLayoutManager getStatusLayoutManager() {
        return statusLayout;
    }

    /**
     * Same as getStatusLayoutManager().
     */
    public StatusLayoutManager getStatusLayout() {
        return getStatusLayoutManager();
    }
}
