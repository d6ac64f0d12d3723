/*
 * Follows the launch flow from start to finish. A local CloudServer on a free port backs every
 * server URL. The package's launcher intent is then followed screen by screen, each screen built
 * from the intent the previous one started, until a HomeActivity appears. On the login screen, the
 * first user in the server's users collection is typed in and submitted. Each screen's visible
 * texts are printed as it appears.
 */
package com.lanlerio.aqsh.ui.fun.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.aqsh.activity.LoginActivity;
import com.lanlerio.aqsh.main.aqshhome.HomeActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.stub.server.CloudServer;
import com.lanlerio.util.SharedPrefs;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.server.api.ServerApi;

/**
 * The start (README): the cloud stand-in on 127.0.0.1, then the manifest's launcher started the
 * way Android starts it and each screen it opens in turn, the seeded account typed in at the
 * login, up to the home; each screen is printed with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherGoesFromWelcomeThroughLoginToHome() throws Exception {
        // Port 0 lets the server take any free port. The finally block stops the server even when
        // an assertion fails.
        CloudServer server = CloudServer.start(0);
        try {
            ServerApi.setBaseUrl(server.url());
            ServerApi.setBindUrl(server.url());
            ServerApi.setBaseCollectionUrl(server.url());
            SharedPrefs.getInstance(app).putString("BASE_COLLECTION_URL", server.url());
            // Confirms that Robolectric created the application class the manifest names, so the
            // app's own Application code runs before the first screen.
            assertEquals(app.getApplicationInfo().className, app.getClass().getName());
            System.out.println("Cloud stand-in on " + server.url() + ", application " + app.getClass().getSimpleName());

            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = null;
            // The loop ends only once a HomeActivity is built. If a screen starts nothing within
            // the wait in nextScreen, next is null and the assertion names the last screen.
            while (!(screen instanceof HomeActivity)) {
                assertNotNull("nothing opened after " + screen, next);
                // The class is loaded from the intent's component and built with that intent, so
                // extras from the previous screen reach it. setup runs the lifecycle up to resume.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // Half a second of main-looper time lets the new screen's delayed posts run before
                // its texts are read.
                advance(500);
                System.out.println(screen.getClass().getSimpleName() + ": " + texts(screen));
                if (screen instanceof LoginActivity) {
                    Map<String, Object> user = server.collection("users").get(0);
                    ((EditText) screen.findViewById(R.id.et_login_name)).setText((String) user.get("loginname"));
                    ((EditText) screen.findViewById(R.id.et_password)).setText((String) user.get("password"));
                    screen.findViewById(R.id.btn_login).performClick();
                }
                next = nextScreen();
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the main-looper tasks that fall due within the given span of Robolectric's paused
     * clock, without waiting in real time.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen the app opens next, while its clock runs (30 s at most). */
    private Intent nextScreen() throws InterruptedException {
        // Polls at most 300 times, 100 ms of looper time each, so about 30 s of app time. The real
        // 10 ms sleep gives background threads time to post back. peek leaves the queue alone, so
        // the final get returns the found intent, or null on timeout.
        for (int i = 0; i < 300 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            advance(100);
            Thread.sleep(10);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /** The texts shown on the screen and on its dialog. */
    private static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog owned by this screen counts, so a dialog left over from an earlier
        // screen is not printed with this one.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == screen) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /**
     * Walks the view tree depth first and skips a hidden view with all its children. A TextView
     * with empty text contributes its hint instead, which covers the login fields before they are
     * typed in.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = TextUtils.isEmpty(text.getText()) ? text.getHint() : text.getText();
            if (!TextUtils.isEmpty(shown)) {
                texts.add(shown.toString());
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
