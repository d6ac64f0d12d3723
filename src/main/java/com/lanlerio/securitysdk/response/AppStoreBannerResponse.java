/*
 * Server reply whose data field holds a list of AppInfoModel items.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.AppInfoModel;

import java.util.List;

public class AppStoreBannerResponse extends BaseResponse {
    public List<AppInfoModel> data;
}
