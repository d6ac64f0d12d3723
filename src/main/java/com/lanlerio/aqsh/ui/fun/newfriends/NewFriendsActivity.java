/*
 * Lists the current watch's card friends from queryCardFriends. The title bar's right text opens
 * the watch's card and an added button opens its interactions, both through routes.
 */
package com.lanlerio.aqsh.ui.fun.newfriends;

import android.widget.TextView;

import com.lanlerio.aqsh.data.entity.Contact;
import com.lanlerio.aqsh.ui.fun.contacts.LineListActivity;
import com.lanlerio.digmakids2.R;

import java.util.List;

import app.server.api.ServerApi;
import rx.Observable;

/** The watch's card friends (route new_friends); leads to its card and its interactions. */
public class NewFriendsActivity extends LineListActivity<Contact> {
    @Override
    protected void initViews() {
        super.initViews();
        TextView card = findViewById(R.id.tv_right);
        card.setText(R.string.baby_card);
        // Reaches the screen routed as baby_card through the scheme link.
        card.setOnClickListener(v -> open("SecurityGuard://baby_card"));
        button(R.string.device_interact, v -> open("SecurityGuard://device_interact"));
    }

    @Override
    protected Observable<List<Contact>> query() {
        return ServerApi.queryCardFriends(user().loginname, device().did).map(r -> r.data);
    }
}
