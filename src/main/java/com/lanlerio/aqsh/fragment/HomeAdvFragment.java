/*
 * A fragment showing the frag_home_adv layout; its host hides or shows the root view through
 * setAdvVisible.
 */
package com.lanlerio.aqsh.fragment;

import android.view.View;

import com.lanlerio.aqsh.ui.common.core.BaseFragment;
import com.lanlerio.digmakids2.R;

/**
 * The home page's ad banner, shown only while its host says so.
 */
public class HomeAdvFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.frag_home_adv;
    }

    /**
     * Does nothing when the fragment has no view, before creation or after destruction, and the
     * request is not remembered for later.
     */
    public void setAdvVisible(boolean visible) {
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
