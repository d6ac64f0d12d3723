/*
 * Opens the SOS numbers screen with CloudLogin's session and checks the numbers loaded from the
 * server. It then edits and saves the third number, and opens fresh screens to read it back with
 * the other numbers unchanged.
 */
package com.lanlerio.aqsh.sos;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SOSActivityTest extends CloudLogin {
    /**
     * Builds a new activity on every call, so each lookup reads the numbers from the server again.
     * Idling lets the loaded numbers reach the fields.
     */
    private static EditText number(int id) {
        SOSActivity activity = Robolectric.buildActivity(SOSActivity.class).setup().get();
        CloudLogin.idle();
        return activity.findViewById(id);
    }

    @Test
    public void anSosNumberIsSavedAndReadBack() {
        assertEquals("+15550100100", number(R.id.phone_1).getText().toString());
        EditText third = number(R.id.phone_3);
        third.setText("+15550100999");
        third.getRootView().findViewById(R.id.btn_ok).performClick();
        CloudLogin.idle();
        // The save writes the edited value into number3 of the server's first sos record.
        assertEquals("+15550100999", server.collection("sos").get(0).get("number3"));
        assertEquals("+15550100999", number(R.id.phone_3).getText().toString());
        assertEquals("+15550100101", number(R.id.phone_2).getText().toString());
    }
}
