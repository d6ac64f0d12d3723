/*
 * Walks a new account from sign-up to log out. First, sign-up is refused, with the user count
 * unchanged, for a missing confirmation, a mismatched confirmation and a wrong image code; it then
 * succeeds once all fields match. Next, the new account logs in with no watch yet, so login leads
 * to the bind screen. Binding leads to the home screen with that watch current, and logging out
 * from the home's second fragment clears the current user and leads back to login.
 */
package com.lanlerio.aqsh.ui.fun.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.aqsh.activity.LoginActivity;
import com.lanlerio.aqsh.activity.LoginActivityTest;
import com.lanlerio.aqsh.main.aqshhome.HomeActivity;
import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.aqsh.ui.fun.deviceinfo.bind.BindDeviceActivity;
import com.lanlerio.aqsh.utils.AccountUtils;
import com.lanlerio.digmakids2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.config.CryptoUtil;
import app.server.api.ServerApi;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest extends CloudLogin {
    private SignUpActivity activity;

    @Before
    public void start() throws Exception {
        // Clears the token so the screens run with nobody logged in.
        ServerApi.setToken(null);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void signUp(String toast) {
        // Clicks OK and expects the given refusal toast, with the server still holding only its
        // two seeded users.
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.collection("users").size());
    }

    @Test
    public void anEmptyOrMismatchedEntryIsRefusedAndANewAccountBindsItsFirstWatchThenLogsOut() throws Exception {
        activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(R.id.et_phone, "15550100099");
        // Tapping the image code fetches a new one from the server, which here is K7WQ.
        activity.findViewById(R.id.tv_img_code).performClick();
        CloudLogin.idle();
        assertEquals("K7WQ", ((TextView) activity.findViewById(R.id.tv_img_code)).getText().toString());
        type(R.id.et_img_code, "K7WQ");
        activity.findViewById(R.id.btn_send_code).performClick();
        CloudLogin.idle();
        // Sending the code requires the matching image code and records a verify code for the
        // phone.
        assertEquals("15550100099", server.collection("verify_codes").get(0).get("phone"));

        type(R.id.et_verify_code, "4711");
        type(R.id.et_password, "Kid2026pw");
        // The confirmation is still empty here, so no_empty is expected.
        signUp(activity.getString(R.string.no_empty));
        type(R.id.et_confirm_password, "Kid2026px");
        signUp(activity.getString(R.string.sign_up_mismatch));
        type(R.id.et_confirm_password, "Kid2026pw");
        type(R.id.et_img_code, "K7WX");
        // The image code is checked again at sign-up: with matching passwords, a wrong code gives
        // the same mismatch toast.
        signUp(activity.getString(R.string.sign_up_mismatch));

        type(R.id.et_img_code, "K7WQ");
        activity.findViewById(R.id.btn_ok).performClick();
        CloudLogin.idle();
        // The new account is the third user, with the phone number as its login name.
        assertEquals("15550100099", server.collection("users").get(2).get("loginname"));
        // The password reaches the server only as sha256OfMd5 of the typed text.
        assertEquals(CryptoUtil.sha256OfMd5("Kid2026pw"), server.lastParams.get("pwd"));
        assertEquals(SignUpSuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        LoginActivity login = LoginActivityTest.login("15550100099", "Kid2026pw");
        CloudLogin.idle();
        assertTrue(login.isFinishing());

        // no watch yet: the bind screen opens, and the home once the watch is bound
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BindDeviceActivity.class.getName(), next.getComponent().getClassName());
        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.et_code)).setText("860000000000009");
        bind.findViewById(R.id.btn_ok).performClick();
        CloudLogin.idle();
        next = shadowOf(bind).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals("860000000000009", home.getApp().getCurrentDevice().did);

        // The logout button lives in the second fragment, which appears only after the home screen
        // has loaded.
        CloudLogin.await(() -> home.getSupportFragmentManager().getFragments().size() > 1);
        home.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.btn_logout).performClick();
        // the home's face-unlock check, posted 2 s after it opened, runs after the log out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Run directly after the log out. The user must be null, and two login screen starts are
        // queued, which getNextStartedActivity takes off in order.
        AccountUtils.checkLoginState(home);
        assertNull(home.getApp().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
