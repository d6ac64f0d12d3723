/*
 * Server reply with a list of MemberPriceEntry products, one NewMemberEntry holding the texts, and
 * the int renew_limit. A value of 1 there means no further subscription.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.MemberPriceEntry;
import com.lanlerio.aqsh.data.entity.NewMemberEntry;

import java.util.List;

/** An offer: its products, its texts and prices, and whether no further subscription is allowed (1). */
public class MemberResponse extends BaseResponse {
    public List<MemberPriceEntry> data;
    public NewMemberEntry info;
    public int renew_limit;
}
