/*
 * Tests the paid positioning screen for the seeded child's watch, using MemberTestBase's server
 * and billing products. An extra @Before saves the parent's device list with 860000000000001 as
 * the current watch, so the screen has a device; JUnit runs it after the base class's setup. The
 * tests cover the renewal limit on offers, a paid subscription recorded against the watch, and
 * downloading and persisting the child's head image.
 */
package com.lanlerio.aqsh.ui.fun.positioncharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanlerio.aqsh.data.entity.BabyInfo;
import com.lanlerio.aqsh.source.store.baby.BabyInfoStore;
import com.lanlerio.aqsh.ui.fun.member.MemberTestBase;
import com.lanlerio.aqsh.utils.DeviceInfoSync;
import com.lanlerio.digmakids2.R;
import com.lanlerio.googlepay.util.BillingHelper;
import com.lanlerio.util.SharedPrefs;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.server.api.ServerApi;

/** The paid positioning screen of the seeded child's watch. */
@RunWith(RobolectricTestRunner.class)
public class PositionChargeActivityTest extends MemberTestBase {

    @Before
    public void devices() {
        DeviceInfoSync.saveDevices(ServerApi.queryDeviceListByUser(10001L, "parent@example.com").toBlocking().first(),
                "860000000000001", app, app.getCurrentUser(), SharedPrefs.getInstance(app));
    }

    @Test
    public void renewalLimitDropsSubscriptionsAndListsEachOneTimeProductOnce() throws Exception {
        // Changed on the server before the screen opens, so the offer list it loads already
        // carries the limit.
        server.collection("member_offers").get(1).put("renew_limit", 1L);
        PositionChargeActivity a = Robolectric.setupActivity(PositionChargeActivity.class);
        waitFor(() -> rows(a) > 0);
        // With the limit, two one-time rows are listed and no subscription.
        assertEquals(2, rows(a));
        CheckBox autoRenew = a.findViewById(R.id.cb_select);
        // The checkbox is expected to uncheck itself at once and leave the list unchanged.
        autoRenew.setChecked(true);
        assertFalse(autoRenew.isChecked());
        assertEquals(2, rows(a));
    }

    @Test
    public void paidSubscriptionIsRecordedAndLocksPaying() throws Exception {
        PositionChargeActivity a = Robolectric.setupActivity(PositionChargeActivity.class);
        // Without the limit, the subscription is the single row.
        waitFor(() -> rows(a) == 1);
        assertTrue(a.findViewById(R.id.tv_now_pay).isEnabled());
        BillingHelper.completeNextPurchaseForTest();
        a.findViewById(R.id.tv_now_pay).performClick();
        // The disabled pay button marks the end of the purchase flow.
        waitFor(() -> !a.findViewById(R.id.tv_now_pay).isEnabled());
        assertEquals("1", server.collection("position_members").get(0).get("issub"));
        // Index 3 is the fourth order, after the three already in the data, and it carries the
        // watch id.
        assertEquals("860000000000001", server.collection("orders").get(3).get("did"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_now_pay_showtip).getVisibility());
        assertTrue(((TextView) a.findViewById(R.id.tv_buy_title)).getText().toString().startsWith(a.getString(R.string.member_automatic)));
    }

    @Test
    public void headImageIsDownloadedAndKept() throws Exception {
        // A file entry served for the head image path; the downloaded copy must be 3 bytes long.
        Map<String, Object> file = new HashMap<>();
        file.put("path", "files/lily.png");
        file.put("data", "AQID");
        server.collection("files").add(file);
        BabyInfo info = app.getBabyInfo("860000000000001");
        // Points the app's BabyInfo at that file before the screen opens. The test then polls this
        // same object for its local path.
        info.path = "files/lily.png";
        Robolectric.setupActivity(PositionChargeActivity.class);
        waitFor(() -> info.local != null);
        assertEquals(3, new File(info.local).length());
        // The store must return the same local path, which shows the path was persisted and not
        // only set in memory.
        assertEquals(info.local, new BabyInfoStore().find("860000000000001").local);
    }
}
