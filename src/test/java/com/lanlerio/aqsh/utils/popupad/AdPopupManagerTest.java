/*
 * Runs against the logged-in CloudServer setup inherited from CloudLogin. The first test moves
 * HomeActivity to the background and back. It checks that the popup ad appears only once the gap
 * stored in prefs has passed since the last showing, and that skipping reports it. The second test
 * starts the PushService that the home requested and pushes authorization messages. It checks that
 * they appear as dialogs on the open screen rather than as notifications.
 */
package com.lanlerio.aqsh.utils.popupad;

import static com.lanlerio.aqsh.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlerio.aqsh.event.AdRefreshEvent;
import com.lanlerio.aqsh.lbs.LBSActivity;
import com.lanlerio.aqsh.main.aqshhome.HomeActivity;
import com.lanlerio.aqsh.ui.common.dialog.SgDialog;
import com.lanlerio.aqsh.ui.fun.authority.authorModel.AccountApplyTipFragment;
import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;
import com.lanlerio.push.sdk.PushService;
import com.lanlerio.util.SharedPrefs;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.server.api.ServerApi;

/** The popup ad over the home when the app comes back, and pushes the open screen takes, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdPopupManagerTest extends CloudLogin {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // server is inherited from CloudLogin. The collection and bind URLs are pointed at it
        // before each test.
        ServerApi.setBaseCollectionUrl(server.url());
        ServerApi.setBindUrl(server.url());
    }

    @Test
    public void backFromBackgroundTheServersAdPopsUpOnceItsGapPassed() {
        AdRefreshEvent.post();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The first return shows no ad because the gap since the last showing has not yet passed.
        home.pause().stop().restart().resume();
        assertNull(adDialog());

        home.pause().stop();
        SharedPrefs prefs = SharedPrefs.getInstance(app);
        // The gap is the second underscore-separated field of qpgg, in seconds. For a value ending
        // in _30, the last showing moves back 30000 ms, so the next return shows the ad.
        int gap = Integer.parseInt(prefs.getString("qpgg").split("_")[1]);
        prefs.putLong("SHOW_DIALOG_ADVERTISEMENT_TIME", System.currentTimeMillis() - gap * 1000L);
        home.restart().resume();
        Dialog ad = adDialog();
        // Once skip is visible, clicking it closes the dialog. The second report in ad_reports
        // then names the seeded ad.
        waitFor(() -> ad.findViewById(R.id.skip).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.iv_dialog_adv).getVisibility());
        ad.findViewById(R.id.skip).performClick();
        assertFalse(ad.isShowing());
        waitFor(() -> server.collection("ad_reports").size() == 2);
        assertEquals("own-splash-1", server.collection("ad_reports").get(1).get("ad_un_id"));
    }

    @Test
    public void anAuthorizationAnswerPushedWhileAScreenIsOpenIsShownThereInsteadOfNotified() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        Intent[] push = new Intent[1];
        // Drains the started-service queue until the PushService intent that HomeActivity
        // requested comes up, and keeps that intent once it is found.
        waitFor(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            push[0] = started != null && started.getComponent().getClassName().equals(PushService.class.getName()) ? started : push[0];
            return push[0] != null;
        });
        // Robolectric only records started services, so the test creates the service with that
        // intent and runs onStartCommand before pushing.
        Robolectric.buildService(PushService.class, push[0]).create().startCommand(0, 1);
        // The body is itself an escaped JSON string inside the message. nick_name must come out in
        // the refusal text.
        PushService.push(app, "{\"messageList\":[{\"title\":\"Authorization\",\"body\":"
                + "\"{\\\"type\\\":12,\\\"did\\\":\\\"860000000000001\\\",\\\"status\\\":3,\\\"nick_name\\\":\\\"Mum\\\"}\"}]}");
        waitFor(() -> tip(home) != null);
        Dialog tip = tip(home).getDialog();
        assertEquals(home.getString(R.string.author_result_refused, "Mum"), ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification is posted, because the answer was shown on the open HomeActivity.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // a waiting request, pushed while another screen is open, is offered on that screen
        Map<String, Object> request = new HashMap<>();
        request.put("user_id", 10001L);
        request.put("type", 1L);
        request.put("did", "860000000000001");
        server.collection("author_applies").add(request);
        LBSActivity screen = Robolectric.setupActivity(LBSActivity.class);
        PushService.push(app, "{\"messageList\":[{\"title\":\"Request\",\"body\":\"{\\\"type\\\":11,\\\"did\\\":\\\"860000000000001\\\"}\"}]}");
        String offer = home.getString(R.string.author_apply_tip, 1);
        // Looks among LBSActivity's fragments for an SgDialog whose message equals
        // author_apply_tip for one request. A fragment whose dialog is not yet created is skipped.
        BooleanSupplier offered = () -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(shown -> shown instanceof SgDialog
                && ((SgDialog) shown).getDialog() != null && offer.equals(((TextView) ((SgDialog) shown).getDialog().findViewById(android.R.id.message)).getText().toString()));
        waitFor(offered);
        assertTrue(offered.getAsBoolean());
    }

    /**
     * Returns the first AccountApplyTipFragment on the home, or null while none has been added.
     */
    private static AccountApplyTipFragment tip(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AccountApplyTipFragment) {
                return (AccountApplyTipFragment) fragment;
            }
        }
        return null;
    }

    /** The popup ad's dialog when it is showing. */
    private static Dialog adDialog() {
        // Only a showing dialog that holds iv_dialog_adv counts, so other dialogs and an already
        // dismissed ad are ignored.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.iv_dialog_adv) != null) {
                return dialog;
            }
        }
        return null;
    }
}
