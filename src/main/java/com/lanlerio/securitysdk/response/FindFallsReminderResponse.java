/*
 * Server reply with two ints beside BaseResponse's status and message.
 */
package com.lanlerio.securitysdk.response;

public class FindFallsReminderResponse extends BaseResponse {
    /** open 1 on, 0 off; level 1 (low) to 3 (high). */
    public int open, level;
}
