/*
 * Callbacks a Bpm page receives alongside the shared health data ones: a possibly null list of Bpm
 * records with a refresh flag, one possibly null record, and a command reply.
 */
package com.lanlerio.aqsh.ui.fun.health;

import androidx.annotation.Nullable;

import com.lanlerio.aqsh.ui.common.core.BaseFragmentView;
import com.lanlerio.securitysdk.bean.Bpm;
import com.lanlerio.securitysdk.response.BaseCmdResponse;

import java.util.List;

public interface BpmView extends BaseFragmentView, HealthDataView {
    void onBpmList(@Nullable List<Bpm> result, boolean isRefresh);

    void onBpm(@Nullable Bpm result);

    //下发命令返回
    void onBpmCmdResponse(BaseCmdResponse response);
}
