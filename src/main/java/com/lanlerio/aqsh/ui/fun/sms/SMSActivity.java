/*
 * Reuses the ContactsActivity screen for the watch's SMS setting: the first phone field and a
 * switch. It loads the SMS number and type from querySetting and saves both with
 * updateDeviceMessage.
 */
package com.lanlerio.aqsh.ui.fun.sms;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.aqsh.ui.fun.contacts.ContactsActivity;
import com.lanlerio.digmakids2.R;

import app.server.api.ServerApi;

/** The watch's SMS setting (route device/smsSetting): the number it texts its alerts to, and the switch. */
public class SMSActivity extends ContactsActivity {

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_hint)).setText(R.string.sms_hint);
        EditText phone = show(R.id.phone_1);
        CheckBox on = show(R.id.cb_switch);
        on.setText(R.string.sms_switch);
        // The number is trimmed and the switch goes as byte 1 or 0. The success step is empty, so
        // the screen stays open after saving.
        button(R.string.save, v -> mAction.save("save", ServerApi.updateDeviceMessage(user().userId, user().loginname, device().did,
                phone.getText().toString().trim(), (byte) (on.isChecked() ? 1 : 0), null, null), () -> { }));
        // With no data in the response, the fields keep whatever they held. An sms_type of 1 ticks
        // the switch.
        mAction.request("load", ServerApi.querySetting(device().did, user().loginname), r -> {
            if (r.data != null) {
                phone.setText(r.data.sms_phone);
                on.setChecked(r.data.sms_type == 1);
            }
        });
    }
}
