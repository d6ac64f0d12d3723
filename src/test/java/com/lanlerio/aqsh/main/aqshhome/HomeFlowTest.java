/*
 * Runs the app from login into the home screens using LoginActivityTest's server and login
 * helpers. A child's watch leads to a two-tab home, and the elder's watch, chosen through
 * CURRENT_DID, leads to a four-tab home. The tests check function lists, alarm badges, tab
 * switching, map cards before and after a purchase, and logout. One test follows a pushed notice
 * through an expired session and a login again to the notice screen. Each screen is built from the
 * intent the previous screen started, so the order of getNextStartedActivity calls follows the
 * order in which screens were launched.
 */
package com.lanlerio.aqsh.main.aqshhome;

import static com.lanlerio.aqsh.activity.LoginActivityTest.login;
import static com.lanlerio.aqsh.activity.LoginActivityTest.startServer;
import static com.lanlerio.aqsh.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.activity.LoginActivity;
import com.lanlerio.aqsh.activity.NotifyActivity;
import com.lanlerio.aqsh.adapter.BaseHKAdapter;
import com.lanlerio.aqsh.main.MainActivity;
import com.lanlerio.aqsh.main.bean.FuncItem;
import com.lanlerio.aqsh.main.me.MeFragment;
import com.lanlerio.aqsh.ui.fun.deviceset.SettingActivity;
import com.lanlerio.aqsh.ui.fun.positioncharge.PositionChargeActivity;
import com.lanlerio.common.tabLayout.CommonTabLayout;
import com.lanlerio.common.wiget.MyViewPager;
import com.lanlerio.digmakids2.R;
import com.lanlerio.googlepay.util.BillingHelper;
import com.lanlerio.push.sdk.PushService;
import com.lanlerio.stub.server.CloudServer;
import com.lanlerio.util.SharedPrefs;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the login to the home screens and their tabs, and a pushed notice to its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {
    /**
     * A fresh server is started before each test and stopped after it, so data changed by one test
     * never reaches another.
     */
    private CloudServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = startServer();
        // Grants permissions the home screens check, so they never pause on a permission request
        // during the flow.
        shadowOf(app).grantPermissions(Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Logs in and starts the home screen the login opened (or the one that one forwards to). */
    private <T extends MainActivity> T loginToHome(Class<T> home) {
        login("parent@example.com", "Parent2024");
        Intent next = shadowOf(app).getNextStartedActivity();
        // When login starts HomeActivity but another home is expected, HomeActivity is run once so
        // it forwards, and the forwarded intent becomes the next started one.
        if (!next.getComponent().getClassName().equals(home.getName())) {
            Robolectric.buildActivity(HomeActivity.class, next).setup();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(home.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(home, next).setup().get();
        // More than one attached fragment means the tab pages exist, which the callers read
        // straight away.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > 1);
        return activity;
    }

    /**
     * Maps the adapter data, not the views, to displayed names, so rows not yet laid out are still
     * counted.
     */
    private List<String> funcNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object func : ((BaseHKAdapter<?>) list.getAdapter()).getData()) {
            names.add(app.getString(((FuncItem) func).getNameRes()));
        }
        return names;
    }

    /** The last main function, the alarms, shows the count of the watch's alarms. */
    private void assertAlarmBadge(RecyclerView mains, String did) {
        // The alarms function is the adapter's last item, so its index is the item count minus
        // one.
        int last = mains.getAdapter().getItemCount() - 1;
        // Waits until every row is laid out and the badge is visible, because the count arrives
        // asynchronously.
        waitFor(() -> mains.getChildCount() == last + 1 && mains.getChildAt(last).findViewById(R.id.main_frag_tv_msg_count).getVisibility() == View.VISIBLE);
        // The expected badge is counted from the server's alarms for that watch id, so the check
        // follows the server data instead of a fixed number.
        long alarms = server.collection("alarms").stream().filter(alarm -> did.equals(alarm.get("did"))).count();
        assertEquals(String.valueOf(alarms), ((TextView) mains.getChildAt(last).findViewById(R.id.main_frag_tv_msg_count)).getText().toString());
    }

    @Test
    public void childWatchReachesTheTwoTabHomeWithItsFunctionsAndTabsSwitchPages() {
        // the watch is in its night mode window: the home shows the night mode icon
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
        // Stores a night mode window from one hour before now to one hour after; for example at
        // 14:05 the value is "13:05-15:05", keyed by the watch id.
        SharedPrefs.getInstance(app).putString("YJ_TIME_860000000000001", LocalTime.now().minusHours(1).format(hhmm) + "-" + LocalTime.now().plusHours(1).format(hhmm));
        HomeActivity home = loginToHome(HomeActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.night_mode_iv).getVisibility());
        // The first page's content holds two function lists: child 0 has the main functions and
        // child 1 the other functions.
        ViewGroup content = home.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.content);
        assertEquals("[Map, Chat, Alarms]", funcNames((RecyclerView) content.getChildAt(0)).toString());
        assertEquals("[Timetable, Love hearts, Watches, Watch settings]", funcNames((RecyclerView) content.getChildAt(1)).toString());
        assertAlarmBadge((RecyclerView) content.getChildAt(0), "860000000000001");
        RecyclerView others = (RecyclerView) content.getChildAt(1);
        waitFor(() -> others.getChildCount() == 4);
        // The fourth other function, Watch settings, starts SettingActivity.
        others.getChildAt(3).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        CommonTabLayout tabs = home.findViewById(R.id.main_tab_layout);
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((MyViewPager) home.findViewById(R.id.main_view_pager)).getCurrentItem());
        MeFragment me = (MeFragment) home.getSupportFragmentManager().getFragments().get(1);
        assertEquals("parent@example.com", ((TextView) me.getView().findViewById(R.id.tv_login_name)).getText().toString());
        // Logging out starts the login screen and leaves the stored password empty.
        me.getView().findViewById(R.id.btn_logout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPrefs.getInstance(app).getString("PASSWORD"));
    }

    @Test
    public void elderWatchReachesTheFourTabHomeWithItsAlarmCount() {
        // Making the elder's watch current before login makes the flow end on HomeOldActivity.
        SharedPrefs.getInstance(app).putString("CURRENT_DID", "860000000000002");
        HomeOldActivity home = loginToHome(HomeOldActivity.class);
        CommonTabLayout tabs = home.findViewById(R.id.main_tab_layout);
        assertEquals(4, tabs.getChildCount());
        ViewGroup content = home.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.content);
        assertEquals("[Map, Chat, Health, Alarms]", funcNames((RecyclerView) content.getChildAt(0)).toString());
        assertAlarmBadge((RecyclerView) content.getChildAt(0), "860000000000002");
        tabs.getChildAt(2).performClick();
        assertEquals(2, ((MyViewPager) home.findViewById(R.id.main_view_pager)).getCurrentItem());
    }

    @Test
    public void mapCardsFollowThePaidPositioningOnTheFirstHomeAndAfterAPurchase() throws Exception {
        SharedPrefs.getInstance(app).putString("CURRENT_DID", "860000000000002");
        HomeOldActivity home = loginToHome(HomeOldActivity.class);
        ((CommonTabLayout) home.findViewById(R.id.main_tab_layout)).getChildAt(2).performClick();
        RecyclerView cards = home.findViewById(R.id.map_act_recycler_device_info);
        // Card 1 shows the lock until positioning is bought for that watch.
        assertEquals(View.VISIBLE, card(cards, 1, R.id.tv_member_lock).getVisibility());
        cards.scrollToPosition(0);
        // card returns a detached empty TextView until the row is bound, so the length stays 0
        // until the address loads.
        waitFor(() -> card(cards, 0, R.id.tv_device_address).length() > 0);
        assertEquals("School, Main Street 1", card(cards, 0, R.id.tv_device_address).getText().toString());

        // Lists the purchasable product in the "stubs" preferences so the charge screen has an
        // item to show.
        app.getSharedPreferences("stubs", 0).edit().putString("BILLING_PRODUCTS", "pos_m12=inapp:59.99").commit();
        PositionChargeActivity buy = Robolectric.setupActivity(PositionChargeActivity.class);
        waitFor(() -> ((RecyclerView) buy.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        // Makes the purchase started by the pay button below complete.
        BillingHelper.completeNextPurchaseForTest();
        buy.findViewById(R.id.tv_now_pay).performClick();
        cards.scrollToPosition(1);
        waitFor(() -> card(cards, 1, R.id.tv_device_address).length() > 0);
        // After the purchase, card 1 hides the lock once its address is shown again.
        assertEquals(View.GONE, card(cards, 1, R.id.tv_member_lock).getVisibility());
    }

    /**
     * Returns an empty detached TextView instead of null when the position is not bound, so
     * waitFor predicates can poll before binding.
     */
    private static TextView card(RecyclerView cards, int index, int id) {
        RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(index);
        return holder == null ? new TextView(cards.getContext()) : holder.itemView.findViewById(id);
    }

    @Test
    public void pushedNoticeOpensTheNoticeScreenAfterALoginIfTheLastOneExpired() {
        loginToHome(HomeActivity.class);
        Intent[] pushStart = new Intent[1];
        // getNextStartedService removes each intent it returns, so the loop keeps the PushService
        // start once seen and skips the other services.
        waitFor(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            pushStart[0] = started != null && started.getComponent().getClassName().equals(PushService.class.getName()) ? started : pushStart[0];
            return pushStart[0] != null;
        });
        // Creating the service and delivering the start command lets PushService.push below reach
        // a running service.
        Robolectric.buildService(PushService.class, pushStart[0]).create().startCommand(0, 1);
        // The body is itself JSON text: type 4 with noticeInfo holding the notice text.
        assertTrue(PushService.push(app, "{\"messageList\":[{\"title\":\"School closed\",\"body\":\"{\\\"type\\\":4,\\\"noticeInfo\\\":\\\"No school on Friday\\\"}\"}]}"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        // The notification's pending intent holds the intent that the home screen receives when
        // the notification is tapped.
        Intent opened = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();

        // A last login time of 0 makes the session count as expired, so the home screen sends the
        // user to login first.
        SharedPrefs.getInstance(app).putLong("LAST_LOGIN_TIME", 0);
        Robolectric.buildActivity(HomeActivity.class, opened).setup();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        LoginActivity relogin = Robolectric.setupActivity(LoginActivity.class);
        waitFor(relogin::isFinishing);
        // After the login finishes, a new home screen is run with the intent that the login
        // started, and it forwards to NotifyActivity.
        Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(NotifyActivity.class.getName(), notice.getComponent().getClassName());
        NotifyActivity screen = Robolectric.buildActivity(NotifyActivity.class, notice).setup().get();
        assertEquals("No school on Friday", ((TextView) screen.findViewById(R.id.tv_notify_content)).getText().toString());
    }
}
