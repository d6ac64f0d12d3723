package com.lanlerio.aqsh.map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.utils.DeviceInfoSync;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.stub.server.CloudServer;
import com.lanlerio.util.SharedPrefs;

import java.util.function.BooleanSupplier;

import app.server.api.ServerApi;

/** Starts the cloud stand-in and logs the seeded parent in, with the child's watch current. */
public final class CloudLogin {

    public static CloudServer start() throws Exception {
        CloudServer server = CloudServer.start(0);
        AQSHApplication app = AQSHApplication.getInstance();
        ServerApi.setContext(app);
        ServerApi.setBaseUrl(server.url());
        UserLoginResponse r = ServerApi.loginUser("parent@example.com", "Parent2024", "", 1, "uuid", 1).toBlocking().first();
        app.updateUser(r.data);
        DeviceInfoSync.saveDevices(ServerApi.queryDeviceListByUser(r.data.userId, r.data.loginname).toBlocking().first(),
                "860000000000001", app, r.data, SharedPrefs.getInstance(app));
        return server;
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
