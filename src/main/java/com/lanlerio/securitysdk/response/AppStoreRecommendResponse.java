package com.lanlerio.securitysdk.response;

public class AppStoreRecommendResponse extends BaseResponse {
}
