/*
 * Server reply with one Data object: sms_phone is text, while link_flag and sms_type are ints to
 * compare with the values noted.
 */
package com.lanlerio.securitysdk.response;

public class SettingResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public long settingId;
        /** 2 = LBS on, 1 = off */
        public int link_flag;
        /** SMS setting: the number the watch texts, and 1 when on */
        public String sms_phone;
        public int sms_type;
    }
}
