/*
 * Plain bus payload carrying the did that gained membership.
 */
package com.lanlerio.aqsh.event;

/**
 * A device got position membership.
 */
public class PositionMemberEvent {
    public String did;
}
