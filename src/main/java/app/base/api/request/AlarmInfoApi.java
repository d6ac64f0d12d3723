/*
 * Turns the server's alarm list for one watch into stored alarm records. It queries the current
 * user's alarms, fails the stream on a bad status and filters by creation time. Each kept entry is
 * tagged with the device id, and AlarmInfoDao.saveNew decides what is emitted.
 */
package app.base.api.request;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.AlarmInfo;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.db.dao.alarm.AlarmInfoDao;
import com.lanlerio.securitysdk.response.FindAlarmInfoResponse;
import com.lanlerio.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import app.error.ApiException;
import app.server.api.ServerApi;
import app.server.net.callback.Mapper;
import rx.Observable;

/**
 * The server's alarm messages of a watch.
 */
public final class AlarmInfoApi {

    /**
     * Asks for the watch's newest limit messages, keeps those from since ("yyyy-MM-dd HH:mm:ss",
     * null: all) on, stores the ones not stored yet as unread and emits them.
     */
    public static Observable<List<AlarmInfo>> fetchAlarmInfo(final Device device, final String since, int limit) {
        // Only page 1 is read, so when more than limit alarms are newer than since, the rest are
        // never fetched.
        return ServerApi.queryAlarm(AQSHApplication.getInstance().getCurrentUser().loginname, device.did, 1, limit, null)
                .map(new Mapper<FindAlarmInfoResponse, List<AlarmInfo>>() {
                    @Override
                    public List<AlarmInfo> apply(FindAlarmInfoResponse response) {
                        // Any status but 1 becomes an ApiException carrying the server's message;
                        // thrown inside map, it ends the stream with onError before anything is
                        // stored.
                        if (response.status != 1) {
                            ApiException e = new ApiException();
                            e.detail = response.message;
                            throw e;
                        }
                        List<AlarmInfo> found = new ArrayList<>();
                        // A missing list counts as empty, so saveNew still runs, with nothing to
                        // save.
                        for (AlarmInfo alarm : response.data == null ? new ArrayList<AlarmInfo>() : response.data) {
                            // The pattern is fixed-width and zero-padded from year to second, so
                            // comparing the strings orders them by time. since must use the same
                            // pattern, and >= keeps an alarm stamped exactly at since.
                            if (since == null || DateUtils.format("yyyy-MM-dd HH:mm:ss", alarm.createtime).compareTo(since) >= 0) {
                                alarm.did = device.did;
                                found.add(alarm);
                            }
                        }
                        // The database write runs inside map, on whatever thread delivers the
                        // response.
                        return new AlarmInfoDao().saveNew(found);
                    }
                });
    }
}
