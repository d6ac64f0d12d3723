/*
 * Plain payload pairing a push service type with its token string.
 */
package com.lanlerio.aqsh.event;

/**
 * A push service (type 1-5) handed out its token.
 */
public class PushTokenEvent {
    public int type;
    public String token;
}
