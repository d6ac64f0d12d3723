/*
 * Fetches a watch's video room and its sign from the server, and records the room number in
 * VideoConfig as that watch's token. queryRoom builds an Observable that reads the current user
 * and device only when subscribed, and its map step rejects unusable replies. fetchRoomToken runs
 * it on the IO scheduler only to refresh the token, logging the room or the error.
 */
package app.video.room.helper;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.im.utils.VideoConfig;
import com.lanlerio.securitysdk.response.SignDataResponse;
import com.lanlerio.util.log.Logger;

import app.server.api.ServerApi;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The watches' video rooms, from the server (querySignData), kept in VideoConfig.
 */
public class VideoRoomHelper {

    /** The room of the watch did and its sign; the room is kept as the watch's token. */
    public static Observable<SignDataResponse.Room> queryRoom(final String did) {
        // defer moves the user and device lookup and Long.parseLong to subscription time, so a
        // non-numeric did reaches the subscriber as an error instead of throwing here.
        return Observable.defer(() -> {
            User user = AQSHApplication.getInstance().getCurrentUser();
            Device device = AQSHApplication.getInstance().getDevice(did);
            // A missing device sends null as the device id, and a missing user sends 0.
            return ServerApi.querySignData(Long.parseLong(did), device == null ? null : device.didId, user == null ? 0 : (int) user.userId);
        }).map(r -> {
            // Only status 1 with data is accepted; any other reply becomes an error, and the token
            // is left untouched.
            if (r.status != 1 || r.data == null) {
                throw new IllegalStateException("no video room for " + did);
            }
            VideoConfig.getInstance().setToken(did, r.data.room_num);
            return r.data;
        });
    }

    public static void fetchRoomToken(Device device) {
        queryRoom(device.did).subscribeOn(Schedulers.io())
                .subscribe(room -> Logger.info("video room of " + device.did + ": " + room.room_num), e -> Logger.warn("video room: " + e));
    }
}
