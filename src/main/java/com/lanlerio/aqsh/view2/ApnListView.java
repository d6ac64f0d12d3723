/*
 * View contract for an APN list screen: the presenter passes ApnEntry lists and message strings.
 */
package com.lanlerio.aqsh.view2;

import com.lanlerio.aqsh.data.entity.ApnEntry;
import com.lanlerio.aqsh.ui.common.core.BaseToastView;

import java.util.List;

public interface ApnListView extends BaseToastView {
    void showMessage(String message);
    public void showApnList(List<ApnEntry> data);
}
