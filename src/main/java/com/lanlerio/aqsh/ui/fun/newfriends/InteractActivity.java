/*
 * Lists the current watch's interactions with its card friends, using the data of the
 * queryInteract response as the shown list.
 */
package com.lanlerio.aqsh.ui.fun.newfriends;

import com.lanlerio.aqsh.data.entity.Contact;
import com.lanlerio.aqsh.ui.fun.contacts.LineListActivity;

import java.util.List;

import app.server.api.ServerApi;
import rx.Observable;

/** The watch's interactions with its card friends (route device_interact). */
public class InteractActivity extends LineListActivity<Contact> {
    @Override
    protected Observable<List<Contact>> query() {
        return ServerApi.queryInteract(user().loginname, device().did).map(r -> r.data);
    }
}
