package com.lanlerio.aqsh.ui.fun.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.aqsh.activity.LoginActivity;
import com.lanlerio.aqsh.activity.LoginActivityTest;
import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.server.api.ServerApi;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest extends CloudLogin {
    private SignUpActivity activity;

    @Before
    public void start() throws Exception {
        ServerApi.setToken(null);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void signUp(String toast) {
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.collection("users").size());
    }

    @Test
    public void anEmptyOrMismatchedEntryIsRefusedAndAFullSignUpMakesAnAccountThatLogsIn() {
        activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(R.id.et_phone, "15550100099");
        activity.findViewById(R.id.tv_img_code).performClick();
        CloudLogin.idle();
        assertEquals("K7WQ", ((TextView) activity.findViewById(R.id.tv_img_code)).getText().toString());
        type(R.id.et_img_code, "K7WQ");
        activity.findViewById(R.id.btn_send_code).performClick();
        CloudLogin.idle();
        assertEquals("15550100099", server.collection("verify_codes").get(0).get("phone"));

        type(R.id.et_verify_code, "4711");
        type(R.id.et_password, "Kid2026pw");
        signUp(activity.getString(R.string.no_empty));
        type(R.id.et_confirm_password, "Kid2026px");
        signUp(activity.getString(R.string.sign_up_mismatch));
        type(R.id.et_confirm_password, "Kid2026pw");
        type(R.id.et_img_code, "K7WX");
        signUp(activity.getString(R.string.sign_up_mismatch));

        type(R.id.et_img_code, "K7WQ");
        activity.findViewById(R.id.btn_ok).performClick();
        CloudLogin.idle();
        assertEquals("15550100099", server.collection("users").get(2).get("loginname"));
        assertEquals(SignUpSuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        LoginActivity login = LoginActivityTest.login("15550100099", "Kid2026pw");
        CloudLogin.idle();
        assertTrue(login.isFinishing());
    }
}
