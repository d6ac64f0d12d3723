/*
 * Joins the fragment view contract with the health data callbacks, adding nothing.
 */
package com.lanlerio.aqsh.ui.fun.health;

import com.lanlerio.aqsh.ui.common.core.BaseFragmentView;

public interface HealthListView extends BaseFragmentView, HealthDataView {
}
