/*
 * Picks days in a date dialog on the trail screen and checks that the list and the map markers
 * show only that day's positions. pick() opens the picker from the date label, sets the day and
 * confirms it. Each pick replaces the previous day's list and markers.
 */
package com.lanlerio.aqsh.ui.fun.trail.activity;

import static com.lanlerio.aqsh.ui.fun.CloudLogin.await;
import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;

import mapsdk.base.engine.view.ToolbarPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TrailActivityTest extends CloudLogin {
    private static void pick(TrailActivity trail, int day) {
        trail.findViewById(R.id.tv_trail_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 11 is December, which matches the 2026-12 dates checked
        // below.
        picker.updateDate(2026, 11, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void positionsOfThePickedDayAreListedAndMarked() throws Exception {
        TrailActivity trail = Robolectric.setupActivity(TrailActivity.class);
        RecyclerView list = trail.findViewById(R.id.recycler_view);
        ToolbarPresenter map = trail.findViewById(R.id.map_view);
        pick(trail, 14);
        // Waits for both the three items and their laid-out views, since row 1 is read next.
        await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 1);
        assertEquals("2026-12-14", ((TextView) trail.findViewById(R.id.tv_trail_date)).getText().toString());
        assertEquals("Green Park", ((TextView) list.getChildAt(1).findViewById(R.id.tv_trail_address)).getText().toString());
        assertEquals(3, map.getMarkers().size());
        // Markers are looked up by key, and the latitude is compared with a 1e-9 tolerance.
        assertEquals(51.5072, map.getMarkers().get("trail2").latitude, 1e-9);
        pick(trail, 13);
        await(() -> list.getAdapter().getItemCount() == 1);
        // The count drops from 3 to 1, so the previous day's markers were removed rather than
        // kept.
        assertEquals(1, map.getMarkers().size());
        assertEquals("2026-12-13 18:00:00", map.getMarkers().get("trail0").title);
    }
}
