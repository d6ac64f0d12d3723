/*
 * Exercises the membership purchase screen and the purchase records screen against the seeded
 * account and the billing products set up in MemberTestBase. Each test opens a screen and waits
 * with waitFor until the server's answers reach the list. It then presses the pay button with or
 * without BillingHelper.completeNextPurchaseForTest() armed. Finally it checks the order rows, the
 * user's issub flag on the server and in the app, and what the screen shows afterwards.
 */
package com.lanlerio.aqsh.ui.fun.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.digmakids2.R;
import com.lanlerio.googlepay.util.BillingHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The buy screens and the records against the cloud stand-in and the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest extends MemberTestBase {

    private static String text(BuyMemberActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void nonMemberSeesTheOfferAndAnUnpaidPurchaseChangesNothing() throws Exception {
        BuyMemberActivity a = Robolectric.setupActivity(BuyMemberActivity.class);
        // The auto-pay box starts checked, so one row is listed: the subscription priced $4.99.
        waitFor(() -> rows(a) == 1);
        assertEquals(a.getString(R.string.buy_member_buy_service), text(a, R.id.tv_buy_title));
        assertEquals("Remove ads", text(a, R.id.tv_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_auto_pay).getVisibility());
        assertEquals("$4.99", text(a, R.id.tv_price));
        ((CheckBox) a.findViewById(R.id.cb_select)).setChecked(false);
        // Unchecking the box switches the list to the two one-time products.
        assertEquals(2, rows(a));

        // The current size is the index the new order will take, because orders are appended.
        int orders = server.collection("orders").size();
        a.findViewById(R.id.tv_now_pay).performClick();
        // No purchase was completed, so the flow ends when the latest dialog closes. Idling once
        // more runs any main-thread work queued after it.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, Object> order = server.collection("orders").get(orders);
        assertEquals("vip_m1", order.get("sku"));
        assertEquals("10001", order.get("user_id"));
        // An unpaid order is still written, but the member flag stays 0 locally and on the server,
        // and the buy area stays visible.
        assertEquals(0, app.getCurrentUser().issub);
        assertEquals("0", String.valueOf(server.collection("users").get(0).get("issub")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_buy_view).getVisibility());
    }

    @Test
    public void paidPurchaseIsVerifiedAndTheMemberStateReloaded() throws Exception {
        BuyMemberActivity a = Robolectric.setupActivity(BuyMemberActivity.class);
        waitFor(() -> rows(a) == 1);
        // This must be armed before the click, so the billing flow the click starts reports
        // success.
        BillingHelper.completeNextPurchaseForTest();
        a.findViewById(R.id.tv_now_pay).performClick();
        // The buy area hiding is the sign that verification finished and the member state was
        // reloaded.
        waitFor(() -> a.findViewById(R.id.ll_buy_view).getVisibility() == View.GONE);
        assertEquals(1, app.getCurrentUser().issub);
        assertEquals("1", server.collection("users").get(0).get("issub"));
        assertEquals(a.getString(R.string.member_opened_automatic), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidOneTimeProductExtendsTheMembershipAndOnlyPaidOrdersAreRecorded() throws Exception {
        BuyMemberActivity a = Robolectric.setupActivity(BuyMemberActivity.class);
        waitFor(() -> rows(a) == 1);
        ((CheckBox) a.findViewById(R.id.cb_select)).setChecked(false);
        // A first, unpaid attempt that must not appear in the records later.
        a.findViewById(R.id.tv_now_pay).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        BillingHelper.completeNextPurchaseForTest();
        a.findViewById(R.id.tv_now_pay).performClick();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 1);
        // The expected end date is today plus one calendar month, formatted yyyy-MM-dd. Calendar
        // clamps the day, so from January 31 it gives the last day of February.
        String until = a.getString(R.string.buy_member_cur_end_time, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(end.getTime()));
        waitFor(() -> text(a, R.id.tv_buy_title).equals(a.getString(R.string.buy_member_renewal_fee) + until));

        MemberRecorderActivity records = Robolectric.setupActivity(MemberRecorderActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // Three rows are expected: the two seeded records plus the paid purchase, without the
        // unpaid attempt. The new record is last, at index 2, with the vip_m1 price.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("$5.99", ((TextView) list.getChildAt(2).findViewById(R.id.tv_price)).getText().toString());
        String time = ((TextView) list.getChildAt(2).findViewById(R.id.tv_time)).getText().toString();
        // The time must have the yyyy-MM-dd HH:mm:ss shape, and the actual text is the failure
        // message.
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void lifetimeMemberSeesNoBuyArea() throws Exception {
        // Replaces the parent logged in by the base setup with a lifetime account before the
        // screen opens.
        login("lifetime@example.com", "Lifetime2024");
        BuyMemberActivity a = Robolectric.setupActivity(BuyMemberActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.ll_buy_view).getVisibility());
        assertEquals(a.getString(R.string.member_opened_ever), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordsOfTheAccountAreListed() throws Exception {
        MemberRecorderActivity a = Robolectric.setupActivity(MemberRecorderActivity.class);
        // The test waits twice because the adapter count comes from the data, while the child
        // views exist only after layout.
        waitFor(() -> rows(a) == 2);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("vip_m1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_sku)).getText().toString());
        assertEquals("$59.99", ((TextView) list.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tv_empty).getVisibility());
    }
}
