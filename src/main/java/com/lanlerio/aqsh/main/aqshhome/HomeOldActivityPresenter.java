/*
 * Sets up the home presenter so that, for health-model devices, the delayed face-unlock check is
 * scheduled with device-switch handling turned on after creation.
 */
package com.lanlerio.aqsh.main.aqshhome;

import com.lanlerio.aqsh.config.DeviceModelUtils;

public class HomeOldActivityPresenter extends HomeBasePresenter<HomeView> {

    public HomeOldActivityPresenter(HomeOldActivity activity) {
        super(activity);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (DeviceModelUtils.isHealthModel(mView.getApp().getCurrentDevice().model)) {
            scheduleFaceUnlockCheck(true);
        }
    }
}
