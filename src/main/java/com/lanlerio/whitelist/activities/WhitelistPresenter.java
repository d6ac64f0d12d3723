/*
 * Connects the whitelist screen to ServerApi for the current device's did. onCreate starts load,
 * whose answer reaches showState. update sends the chosen state with the current user's login name
 * and passes load as the follow-up of save, so the switch is set from the server's state again.
 */
package com.lanlerio.whitelist.activities;

import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.securitysdk.response.WhitelistStateResponse;

import app.server.api.ServerApi;

/**
 * The current watch's whitelist state: queryWhitelistState reads it, updateWhitelist saves it and
 * the state is read again.
 */
public class WhitelistPresenter extends RequestPresenter {

    WhitelistPresenter(WhitelistActiveActivity view) {
        super(view);
    }

    @Override
    public void onCreate() {
        load();
    }

    private void load() {
        request("queryWhitelistState", ServerApi.queryWhitelistState(mView.getApp().getCurrentDevice().did),
                (WhitelistStateResponse response) -> ((WhitelistActiveActivity) mView).showState(response.state));
    }

    public void update(int state) {
        save("updateWhitelist", ServerApi.updateWhitelist(mView.getApp().getCurrentDevice().did, state,
                mView.getApp().getCurrentUser().loginname), this::load);
    }
}
