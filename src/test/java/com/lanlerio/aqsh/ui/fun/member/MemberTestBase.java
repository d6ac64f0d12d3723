/*
 * Shared setup for the membership tests. Before each test it starts a fresh CloudServer and points
 * ServerApi at it with the application as context. It also writes the billing products into the
 * stubs preferences and logs in the seeded parent. After each test the server is stopped. The
 * static fields are reassigned per test and used by subclasses, while waitFor and rows let tests
 * poll for results that arrive on another thread.
 */
package com.lanlerio.aqsh.ui.fun.member;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.stub.server.CloudServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;

import app.server.api.ServerApi;

/** The cloud stand-in started for each test, the seeded parent logged in, the billing stand-in's products set. */
public abstract class MemberTestBase {
    protected static CloudServer server;
    protected static AQSHApplication app;

    @Before
    public void start() throws Exception {
        // The address is read back through url() afterwards, so ServerApi points at wherever this
        // server listens.
        server = CloudServer.start(0);
        app = AQSHApplication.getInstance();
        ServerApi.setContext(app);
        ServerApi.setBaseUrl(server.url());
        // Each entry has the form sku=type:price, with subs for subscriptions and inapp for
        // one-time products. commit() writes synchronously, so the value is present before any
        // screen reads it.
        app.getSharedPreferences("stubs", 0).edit().putString("BILLING_PRODUCTS",
                "vip_sub_m1=subs:4.99,vip_m1=inapp:5.99,vip_m12=inapp:59.99,pos_sub_m3=subs:14.99,pos_m3=inapp:17.99,pos_m12=inapp:59.99").commit();
        login("parent@example.com", "Parent2024");
    }

    @After
    public void stop() {
        server.stop();
    }

    public static void login(String email, String password) {
        // Blocks for the first response, sets its token, then makes the response's user the app's
        // current user.
        UserLoginResponse r = ServerApi.loginUser(email, password, "", 1, "uuid", 1).toBlocking().first();
        ServerApi.setToken(r.token);
        app.updateUser(r.data);
    }

    /** Runs the main looper until the condition holds (the server answers on another thread). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of idle, check and 10 ms sleep, which is about five seconds of
        // sleeping before the test fails.
        for (int i = 0; i < 500; i++) {
            // Idling first runs callbacks posted back from the server thread, so the condition
            // sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    protected static int rows(Activity a) {
        // Counts adapter items, which can differ from the number of child views laid out so far.
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }
}
