package com.lanlerio.aqsh.ui.fun.authority.author;

import com.lanlerio.aqsh.core.rx.EventBus;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.event.AuthorChangeEvent;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.aqsh.ui.fun.authority.authorModel.AuthorModelManager;

import app.server.api.ServerApi;

/**
 * The requests to share a watch (PARAM true: the account's authorizations), as AuthorModelManager
 * announces them; a request is accepted or refused through updateDeviceBinding and the list
 * loaded again.
 */
public class AuthorDevicePresenter extends RequestPresenter {
    final int type;

    AuthorDevicePresenter(AuthorDeviceInfoActivity view) {
        super(view);
        type = view.getIntent().getBooleanExtra("PARAM", false) ? 2 : 1;
    }

    @Override
    public void onCreate() {
        registerSubscription("authorChange", EventBus.getInstance().toObservable(AuthorChangeEvent.class)
                .filter(event -> event.type == 101 && event.status == type)
                .subscribe(event -> ((AuthorDeviceInfoActivity) mView).showItems(event.deviceInfoList)));
        load();
    }

    private void load() {
        if (type == 1) {
            AuthorModelManager.getInstance().loadApplyRequests();
        } else {
            AuthorModelManager.getInstance().loadAuthorityList();
        }
    }

    public void answer(Device device, boolean accept) {
        User user = mView.getApp().getCurrentUser();
        save("updateDeviceBinding", ServerApi.updateDeviceBinding(user.getUserId(), device.did, user.loginname, accept), this::load);
    }
}
