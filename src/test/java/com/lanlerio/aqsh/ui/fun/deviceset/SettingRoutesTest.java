package com.lanlerio.aqsh.ui.fun.deviceset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        activity.getRecyclerView().getChildAt(19).performClick();
        assertEquals(AutoJtSetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        server.collection("telbook").clear();
        AutoJtSetActivity autoJt = Robolectric.buildActivity(AutoJtSetActivity.class).setup().get();
        autoJt.findViewById(R.id.btn_ok).performClick();
        ShadowActivity.IntentForResult phoneBook = shadowOf(autoJt).getNextStartedActivityForResult();
        assertEquals(PhoneBookActivity.class.getName(), phoneBook.intent.getComponent().getClassName());
        assertEquals(101, phoneBook.requestCode);
    }

    @Test
    public void theSeededChildWatchsTemperatureRowOpensItsMeasuringPage() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.getRecyclerView().getChildAt(5).performClick();
        assertEquals(TemperatureMeasureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
