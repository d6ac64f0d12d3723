/*
 * What AlarmInfoTypePresenter needs from its screen: the list and status layout to drive, the
 * watch and alarm type to query, and the icon for each type.
 */
package com.lanlerio.aqsh.msgCenter.msgType;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.BaseToastView;
import com.lanlerio.aqsh.ui.common.core.StatusLayoutManager;

public interface AlarmInfoTypeView extends BaseToastView {
    FragmentManager getHostFragmentManager();

    StatusLayoutManager getStatusLayoutManager();

    /** The watch's did, empty for the current watch (not getDeviceId: Context has an int one since API 34). */
    String getDeviceDid();

    Device findDeviceById(String id);

    int getAlarmType();

    RecyclerView getRecyclerView();

    int getAlarmIcon(int type);
}
