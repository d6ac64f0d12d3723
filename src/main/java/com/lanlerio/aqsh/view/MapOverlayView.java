/*
 * Declares a BaseView contract exposing three RecyclerViews (history, records, general) plus a
 * divider, footer, empty-state label and logo image.
 */
package com.lanlerio.aqsh.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.ui.common.core.BaseView;

public interface MapOverlayView extends BaseView {
    RecyclerView getHistoryList();

    View getDividerView();

    RecyclerView getRecyclerView();

    TextView getEmptyText();

    View getFooterView();

    ImageView getLogoImage();

    RecyclerView getRecordList();
}
