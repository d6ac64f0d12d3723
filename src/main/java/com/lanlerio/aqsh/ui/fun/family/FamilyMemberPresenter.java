package com.lanlerio.aqsh.ui.fun.family;

import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.net.subscriber.StatusSubscriber;
import com.lanlerio.aqsh.ui.common.core.BasePresenter;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.FamilyMemberResponse;

import app.server.api.ServerApi;

/** Lists the current watch's family members and removes one, then lists them again. */
public class FamilyMemberPresenter extends BasePresenter<FamilyMemberActivity> {
    FamilyMemberPresenter(FamilyMemberActivity view) {
        super(view);
    }

    private String did() {
        return mView.getApp().getCurrentDevice().did;
    }

    @Override
    public void onCreate() {
        User user = mView.getApp().getCurrentUser();
        registerSubscription("familyMembers", new StatusSubscriber<FamilyMemberResponse>(mView) {
            @Override
            protected void onSuccess(FamilyMemberResponse response) {
                mView.showMembers(response.data);
            }
        }.subscribe(ServerApi.queryFamilyMembers(user.userId, did(), user.loginname)));
    }

    void deleteMember(FamilyMemberResponse.Member member) {
        mView.showLoadingDialog();
        registerSubscription("deleteMember", new StatusSubscriber<BaseResponse>(mView) {
            @Override
            protected void onSuccess(BaseResponse response) {
                onCreate();
            }
        }.subscribe(ServerApi.deleteMember(did(), member.id)));
    }
}
