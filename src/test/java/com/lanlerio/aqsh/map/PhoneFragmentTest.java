/*
 * Drives the phone-number dialog fragment through its confirm button with blank, malformed and
 * padded input, and records what its callback receives in a field. The fragment is shown on a bare
 * BaseActivity, and the main looper is idled so its view exists before the fields are looked up.
 * Only the third input reaches the callback, and it arrives trimmed.
 */
package com.lanlerio.aqsh.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneFragmentTest {
    /**
     * The last number passed to the callback. It stays null until valid input is confirmed, which
     * the assertNull after two rejected tries relies on.
     */
    private String entered;

    @Test
    public void onlyAPhoneNumberIsPassedOn() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        PhoneFragment phone = PhoneFragment.newInstance((device, num) -> entered = num, new Device(), null);
        phone.show(activity.getSupportFragmentManager(), "PhoneFragment");
        // show() commits the fragment transaction on the main looper, so without this idle
        // getView() has no view to search.
        ShadowLooper.idleMainLooper();
        EditText number = phone.getView().findViewById(R.id.phone_et_phone);
        number.setText("  ");
        phone.getView().findViewById(R.id.phone_btn_sure).performClick();
        // Blank input is rejected with the no_empty toast, and the callback is not called.
        assertEquals(activity.getString(R.string.no_empty), ShadowToast.getTextOfLatestToast());
        number.setText("12ab");
        phone.getView().findViewById(R.id.phone_btn_sure).performClick();
        assertEquals(activity.getString(R.string.error_format), ShadowToast.getTextOfLatestToast());
        assertNull(entered);
        // The surrounding spaces are trimmed before the callback gets the number, as the exact
        // match below shows.
        number.setText(" +15550100001 ");
        phone.getView().findViewById(R.id.phone_btn_sure).performClick();
        assertEquals("+15550100001", entered);
    }
}
