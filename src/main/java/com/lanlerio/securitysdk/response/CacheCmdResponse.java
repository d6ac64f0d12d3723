package com.lanlerio.securitysdk.response;

public class CacheCmdResponse extends BaseResponse {
}
