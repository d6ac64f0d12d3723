package com.lanlerio.securitysdk.response;

public class SettingResponse extends BaseResponse {
}
