/*
 * View contract handing a presenter a SwitchCompat and a RecyclerView to bind directly.
 */
package com.lanlerio.aqsh.view.list;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.ui.common.core.BaseView;

public interface SwitchListView extends BaseView {
    SwitchCompat getSwitch();

    RecyclerView getRecyclerView();
}
