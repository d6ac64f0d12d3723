/*
 * Drives the language and time zone screen. A row click and a spinner choice are submitted
 * together as one LANGUAGE_TIMEZONE command, and a freshly built screen must show both as chosen.
 * A second test sets the default locale to Serbian and checks that the list preselects Serbian.
 * The default locale is saved per test instance and restored afterwards, so that change cannot
 * reach other tests.
 */
package com.lanlerio.aqsh.ui.fun.language;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.aqsh.ui.fun.language.view.LanguageActivity;
import com.lanlerio.digmakids2.R;

import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest extends CloudLogin {
    /**
     * Read when the test instance is created, which JUnit does once per test method, so it holds
     * the locale from before the test changed anything.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void stop() {
        Locale.setDefault(locale);
    }

    /** The language the list marks as chosen. */
    private static String chosen(LanguageActivity activity) {
        RecyclerView list = activity.getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row counts as chosen when its value text is non-empty. Only rows currently laid
            // out as children are searched, and null means none of them is marked.
            if (((TextView) list.getChildAt(i).findViewById(R.id.item_value)).getText().length() > 0) {
                return ((TextView) list.getChildAt(i).findViewById(R.id.item_title)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void chosenLanguageAndZoneAreSentToTheWatchAndReadBack() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // Row 5 is read back later as Deutsch, and its index appears as the 5 after the command
        // name. Spinner position 13 appears as GMT+01:00.
        activity.getRecyclerView().getChildAt(5).performClick();
        activity.getSpinner().setSelection(13);
        activity.getSubmitView().performClick();
        CloudLogin.idle();
        Map<String, Object> command = server.collection("commands").get(0);
        assertEquals("860000000000001,LANGUAGE_TIMEZONE,5,GMT+01:00,0", command.get("pt"));

        // A new activity is built so the choice must be loaded back rather than kept from the
        // first screen's state.
        activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals("Deutsch", chosen(activity));
        assertEquals("GMT+01:00", activity.getSpinner().getSelectedItem());
    }

    @Test
    public void serbianPhoneIsOfferedSerbian() {
        Locale.setDefault(new Locale("sr"));
        assertEquals("srpski језик", chosen(Robolectric.buildActivity(LanguageActivity.class).setup().get()));
    }
}
