/*
 * Checks the settings list for the seeded child watch. `titles` renders every adapter position
 * into a fresh holder, so the check covers rows off screen too. After the server's `config` string
 * for the watch is replaced and a pull-to-refresh runs, the list must be rebuilt from that string
 * and the spinner stopped.
 */
package com.lanlerio.aqsh.ui.fun.deviceset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.adapter.holder.ItemHolder;
import com.lanlerio.aqsh.ui.fun.CloudLogin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends CloudLogin {
    /** The titles the list's adapter binds, in order. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ItemHolder holder = (ItemHolder) adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.title).getText().toString());
        }
        return titles;
    }

    @Test
    public void childWatchListsItsEntriesAndPullRebuildsThemFromTheServer() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The seeded watch shows 24 entries, and the order is part of the check.
        assertEquals(Arrays.asList("SOS numbers", "Call back", "Make friends", "Class time silence", "Safety guard", "Measure temperature", "Profile",
                "Night mode", "Work mode", "SMS alerts", "SMS collection", "Friends", "Family members", "Video call",
                "Phone book", "Contacts", "Alarm clock", "Wi-Fi", "Language and time zone", "Auto answer", "Power on and off",
                "App store", "Base station location", "Remote shutdown"), titles(activity.getRecyclerView()));

        Map<String, Object> child = server.collection("devices").get(0);
        // Entries are "name:flag" pairs joined by underscores.
        child.put("config", "sos:1_language:1_wifi:1");
        // Setting refreshing by code fires the refresh listener, which refetches the device.
        activity.getSwipeToLoadLayout().setRefreshing(true);
        CloudLogin.idle();
        // With this `config`, the list shrinks to 10 rows, and the combined language entry becomes
        // separate "Time zone" and "Watch language" rows.
        assertEquals(Arrays.asList("SOS numbers", "Profile", "Work mode", "Friends", "Family members",
                "Contacts", "Wi-Fi", "Time zone", "Watch language", "Base station location"), titles(activity.getRecyclerView()));
        // The spinner must be cleared once the reload has been applied.
        assertFalse(activity.getSwipeToLoadLayout().isRefreshing());
    }
}
