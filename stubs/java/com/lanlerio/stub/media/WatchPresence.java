// Stand-in helper of the media SDK stand-ins: whether the watch is in a video room, as the cloud server says.
package com.lanlerio.stub.media;

import java.util.concurrent.TimeUnit;

import app.server.api.ServerApi;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public final class WatchPresence {

    /**
     * Asks the server every second through the app's room query (ServerApi.queryDeviceCall);
     * emits on the main thread true when the watch comes into the room and false when it is not
     * (or no longer) there.
     */
    public static Observable<Boolean> of(String room, String password) {
        return Observable.interval(0, 1, TimeUnit.SECONDS).onBackpressureDrop()
                .concatMap(t -> ServerApi.queryDeviceCall(room, "", password).map(r -> r.status == 1).onErrorReturn(e -> false))
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread());
    }
}
