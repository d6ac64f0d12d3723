package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.Setting;

public class SettingResponse extends BaseResponse {
    public Setting data;
}
