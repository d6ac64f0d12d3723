/*
 * Plain bus payload that carries only an int code, with no post helper.
 */
package com.lanlerio.aqsh.event;

/**
 * Code 101: the phone information is due to be collected.
 */
public class PhoneInfoEvent {
    public int code;

    public PhoneInfoEvent(int code) {
        this.code = code;
    }
}
