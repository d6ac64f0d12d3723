package com.lanlerio.securitysdk.response;

public class AppStoreClassfyResponse extends BaseResponse {
}
