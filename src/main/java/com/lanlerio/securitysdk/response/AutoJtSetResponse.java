/*
 * Server reply holding one Data object; split tels on "," to get the single numbers.
 */
package com.lanlerio.securitysdk.response;

public class AutoJtSetResponse extends BaseResponse {
    public Data data;

    public static class Data {
        /** 0 = auto answer off */
        public int status;
        /** numbers answered automatically, separated by "," */
        public String tels;
    }
}
