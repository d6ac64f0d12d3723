/*
 * Opens the collected-SMS list and checks the messages and the collect switch loaded from the
 * server's collect_sms record. It then toggles the switch, checks the saved value, and reopens the
 * screen to see the off state read back.
 */
package com.lanlerio.aqsh.ui.fun.collectsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectSmsListActivityTest extends CloudLogin {
    /**
     * Builds a fresh activity each time, so the list and the switch come from the server again;
     * idling lets the loaded data reach the views.
     */
    private static CollectSmsListActivity list() {
        CollectSmsListActivity activity = Robolectric.buildActivity(CollectSmsListActivity.class).setup().get();
        CloudLogin.idle();
        return activity;
    }

    @Test
    public void collectedSmsAreListedAndTheSwitchSaved() {
        CollectSmsListActivity activity = list();
        assertEquals(2, activity.getRecyclerView().getAdapter().getItemCount());
        // getChildAt takes a laid-out child index, here the second row.
        TextView content = activity.getRecyclerView().getChildAt(1).findViewById(R.id.tv_phone);
        assertEquals("See you at school", content.getText().toString());
        assertTrue(activity.getSwitch().isChecked());

        // Toggling the switch saves it at once, with no confirm step.
        activity.getSwitch().performClick();
        CloudLogin.idle();
        // Off is stored as "0" in the record's open field.
        assertEquals("0", server.collection("collect_sms").get(0).get("open"));
        // A new screen shows the switch off, read back from the server.
        assertFalse(list().getSwitch().isChecked());
    }
}
