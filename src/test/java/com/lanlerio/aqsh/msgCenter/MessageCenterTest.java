/*
 * Exercises the message centre and one type's paged list against a local CloudServer whose alarms
 * hold 12 SOS and 2 low-battery messages for the current watch. startLoggedIn rewrites the alarm
 * times to recent values, logs the parent in and stores the devices with one watch current.
 * Answers arrive on other threads, so the tests poll with await, which idles the main looper
 * between checks. row forces a layout so that RecyclerView has view holders to read. row, text,
 * await and startLoggedIn are package-visible statics, shared with MessageCenterRouteTest.
 */
package com.lanlerio.aqsh.msgCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.data.entity.User;
import com.lanlerio.aqsh.msgCenter.msgList.MessageCenterActivity;
import com.lanlerio.aqsh.msgCenter.msgType.AlarmInfoTypeActivity;
import com.lanlerio.aqsh.utils.DeviceInfoSync;
import com.lanlerio.digmakids2.R;
import com.lanlerio.stub.server.CloudServer;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.SharedPrefs;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.server.api.ServerApi;

/** The message centre and a type's list, logged in to the cloud stand-in (Lily's watch: 12 SOS, 2 low battery). */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    /**
     * The pattern used to write createtime values into the server's alarm records.
     */
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private CloudServer server;
    private AQSHApplication app;

    @Before
    public void login() throws Exception {
        app = AQSHApplication.getInstance();
        // The server is kept in a field so @After can stop it and the tests can edit its
        // collections.
        server = startLoggedIn(app);
    }

    /** The stand-in server, the parent logged in with Lily's watch current. */
    static CloudServer startLoggedIn(AQSHApplication app) throws Exception {
        CloudServer server = CloudServer.start(0);
        // Recent times (the centre drops messages older than 30 days), alarm 1 the newest.
        for (Map<String, Object> alarm : server.collection("alarms")) {
            // Each alarm is dated id minutes before now: id 1 is one minute old and id 12 is
            // twelve minutes old, so lower ids are newer. The cast requires ids to be stored as
            // Long.
            alarm.put("createtime", DateUtils.format(TIME, System.currentTimeMillis() - 60000L * (Long) alarm.get("id")));
        }
        // ServerApi is configured statically, so the context and base URL must be set before the
        // login call.
        ServerApi.setContext(app);
        ServerApi.setBaseUrl(server.url());
        // toBlocking().first() waits on this thread for the login answer. The returned user
        // supplies the id and login name for the device query.
        User user = ServerApi.loginUser("parent@example.com", "Parent2024", "", 1, "uuid", 1).toBlocking().first().data;
        // Saves the device list with the given device id as current; the screens read this to
        // choose whose messages to show.
        DeviceInfoSync.saveDevices(ServerApi.queryDeviceListByUser(user.userId, user.loginname).toBlocking().first(), "860000000000001", app, user, SharedPrefs.getInstance(app));
        return server;
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void centreListsTheWatchTypesWithUnreadCounts() throws Exception {
        RecyclerView list = Robolectric.buildActivity(MessageCenterActivity.class).setup().get().findViewById(R.id.recycler_view);
        // The SOS badge reading 12 shows the unread counts have arrived before the rows are
        // checked.
        await(() -> "12".equals(text(list, 0, R.id.unread)));
        String[] labels = {"SOS alarm", "Home and school", "Friend verification code", "Safe zone", "Low battery", "Watch taken off", "Fall alarm"};
        assertEquals(labels.length, list.getAdapter().getItemCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(list, i, R.id.label));
            // Only rows 0 (SOS) and 4 (Low battery) have messages, so only their unread badges are
            // visible.
            assertEquals(i == 0 || i == 4, row(list, i).findViewById(R.id.unread).getVisibility() == View.VISIBLE);
        }
        assertEquals("2", text(list, 4, R.id.unread));
    }

    @Test
    public void typeListPagesNewestFirstAndPullFetchesNewMessages() throws Exception {
        AlarmInfoTypeActivity screen = openType();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The title shows the type's label and the right-hand text shows the current watch's name.
        assertEquals("SOS alarm", ((TextView) screen.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals("Lily", ((TextView) screen.findViewById(R.id.tv_right)).getText().toString());
        for (int i = 0; i < 10; i++) {
            // Rows come newest first: because alarm i was dated i minutes ago, row 0 holds SOS 1
            // and row 9 holds SOS 10.
            assertEquals("SOS " + (i + 1), text(list, i, R.id.label));
        }
        // The icon's selected state marks a read message, and nothing has been read yet.
        assertFalse(row(list, 0).findViewById(R.id.icon).isSelected());
        SwipeToLoadLayout refresh = (SwipeToLoadLayout) list.getParent();
        // Load-more fetches the next page, which holds the remaining two messages, for 12 rows in
        // all.
        refresh.setLoadingMore(true);
        await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("SOS 12", text(list, 11, R.id.label));

        // A new SOS alarm dated now is newer than every seeded one. It is put at the front of the
        // collection.
        Map<String, Object> alarm = new HashMap<>();
        alarm.put("id", 16L);
        alarm.put("did", "860000000000001");
        alarm.put("type", 1L);
        alarm.put("content", "SOS 16");
        alarm.put("createtime", DateUtils.format(TIME, System.currentTimeMillis()));
        server.collection("alarms").add(0, alarm);
        // A refresh reloads only the first page: the new message comes first, and the list is cut
        // back to 10 rows, dropping the second page.
        refresh.setRefreshing(true);
        await(() -> "SOS 16".equals(text(list, 0, R.id.label)));
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void typeMarkedReadOnReturnStaysReadWhenReopened() throws Exception {
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = centre.findViewById(R.id.recycler_view);
        await(() -> "12".equals(text(list, 0, R.id.unread)));
        AlarmInfoTypeActivity screen = openType();
        screen.finish();
        // The SOS row opened its list for result with request code 1, its type.
        centre.getSupportFragmentManager().findFragmentById(R.id.container).onActivityResult(1, shadowOf(screen).getResultCode(), null);
        // Returning clears the SOS badge and leaves low battery's count of 2 alone.
        await(() -> row(list, 0).findViewById(R.id.unread).getVisibility() == View.GONE);
        assertEquals("2", text(list, 4, R.id.unread));
        // A freshly built list shows its first message as read, so the read state outlived the
        // closed screen.
        RecyclerView reopened = openType().findViewById(R.id.recycler_view);
        assertTrue(row(reopened, 0).findViewById(R.id.icon).isSelected());
    }

    private AlarmInfoTypeActivity openType() throws Exception {
        // PARAM 1 selects the SOS type, the same value the centre sends for that row.
        AlarmInfoTypeActivity screen = Robolectric.buildActivity(AlarmInfoTypeActivity.class, new Intent(app, AlarmInfoTypeActivity.class).putExtra("PARAM", 1)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The first page holds 10 messages, so 10 rows means the page has loaded.
        await(() -> list.getAdapter().getItemCount() == 10);
        return screen;
    }

    static View row(RecyclerView list, int position) {
        // An exact 480 by 4000 measure and layout makes RecyclerView bind rows, so that
        // findViewHolderForAdapterPosition has a holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(RecyclerView list, int position, int id) {
        // Gives null for a position past the item count, so await conditions can be polled before
        // the data arrives without throwing.
        return position < list.getAdapter().getItemCount() ? ((TextView) row(list, position).findViewById(id)).getText().toString() : null;
    }

    static void await(Callable<Boolean> done) throws Exception {
        // Polls for up to 250 rounds of 20 ms, about five seconds.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final check fails the test if the condition is still false after the last round.
        assertTrue(done.call());
    }
}
