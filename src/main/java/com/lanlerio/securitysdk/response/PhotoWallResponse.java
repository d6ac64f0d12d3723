package com.lanlerio.securitysdk.response;

public class PhotoWallResponse extends BaseResponse {
}
