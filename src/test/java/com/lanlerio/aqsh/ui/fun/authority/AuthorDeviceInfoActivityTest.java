/*
 * Adds a pending authorisation request to the server's author_applies collection, opens the
 * request list, taps its row and picks the first option of the dialog that appears. The server
 * updates the same map object, so the test reads the answer straight from it. The answered request
 * then drops out of the list.
 */
package com.lanlerio.aqsh.ui.fun.authority;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AlertDialog;

import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.aqsh.ui.fun.authority.author.AuthorDeviceInfoActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AuthorDeviceInfoActivityTest extends CloudLogin {
    @Test
    public void anAcceptedRequestIsAnsweredAndLeavesTheList() {
        Map<String, Object> request = new HashMap<>();
        request.put("user_id", 10001L);
        request.put("type", 1L);
        request.put("did", "860000000000002");
        request.put("nickname", "Grandpa");
        server.collection("author_applies").add(request);
        AuthorDeviceInfoActivity activity = Robolectric.buildActivity(AuthorDeviceInfoActivity.class).setup().get();
        CloudLogin.idle();
        activity.getRecyclerView().getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        CloudLogin.idle();
        // request is the server's own record, so the "2" written into bind is visible here without
        // a fetch.
        assertEquals("2", request.get("bind"));
        // The list reloads without the answered request, leaving no rows.
        assertEquals(0, activity.getRecyclerView().getChildCount());
    }
}
