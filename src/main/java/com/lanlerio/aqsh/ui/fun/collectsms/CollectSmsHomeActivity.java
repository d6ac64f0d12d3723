package com.lanlerio.aqsh.ui.fun.collectsms;

import android.widget.TextView;

import com.lanlerio.aqsh.ui.fun.contacts.ContactsActivity;
import com.lanlerio.digmakids2.R;

import app.server.api.ServerApi;

/** SMS collection while it is off (route collect_sms_home): turning it on leads to the list. */
public class CollectSmsHomeActivity extends ContactsActivity {

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_hint)).setText(R.string.collect_sms_hint);
        button(R.string.collect_sms_open, v -> mAction.save("save", CollectSmsListActivity.saveOpen(user().loginname, device().did, true), () -> {
            open("SecurityGuard://collect_sms_list");
            finish();
        }));
    }
}
