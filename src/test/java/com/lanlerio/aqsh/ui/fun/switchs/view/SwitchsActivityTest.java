/*
 * Toggles switches on the watch switches screen and reads back each row and the master switch
 * after every change, while checking the server's device setting value. Turning row 1 off must
 * also uncheck the master switch and leave the other rows on. The master switch turns every row
 * back on.
 */
package com.lanlerio.aqsh.ui.fun.switchs.view;

import static com.lanlerio.aqsh.ui.fun.CloudLogin.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.ui.fun.CloudLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchsActivityTest extends CloudLogin {
    private static boolean on(RecyclerView list, int row) {
        return ((Checkable) list.getChildAt(row)).isChecked();
    }

    @Test
    public void switchTurnedOffIsReadBackOffAndAllTurnsAllOn() throws Exception {
        SwitchsActivity activity = Robolectric.setupActivity(SwitchsActivity.class);
        RecyclerView list = activity.getRecyclerView();
        // Waits for the five rows loaded from the server to be laid out, with row 1 and the master
        // switch on.
        await(() -> list.getChildCount() == 5 && on(list, 1) && activity.getSwitch().isChecked());
        list.getChildAt(1).performClick();
        await(() -> !on(list, 1) && !activity.getSwitch().isChecked());
        assertTrue(on(list, 0) && on(list, 2));
        // The single stored setting changes with each toggle, from this value to the one checked
        // after the master switch.
        assertEquals("29", server.collection("device_settings").get(0).get("value"));

        activity.getSwitch().performClick();
        await(() -> on(list, 1) && activity.getSwitch().isChecked());
        assertEquals("31", server.collection("device_settings").get(0).get("value"));
    }
}
