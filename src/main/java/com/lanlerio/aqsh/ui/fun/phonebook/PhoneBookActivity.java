/*
 * LineListActivity loads through query and binds through bind. Because rows holds the entries
 * sorted by snum, list positions line up with slot order, which both the tap and the add button
 * rely on.
 */
package com.lanlerio.aqsh.ui.fun.phonebook;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.aqsh.data.entity.TelBookX;
import com.lanlerio.aqsh.ui.fun.contacts.LineListActivity;
import com.lanlerio.digmakids2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.server.api.ServerApi;
import rx.Observable;

/**
 * The watch's phone book (route device/phoneBook), in snum order: a row opens its entry for
 * editing, the button a new one in the next slot. Auto-answer opens it for a result and reads the book again on return.
 */
public class PhoneBookActivity extends LineListActivity<TelBookX> {
    @Override
    protected void initViews() {
        super.initViews();
        // rows is the sorted list from query, so the position leads to the tapped entry's snum.
        adapter.setOnItemClickListener((a, view, position) -> open("SecurityGuard://device/editPhoneBook?PARAM=" + rows.get(position).snum));
        // The next slot follows the last sorted entry: slots 1, 2 and 5 give 6, and an empty book
        // gives 1.
        button(R.string.contacts_add, v -> open("SecurityGuard://device/editPhoneBook?PARAM=" + (rows.isEmpty() ? 1 : rows.get(rows.size() - 1).snum + 1)));
    }

    @Override
    protected Observable<List<TelBookX>> query() {
        return ServerApi.queryTelbookInfo(device().didId, device().did).map(r -> {
            List<TelBookX> book = r.data == null ? new ArrayList<>() : r.data;
            // Sorted ascending by snum. A missing list becomes an empty one, so the add button
            // starts at slot 1.
            Collections.sort(book, (a, b) -> a.snum - b.snum);
            return book;
        });
    }

    @Override
    protected void bind(BaseViewHolder holder, TelBookX item) {
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_phone, item.tel);
    }
}
