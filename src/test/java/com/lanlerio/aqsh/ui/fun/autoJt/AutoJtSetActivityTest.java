/*
 * Checks AutoJtSetActivity against the server's app_config record: a list of numbers with
 * checkboxes and an on/off switch. A press on OK saves the ticked numbers, joined by commas. The
 * switch saves its state as soon as it is changed. Each reopen builds a fresh activity, so the
 * values shown come from the server.
 */
package com.lanlerio.aqsh.ui.fun.autoJt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoJtSetActivityTest extends CloudLogin {
    /**
     * row is a child index, not an adapter position, so the row must be laid out on screen.
     */
    private static CheckBox tick(AutoJtSetActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.getChildAt(row).findViewById(R.id.cb_auto_jt);
    }

    @Test
    public void tickedNumbersAreSavedAndReadBackAndTheSwitchSavesOff() {
        AutoJtSetActivity activity = Robolectric.buildActivity(AutoJtSetActivity.class).setup().get();
        CompoundButton onOff = activity.findViewById(R.id.switch_compat);
        // The loaded state: switch on, first number ticked, second not.
        assertTrue(onOff.isChecked());
        assertTrue(tick(activity, 0).isChecked());
        assertFalse(tick(activity, 1).isChecked());

        tick(activity, 1).performClick();
        // the rows are bound again (as a scroll does) before the save: both ticks stay
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().notifyDataSetChanged();
        // Advancing the main looper 100 ms lets the rebind run before the boxes are read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(tick(activity, 0).isChecked() && tick(activity, 1).isChecked());
        activity.findViewById(R.id.btn_ok).performClick();
        CloudLogin.idle();
        // saved is the server's record map, so later changes to it can be read without refetching.
        Map<String, Object> saved = server.collection("app_config").get(0);
        // The two ticked numbers are saved in list order, joined by a comma.
        assertEquals("+15550100100,+15550100101", saved.get("tels"));

        activity = Robolectric.buildActivity(AutoJtSetActivity.class).setup().get();
        assertTrue(tick(activity, 0).isChecked() && tick(activity, 1).isChecked());

        onOff = activity.findViewById(R.id.switch_compat);
        // Turning the switch off saves at once, with no press on OK.
        onOff.performClick();
        // Advancing 200 ms runs any delayed work, so the save has reached the server before status
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("0", saved.get("status"));
        activity = Robolectric.buildActivity(AutoJtSetActivity.class).setup().get();
        // A fresh screen reads the off state back from the server.
        assertFalse(((CompoundButton) activity.findViewById(R.id.switch_compat)).isChecked());
    }
}
