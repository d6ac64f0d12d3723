/*
 * Holds one shared instance that reloads the logged-in user's member fields from the server. It
 * writes them into that same User object, so every holder of the user sees the new values.
 */
package com.lanlerio.aqsh.ui.fun.member;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.net.subscriber.ApiSubscriber;

import app.server.api.ServerApi;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps the logged-in user's member flags (level, isever, issub, over_flag, end_time) as the
 * server has them.
 */
public class MemberManager {
    private static final MemberManager INSTANCE = new MemberManager();

    public static MemberManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        // Fire-and-forget reload; the result only ends up written into the user.
        load().subscribe(new ApiSubscriber<User>());
    }

    /** Reloads the flags into the current user, on the main thread; nothing without a user. */
    public Observable<User> load() {
        final User user = AQSHApplication.getInstance().getCurrentUser();
        if (user == null) {
            // Completes without emitting, so a flatMap into load, as in the buy presenter, never
            // reaches its onNext.
            return Observable.empty();
        }
        return ServerApi.findMemberInfo(user.userId, user.uniqueid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(r -> {
                    // On a failed status the user is emitted unchanged. The fields are written on
                    // the main thread because observeOn comes before map.
                    if (r.status == 1 && r.data != null) {
                        user.level = r.data.level;
                        user.isever = r.data.isever;
                        user.issub = r.data.issub;
                        user.over_flag = r.data.over_flag;
                        user.end_time = r.data.end_time;
                    }
                    return user;
                });
    }
}
