/*
 * Builds its status container inside initViews, before the inherited initViews runs. A subclass
 * picks the container id, the empty layout and the retry callback by overriding the three getters.
 */
package com.lanlerio.aqsh.ui.common.core;


import com.lanlerio.aqsh.ui.manager.ActionCallback;
import com.lanlerio.digmakids2.R;

/**
 * A screen whose layout has a status container (getStatusLayoutId(), a view id) that shows its
 * content, the empty view getEmptyLayoutId() (a tap retries through createActionCallback()) or a
 * spinner.
 */
public class BaseStatusLayoutActivity<T> extends BaseActivity<T> {
    private StatusLayoutManager statusLayout;

    /**
     * 0 means no status container; getStatusLayoutManager then returns null.
     */
    public int getStatusLayoutId() {
        return 0;
    }

    public int getEmptyLayoutId() {
        return R.layout.layout_status_empty;
    }

    /**
     * Null leaves the empty view without a click listener, so tapping it does nothing.
     */
    public ActionCallback createActionCallback() {
        return null;
    }

    @Override
    protected void initViews() {
        if (getStatusLayoutId() != 0) {
            statusLayout = new StatusLayoutManager(findViewById(getStatusLayoutId()), getEmptyLayoutId(), createActionCallback());
        }
        super.initViews();
    }

    public StatusLayoutManager getStatusLayoutManager() {
        return statusLayout;
    }

    /**
     * Same as getStatusLayoutManager().
     */
    public StatusLayoutManager getStatusLayoutHelper() {
        return getStatusLayoutManager();
    }
}
