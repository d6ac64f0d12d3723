package com.lanlerio.aqsh.ui.fun.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.digmakids2.R;
import com.lanlerio.googlepay.util.BillingHelper;
import com.lanlerio.securitysdk.response.UserLoginResponse;
import com.lanlerio.stub.server.CloudServer;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.server.api.ServerApi;

/** The buy screens and the records against the cloud stand-in and the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    public static CloudServer server;
    public static AQSHApplication app;

    @Before
    public void start() throws Exception {
        server = CloudServer.start(0);
        app = AQSHApplication.getInstance();
        ServerApi.setContext(app);
        ServerApi.setBaseUrl(server.url());
        app.getSharedPreferences("stubs", 0).edit().putString("BILLING_PRODUCTS",
                "vip_sub_m1=subs:4.99,vip_m1=inapp:5.99,vip_m12=inapp:59.99,pos_sub_m3=subs:14.99,pos_m3=inapp:17.99,pos_m12=inapp:59.99").commit();
        login("parent@example.com", "Parent2024");
    }

    @After
    public void stop() {
        server.stop();
    }

    public static void login(String email, String password) {
        UserLoginResponse r = ServerApi.loginUser(email, password, "", 1, "uuid", 1).toBlocking().first();
        ServerApi.setToken(r.token);
        app.updateUser(r.data);
    }

    /** Runs the main looper until the condition holds (the server answers on another thread). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    private static String text(BuyMemberActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int rows(android.app.Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void nonMemberSeesTheOfferAndAnUnpaidPurchaseChangesNothing() throws Exception {
        BuyMemberActivity a = Robolectric.setupActivity(BuyMemberActivity.class);
        waitFor(() -> rows(a) == 1);
        assertEquals(a.getString(R.string.buy_member_buy_service), text(a, R.id.tv_buy_title));
        assertEquals("Remove ads", text(a, R.id.tv_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_auto_pay).getVisibility());
        assertEquals("$4.99", text(a, R.id.tv_price));
        ((CheckBox) a.findViewById(R.id.cb_select)).setChecked(false);
        assertEquals(2, rows(a));

        int orders = server.collection("orders").size();
        a.findViewById(R.id.tv_now_pay).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, Object> order = server.collection("orders").get(orders);
        assertEquals("vip_m1", order.get("sku"));
        assertEquals("10001", order.get("user_id"));
        assertEquals(0, app.getCurrentUser().issub);
        assertEquals("0", String.valueOf(server.collection("users").get(0).get("issub")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_buy_view).getVisibility());
    }

    @Test
    public void paidPurchaseIsVerifiedAndTheMemberStateReloaded() throws Exception {
        BuyMemberActivity a = Robolectric.setupActivity(BuyMemberActivity.class);
        waitFor(() -> rows(a) == 1);
        BillingHelper.completeNextPurchaseForTest();
        a.findViewById(R.id.tv_now_pay).performClick();
        waitFor(() -> a.findViewById(R.id.ll_buy_view).getVisibility() == View.GONE);
        assertEquals(1, app.getCurrentUser().issub);
        assertEquals("1", server.collection("users").get(0).get("issub"));
        assertEquals(a.getString(R.string.member_opened_automatic), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifetimeMemberSeesNoBuyArea() throws Exception {
        login("lifetime@example.com", "Lifetime2024");
        BuyMemberActivity a = Robolectric.setupActivity(BuyMemberActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.ll_buy_view).getVisibility());
        assertEquals(a.getString(R.string.member_opened_ever), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordsOfTheAccountAreListed() throws Exception {
        MemberRecorderActivity a = Robolectric.setupActivity(MemberRecorderActivity.class);
        waitFor(() -> rows(a) == 2);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("vip_m1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_sku)).getText().toString());
        assertEquals("$59.99", ((TextView) list.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tv_empty).getVisibility());
    }
}
