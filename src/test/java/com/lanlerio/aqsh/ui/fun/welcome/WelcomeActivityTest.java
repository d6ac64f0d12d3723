/*
 * Exercises WelcomeActivity for a user with a saved account, against a local CloudServer. It
 * covers the ad from the server's ads collection, its skip button and reports, a video ad on a
 * SurfaceView, and the three-second route when there is no ad. It also covers the protocol dialog
 * shown when no account is saved. The server is started before and stopped after each test. The
 * next screen is read from the shadow application's queue of started activities.
 */
package com.lanlerio.aqsh.ui.fun.welcome;

import static com.lanlerio.aqsh.activity.LoginActivityTest.startServer;
import static com.lanlerio.aqsh.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanlerio.aqsh.activity.LoginActivity;
import com.lanlerio.aqsh.ui.common.dialog.SgDialog;
import com.lanlerio.digmakids2.R;
import com.lanlerio.stub.server.CloudServer;
import com.lanlerio.util.SharedPrefs;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import app.server.api.ServerApi;

/** The welcome screen of a returning user (saved login) against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CloudServer server;

    @Before
    public void start() throws Exception {
        // startServer and waitFor come from LoginActivityTest. Only the collection URL is pointed
        // at the server here.
        server = startServer();
        ServerApi.setBaseCollectionUrl(server.url());
        SharedPrefs.getInstance(app).putString("ACCOUNT", "parent@example.com");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Consumes the next started activity, so each call sees a new start. Null means nothing has
     * started yet.
     */
    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void seededAdShowsUntilSkippedThenNotAgainWithinItsInterval() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        waitFor(() -> welcome.findViewById(R.id.skip).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.welcome_adv).getVisibility());
        // Three seconds pass with the ad showing and still nothing starts. The no-ad case, by
        // contrast, leaves after three seconds.
        advance(3000);
        assertNull(nextStarted());
        welcome.findViewById(R.id.skip).performClick();
        advance(500);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // Reports reach the server asynchronously, so the test waits for the second one before
        // checking its ad_un_id.
        waitFor(() -> server.collection("ad_reports").size() == 2);
        assertEquals("own-splash-1", server.collection("ad_reports").get(1).get("ad_un_id"));
        assertTrue(SharedPrefs.getInstance(app).getLong("SG_LAST_WELCOME_ADV") > 0);

        // The second page is built right after the first, within the interval counted from
        // SG_LAST_WELCOME_ADV. So it goes straight to LoginActivity and leaves the skip button
        // invisible.
        WelcomeActivity again = Robolectric.setupActivity(WelcomeActivity.class);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.skip).getVisibility());
    }

    @Test
    public void aVideoAdPlaysOnOnePlayerAndAnUnreadableFileIsPassedOver() {
        // Points the seeded ad at an .mp4 path that the server serves from its ad_files
        // collection, which is what makes the page show the SurfaceView.
        server.collection("ads").get(0).put("ad_img_url", "{server}/S10APP/adImage?path=ads/splash.mp4");
        Map<String, Object> video = new HashMap<>();
        video.put("path", "ads/splash.mp4");
        video.put("data", "AAAA");
        server.collection("ad_files").add(video);
        boolean[] readable = {false};
        // The provider decides whether ShadowMediaPlayer can read a source. Null leaves the file
        // unreadable. Once readable is set, the source is a 5000 ms media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> readable[0] ? new ShadowMediaPlayer.MediaInfo(5000, 0) : null);
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        SurfaceView surface = welcome.findViewById(R.id.surface);
        waitFor(() -> surface.getVisibility() == View.VISIBLE);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric never fires surface callbacks itself, so the test sends surfaceChanged to
        // every registered callback, as a resize would.
        Runnable surfaceChanged = () -> {
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceChanged(holder, PixelFormat.RGB_565, 320, 220);
            }
        };
        // The first surfaceChanged finds the file unreadable and plays nothing. The second, after
        // readable is set, starts a player.
        surfaceChanged.run();
        readable[0] = true;
        surfaceChanged.run();
        MediaPlayer first = welcome.mediaPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
        // the page is left and shown again: the earlier player is released
        surfaceChanged.run();
        // The earlier player is in END, the state that release leaves it in, while the field now
        // holds a new, started player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(welcome.mediaPlayer).getState());
    }

    @Test
    public void withoutAnAdTheWelcomeGoesToLoginAfterThreeSeconds() {
        server.collection("ads").clear();
        Robolectric.setupActivity(WelcomeActivity.class);
        // With the ads collection empty, the wait ends once the page writes 0 to
        // newqdyggADV_CHOOSE_INDEX_NEXT. The three seconds before LoginActivity are counted from
        // there.
        waitFor(() -> SharedPrefs.getInstance(app).getInt("newqdyggADV_CHOOSE_INDEX_NEXT", -1) == 0);
        advance(2000);
        assertNull(nextStarted());
        advance(1000);
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void protocolDialogUntilAcceptedItsLinksShowTheTextsRefusingCloses() {
        SharedPrefs.getInstance(app).putString("LANGUAGE", "zh_CN");
        // Clearing ACCOUNT after start() makes this a first start, which shows the protocol dialog
        // as an SgDialog fragment.
        SharedPrefs.getInstance(app).putString("ACCOUNT", "");
        WelcomeActivity refused = Robolectric.setupActivity(WelcomeActivity.class);
        dialog(refused).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(refused.isFinishing());

        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        AlertDialog dialog = dialog(welcome);
        TextView tip = dialog.findViewById(android.R.id.message);
        // The message carries its links as ClickableSpans. Clicking the second one opens a dialog
        // whose message is the privacy-policy text.
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class);
        links[1].onClick(tip);
        assertEquals(welcome.getString(R.string.protocol_privacy_policy),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // Accepting saves CHECKED_USE_PROTOCOL as true, and LoginActivity starts after the page's
        // work has run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(SharedPrefs.getInstance(app).getBoolean("CHECKED_USE_PROTOCOL"));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted());

        WelcomeActivity again = Robolectric.setupActivity(WelcomeActivity.class);
        // A start after acceptance adds no fragment, so the dialog does not come back.
        assertTrue(again.getSupportFragmentManager().getFragments().isEmpty());
    }

    /**
     * Takes the first fragment, which must be the SgDialog (any other fails the cast), and checks
     * its title before returning the AlertDialog.
     */
    private static AlertDialog dialog(WelcomeActivity welcome) {
        AlertDialog dialog = (AlertDialog) ((SgDialog) welcome.getSupportFragmentManager().getFragments().get(0)).getDialog();
        assertEquals(welcome.getString(R.string.pro_title), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return dialog;
    }
}
