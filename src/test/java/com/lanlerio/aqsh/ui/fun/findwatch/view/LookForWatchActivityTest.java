/*
 * Checks that the find button sends "did,FIND" for the current watch to the server and then shows
 * the success toast.
 */
package com.lanlerio.aqsh.ui.fun.findwatch.view;

import static org.junit.Assert.assertEquals;

import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LookForWatchActivityTest extends CloudLogin {
    @Test
    public void findSendsTheCommandToTheCurrentWatch() {
        Robolectric.setupActivity(LookForWatchActivity.class).findViewById(R.id.btn_ok).performClick();
        CloudLogin.idle();
        // The command is stored as one "did,COMMAND" text in the `pt` field.
        assertEquals("860000000000001,FIND", server.collection("commands").get(0).get("pt"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
