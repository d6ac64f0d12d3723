/*
 * Covers the temperature screens. Each is opened from a route URI that Routers resolves into an
 * intent, with CloudLogin providing the session and io work running at once. When a screen starts
 * another, the test builds the next activity from the intent the shadow recorded. Results are
 * checked in the server's collections and in the views: the server keeps Celsius, and the chosen
 * format decides what the screens show.
 */
package com.lanlerio.aqsh.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.temp.tempAlarm.TempExceptionAlarmActivity;
import com.lanlerio.aqsh.temp.tempChange.TemperatureFormatChangeActivity;
import com.lanlerio.aqsh.temp.tempMeasure.TemperatureMeasureActivity;
import com.lanlerio.aqsh.temp.tempOriginal.TemperatureActivity;
import com.lanlerio.aqsh.temp.tempSetting.TempSettingActivity;
import com.lanlerio.aqsh.temp.tempTimer.TempTimerActivity;
import com.lanlerio.aqsh.temp.tempTimer.TempTimerSettingActivity;
import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TemperatureTest extends CloudLogin {
    /**
     * The resolved intent carries the route's query values, such as param, as extras for the
     * activity. Idling lets the loaded data reach the views.
     */
    private static <A extends Activity> A open(Class<A> type, String url) {
        A activity = Robolectric.buildActivity(type, Routers.resolve(AQSHApplication.getInstance(), url)).setup().get();
        CloudLogin.idle();
        return activity;
    }

    @Test
    public void readingsAreListedAndShownInFahrenheitOnceChosen() {
        // Kept as a controller so the screen can later be paused and resumed, which reloads it.
        ActivityController<TemperatureActivity> temp = Robolectric.buildActivity(TemperatureActivity.class,
                Routers.resolve(AQSHApplication.getInstance(), "SecurityGuard://temp")).setup();
        CloudLogin.idle();
        ListView readings = temp.get().findViewById(R.id.list);
        assertEquals(2, readings.getAdapter().getCount());
        // Rows join the time and the reading, shown in Celsius by default.
        assertEquals("2026-12-14 20:00:00   36.6°C", readings.getAdapter().getItem(0));

        // The title bar's right button opens the settings screen.
        temp.get().findViewById(R.id.tv_right).performClick();
        TempSettingActivity settings = Robolectric.buildActivity(TempSettingActivity.class,
                shadowOf(temp.get()).getNextStartedActivity()).setup().get();
        ((ListView) settings.findViewById(R.id.list)).performItemClick(null, 0, 0);
        TemperatureFormatChangeActivity format = Robolectric.buildActivity(TemperatureFormatChangeActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        format.findViewById(R.id.fahrenheit).performClick();
        // Picking Fahrenheit saves the choice and closes the chooser at once.
        assertTrue(format.isFinishing());

        // Pausing and resuming reloads the readings in the newly chosen format.
        temp.pause().resume();
        CloudLogin.idle();
        // 36.6 °C × 9/5 + 32 = 97.88, shown with one decimal as 97.9.
        assertEquals("2026-12-14 20:00:00   97.9°F", readings.getAdapter().getItem(0));
    }

    @Test
    public void anExceptionAlarmIsSavedInCelsiusAndReadBackInTheFormat() {
        // param=0 shows the limits in Celsius; param=1 shows the same record in Fahrenheit.
        TempExceptionAlarmActivity alarm = open(TempExceptionAlarmActivity.class, "SecurityGuard://tempExceptionAlarm?param=0");
        EditText high = alarm.findViewById(R.id.high);
        assertEquals("38", high.getText().toString());
        high.setText("39");
        alarm.findViewById(R.id.save).performClick();
        CloudLogin.idle();
        // The server stores the high limit as a Celsius string.
        assertEquals("39", server.collection("bt_alarms").get(0).get("highbt"));
        assertTrue(alarm.isFinishing());

        alarm = open(TempExceptionAlarmActivity.class, "SecurityGuard://tempExceptionAlarm?param=1");
        // 39 °C is 102.2 °F, shown in whole degrees as 102.
        assertEquals("102", ((EditText) alarm.findViewById(R.id.high)).getText().toString());
        assertEquals("95", ((EditText) alarm.findViewById(R.id.low)).getText().toString());
    }

    @Test
    public void theWatchMeasuresNowAndAMeasuringTimeIsAdded() {
        TemperatureMeasureActivity measure = open(TemperatureMeasureActivity.class, "SecurityGuard://tempMeasure");
        measure.findViewById(R.id.measure).performClick();
        CloudLogin.idle();
        // A measure-now press adds a command record whose pt field joins the watch id and
        // MEASURE_BT.
        assertEquals("860000000000001,MEASURE_BT", server.collection("commands").get(0).get("pt"));

        ActivityController<TempTimerActivity> timers = Robolectric.buildActivity(TempTimerActivity.class,
                Routers.resolve(AQSHApplication.getInstance(), "SecurityGuard://tempTimer")).setup();
        CloudLogin.idle();
        // The right button opens the screen for adding a measuring time.
        timers.get().findViewById(R.id.tv_right).performClick();
        TempTimerSettingActivity setting = Robolectric.buildActivity(TempTimerSettingActivity.class,
                shadowOf(timers.get()).getNextStartedActivity()).setup().get();
        ((EditText) setting.findViewById(R.id.et_health_value)).setText("20:30");
        setting.findViewById(R.id.btn_health_save).performClick();
        CloudLogin.idle();
        // Pausing and resuming reloads the timers from the server.
        timers.pause().resume();
        CloudLogin.idle();
        ListView list = timers.get().findViewById(R.id.list);
        // The new time is the second row, after an existing one, and shows as switched on.
        assertEquals("20:30   On", list.getAdapter().getItem(1));
    }
}
