/*
 * Server reply whose data lists Report objects, each holding a time and a content string.
 */
package com.lanlerio.securitysdk.response;

import java.util.List;

public class FindJxshResponse extends BaseResponse {
    /** The guard's reports: arrivals and departures. */
    public List<Report> data;

    public static class Report {
        public String time, content;
    }
}
