/*
 * Server reply listing chat messages: a message's file_type tells whether to read its message text
 * or its path, and time is a plain string.
 */
package com.lanlerio.securitysdk.response;

import java.util.List;

public class ChatRecordResponse extends BaseResponse {
    public List<Message> data;

    /** A chat message; file_type 1 text, 2 voice, 3 image (path on the server); user_id 0 is the watch. */
    public static class Message {
        public long user_id;
        public int file_type;
        public String message;
        public String path;
        public String time;
    }
}
