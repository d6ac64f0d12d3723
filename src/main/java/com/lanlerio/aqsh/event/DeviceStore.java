/*
 * Bus payload whose type tells subscribers what changed. refresh posts only type 101; callers
 * build other types with the constructor and post them themselves.
 */
package com.lanlerio.aqsh.event;

import com.lanlerio.aqsh.core.rx.EventBus;

/**
 * Device events on the bus: type 101 the device list or the current device was switched (the
 * screens rebuild from it), 103 the current device's data changed (the home screen reloads it).
 */
public class DeviceStore {
    public int type;

    public DeviceStore(int type) {
        this.type = type;
    }

    /** Tells the screens that the device list was reloaded. */
    public static void refresh() {
        EventBus.getDefault().post(new DeviceStore(101));
    }
}
