package com.lanlerio.securitysdk.response;

public class FindFallsReminderResponse extends BaseResponse {
}
