/*
 * Server reply listing Record objects; sku and price stay strings, and create_time must be parsed
 * with its pattern.
 */
package com.lanlerio.securitysdk.response;

import java.util.List;

/** The account's purchase records. */
public class MemberRecorderResponse extends BaseResponse {
    public List<Record> data;

    public static class Record {
        public String sku;
        public String price;
        /** "yyyy-MM-dd HH:mm:ss" */
        public String create_time;
    }
}
