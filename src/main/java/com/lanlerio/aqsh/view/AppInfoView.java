/*
 * Declares an app-info screen contract that exposes its title, header, subtitle, status and count
 * labels, confirm and cancel buttons and item list, plus refresh, selection and model access.
 */
package com.lanlerio.aqsh.view;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.data.entity.AppInfoModel;
import com.lanlerio.aqsh.ui.common.core.BaseView;

public interface AppInfoView extends BaseView {
    TextView getTitleText();

    Button getConfirmButton();

    Button getCancelButton();

    TextView getHeaderText();

    RecyclerView getItemList();

    TextView getStatusText();

    TextView getCountText();

    TextView getSubtitleText();

    void refreshData();

    void selectItem(int position);

    AppInfoModel getAppInfo();
}
