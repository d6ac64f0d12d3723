/*
 * Server reply whose data field holds one User object.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.User;

/** The account with its member flags. */
public class FindMemberInfoResponse extends BaseResponse {
    public User data;
}
