/*
 * Checks the WhitelistActiveActivity switch against the logged-in CloudServer. It starts off, a
 * tap stores state "1" in the whitelist collection, and a new activity reads it back as checked.
 */
package com.lanlerio.whitelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;
import com.lanlerio.whitelist.activities.WhitelistActiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhitelistActiveActivityTest extends CloudLogin {
    @Test
    public void theWhitelistIsSwitchedOnAndReadBack() {
        Switch stateSwitch = Robolectric.buildActivity(WhitelistActiveActivity.class).setup().get().findViewById(R.id.switch_whitelist);
        // CloudLogin.idle is called before each read, so the load or save with the server has
        // finished.
        CloudLogin.idle();
        assertFalse(stateSwitch.isChecked());
        stateSwitch.performClick();
        CloudLogin.idle();
        assertEquals("1", server.collection("whitelist").get(0).get("state"));
        // A fresh activity shows that the checked state is loaded from the server, not kept by the
        // old switch.
        stateSwitch = Robolectric.buildActivity(WhitelistActiveActivity.class).setup().get().findViewById(R.id.switch_whitelist);
        CloudLogin.idle();
        assertTrue(stateSwitch.isChecked());
    }
}
