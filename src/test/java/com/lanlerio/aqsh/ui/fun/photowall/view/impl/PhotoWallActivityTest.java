/*
 * Opens the photo wall and checks that the two seeded photos load from the server with their time
 * as caption. It also checks that the OK button sends a PHOTO command for watch 860000000000001.
 */
package com.lanlerio.aqsh.ui.fun.photowall.view.impl;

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
public class PhotoWallActivityTest extends CloudLogin {
    @Test
    public void theSeededPhotosAreListedAndANewOneAsked() {
        PhotoWallActivity activity = Robolectric.buildActivity(PhotoWallActivity.class).setup().get();
        CloudLogin.idle();
        RecyclerView grid = activity.getRecyclerView();
        assertEquals(2, grid.getAdapter().getItemCount());
        // Row 1 shows its time to the minute, without seconds.
        assertEquals("2026-12-14 12:00", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        activity.findViewById(R.id.btn_ok).performClick();
        CloudLogin.idle();
        assertEquals("860000000000001,PHOTO", server.collection("commands").get(0).get("pt"));
    }
}
