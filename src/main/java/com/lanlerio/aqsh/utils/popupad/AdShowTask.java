/*
 * Runs one retry of the popup ad: it counts the attempt in the manager's shared retryCount,
 * rereads the qpgg setting and calls AdLoader.showAdsRetry again, with AdChoiceListener sending
 * the result back to the manager.
 */
package com.lanlerio.aqsh.utils.popupad;

import android.app.Activity;

import com.lanlerio.aqsh.net.ad.AdLoader;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.SharedPrefs;
import com.lanlerio.util.log.Logger;

class AdShowTask implements Runnable {
    /**
     * 发起重试的弹窗广告管理器
     */
    final AdPopupManager manager;
    final Activity activity;
    final int adType;

    AdShowTask(AdPopupManager manager, Activity activity, int adType) {
        this.manager = manager;
        this.activity = activity;
        this.adType = adType;
    }

    @Override
    public void run() {
        manager.retryCount++;
        Logger.debug("显示广告下个弹窗");
        String qpgg = SharedPrefs.from(activity).getString("qpgg");
        // 第一次填充，跳过自身
        if (manager.retryCount == 1) {
            Logger.debug("第一次填充，跳过自身");
            String[] attrs = qpgg.split("_");
            if (attrs.length <= 4 || DateUtils.parseInt(attrs[3]) <= 0) {
                return;
            }
            int choose = -1;
            // Finds the first entry from index 4 whose type differs from the failed adType and
            // stores its index minus 5. Example: six parts where index 4 matches and index 5
            // differs store 0; if none differs, nothing is stored and choose stays -1.
            for (int index = 4; index < attrs.length; index++) {
                int advType = AdLoader.getAdType(-1, attrs[index], "");
                if (advType != adType) {
                    choose = index - 5;
                    SharedPrefs.from(activity).putInt("qpggADV_CHOOSE_INDEX_NEXT", choose);
                    break;
                }
            }
            Logger.debug("第一次填充广告的位置：" + (choose + 1));

        }

        AdLoader.showAdsRetry(
                activity, manager.advertiseList, 0, qpgg,
                "qpgg", new AdChoiceListener(this), true
        );
    }

}
