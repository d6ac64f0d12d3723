/*
 * Picks languages on the selection screen and checks where the choice goes. The LANGUAGE
 * preference holds a short code, a fresh screen marks the saved row, and ServerApi sends a longer
 * code with each request.
 */
package com.lanlerio.aqsh.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lanlerio.aqsh.config.LanguageRegistry;
import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.SharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.server.api.ServerApi;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest extends CloudLogin {

    @After
    public void stop() {
        // ServerApi keeps the language in static state, so it is set to BASIC_LANGUAGES entry 1
        // after the test to keep later tests unaffected.
        ServerApi.setLanguage(LanguageRegistry.BASIC_LANGUAGES.get(1));
    }

    private static String mark(LanguageSelectionActivity activity, int row) {
        // Idles first so the list has bound its rows before a row's mark is read.
        CloudLogin.idle();
        return ((TextView) activity.getRecyclerView().getChildAt(row).findViewById(R.id.item_value)).getText().toString();
    }

    @Test
    public void theChosenLanguageIsKeptAndSentWithRequests() {
        LanguageSelectionActivity activity = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        activity.getRecyclerView().getChildAt(1).performClick();
        assertEquals("ru", SharedPrefs.getInstance(activity).getString("LANGUAGE"));
        CloudLogin.idle();
        activity.getRecyclerView().getChildAt(0).performClick();
        assertEquals("en", SharedPrefs.getInstance(activity).getString("LANGUAGE"));

        LanguageSelectionActivity again = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        assertEquals(activity.getString(R.string.language_selected), mark(again, 0));
        assertEquals("", mark(again, 1));
        ServerApi.queryFamilyMembers(10001, "860000000000001", "parent@example.com").toBlocking().first();
        // The request carries "enUS" while the preference holds "en": the two places use different
        // codes for one language.
        assertEquals("enUS", server.lastParams.get("language"));
    }
}
