/*
 * Exercises do-not-disturb periods. The list screen loads one seeded period, and its add button
 * opens the choose-date screen for a result. That screen stays open on bad times, and on valid
 * input returns a period that the list shows and saves to the server as one encoded string.
 */
package com.lanlerio.aqsh.ui.fun.dnd;

import static com.lanlerio.aqsh.ui.fun.CloudLogin.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DndActivityTest extends CloudLogin {
    /**
     * Each row of this list is itself a `TextView`.
     */
    private static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row)).getText().toString();
    }

    @Test
    public void periodWithItsDaysIsAddedAndListedAndAnImpossibleTimeRefused() throws Exception {
        DndActivity1 dnd = Robolectric.setupActivity(DndActivity1.class);
        RecyclerView list = dnd.findViewById(R.id.recycler_view);
        // The seeded period is a weekday morning, listed with day names.
        await(() -> list.getChildCount() == 1);
        assertEquals("08:00-12:00 Mon Tue Wed Thu Fri", text(list, 0));

        dnd.findViewById(R.id.tv_right).performClick();
        Intent opened = shadowOf(dnd).getNextStartedActivityForResult().intent;
        DndChooseDateActivity choose = Robolectric.buildActivity(DndChooseDateActivity.class, opened).setup().get();
        EditText start = choose.findViewById(R.id.start_time);
        // "14" has no minutes, so OK must not close the screen.
        start.setText("14");
        choose.findViewById(R.id.btn_ok).performClick();
        assertFalse(choose.isFinishing());
        // A start of "09:00" with an end of "25:00" is still refused, because hour 25 is out of
        // range.
        start.setText("09:00");
        ((EditText) choose.findViewById(R.id.end_time)).setText("25:00");
        choose.findViewById(R.id.btn_ok).performClick();
        assertFalse(choose.isFinishing());
        start.setText("14:00");
        ((EditText) choose.findViewById(R.id.end_time)).setText("16:30");
        ViewGroup days = choose.findViewById(R.id.week_days);
        // Children 5 and 6 of `week_days` become Sat and Sun in the saved result.
        days.getChildAt(5).performClick();
        days.getChildAt(6).performClick();
        choose.findViewById(R.id.btn_ok).performClick();
        // The choose screen's result is delivered by hand, using the intent the list started it
        // with.
        shadowOf(dnd).receiveResult(opened, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        await(() -> list.getChildCount() == 2);
        assertEquals("14:00-16:30 Sat Sun", text(list, 1));
        // Periods are joined by ';' and each one is "start-end|days". Days are digits with Mon as
        // 1, so Sat and Sun give "67".
        assertEquals("08:00-12:00|12345;14:00-16:30|67", server.collection("device_settings").get(1).get("value"));
    }
}
