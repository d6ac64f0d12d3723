/*
 * Server reply whose single added field is the order id string.
 */
package com.lanlerio.securitysdk.response;

/** A created order: its id, also the store purchase's payload. */
public class AliPayResponse extends BaseResponse {
    public String id;
}
