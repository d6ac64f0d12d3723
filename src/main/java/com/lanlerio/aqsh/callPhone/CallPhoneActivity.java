/*
 * Asks the watch to dial a number typed by the user. It reuses the contacts screen's layout and
 * helpers to show one phone field and a button that sends a call command for the current device.
 */
package com.lanlerio.aqsh.callPhone;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.aqsh.ui.fun.contacts.ContactsActivity;
import com.lanlerio.digmakids2.R;

import app.base.net.cmd.CommandBuilder;

/** Makes the watch call a number (route device/callPhone). */
public class CallPhoneActivity extends ContactsActivity {

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_hint)).setText(R.string.call_phone_hint);
        EditText phone = show(R.id.phone_1);
        button(R.string.call_phone, v -> {
            String number = phone.getText().toString().trim();
            // An empty or all-space entry shows a toast and sends nothing.
            if (TextUtils.isEmpty(number)) {
                showShortToast(R.string.no_empty);
                return;
            }
            command(CommandBuilder.buildCallCmd(device().did, number));
        });
    }
}
