/*
 * Server reply with one Room; all three of its values, balanceTime included, arrive as strings and
 * need parsing.
 */
package com.lanlerio.securitysdk.response;

/** A watch's video room: its number, the sign that admits the app, the prepaid call minutes. */
public class SignDataResponse extends BaseResponse {
    public Room data;

    public static class Room {
        public String room_num;
        public String sign;
        public String balanceTime;
    }
}
