/*
 * Receives the AdLoader result for a popup-ad retry started by AdShowTask and passes it to the
 * owning AdPopupManager. Both the third-party and local results first report a fill request. Types
 * 6, 2 and 8 then pick a display path. A local index is shown only when advertiseList holds a
 * non-null entry there.
 */
package com.lanlerio.aqsh.utils.popupad;

import com.lanlerio.aqsh.data.entity.Advertise2;
import com.lanlerio.aqsh.net.ad.AdLoader;
import com.lanlerio.util.log.Logger;

class AdChoiceListener implements AdLoader.AdLoadCallback {
    /**
     * Supplies the manager and the activity that every callback below uses.
     */
    final AdShowTask task;

    AdChoiceListener(AdShowTask task) {
        this.task = task;
    }

    @Override
    public void onThirdPartyAd(int adType) {
        task.manager.reportFillRequest(task.activity);

        switch (adType) {
            case 6:
                task.manager.showSecondaryAd(task.activity);
                break;
            case 2:
                // 腾讯广告
                task.manager.showCpAd(task.activity);
                break;
            case 8:
                // 谷歌广告
                Logger.debug("------------显示广告谷歌------------");
                task.manager.showFallbackAd(task.activity);
                break;
        }
    }

    @Override
    public void onLocalAd(int choose) {
        task.manager.reportFillRequest(task.activity);
        if (task.manager.advertiseList.size() > choose) {
            Advertise2 advertise = task.manager.advertiseList.get(choose);
            if (advertise != null) {
                Logger.debug("---------------显示广告三基弹窗---------------" + choose);
                // 显示自研广告
                task.manager.showBackgroundAd(task.activity, advertise);
            }
        }
    }

    @Override
    public void onNoAd() {
        Logger.debug("------------不显示广告--------------");
    }
}
