/*
 * Plain bus payload; deviceInfoList is a raw List, so readers must cast its items.
 */
package com.lanlerio.aqsh.event;

import java.util.List;

/**
 * Type 101: the authorization requests changed; status 1 with the devices that ask for it.
 */
public class AuthorChangeEvent {
    public int type;
    public int status;
    public List deviceInfoList;
}
