/*
 * Server reply listing Sms items, each holding the sender's phone, the content and the time, all
 * as strings.
 */
package com.lanlerio.securitysdk.response;

import java.util.List;

public class CollectSmsListResponse extends BaseResponse {
    public List<Sms> data;

    /** One SMS the watch received. */
    public static class Sms {
        public String phone;
        public String content;
        public String time;
    }
}
