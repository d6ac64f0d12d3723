/*
 * Checks that WorkModeActivity lists three modes from the logged-in CloudServer with the first one
 * checked. Tapping the third row moves the check and stores mode "3" in the device_modes
 * collection.
 */
package com.lanlerio.aqsh.workmode;

import static com.lanlerio.aqsh.ui.fun.CloudLogin.await;
import static org.junit.Assert.assertEquals;

import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkModeActivityTest extends CloudLogin {
    private static boolean checked(RecyclerView list, int row) {
        // Expects each row view to implement Checkable. row is a child index among the laid-out
        // views, not an adapter position.
        return ((Checkable) list.getChildAt(row)).isChecked();
    }

    @Test
    public void tappedModeIsSavedAndReadBack() throws Exception {
        RecyclerView list = Robolectric.setupActivity(WorkModeActivity.class).findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 3 && checked(list, 0));
        list.getChildAt(2).performClick();
        await(() -> checked(list, 2) && !checked(list, 0));
        assertEquals("3", server.collection("device_modes").get(0).get("mode"));
    }
}
