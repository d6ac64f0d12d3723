/*
 * Base for the health tests. Before each test, it starts a local cloud server, points the API
 * client at it, logs in and saves the account's devices with the second watch as current. After
 * each test, it stops the server. `await` lets tests wait for answers that arrive on other
 * threads.
 */
package com.lanlerio.aqsh.ui.fun.health;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.utils.DeviceInfoSync;
import com.lanlerio.stub.server.CloudServer;
import com.lanlerio.util.SharedPrefs;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;

import app.server.api.ServerApi;

/** The cloud stand-in, logged in, with the elder's health watch as the current device. */
public abstract class ElderWatchTest {
    /**
     * Fresh for every test, so collections changed in one test are never seen by the next.
     */
    protected CloudServer server;
    protected AQSHApplication app;

    @Before
    public void logIn() throws Exception {
        server = CloudServer.start(0);
        app = AQSHApplication.getInstance();
        ServerApi.setContext(app);
        ServerApi.setBaseUrl(server.url());
        ServerApi.setBaseCollectionUrl(server.url());
        // Blocking on the first emission keeps setup synchronous. Login must finish before the
        // device query can use the user's id and name.
        User user = ServerApi.loginUser("parent@example.com", "Parent2024", "", 1, "uuid", 1).toBlocking().first().data;
        DeviceInfoSync.saveDevices(ServerApi.queryDeviceListByUser(user.userId, user.loginname).toBlocking().first(),
                "860000000000002", app, user, SharedPrefs.getInstance(app));
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the main looper until done holds (the requests answer on other threads). */
    protected static void await(Callable<Boolean> done) throws Exception {
        // The loop tries at most 250 times, 20 ms apart, which is about 5 seconds. Each pass idles
        // the main looper so that callbacks posted by background answers get to run.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final check fails the test if the condition never held within those tries.
        assertTrue(done.call());
    }
}
