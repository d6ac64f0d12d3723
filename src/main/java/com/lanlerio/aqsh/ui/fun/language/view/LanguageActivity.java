/*
 * Screen for choosing language and time zone, reached through the router key
 * "languageAndTimeZone". It inflates act_language, looks up its spinner, list, submit view and
 * checkbox in initViews, and hands them out through the LanguageView getters. The presenter built
 * in getAction receives this activity as that view. The summer season row is made visible only
 * when DeviceUtils reports support for the current device.
 */
package com.lanlerio.aqsh.ui.fun.language.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.action.fun.language.impl.LanguagePresenter;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.utils.DeviceUtils;
import com.lanlerio.digmakids2.R;

@Router("languageAndTimeZone")
public class LanguageActivity extends BaseActivity<LanguagePresenter> implements LanguageView {

    /**
     * These view fields stay null until initViews has run, so the getters return null if called
     * before that.
     */
    Spinner spinner;
    RecyclerView recyclerView;
    View submitView;
    CheckBox checkBox;

    @Override
    public LanguagePresenter getAction() {
        // A new presenter is built on each call and receives this activity as its LanguageView.
        return new LanguagePresenter(this);
    }

    @Override
    public Spinner getSpinner() {
        return spinner;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void initViews() {
        super.initViews();
        spinner = findViewById(R.id.spinner);
        recyclerView = findViewById(R.id.recycler_view);
        submitView = findViewById(R.id.submit);
        checkBox = findViewById(R.id.check);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarTitle(R.string.language_timezone);
        // The row stays in its layout default state unless the current device supports a summer
        // season, in which case it is shown.
        if (DeviceUtils.supportsSummerSeason(getApp().getCurrentDevice())) {
            findViewById(R.id.ll_summer_season).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    public View getSubmitView() {
        return submitView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_language;
    }
}
