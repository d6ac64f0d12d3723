/*
 * Drives LoginActivity through its fields and button against a fresh CloudServer per test. A right
 * login must finish the screen, fill AQSHApplication with user 10001 and both watches, set a
 * token, and save account, password and login time. A new screen then logs in from the saved data
 * without typing. An empty password must toast without reaching the server, and a wrong one must
 * toast the server's own message.
 */
package com.lanlerio.aqsh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.utils.AccountUtils;
import com.lanlerio.aqsh.utils.AdValidator;
import com.lanlerio.digmakids2.R;
import com.lanlerio.stub.server.CloudServer;
import com.lanlerio.util.SharedPrefs;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.server.api.ServerApi;

/** The login screen against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private CloudServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A fresh stand-in server that the app talks to. */
    public static CloudServer startServer() throws Exception {
        CloudServer server = CloudServer.start(0);
        // Both the API and bind base urls point at the one server.
        ServerApi.setBaseUrl(server.url());
        ServerApi.setBindUrl(server.url());
        return server;
    }

    /** Types the login and taps the button; the screen is returned once it finished or toasted. */
    public static LoginActivity login(String name, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_login_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // Either ending counts: finishing means success, and a toast means the screen stopped with
        // a message.
        waitFor(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
        return activity;
    }

    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Advancing the looper 10 ms and sleeping 10 ms of real time each round lets replies
            // from OkHttp's threads be delivered. After 500 rounds it returns without failing,
            // leaving the caller's asserts to catch a timeout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void loginKeepsTheAccountAndItsWatchesAndASavedLoginLogsInAtOnce() {
        LoginActivity activity = login("parent@example.com", "Parent2024");
        assertTrue(activity.isFinishing());
        AQSHApplication app = AQSHApplication.getInstance();
        assertEquals(10001L, app.getCurrentUser().getUserId());
        assertEquals(2, app.getDevices().size());
        assertEquals("k1", app.getCurrentDevice().model);
        assertFalse(ServerApi.getToken().isEmpty());
        SharedPrefs prefs = SharedPrefs.getInstance(activity);
        assertEquals("parent@example.com", AccountUtils.getAccountInfo(activity));
        assertEquals("Parent2024", AdValidator.getLoginPassword(prefs));
        // LAST_LOGIN_TIME must be within the last minute, in milliseconds.
        assertTrue(System.currentTimeMillis() - prefs.getLong("LAST_LOGIN_TIME") < 60000);

        // With the user cleared, a new screen must log back in by itself from the saved login.
        app.updateUser(null);
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        waitFor(again::isFinishing);
        assertEquals(10001L, app.getCurrentUser().getUserId());
    }

    @Test
    public void emptyPasswordSendsNothingAndAWrongOneShowsTheServersFailure() {
        LoginActivity activity = login("parent@example.com", "");
        assertEquals(activity.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        // lastParams stays null while nothing has reached the server.
        assertNull(server.lastParams);

        // reset clears the earlier toast so the next wait cannot stop on it at once.
        ShadowToast.reset();
        activity = login("parent@example.com", "parent2024");
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(AQSHApplication.getInstance().getCurrentUser());
    }
}
