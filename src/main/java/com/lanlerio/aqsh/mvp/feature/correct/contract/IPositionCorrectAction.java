package com.lanlerio.aqsh.mvp.feature.correct.contract;

import com.lanlerio.aqsh.ui.common.core.BasePresenter2;

public interface IPositionCorrectAction extends BasePresenter2 {
    void loadCorrectEntries(String did);

    void loadDeviceInfo(String did, String didId, long userId);
}
