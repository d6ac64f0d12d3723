/*
 * Server reply listing readings: bt is a double, and createtime stays a string to be parsed.
 */
package com.lanlerio.securitysdk.response;

import java.util.List;

public class TempResponse extends BaseResponse {
    public List<Data> data;

    /** One reading: the body temperature in degrees Celsius and when it was taken. */
    public static class Data {
        public double bt;
        public String createtime;
    }
}
