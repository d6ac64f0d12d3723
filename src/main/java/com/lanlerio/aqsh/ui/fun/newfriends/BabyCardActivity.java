/*
 * Lists the contacts on the current watch's card, using the data of the queryCardInfo response as
 * the list that LineListActivity shows.
 */
package com.lanlerio.aqsh.ui.fun.newfriends;

import com.lanlerio.aqsh.data.entity.Contact;
import com.lanlerio.aqsh.ui.fun.contacts.LineListActivity;

import java.util.List;

import app.server.api.ServerApi;
import rx.Observable;

/** The watch's own card that friends see (route baby_card). */
public class BabyCardActivity extends LineListActivity<Contact> {
    @Override
    protected Observable<List<Contact>> query() {
        return ServerApi.queryCardInfo(user().loginname, device().did).map(r -> r.data);
    }
}
