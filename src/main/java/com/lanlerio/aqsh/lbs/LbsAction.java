/*
 * Calls the LBS screen makes: load the current setting, push a switch change.
 */
package com.lanlerio.aqsh.lbs;

import com.lanlerio.aqsh.ui.common.core.BasePresenter2;

public interface LbsAction extends BasePresenter2 {
    void updateLbsSwitch(boolean open);

    void loadLbsSetting();
}
