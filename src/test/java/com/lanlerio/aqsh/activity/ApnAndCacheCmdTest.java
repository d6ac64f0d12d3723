/*
 * Opens the APN and cached-command lists using CloudLogin's server and wait helpers, and waits
 * until the server's rows are bound. Tapping the second APN row must send one command made of the
 * did, APN and that row's access point name. The cached-command list must show each command's time
 * and text in one row.
 */
package com.lanlerio.aqsh.activity;

import static com.lanlerio.aqsh.ui.fun.CloudLogin.await;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApnAndCacheCmdTest extends CloudLogin {
    private static String text(RecyclerView list, int row) {
        // Rows are read as bare TextViews, so this cast holds only while each item view is itself
        // a TextView.
        return ((TextView) list.getChildAt(row)).getText().toString();
    }

    @Test
    public void apnListIsShownAndAChosenApnSentToTheWatch() throws Exception {
        RecyclerView list = Robolectric.setupActivity(ApnSettingActivity.class).findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 2);
        assertEquals("Operator B  web.operator-b.example", text(list, 1));
        list.getChildAt(1).performClick();
        CloudLogin.idle();
        assertEquals("860000000000001,APN,web.operator-b.example", server.collection("commands").get(0).get("pt"));
    }

    @Test
    public void cachedCommandsAreListed() throws Exception {
        RecyclerView list = Robolectric.setupActivity(CacheCmdActivity.class).findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 1);
        assertEquals("2026-12-14 16:00:00  LANGUAGE_TIMEZONE,1,GMT+00:00,0", text(list, 0));
    }
}
