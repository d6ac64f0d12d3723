/*
 * Adds a phone book entry through the edit screen. An entry without a number must be refused,
 * while a complete one is stored on the server and listed. book() opens the list and idles, so the
 * server's entries are loaded before any count is read.
 */
package com.lanlerio.aqsh.ui.fun.phonebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneBookActivityTest extends CloudLogin {
    private static PhoneBookActivity book() {
        PhoneBookActivity activity = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        CloudLogin.idle();
        return activity;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void anEntryIsAddedWithItsNameAndNumberAndListedAndAnEmptyNumberIsRefused() {
        PhoneBookActivity book = book();
        // The list starts with the two seeded entries.
        assertEquals(2, book.getRecyclerView().getAdapter().getItemCount());
        book.findViewById(R.id.btn_ok).performClick();
        // The OK button launches the edit screen, and its intent is replayed into a real edit
        // activity.
        Intent add = shadowOf(book).getNextStartedActivity();
        PhoneBookEditActivity edit = Robolectric.buildActivity(PhoneBookEditActivity.class, add).setup().get();
        edit.getNameEdit().setText("Aunt");
        edit.getSubmitView().performClick();
        CloudLogin.idle();
        // A name alone is refused with no_empty, and the server still holds only the two seeded
        // entries.
        assertEquals(edit.getString(R.string.no_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.collection("telbook").size());

        edit.getPhoneEdit().setText("+15550100999");
        edit.getSubmitView().performClick();
        CloudLogin.idle();
        // The new entry is the third one, and its snum is expected to be 3.
        assertEquals("3", server.collection("telbook").get(2).get("snum"));
        // A fresh list screen is opened so the entries are read back from the server.
        RecyclerView list = book().getRecyclerView();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Aunt", text(list, 2, R.id.tv_name));
        assertEquals("+15550100999", text(list, 2, R.id.tv_phone));
    }
}
