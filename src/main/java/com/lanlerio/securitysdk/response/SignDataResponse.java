package com.lanlerio.securitysdk.response;

/** A watch's video room: its number and the sign that admits the app to it. */
public class SignDataResponse extends BaseResponse {
    public Room data;

    public static class Room {
        public String room_num;
        public String sign;
    }
}
