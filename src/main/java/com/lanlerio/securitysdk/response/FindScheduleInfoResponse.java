/*
 * Server reply with one Data timetable. content holds 40 cells laid out row by row, so the cell
 * for section s and day d, both counted from 0, sits at index s*5+d: section 2 and day 4 give
 * index 14.
 */
package com.lanlerio.securitysdk.response;

public class FindScheduleInfoResponse extends BaseResponse {
    public Data data;

    /** A watch's class timetable, as saveDeviceSchedule stores it. */
    public static class Data {
        public long id;
        /** the 40 cells (8 sections x 5 days, row by row), separated by "," */
        public String content;
        /** the 8 sections' start and end times ("HH:mm"), separated by "," */
        public String startTime;
        public String endTime;
    }
}
