/*
 * An empty extension of IPresenter that declares no methods.
 */
package com.lanlerio.aqsh.ui.fun.health;

import com.lanlerio.aqsh.ui.common.core.IPresenter;

public interface HealthMarkerView extends IPresenter {

}
