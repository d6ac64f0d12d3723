/*
 * Server reply carrying the logged-in User in data, beside the token string.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.User;

/** Login reply: the account and the token that later requests carry. */
public class UserLoginResponse extends BaseResponse {
    public User data;
    public String token;
}
