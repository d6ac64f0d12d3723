/*
 * Callbacks a Bpxy page receives alongside the shared health data ones: one PcpPdp record, a list
 * of them with a refresh flag, and the reply to a sent command.
 */
package com.lanlerio.aqsh.ui.fun.health;

import com.lanlerio.aqsh.ui.common.core.BaseFragmentView;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.FindBpxyInfoResponse;

import java.util.List;

public interface BpxyView extends BaseFragmentView, HealthDataView {
    void onBpxyInfo(FindBpxyInfoResponse.PcpPdp result);

    void onBpxyInfoList(List<FindBpxyInfoResponse.PcpPdp> result, boolean isRefresh);

    //下发命令返回
    void onCmdResponse(BaseCmdResponse response);
}
