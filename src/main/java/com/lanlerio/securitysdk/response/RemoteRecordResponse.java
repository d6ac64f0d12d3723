/*
 * Server reply listing Record objects, each holding a time string and the path that is passed on
 * for download.
 */
package com.lanlerio.securitysdk.response;

import java.util.List;

public class RemoteRecordResponse extends BaseResponse {
    /** The watch's recordings, path for downloadRecordFile. */
    public List<Record> data;

    public static class Record {
        public String time, path;
    }
}
