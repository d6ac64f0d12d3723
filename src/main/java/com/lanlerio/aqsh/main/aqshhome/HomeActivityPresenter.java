/*
 * Sets up the home presenter so that, on creation, the face-unlock tip check is scheduled with
 * device-switch handling off, but only when the current device is not a health model.
 */
package com.lanlerio.aqsh.main.aqshhome;

import com.lanlerio.aqsh.config.DeviceModelUtils;

public class HomeActivityPresenter extends HomeBasePresenter<HomeView> {


    public HomeActivityPresenter(HomeActivity view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (! DeviceModelUtils.isHealthModel(mView.getApp().getCurrentDevice().model)) {
            scheduleFaceUnlockCheck(false);
        }
    }



}
