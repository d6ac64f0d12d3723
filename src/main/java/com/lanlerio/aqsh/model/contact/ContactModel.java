/*
 * Turns the server's phone book for a watch into contacts, cutting one page out of the full list
 * in memory. didId goes first to the query and did second, and did is copied into every contact.
 */
package com.lanlerio.aqsh.model.contact;

import com.lanlerio.aqsh.data.entity.Contact;
import com.lanlerio.aqsh.data.entity.TelBookX;

import java.util.ArrayList;
import java.util.List;

import app.server.api.ServerApi;
import rx.Observable;

/**
 * The watch's phone book as contacts: one page of it (page counts from 1), from the server.
 */
public final class ContactModel {

    public static Observable<List<Contact>> findPhoneBook(final String did, String didId, final int pageSize, final int page) {
        return ServerApi.queryTelbookInfo(didId, did).map(response -> {
            List<Contact> contacts = new ArrayList<>();
            List<TelBookX> book = response.status == 1 && response.data != null ? response.data : new ArrayList<TelBookX>();
            // Page p covers indexes (p-1)*size up to p*size, capped at the book's end. Size 10,
            // page 2 over 15 entries gives indexes 10 to 14. A page past the end, or a failed
            // reply, gives an empty list.
            for (int i = (page - 1) * pageSize; i < Math.min(book.size(), page * pageSize); i++) {
                Contact contact = new Contact();
                contact.did = did;
                contact.name = book.get(i).name;
                contact.phone = book.get(i).tel;
                contacts.add(contact);
            }
            return contacts;
        });
    }
}
