/*
 * View contract the LBS presenter drives: switch state plus BaseToastView calls.
 */
package com.lanlerio.aqsh.lbs;

import com.lanlerio.aqsh.ui.common.core.BaseToastView;

public interface LbsView extends BaseToastView {
    void showLbsState(boolean open);
}
