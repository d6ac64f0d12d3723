/*
 * Checks that confirming the delete dialog for the first family member removes that member both on
 * the server and from the visible list, leaving only the second member.
 */
package com.lanlerio.aqsh.ui.fun.family;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FamilyMemberActivityTest extends CloudLogin {
    @Test
    public void aDeletedMemberIsGoneFromTheList() {
        FamilyMemberActivity activity = Robolectric.buildActivity(FamilyMemberActivity.class).setup().get();
        CloudLogin.idle();
        // Two seeded members are shown.
        assertEquals(2, activity.getRecyclerView().getChildCount());
        // A tap on a row opens the confirm dialog, and pending work must run before the dialog can
        // be fetched.
        activity.getRecyclerView().getChildAt(0).performClick();
        CloudLogin.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CloudLogin.idle();
        assertEquals(1, server.collection("family_members").size());
        assertEquals(1, activity.getRecyclerView().getChildCount());
        // The remaining row is the member that was second before the delete.
        assertEquals("Grandma", ((TextView) activity.getRecyclerView().getChildAt(0).findViewById(R.id.item_title)).getText().toString());
    }
}
