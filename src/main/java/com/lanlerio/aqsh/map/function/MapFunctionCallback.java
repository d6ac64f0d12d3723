/*
 * What function-column entries call back into on the map screen: locating, map type, show-all and
 * new positions.
 */
package com.lanlerio.aqsh.map.function;

import com.lanlerio.aqsh.data.entity.DevicePosition;

public interface MapFunctionCallback {
    void onLocateSelf();

    void onMapTypeChanged(int type);

    void onToggleShowAll();

    void onPositionUpdated(DevicePosition position);
}
