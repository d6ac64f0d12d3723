/*
 * A base for screen tests that need a logged-in session. Before each test it starts a local
 * CloudServer, points ServerApi at it, logs the parent in, keeps the token and saves the devices
 * with one watch current; after each test it stops the server and resets the Rx hooks. The io
 * scheduler is replaced with an immediate one, so server calls finish on the calling thread and
 * idle() usually delivers their results. await() covers answers that arrive on other threads, and
 * field() finds a text input.
 */
package com.lanlerio.aqsh.ui.fun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.utils.DeviceInfoSync;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.stub.server.CloudServer;
import com.lanlerio.util.SharedPrefs;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import app.server.api.ServerApi;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Starts the cloud stand-in, logs the seeded parent in and loads its watches; io work runs at once.
 * A test that extends it gets this for the seeded child's watch around each test.
 */
public abstract class CloudLogin {
    /**
     * Subclasses read and edit its collections to seed data and to check what the screens sent.
     */
    protected CloudServer server;

    @Before
    public void login() throws Exception {
        server = start("860000000000001");
    }

    @After
    public void logout() {
        stop(server);
    }

    public static CloudServer start(String currentDid) throws Exception {
        // This must run before any io work is scheduled: from then on, io requests run
        // synchronously on the caller's thread.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        CloudServer server = CloudServer.start(0);
        AQSHApplication app = AQSHApplication.getInstance();
        ServerApi.setContext(app);
        ServerApi.setBaseUrl(server.url());
        UserLoginResponse login = ServerApi.loginUser("parent@example.com", "Parent2024", "", 1, "uuid", 1).toBlocking().first();
        // The token is set so that later requests carry the session.
        ServerApi.setToken(login.token);
        DeviceInfoSync.saveDevices(ServerApi.queryDeviceListByUser(login.data.userId, login.data.loginname).toBlocking().first(),
                currentDid, app, login.data, SharedPrefs.getInstance(app));
        return server;
    }

    public static void stop(CloudServer server) {
        server.stop();
        // The reset removes the scheduler hook, so later tests, including ones that do not extend
        // this class, get the real io scheduler.
        RxJavaHooks.reset();
    }

    /** Runs what waits on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (for answers that arrive on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 500 rounds of 20 ms, about ten seconds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // A last idle delivers anything that arrived during the final sleep, before the assertion.
        idle();
        assertTrue(condition.getAsBoolean());
    }

    /** The text field in the view, or in the latest dialog when view is null. */
    public static EditText field(View view) {
        view = view == null ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : view;
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // Depth-first search in child order: the first EditText found wins, and the result is null
        // when there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
