/*
 * Server reply listing Photo objects, each with an id, a path on the server and a time string.
 */
package com.lanlerio.securitysdk.response;

import java.util.List;

public class PhotoWallResponse extends BaseResponse {
    public List<Photo> data;

    /** A photo the watch took: its server path and time. */
    public static class Photo {
        public long id;
        public String path;
        public String time;
    }
}
