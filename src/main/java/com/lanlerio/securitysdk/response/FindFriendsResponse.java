package com.lanlerio.securitysdk.response;

public class FindFriendsResponse extends BaseResponse {
}
