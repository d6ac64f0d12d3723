/*
 * Wraps two cloud queries and maps their responses. findStepByDate walks the recent days in order,
 * remembering the previous entry's totals, and returns the chosen day's increase. findHealthSet
 * only unwraps the data of the settings response.
 */
package com.lanlerio.aqsh.source.health;

import com.lanlerio.aqsh.data.bean.HealthData;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.securitysdk.bean.HealthSet;
import com.lanlerio.securitysdk.response.FindHealthBySevenDayResponse;
import com.lanlerio.securitysdk.response.FindHealthSetResponse;

import java.util.ArrayList;

import app.server.api.ServerApi;
import rx.Observable;
import rx.functions.Func1;

/**
 * A watch's health data and health settings, as the cloud has them.
 */
public class HealthDataRepository {

    /**
     * The day ("yyyy-MM-dd") out of the watch's recent days, null when it has no entry for that
     * day. The entries are running totals: the day's amounts are its totals less the entry's
     * before it (or the totals before the first), as HealthDataPresenter reckons the list. The
     * arguments go in the order that HealthDataPresenter sends this query in.
     */
    public static Observable<HealthData> findStepByDate(Device device, final String day) {
        return ServerApi.queryHealthSetDay(device.didId, device.did).map(new Func1<FindHealthBySevenDayResponse, HealthData>() {
            @Override
            public HealthData call(FindHealthBySevenDayResponse response) {
                int oldStep = response.oldstep;
                int oldTurnover = response.oldturnover;
                // A null list is treated as empty, which makes the result null.
                for (HealthData data : response.data == null ? new ArrayList<HealthData>() : response.data) {
                    if (day.equals(data.currentday)) {
                        HealthData result = new HealthData();
                        result.currentday = day;
                        // Example: oldstep is 100, followed by entries of 300 and 500. Asking for
                        // the second day gives 500 − 300 = 200, and asking for the first gives 300
                        // − 100 = 200. A total below the previous one is returned as it stands.
                        result.step = data.step >= oldStep ? data.step - oldStep : data.step;
                        result.turnover = data.turnover >= oldTurnover ? data.turnover - oldTurnover : data.turnover;
                        return result;
                    }
                    // These advance only past a non-matching day, so each comparison is with the
                    // entry just before.
                    oldStep = data.step;
                    oldTurnover = data.turnover;
                }
                return null;
            }
        });
    }

    /**
     * The watch's health settings (step target and counting, sleep monitoring), null when it has
     * none; always asked of the cloud, whatever refresh says.
     */
    public static Observable<HealthSet> findHealthSet(Device device, boolean refresh) {
        return ServerApi.queryHealthSet(device.did, device.didId).map(new Func1<FindHealthSetResponse, HealthSet>() {
            @Override
            public HealthSet call(FindHealthSetResponse response) {
                return response.data;
            }
        });
    }
}
