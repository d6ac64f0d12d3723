/*
 * The message list's view, giving its presenter the RecyclerView to fill.
 */
package com.lanlerio.aqsh.msgCenter.msgList;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.ui.common.core.BaseFragmentView;

public interface AlarmInfoView extends BaseFragmentView {
    RecyclerView getRecyclerView();
}
