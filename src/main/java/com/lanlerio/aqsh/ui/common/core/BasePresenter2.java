/*
 * Presenter type that adds nothing to IPresenter's lifecycle hooks.
 */
package com.lanlerio.aqsh.ui.common.core;

public interface BasePresenter2 extends IPresenter {
}
