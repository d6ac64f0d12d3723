package com.lanlerio.securitysdk.response;

public class AppStoreAppInfo extends BaseResponse {
}
