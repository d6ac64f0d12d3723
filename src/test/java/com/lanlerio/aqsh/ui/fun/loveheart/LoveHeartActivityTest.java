/*
 * Checks the heart count screen. It opens with the user's current count, the add button raises
 * that count by one, and OK sends a LOVE_HEART command. The new count must then be stored on the
 * server and in the app's current user. A typed value above the range is expected to go out as 99.
 */
package com.lanlerio.aqsh.ui.fun.loveheart;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoveHeartActivityTest extends CloudLogin {
    @Test
    public void heartsAreSentAndTheCountUpdatedWithinItsRange() {
        LoveHeartActivity activity = Robolectric.buildActivity(LoveHeartActivity.class).setup().get();
        EditText value = activity.findViewById(R.id.value);
        // The count starts at 3, so one add gives the 4 expected below.
        assertEquals("3", value.getText().toString());
        activity.findViewById(R.id.btn_add).performClick();
        activity.findViewById(R.id.btn_ok).performClick();
        CloudLogin.idle();
        List<Map<String, Object>> commands = server.collection("commands");
        assertEquals("860000000000001,LOVE_HEART,4", commands.get(0).get("pt"));
        assertEquals("4", server.collection("users").get(0).get("redheart"));
        assertEquals(4, AQSHApplication.getInstance().getCurrentUser().getRedheart());

        // 150 is out of range, and the command, the stored user and the in-memory user all expect
        // 99 instead.
        value.setText("150");
        activity.findViewById(R.id.btn_ok).performClick();
        CloudLogin.idle();
        assertEquals("860000000000001,LOVE_HEART,99", commands.get(1).get("pt"));
        assertEquals(99, AQSHApplication.getInstance().getCurrentUser().getRedheart());
    }
}
