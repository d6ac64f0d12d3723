/*
 * Contract giving a presenter the language screen's spinner, list, checkbox and submit control,
 * which LanguageActivity implements.
 */
package com.lanlerio.aqsh.ui.fun.language.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.ui.common.core.BaseView;

public interface LanguageView extends BaseView {
    Spinner getSpinner();

    RecyclerView getRecyclerView();

    CheckBox getCheckBox();

    View getSubmitView();
}
