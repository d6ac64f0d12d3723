/*
 * Server reply whose data field holds one AppInfoModel.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.AppInfoModel;

public class AppDetailResponse extends BaseResponse {
    public AppInfoModel data;
}
