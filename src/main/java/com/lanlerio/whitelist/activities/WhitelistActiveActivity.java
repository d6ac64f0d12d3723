/*
 * Screen for the current watch's whitelist: the presenter loads the state and calls showState, and
 * a tap on the switch sends its new checked state to the presenter as 1 or 0.
 */
package com.lanlerio.whitelist.activities;

import android.widget.Switch;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

/**
 * The watch's whitelist: a switch shows its state and turns it on or off.
 */
@Router("device_whitelist_active")
public class WhitelistActiveActivity extends BaseActivity<WhitelistPresenter> {
    private Switch stateSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.act_whitelist;
    }

    @Override
    public WhitelistPresenter getAction() {
        return new WhitelistPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        stateSwitch = findViewById(R.id.switch_whitelist);
        // A click listener rather than a checked-change listener, so setChecked in showState does
        // not send the state straight back to the server.
        stateSwitch.setOnClickListener(v -> mAction.update(stateSwitch.isChecked() ? 1 : 0));
    }

    public void showState(int state) {
        stateSwitch.setChecked(state == 1);
    }
}
