/*
 * Hands the sleep view to the shared base health presenter without adding any behaviour of its
 * own.
 */
package com.lanlerio.aqsh.ui.fun.health.sleep;

import com.lanlerio.aqsh.ui.fun.health.BaseHealthPresenter;
import com.lanlerio.aqsh.ui.fun.health.HealthDataFragmentView;
import com.lanlerio.aqsh.ui.fun.health.HealthTaskView;

public class SleepPresenter extends BaseHealthPresenter<HealthDataFragmentView> implements HealthTaskView {

    public SleepPresenter(HealthDataFragmentView mView) {
        super(mView);
    }
}
