/*
 * View contract giving a presenter the RecyclerView and ToolbarPresenter, plus BaseToastView
 * feedback, to fill a list screen.
 */
package com.lanlerio.aqsh.view2;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.ui.common.core.BaseToastView;

import app.server.ui.toolbar.ToolbarPresenter;

public interface RecyclerListView extends BaseToastView {
    RecyclerView getRecyclerView();

    ToolbarPresenter getPresenter();
}
