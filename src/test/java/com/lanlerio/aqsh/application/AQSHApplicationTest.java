/*
 * Checks that reloading the devices for a logged-in account fetches that account's watches from a
 * local CloudServer and makes the requested one current. The server's URL is set as the API base
 * before any request. The test listens on the EventBus for DeviceStore events and requires types
 * 101 then 103 in that order.
 */
package com.lanlerio.aqsh.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanlerio.aqsh.core.rx.EventBus;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.event.DeviceStore;
import com.lanlerio.stub.server.CloudServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.server.api.ServerApi;

@RunWith(RobolectricTestRunner.class)
public class AQSHApplicationTest {

    @Test
    public void reloadDeviceLoadsTheAccountsWatchesWithThatOneCurrent() throws Exception {
        CloudServer server = CloudServer.start(0);
        try {
            ServerApi.setBaseUrl(server.url());
            AQSHApplication app = AQSHApplication.getInstance();
            User user = new User();
            user.userId = 10001L;
            user.loginname = "parent@example.com";
            app.updateUser(user);
            List<Integer> events = new ArrayList<>();
            // The subscription is made before reloadDevice so that neither event can be missed.
            EventBus.getDefault().toObservable(DeviceStore.class).subscribe(e -> events.add(e.type));
            app.reloadDevice("860000000000002");
            // Polls at most 250 times, 20 ms apart (about five seconds), draining the main looper
            // each pass so posted results run, and stops once two events arrive.
            for (int i = 0; i < 250 && events.size() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, app.getDevices().size());
            // Passing the second watch's id makes that watch, nicknamed "Grandpa" with model "e1",
            // the current one among the two.
            assertEquals("Grandpa", app.getCurrentDevice().nickname);
            assertEquals("e1", app.getCurrentDevice().model);
            assertEquals("[101, 103]", events.toString());
        } finally {
            // Runs even when an assertion fails, so the server never outlives the test.
            server.stop();
        }
    }
}
