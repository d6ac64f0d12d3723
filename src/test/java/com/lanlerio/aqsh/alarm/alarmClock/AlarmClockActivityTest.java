/*
 * Exercises the alarm clock list against the CloudLogin server. It adds a clock through the
 * settings screen that the list's right button starts, removes the first clock through a
 * confirmation dialog, and opens the list by route with key_type=1 to show a different set of
 * entries. List rows are plain TextViews whose text combines time, label and on state. Every check
 * waits for the asynchronous load with await before reading rows.
 */
package com.lanlerio.aqsh.alarm.alarmClock;

import static com.lanlerio.aqsh.ui.fun.CloudLogin.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.aqsh.alarm.alarmSetting.ClockSettingActivity;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.ui.common.widget.wheelview.WheelView;
import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlarmClockActivityTest extends CloudLogin {
    /**
     * Each row is itself a TextView, so its text is read directly without a findViewById lookup.
     */
    private static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row)).getText().toString();
    }

    @Test
    public void clockIsAddedThenRemoved() throws Exception {
        ActivityController<AlarmClockActivity> controller = Robolectric.buildActivity(AlarmClockActivity.class).setup();
        AlarmClockActivity clocks = controller.get();
        RecyclerView list = clocks.findViewById(R.id.recycler_view);
        // The list starts with the single stored clock, 07:00 "Get up".
        await(() -> list.getChildCount() == 1);
        assertEquals("07:00 Get up (on)", text(list, 0));

        clocks.findViewById(R.id.tv_right).performClick();
        // The click only records the intent to start the settings screen, so the screen is built
        // from that intent to carry the same extras.
        ClockSettingActivity add = Robolectric.buildActivity(ClockSettingActivity.class, shadowOf(clocks).getNextStartedActivity()).setup().get();
        ((WheelView) add.findViewById(R.id.hour)).setValue(18);
        ((WheelView) add.findViewById(R.id.minute)).setValue(30);
        ((EditText) add.findViewById(R.id.value)).setText("Homework");
        add.findViewById(R.id.btn_ok).performClick();
        await(add::isFinishing);
        // The list shows the added clock only after this pause and resume cycle of the still-open
        // list activity.
        controller.pause().resume();
        await(() -> list.getChildCount() == 2);
        assertEquals("18:30 Homework (on)", text(list, 1));

        // A tap on a row opens an AlertDialog, and its positive button deletes that row's clock,
        // here 07:00.
        list.getChildAt(0).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getChildCount() == 1);
        assertEquals("18:30 Homework (on)", text(list, 0));
        assertEquals(2, server.collection("clocks").size());
    }

    @Test
    public void keyTypeOneListsTheReminders() throws Exception {
        // Resolving the route gives an intent with key_type=1, which lists the reminder "Feed the
        // fish" instead of the clocks of the other test.
        RecyclerView list = Robolectric.buildActivity(AlarmClockActivity.class, Routers.resolve(AQSHApplication.getInstance(),
                "SecurityGuard://device/clock?key_type=1")).setup().get().findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 1);
        assertEquals("18:00 Feed the fish (on)", text(list, 0));
    }
}
