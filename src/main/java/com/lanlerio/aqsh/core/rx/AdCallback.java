/*
 * A no-argument hook that ImageAdLoader runs when an image load fails or completes.
 */
package com.lanlerio.aqsh.core.rx;

public interface AdCallback {
    void call();
}
