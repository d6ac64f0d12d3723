package com.lanlerio.securitysdk.response;

public class CardFriendsResponse extends BaseResponse {
}
