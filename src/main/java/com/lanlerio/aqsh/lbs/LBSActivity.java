/*
 * Screen with one switch for the current device's LBS setting, reachable through the router path
 * device/LBS. getAction supplies an LbsPresenter bound to this activity. onCreate attaches this
 * activity as the switch's listener and asks the presenter to load the setting. The presenter
 * answers through showLbsState, and user toggles are forwarded to updateLbsSwitch.
 */
package com.lanlerio.aqsh.lbs;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

@Router("device/LBS")
public class LBSActivity extends BaseActivity<LbsAction> implements LbsView, CompoundButton.OnCheckedChangeListener {
    private Switch switchView;

    private boolean updatingFromCode = false;

    @Override
    public LbsAction getAction() {
        return new LbsPresenter(this);
    }

    @Override
    public void showLbsState(boolean open) {
        // keeps onCheckedChanged from sending the state back to the server
        updatingFromCode = true;

        switchView.setChecked(open);

        updatingFromCode = false;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.lbs_title);
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        if (!updatingFromCode) {
            mAction.updateLbsSwitch(checked);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        switchView = (Switch) findViewById(R.id.act_lbs_sw_change);
        switchView.setOnCheckedChangeListener(this);

        // The answer can come back at once from the cache while the listener is already attached;
        // updatingFromCode keeps that call from sending an update.
        mAction.loadLbsSetting();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_lbs_switch;
    }
}
