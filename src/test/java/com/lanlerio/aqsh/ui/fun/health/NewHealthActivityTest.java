/*
 * Drives the elder watch's health screen, reached through its route, which holds five fragment
 * tabs. `open` moves the seeded days so they end today, then waits for the pager. `page` selects a
 * tab by fragment type and returns its view. The tests check the readings and rows, the measure
 * commands, paging with load-more, and what a failed refresh leaves on screen.
 */
package com.lanlerio.aqsh.ui.fun.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.aqsh.ui.fun.health.bp.BPFragment;
import com.lanlerio.aqsh.ui.fun.health.bpm.BpmFragment;
import com.lanlerio.aqsh.ui.fun.health.healthO.HealthOFragment;
import com.lanlerio.aqsh.ui.fun.health.sleep.SleepFragment;
import com.lanlerio.aqsh.ui.fun.health.step.StepFragment;
import com.lanlerio.aqsh.ui.fun.health.step.StepTargetActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.DateUtils;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so that every row of a page is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewHealthActivityTest extends ElderWatchTest {
    /**
     * Both are set by `open()`, which every test calls first.
     */
    private NewHealthActivity activity;
    private ViewPager pager;

    /** Opens device/health for the elder watch; its seven days end today. */
    private void open() throws Exception {
        // Day i of n is moved n-1-i days back. With seven days, index 0 lands six days ago and
        // index 6 lands today.
        List<Map<String, Object>> days = server.collection("health_days");
        for (int i = 0; i < days.size(); i++) {
            days.get(i).put("currentday", DateUtils.formatDay(DateUtils.getDateByDayOffset(days.size() - 1 - i)));
        }
        activity = Robolectric.buildActivity(NewHealthActivity.class, Routers.resolve(app, "SecurityGuard://device/health")).setup().get();
        pager = activity.findViewById(R.id.view_pager);
        // The adapter arrives only after the health data loads, and the tests expect exactly five
        // tabs.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
    }

    /** Selects the page's tab and gives its view. */
    private View page(Class<? extends Fragment> type) {
        // Each page is matched by type. Idling the looper after selection lets the pager attach
        // the page so that `getView` is not null.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            Fragment page = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
            if (type.isInstance(page)) {
                pager.setCurrentItem(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return page.getView();
            }
        }
        // An `AssertionError` is thrown when no tab holds that fragment type.
        throw new AssertionError(type);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * `findViewHolderForAdapterPosition` gives null for rows that were not laid out, which is why
     * the class asks for a tall screen.
     */
    private static String row(View page, int list, int position, int id) {
        RecyclerView rows = page.findViewById(list);
        return text(rows.findViewHolderForAdapterPosition(position).itemView, id);
    }

    @Test
    public void tabsShowTheLatestReadingsAndTheDays() throws Exception {
        open();
        View bp = page(BPFragment.class);
        await(() -> "135/88".equals(text(bp, R.id.tv_vaule)));
        RecyclerView bpRows = bp.findViewById(R.id.swipe_target);
        // There is one row per seeded day, so 7 rows.
        assertEquals(7, bpRows.getAdapter().getItemCount());
        assertEquals("135/88 mmHg", row(bp, R.id.swipe_target, 1, R.id.tv_data));
        // Row 3's date is a stored time converted to local time and then formatted, so the
        // expectation follows the test machine's zone.
        assertEquals(DateUtils.formatDay(DateUtils.toLocalTime(DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", "2026-12-13 19:30:00"))),
                row(bp, R.id.swipe_target, 3, R.id.tv_data));
        assertEquals("Systolic", text(bp, R.id.tv_health_tip_value1));
        assertEquals("Diastolic", text(bp, R.id.tv_health_tip_value2));

        View sleep = page(SleepFragment.class);
        await(() -> "Good".equals(text(sleep, R.id.tv_vaule)));
        assertEquals("Good", row(sleep, R.id.recycler_view, 0, R.id.tv_value));
        assertEquals("Fair", row(sleep, R.id.recycler_view, 1, R.id.tv_value));
        assertEquals("Poor", row(sleep, R.id.recycler_view, 2, R.id.tv_value));
        // A day with no sleep reading shows "--".
        assertEquals("--", row(sleep, R.id.recycler_view, 3, R.id.tv_value));

        View step = page(StepFragment.class);
        await(() -> "Target: 8000 steps".equals(text(step, R.id.msg_target)));
        assertEquals("5100", text(step, R.id.tv_vaule));
        assertEquals("5100 steps", row(step, R.id.recycler_view, 0, R.id.tv_value));
        step.findViewById(R.id.tv_set_target).performClick();
        ShadowActivity.IntentForResult target = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StepTargetActivity.class.getName(), target.intent.getComponent().getClassName());
        // The target screen is opened for a result with request code 1001.
        assertEquals(1001, target.requestCode);

        View bpm = page(BpmFragment.class);
        await(() -> "78".equals(text(bpm, R.id.tv_vaule)));
        // A rate of 56 is labelled "Low".
        assertEquals("56 bpm", row(bpm, R.id.swipe_target, 2, R.id.tv_data));
        assertEquals("Low", row(bpm, R.id.swipe_target, 2, R.id.tv_value));
    }

    @Test
    public void measureNowSendsTheCommandAndClosesTheDialogWhenAnswered() throws Exception {
        open();
        View bpm = page(BpmFragment.class);
        // Tapping shows a dialog at once, which must close by itself when the server answers.
        bpm.findViewById(R.id.btn_send).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        await(() -> !dialog.isShowing());
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());

        page(BPFragment.class).findViewById(R.id.btn_send).performClick();
        Dialog bpDialog = ShadowDialog.getLatestDialog();
        await(() -> !bpDialog.isShowing());
        List<Map<String, Object>> commands = server.collection("commands");
        // Commands are stored in click order: heart-and-pressure first, then pressure alone. Each
        // one carries the current watch's `did`.
        assertEquals("860000000000002,MEASURE_BP_HR,1", commands.get(0).get("pt"));
        assertEquals("860000000000002,MEASURE_BP,1", commands.get(1).get("pt"));
    }

    @Test
    public void loadMoreAddsTheNextReadingsAndThenNothing() throws Exception {
        open();
        View bpm = page(BpmFragment.class);
        await(() -> "78".equals(text(bpm, R.id.tv_vaule)));
        RecyclerView rows = bpm.findViewById(R.id.swipe_target);
        SwipeToLoadLayout refresh = bpm.findViewById(R.id.refresh_layout);
        assertEquals(7, rows.getAdapter().getItemCount());
        // The first load-more takes the rows from 7 to 10. The second leaves them at 10, because
        // there is nothing further to add.
        for (int count : new int[]{10, 10}) {
            refresh.setLoadingMore(true);
            await(() -> !refresh.isLoadingMore());
            assertEquals(count, rows.getAdapter().getItemCount());
        }
        // Row 9 is the last of the ten rows.
        assertEquals("70 bpm", row(bpm, R.id.swipe_target, 9, R.id.tv_data));
    }

    @Test
    public void loadMoreSendsTheLastRowAndAFailedRefreshStopsTheSpinner() throws Exception {
        open();
        View oxygen = page(HealthOFragment.class);
        await(() -> "96".equals(text(oxygen, R.id.tv_vaule)));
        SwipeToLoadLayout refresh = oxygen.findViewById(R.id.refresh_layout);
        refresh.setLoadingMore(true);
        await(() -> !refresh.isLoadingMore());
        // The server records the last request's parameters. Load-more on the oxygen tab must send
        // a type of "1".
        assertEquals("1", server.lastParams.get("type"));

        // With the server stopped, the refresh fails. The spinner must still stop, the value must
        // fall back to "--" and the list must be hidden.
        server.stop();
        refresh.setRefreshing(true);
        await(() -> !refresh.isRefreshing());
        assertEquals("--", text(oxygen, R.id.tv_vaule));
        assertFalse(oxygen.findViewById(R.id.swipe_target).isShown());
    }
}
