package com.lanlerio.aqsh.ui.fun.authority.author;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.aqsh.ui.fun.authority.authorModel.AuthorModelManager;
import com.lanlerio.securitysdk.response.FindUserDeviceInfoResponse;

import java.util.Collections;

import app.server.api.ServerApi;

/**
 * The requests to share a watch (PARAM true: the account's authorizations), read through
 * AuthorModelManager's query (not its broadcast, which home answers with its prompt); a
 * request is accepted or refused through updateDeviceBinding and the list read again.
 */
public class AuthorDevicePresenter extends RequestPresenter {
    final int type;

    AuthorDevicePresenter(AuthorDeviceInfoActivity view) {
        super(view);
        type = view.getIntent().getBooleanExtra("PARAM", false) ? 2 : 1;
    }

    @Override
    public void onCreate() {
        load();
    }

    private void load() {
        request("queryUserDeviceInfo", AuthorModelManager.getInstance().query(type), (FindUserDeviceInfoResponse r) -> ((AuthorDeviceInfoActivity) mView).showItems(r.data == null ? Collections.emptyList() : r.data));
    }

    public void answer(Device device, boolean accept) {
        User user = mView.getApp().getCurrentUser();
        save("updateDeviceBinding", ServerApi.updateDeviceBinding(user.getUserId(), device.did, user.loginname, accept), this::load);
    }
}
