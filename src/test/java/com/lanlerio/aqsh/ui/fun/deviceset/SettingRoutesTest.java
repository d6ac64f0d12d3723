/*
 * Checks that setting rows launch the right screens. A tall screen is set so that deep rows are
 * laid out and clickable, and the launched intents are read from the shadow activity rather than
 * started. The auto-answer screen, given an empty phone book, must open the phone book for a
 * result before anything else.
 */
package com.lanlerio.aqsh.ui.fun.deviceset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.adapter.holder.ItemHolder;
import com.lanlerio.aqsh.remoteshutdown.RemoteShutdownActivity;
import com.lanlerio.aqsh.temp.tempMeasure.TemperatureMeasureActivity;
import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.aqsh.ui.fun.autoJt.AutoJtSetActivity;
import com.lanlerio.aqsh.ui.fun.phonebook.PhoneBookActivity;
import com.lanlerio.digmakids2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Setting entries open their routes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SettingRoutesTest extends CloudLogin {
    @Test
    public void entryOpensItsRouteAndAnEmptyPhoneBookOpensThePhoneBookForAResult() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Position 19 in the seeded list is "Auto answer", counting from "SOS numbers" at 0.
        activity.getRecyclerView().getChildAt(19).performClick();
        assertEquals(AutoJtSetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Emptying `telbook` is what makes the OK button send the user to the phone book first.
        server.collection("telbook").clear();
        AutoJtSetActivity autoJt = Robolectric.buildActivity(AutoJtSetActivity.class).setup().get();
        autoJt.findViewById(R.id.btn_ok).performClick();
        ShadowActivity.IntentForResult phoneBook = shadowOf(autoJt).getNextStartedActivityForResult();
        assertEquals(PhoneBookActivity.class.getName(), phoneBook.intent.getComponent().getClassName());
        // Request code 101 is the value the phone-book result is expected to come back under.
        assertEquals(101, phoneBook.requestCode);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void rowsShownAfterARefreshWithMoreFeaturesOpenWhatTheirTitlesName() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // `compute` appends to the existing `config`, keeping the seeded entries and adding five
        // more.
        server.collection("devices").get(0).compute("config", (k, v) -> v + "_language:1_deviceFr:1_toggleSetting:1_remoteRecord:1_shutdownPlan:1");
        activity.getSwipeToLoadLayout().setRefreshing(true);
        CloudLogin.idle();
        RecyclerView list = activity.getRecyclerView();
        assertEquals(29, list.getChildCount());
        // Rows shift after the refresh, so the row is found by its bound title rather than by a
        // fixed index.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((ItemHolder) list.getChildViewHolder(row)).title.getText().toString().equals("Remote shutdown")) {
                row.performClick();
                break;
            }
        }
        assertEquals(RemoteShutdownActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSeededChildWatchsTemperatureRowOpensItsMeasuringPage() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Position 5 is "Measure temperature" in the seeded order.
        activity.getRecyclerView().getChildAt(5).performClick();
        assertEquals(TemperatureMeasureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
