/*
 * Routed screen that hosts a NewHealthFragment with its title bar shown and forwards refresh and
 * load requests to it.
 */
package com.lanlerio.aqsh.ui.fun.health;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

import java.util.Date;

@Router("device/health")
public class NewHealthActivity extends BaseActivity {
    private NewHealthFragment healthFragment;

    @Override
    public int getLayoutId() {
        return R.layout.act_content;
    }

    /**
     * Both forwarders do nothing until onCreate has created the fragment.
     */
    public void refreshHealth() {
        if (healthFragment != null) {
            healthFragment.refreshHealth();
        }
    }

    public void loadHealthData(String type, Date date) {
        if (healthFragment != null) {
            healthFragment.loadHealthData(type, date);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zxResultActivtyByBase = true;
        // The fragment is kept in a field so that refreshHealth and loadHealthData can reach it;
        // false keeps its title bar visible.
        toFragment(R.id.container, healthFragment = NewHealthFragment.newInstance(false), false);

    }


}
