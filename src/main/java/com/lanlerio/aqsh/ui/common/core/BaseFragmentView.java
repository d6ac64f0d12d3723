/*
 * Adds a router open that waits for a result to the screen contract BaseToastView.
 */
package com.lanlerio.aqsh.ui.common.core;

public interface BaseFragmentView extends BaseToastView {
    void openForResult(String url, int requestCode);
}
