/*
 * Exposes a BaseView's RecyclerView together with a column count.
 */
package com.lanlerio.aqsh.view;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.ui.common.core.BaseView;

public interface PagedListView extends BaseView {

    RecyclerView getRecyclerView();

    int getColumnCount();
}
