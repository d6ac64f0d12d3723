/*
 * Changes the seeded parent's password through the screen and checks both outcomes. A wrong old
 * password is refused at once with no server change. The right one saves the new password in
 * SharedPrefs and closes the screen, after which only the new password still logs in. Logins go
 * through LoginActivityTest.login, whose returned activity is finishing only when the login
 * succeeded.
 */
package com.lanlerio.aqsh.ui.fun.modifypwd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lanlerio.aqsh.activity.LoginActivity;
import com.lanlerio.aqsh.activity.LoginActivityTest;
import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest extends CloudLogin {
    @Test
    public void aWrongOldPasswordIsRefusedAndTheNewOneLogsIn() {
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        SharedPrefs prefs = SharedPrefs.getInstance(activity);
        // Seeds the saved password to match the server's, so the typed old password is the only
        // thing that differs.
        prefs.putString("PASSWORD", "Parent2024");
        ((EditText) activity.findViewById(R.id.et_old_password)).setText("Parent2023");
        ((EditText) activity.findViewById(R.id.et_password)).setText("Parent2027");
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText("Parent2027");
        activity.findViewById(R.id.btn_ok).performClick();
        // No idle is needed here, because the refusal toast and the unchanged server password are
        // checked straight after the click.
        assertEquals(activity.getString(R.string.sign_up_mismatch), ShadowToast.getTextOfLatestToast());
        assertEquals("Parent2024", server.collection("users").get(0).get("password"));

        ((EditText) activity.findViewById(R.id.et_old_password)).setText("Parent2024");
        activity.findViewById(R.id.btn_ok).performClick();
        CloudLogin.idle();
        assertEquals("Parent2027", prefs.getString("PASSWORD"));
        assertTrue(activity.isFinishing());
        // The old password must now fail, so that login screen stays open.
        assertFalse(LoginActivityTest.login("parent@example.com", "Parent2024").isFinishing());
        // Clears the toasts from the refused login before the second login.
        ShadowToast.reset();
        LoginActivity login = LoginActivityTest.login("parent@example.com", "Parent2027");
        CloudLogin.idle();
        assertTrue(login.isFinishing());
    }
}
