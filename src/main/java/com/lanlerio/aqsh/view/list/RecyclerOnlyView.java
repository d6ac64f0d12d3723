/*
 * View contract exposing only a RecyclerView for a presenter to fill.
 */
package com.lanlerio.aqsh.view.list;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.ui.common.core.BaseView;

public interface RecyclerOnlyView extends BaseView {
    RecyclerView getRecyclerView();
}
