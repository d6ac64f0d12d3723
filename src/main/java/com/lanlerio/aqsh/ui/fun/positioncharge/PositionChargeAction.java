package com.lanlerio.aqsh.ui.fun.positioncharge;

import com.lanlerio.aqsh.data.entity.DevicePositionMemberEntry;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.net.subscriber.ResponseSubscriber;
import com.lanlerio.aqsh.source.store.PositionMemberStore;
import com.lanlerio.aqsh.ui.fun.member.BuyMemberPresenter;
import com.lanlerio.aqsh.ui.fun.member.MemberAction;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.DevicePositionMemberResponse;

import java.util.ArrayList;
import java.util.List;

import app.server.api.ServerApi;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The paid positioning offer of a watch; after a paid purchase the server records it and the
 * watches' positioning entries are stored again, as the home screen stores them.
 */
public class PositionChargeAction extends BuyMemberPresenter implements MemberAction {

    PositionChargeAction(PositionChargeActivity view) {
        super(view, 1);
    }

    @Override
    public boolean isRenewalLimitReached() {
        return renewalLimitReached;
    }

    @Override
    public void refreshMemberInfo() {
        final User user = mView.getApp().getCurrentUser();
        Observable<BaseResponse> verify = orderId == null ? Observable.<BaseResponse>just(null)
                : ServerApi.updateMemberFlag(user.loginname, orderDevice.did, user.userId, "subs".equals(orderSku.getType()) ? 1 : 0);
        orderId = null;
        registerSubscription("refreshMemberInfo", verify.flatMap(r -> ServerApi.queryDeviceMembers(user.uniqueid, 1))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<DevicePositionMemberResponse>(mView) {
                    @Override
                    public void onNext(DevicePositionMemberResponse r) {
                        PositionMemberStore store = new PositionMemberStore();
                        store.clear();
                        List<DevicePositionMemberEntry> entries = new ArrayList<>();
                        for (DevicePositionMemberEntry entry : r.status == 1 && r.data != null ? r.data : entries) {
                            if (entry.over_flag == 0) {
                                entry.userId = user.userId;
                                entries.add(entry);
                            }
                        }
                        store.saveAll(entries);
                        mView.onMemberUpdated();
                    }
                }));
    }
}
