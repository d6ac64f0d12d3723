package com.lanlerio.aqsh.core.rx;

/**
 * The same bus under the name AdPopupManager uses (it imports greenrobot's EventBus too).
 */
public class RxBus extends EventBus {
}
