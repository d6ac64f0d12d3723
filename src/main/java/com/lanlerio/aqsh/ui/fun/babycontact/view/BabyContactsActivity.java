package com.lanlerio.aqsh.ui.fun.babycontact.view;

import android.text.TextUtils;
import android.widget.EditText;

import com.lanlerio.aqsh.data.entity.Contact;
import com.lanlerio.aqsh.ui.fun.contacts.LineListActivity;
import com.lanlerio.digmakids2.R;

import java.util.List;

import app.server.api.ServerApi;
import rx.Observable;

/** The people the watch may contact (route device/babyContact): listed, and one added by name and number. */
public class BabyContactsActivity extends LineListActivity<Contact> {
    @Override
    protected void initViews() {
        super.initViews();
        show(R.id.input_bar);
        EditText name = findViewById(R.id.edit_name), phone = findViewById(R.id.edit_phone);
        button(R.string.contacts_add, v -> {
            String tel = phone.getText().toString().trim();
            if (TextUtils.isEmpty(tel)) {
                showShortToast(R.string.no_empty);
                return;
            }
            mAction.save("save", ServerApi.updateDeviceContact(user().userId, device().did, user().loginname,
                    name.getText().toString().trim(), tel, null), this::reload);
        });
    }

    @Override
    protected Observable<List<Contact>> query() {
        return ServerApi.queryDevicePhone(user().loginname, device().did).map(r -> r.data);
    }
}
