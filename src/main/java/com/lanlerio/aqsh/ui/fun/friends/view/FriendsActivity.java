/*
 * Lists the device's friends: the friends query for its did is mapped to the response's data list,
 * which LineListActivity shows.
 */
package com.lanlerio.aqsh.ui.fun.friends.view;

import com.lanlerio.aqsh.data.entity.Contact;
import com.lanlerio.aqsh.ui.fun.contacts.LineListActivity;

import java.util.List;

import app.server.api.ServerApi;
import rx.Observable;

/** The watch's friends (route device/friends). */
public class FriendsActivity extends LineListActivity<Contact> {
    @Override
    protected Observable<List<Contact>> query() {
        return ServerApi.queryFriends(device().did).map(r -> r.data);
    }
}
