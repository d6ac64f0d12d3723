package com.lanlerio.securitysdk.response;

public class AppStoreBannerResponse extends BaseResponse {
}
