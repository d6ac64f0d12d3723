/*
 * Tests the location switch on the LBS screen against the CloudLogin server. It checks that
 * turning the switch off is stored on the server and locally and is shown again on reopening. It
 * also checks that a change the server cannot apply is reverted, and that a change with no loaded
 * setting is undone at once.
 */
package com.lanlerio.aqsh.lbs;

import static com.lanlerio.aqsh.ui.fun.CloudLogin.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Switch;

import com.lanlerio.aqsh.main.home.HomeDevicePhoneCache;
import com.lanlerio.aqsh.support.db.dao.SettingDao;
import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LBSActivityTest extends CloudLogin {

    @Before
    public void start() throws Exception {
        // Clearing this cache before each test keeps data from an earlier test out of the screen's
        // start-up.
        HomeDevicePhoneCache.getInstance().clear();
    }

    private static Switch open() {
        return Robolectric.setupActivity(LBSActivity.class).findViewById(R.id.act_lbs_sw_change);
    }

    @Test
    public void switchIsSavedAndReadBack() throws Exception {
        // Holds the server's own setting map, so the write the switch causes can be read from it
        // afterwards.
        Map<String, Object> setting = server.collection("settings").get(0);
        Switch sw = open();
        await(sw::isChecked);
        sw.performClick();
        // Waits for the local database copy to show the location feature off before checking the
        // server value.
        await(() -> !new SettingDao().findByDid("860000000000001").lbsOpen);
        // Turning the switch off stores "1" in link_flag on the server.
        assertEquals("1", setting.get("link_flag"));
        assertFalse(open().isChecked());
    }

    @Test
    public void refusedChangeTurnsTheSwitchBack() throws Exception {
        Switch sw = open();
        await(sw::isChecked);
        // With the settings collection emptied, the server has no record to change, so the next
        // change fails.
        server.collection("settings").clear();
        sw.performClick();
        // The switch first shows the change at once, and the await below sees it turned back on
        // after the failure.
        assertFalse(sw.isChecked());
        await(sw::isChecked);

        // no setting loaded (the server has none): a change goes back at once
        HomeDevicePhoneCache.getInstance().clear();
        Switch unloaded = open();
        boolean shown = unloaded.isChecked();
        unloaded.performClick();
        // With no setting loaded, the click is undone immediately and the switch keeps its
        // previous state.
        assertEquals(shown, unloaded.isChecked());
    }
}
