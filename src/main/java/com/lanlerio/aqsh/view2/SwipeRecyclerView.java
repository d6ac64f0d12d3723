/*
 * Adds a RecyclerView and an empty-state view to the SwipeRefreshView contract.
 */
package com.lanlerio.aqsh.view2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface SwipeRecyclerView extends SwipeRefreshView {
    RecyclerView getRecyclerView();

    View getEmptyView();
}
