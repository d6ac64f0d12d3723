/*
 * Drives the class timetable screen end to end. Tapping a cell opens a dialog whose text is saved
 * into one comma-separated `content` string on the server, and a reopened screen reads that string
 * back into the same cell. Tapping a period on the left list opens a popup and then the class-time
 * screen for a result. That result, or a handcrafted one, is fed back, and the saved end times or
 * a refusal toast are checked.
 */
package com.lanlerio.aqsh.ui.fun.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.aqsh.ui.fun.course.activity.CourseActivity;
import com.lanlerio.aqsh.ui.fun.coursetime.CourseTimeActivity;
import com.lanlerio.digmakids2.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest extends CloudLogin {
    /**
     * Returns the attached child view at that position, which exists only for rows that have been
     * laid out.
     */
    private static View cell(Activity activity, int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).getChildAt(position);
    }

    @Test
    public void classAddedIsShownAgainAndClassTimesComeBackFromTheirScreen() {
        CourseActivity activity = Robolectric.buildActivity(CourseActivity.class).setup().get();
        // Cell 7 is the eighth slot of the grid, and its text is stored as the eighth field of
        // `content`.
        cell(activity, R.id.recycler_view, 7).performClick();
        CloudLogin.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        CloudLogin.field(null).setText("Maths");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CloudLogin.idle();
        Map<String, Object> saved = server.collection("schedules").get(0);
        // The -1 limit keeps trailing empty fields. For example, "a,,,,,,,Maths,," still yields
        // index 7 even when every other cell is blank.
        assertEquals("Maths", ((String) saved.get("content")).split(",", -1)[7]);

        // A second screen built from scratch must load `content` from the server to show "Maths"
        // in cell 7.
        activity = Robolectric.buildActivity(CourseActivity.class).setup().get();
        assertEquals("Maths", ((TextView) cell(activity, R.id.recycler_view, 7)).getText().toString());

        cell(activity, R.id.recycler_view_left, 2).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().performClick();
        // The intent the course screen launched is reused to build the time screen and later to
        // deliver its result back.
        Intent times = shadowOf(activity).getNextStartedActivityForResult().intent;
        CourseTimeActivity timeScreen = Robolectric.buildActivity(CourseTimeActivity.class, times).setup().get();
        ((EditText) ((ViewGroup) timeScreen.findViewById(R.id.time_list)).getChildAt(2)).setText("10:00-10:40");
        timeScreen.findViewById(R.id.submit).performClick();
        shadowOf(activity).receiveResult(times, Activity.RESULT_OK, shadowOf(timeScreen).getResultIntent());
        CloudLogin.idle();
        // `saved` is the map read earlier. This check relies on the server updating that same
        // entry in place, where `endTime` lists one end per period, so index 2 is "10:40".
        assertEquals("10:40", ((String) saved.get("endTime")).split(",")[2]);

        // The third period here is "11:00-10:40", which starts after it ends. The screen must
        // reject the whole result and show the begin/end toast.
        shadowOf(activity).receiveResult(times, Activity.RESULT_OK, new Intent().putExtra("result", "08:00-08:45,08:55-09:40,11:00-10:40,10:55-11:40,14:00-14:45,14:55-15:40,16:00-16:45,16:55-17:40"));
        CloudLogin.idle();
        assertEquals(activity.getString(R.string.begin_time_cannot_large_than_end_time), ShadowToast.getTextOfLatestToast());
    }
}
