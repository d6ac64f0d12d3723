/*
 * Checks the watch list screen. A plain tap on a row makes that watch current in both the
 * application and the stored preferences, then closes the list. The right button switches to an
 * edit mode where a tap opens a rename dialog instead, and the new nickname reaches both the
 * server and the in-memory device list. Back while editing only leaves edit mode.
 */
package com.lanlerio.aqsh.ui.fun.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.aqsh.ui.fun.devicelist.view.DeviceListActivity;
import com.lanlerio.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest extends CloudLogin {
    @Test
    public void choosingTheSecondWatchMakesItCurrent() {
        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        // Row 1 is the second seeded watch, so its `did` becomes current.
        activity.getRecyclerView().getChildAt(1).performClick();
        AQSHApplication app = AQSHApplication.getInstance();
        assertEquals("860000000000002", app.getCurrentDevice().did);
        // Stored under CURRENT_DID, so the choice outlives the process.
        assertEquals("860000000000002", SharedPrefs.getInstance(app).getString("CURRENT_DID"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editRenamesAWatchAndBackLeavesEditing() {
        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        activity.getRightButton().performClick();
        assertEquals(View.VISIBLE, activity.getEditNicknameLayout().getVisibility());
        // In edit mode, the same tap opens a rename dialog instead of selecting the watch.
        activity.getRecyclerView().getChildAt(0).performClick();
        CloudLogin.idle();
        CloudLogin.field(null).setText("Lily Rose");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CloudLogin.idle();
        assertEquals("Lily Rose", server.collection("devices").get(0).get("nickname"));
        // Both copies must change: the server entry and the application's cached device.
        assertEquals("Lily Rose", AQSHApplication.getInstance().getDevices().get(0).nickname);
        // While editing, back hides the nickname layout and keeps the screen open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.getEditNicknameLayout().getVisibility());
    }
}
