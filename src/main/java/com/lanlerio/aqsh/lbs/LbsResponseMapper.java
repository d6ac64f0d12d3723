/*
 * Rx map step for the LBS update response. When the server status is 1, it writes the requested
 * lbsOpen into the device's stored Setting through SettingDao and refreshes HomeDevicePhoneCache.
 * It then returns the response unchanged for the next step.
 */
package com.lanlerio.aqsh.lbs;

import com.lanlerio.aqsh.support.db.dao.SettingDao;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.Setting;
import com.lanlerio.aqsh.main.home.HomeDevicePhoneCache;
import com.lanlerio.securitysdk.response.BaseResponse;

import rx.functions.Func1;

public final class LbsResponseMapper implements Func1 {
    public final Device device;
    public final boolean lbsOpen;

    public LbsResponseMapper(Device device, boolean isLbsOpen) {
        this.device = device;
        lbsOpen = isLbsOpen;
    }

    @Override
    public Object call(Object response) {
        // Func1 is used raw, so the input is cast here; a value that is not a BaseResponse fails
        // with ClassCastException.
        BaseResponse baseResponse = (BaseResponse) response;
        // on success, store the new LBS flag in the local setting and the cache
        if (baseResponse.status == 1) {
            SettingDao dao = new SettingDao();
            Setting setting = dao.findByDid(device.getDid());
            // With no stored setting for the did, neither the database nor the cache is touched.
            if (setting != null) {
                setting.lbsOpen = lbsOpen;

                dao.update(setting);

                HomeDevicePhoneCache.getInstance().putSetting(device.getDid(), setting);
            }
        }
        return baseResponse;
    }
}
