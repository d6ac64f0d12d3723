/*
 * Server reply whose data field holds a list of Contact items.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.Contact;

import java.util.List;

public class CardFriendsResponse extends BaseResponse {
    public List<Contact> data;
}
