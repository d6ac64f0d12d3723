/*
 * Adds, to the shared health callbacks, one that receives a HealthOEntry, a list of them and a
 * refresh flag.
 */
package com.lanlerio.aqsh.ui.fun.health;

import com.lanlerio.aqsh.data.entity.HealthOEntry;
import com.lanlerio.aqsh.ui.common.core.BaseFragmentView;

import java.util.List;

public interface HealthOView extends BaseFragmentView, HealthDataView {
    void onHealthOList(HealthOEntry result, List<HealthOEntry> list, boolean isRefresh);
}
