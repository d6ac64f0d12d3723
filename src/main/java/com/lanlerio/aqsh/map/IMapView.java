/*
 * The map screen as MapAction sees it. The presenter reads the selected device and the position
 * status from it, and hands back loaded positions, refreshed positions and membership events.
 */
package com.lanlerio.aqsh.map;

import androidx.annotation.NonNull;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.DevicePosition;
import com.lanlerio.aqsh.event.PositionMemberEvent;
import com.lanlerio.aqsh.ui.common.core.BaseToastView;

import java.util.Map;

public interface IMapView extends BaseToastView {
    Device getSelectedDevice();

    /** "1" when a position of the selected device is known, else "0". */
    String getPositionStatus();

    /** The last positions of all devices, by did. */
    void onPositionsLoaded(@NonNull Map<String, DevicePosition> positions);

    void onPositionUpdated(DevicePosition position);

    void onPositionMemberEvent(PositionMemberEvent event);
}
