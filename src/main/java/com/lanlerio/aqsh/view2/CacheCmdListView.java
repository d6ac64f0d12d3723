/*
 * View contract receiving the CacheCmdEntry list a presenter loads, plus BaseToastView feedback.
 */
package com.lanlerio.aqsh.view2;

import com.lanlerio.aqsh.data.entity.CacheCmdEntry;
import com.lanlerio.aqsh.ui.common.core.BaseToastView;

import java.util.List;

public interface CacheCmdListView extends BaseToastView {
    public void setData(List<CacheCmdEntry> data);
}
