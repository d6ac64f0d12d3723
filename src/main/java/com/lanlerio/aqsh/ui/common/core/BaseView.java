/*
 * Marker interface with no methods; BaseToastView extends it.
 */
package com.lanlerio.aqsh.ui.common.core;

public interface BaseView {
}
