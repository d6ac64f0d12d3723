/*
 * Reuses the contacts screen to show three phone fields, fill them from the server and send them
 * back.
 */
package com.lanlerio.aqsh.sos;

import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.aqsh.ui.fun.contacts.ContactsActivity;
import com.lanlerio.digmakids2.R;

import app.server.api.ServerApi;

/** The watch's SOS numbers (route device/sos): read, edited and saved. */
public class SOSActivity extends ContactsActivity {
    private final EditText[] numbers = new EditText[3];

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_hint)).setText(R.string.sos_hint);
        int[] ids = {R.id.phone_1, R.id.phone_2, R.id.phone_3};
        for (int i = 0; i < ids.length; i++) {
            // show makes each field visible, since the shared layout hides them.
            numbers[i] = show(ids[i]);
        }
        // Only the three SOS slots are sent and the remaining number slots go as null. Fields are
        // trimmed, so an empty field is sent as an empty string.
        button(R.string.save, v -> mAction.save("save", ServerApi.updateDeviceNumbers(device().did, user().loginname, user().userId,
                number(0), number(1), number(2), null, null, null, null, null, null, null), () -> { }));
        mAction.request("load", ServerApi.queryTelInfo(user().loginname, device().did), r -> {
            for (int i = 0; r.data != null && i < numbers.length; i++) {
                // The server's keys run number1 to number3 for fields 0 to 2.
                numbers[i].setText(r.data.get("number" + (i + 1)));
            }
        });
    }

    private String number(int i) {
        return numbers[i].getText().toString().trim();
    }
}
