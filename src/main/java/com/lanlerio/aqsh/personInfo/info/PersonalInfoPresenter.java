package com.lanlerio.aqsh.personInfo.info;

import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.net.subscriber.StatusSubscriber;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.securitysdk.response.FindMemberInfoResponse;

import app.server.api.ServerApi;

/** Reads the account from the server each time the screen shows, and keeps it as the current user. */
public class PersonalInfoPresenter extends BasePresenter<PersonalInfoActivity> {
    PersonalInfoPresenter(PersonalInfoActivity view) {
        super(view);
    }

    @Override
    public void onResume() {
        User user = mView.getApp().getCurrentUser();
        registerSubscription("personalInfo", new StatusSubscriber<FindMemberInfoResponse>(mView) {
            @Override
            protected void onSuccess(FindMemberInfoResponse response) {
                mView.getApp().updateUser(response.data);
                mView.showUser(response.data);
            }
        }.subscribe(ServerApi.findMemberInfo(user.userId, user.uniqueid)));
    }
}
