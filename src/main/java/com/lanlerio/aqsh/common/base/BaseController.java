/*
 * Contract for screen parts that free what they hold when destroy is called.
 */
package com.lanlerio.aqsh.common.base;

/**
 * A part of a screen that holds resources until the screen goes.
 */
public interface BaseController {
    void destroy();
}
