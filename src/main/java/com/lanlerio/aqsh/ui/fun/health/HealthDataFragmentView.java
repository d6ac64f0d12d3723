/*
 * Joins the fragment view contract with the health data callbacks and adds nothing of its own.
 */
package com.lanlerio.aqsh.ui.fun.health;

import com.lanlerio.aqsh.ui.common.core.BaseFragmentView;

public interface HealthDataFragmentView extends BaseFragmentView, HealthDataView {

}
