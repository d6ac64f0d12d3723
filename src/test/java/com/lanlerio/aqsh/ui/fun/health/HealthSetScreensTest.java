/*
 * Checks the health-setting screens for the elder watch. Each screen first loads its current
 * values from the server, then saves and closes with an OK result. The two step screens write
 * separate fields of one `health_set` entry, so the second save must not undo the first.
 */
package com.lanlerio.aqsh.ui.fun.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Switch;

import com.lanlerio.aqsh.ui.fun.health.step.StepTargetActivity;
import com.lanlerio.aqsh.ui.fun.sleepcal.view.SleepCalculateActivity;
import com.lanlerio.aqsh.ui.fun.stepcal.view.StepCalculateActivity;
import com.lanlerio.digmakids2.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthSetScreensTest extends ElderWatchTest {

    @Test
    public void sleepSettingReadsAndSavesSwitchAndLevel() throws Exception {
        SleepCalculateActivity screen = Robolectric.buildActivity(SleepCalculateActivity.class).setup().get();
        Switch open = screen.findViewById(R.id.sw_health_open);
        EditText level = screen.findViewById(R.id.et_health_value);
        // The level field starts empty and fills only after the server answers, so it is waited
        // for before anything is changed.
        await(() -> "2".equals(level.getText().toString()));
        assertTrue(open.isChecked());
        open.setChecked(false);
        level.setText("3");
        screen.findViewById(R.id.btn_health_save).performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The unchecked switch is sent as "0", and the level as the typed text.
        Map<String, Object> set = server.collection("health_set").get(0);
        assertEquals("0", set.get("open"));
        assertEquals("3", set.get("level"));
    }

    @Test
    public void stepScreensSaveTheirOwnPartOfTheStepSetting() throws Exception {
        StepTargetActivity target = Robolectric.buildActivity(StepTargetActivity.class).setup().get();
        EditText value = target.findViewById(R.id.et_health_value);
        // The stored target of 8000 must have loaded before it is replaced, or the screen could
        // overwrite the typed value.
        await(() -> "8000".equals(value.getText().toString()));
        value.setText("10000");
        target.findViewById(R.id.btn_health_save).performClick();
        await(target::isFinishing);

        StepCalculateActivity counting = Robolectric.buildActivity(StepCalculateActivity.class).setup().get();
        Switch open = counting.findViewById(R.id.sw_health_open);
        await(open::isChecked);
        open.setChecked(false);
        counting.findViewById(R.id.btn_health_save).performClick();
        await(counting::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(counting).getResultCode());

        // One entry holds both results: `target` from the first screen and `flag` from the second.
        // The second screen therefore saves only its own part.
        Map<String, Object> set = server.collection("health_set").get(0);
        assertEquals("10000", set.get("target"));
        assertEquals("0", set.get("flag"));
    }
}
