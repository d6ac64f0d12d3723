/*
 * Shows a step page in two parts: a header with today's steps and a progress bar against the daily
 * target, and a list of daily entries. onHealthDataList fills the list, reversed, and onHealthData
 * sets today's value. loadTarget reads the target when the view is created and again after the
 * target screen returns OK for request 1001. Both paths call showTarget, which combines step and
 * target, so whichever answer comes last leaves both values on screen.
 */
package com.lanlerio.aqsh.ui.fun.health.step;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.aqsh.data.bean.HealthData;
import com.lanlerio.aqsh.ui.fun.health.BaseHealthFragment;
import com.lanlerio.aqsh.ui.fun.health.HealthDataFragmentView;
import com.lanlerio.aqsh.ui.fun.health.HealthSetPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.bean.HealthSet;
import com.lanlerio.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.server.net.callback.ErrorCallback;
import app.server.net.callback.SuccessCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Steps of the recent days, newest first, under a header with today's steps against the daily
 * target. The days come from the host; the target is read from the watch's health settings, and
 * again when the target screen (request 1001) saves a new one.
 */
public class StepFragment extends BaseHealthFragment<HealthSetPresenter<HealthDataFragmentView>> implements HealthDataFragmentView {
    /**
     * This list backs the adapter directly; it is changed in place and the adapter is told
     * afterwards.
     */
    private final List<HealthData> entries = new ArrayList<>(7);
    private BaseQuickAdapter<HealthData, BaseViewHolder> adapter;
    /**
     * Today's step count, 0 until data arrives.
     */
    private int step;
    /**
     * Daily target from HealthSet, 0 when none was read.
     */
    private int target;

    @Override
    protected void initView(View view) {
        super.initView(view);
        FrameLayout headContent = view.findViewById(R.id.fl_health_head_content);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The header is inflated against recyclerView for its layout params but not attached to
        // it. bindViews runs once contentView is set, and the header goes into the head frame, not
        // the list.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_health_headview, recyclerView, false);
        bindViews();

        headContent.addView(contentView);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<HealthData, BaseViewHolder>(R.layout.item_sleep, entries) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, HealthData healthData) {
                baseViewHolder.setText(R.id.tv_date, healthData.currentday);
                // For example, step 5230 shows "5230 " followed by the unit text.
                baseViewHolder.setText(R.id.tv_value, healthData.step + " " + getString(R.string.health_step_unit));
            }
        });

        settingButton.setOnClickListener(this);
        setTargetText.setOnClickListener(this);
    }

    @Override
    public HealthSetPresenter<HealthDataFragmentView> getAction() {
        return new HealthSetPresenter<HealthDataFragmentView>(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_sleep;
    }

    /**
     * The host's list is oldest first.
     */
    @Override
    public void onHealthDataList(List<HealthData> healthDataList) {
        // For example, [day1, day2, day3] from the host becomes [day3, day2, day1]; null leaves
        // the list empty.
        entries.clear();
        if (healthDataList != null) {
            entries.addAll(healthDataList);
            Collections.reverse(entries);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The step page shows the target block in place of the tips.
     */
    @Override
    protected void showTipHideTarget() {
        super.showTipHideTarget();
        healthBg.setBackgroundResource(R.drawable.icon_bg_step);
        lastTimeDescText.setText(R.string.health_step_title);
        unitText.setText(R.string.health_step_unit);
        tipLayout.setVisibility(View.GONE);
        targetLayout.setVisibility(View.VISIBLE);
    }

    private void showTarget() {
        targetMsgView.setText(getString(R.string.health_step_target_format, target));
        // setMax comes first because ProgressBar clamps progress to its max, so with an old max of
        // 0 a step of 4000 would be cut to 0. With target 8000 and step 4000 the bar is half full;
        // a target of 0 leaves it empty.
        progressBar.setMax(target);
        progressBar.setProgress(step);
    }

    private void loadTarget() {
        registerSubscription("queryHealthSet", presenter.queryHealthSet(getApp().getCurrentDevice())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessCallback<HealthSet>() {
                    @Override
                    public void accept(HealthSet healthSet) {
                        // A null answer shows a target of 0.
                        target = healthSet == null ? 0 : healthSet.target;
                        showTarget();
                    }
                }, new ErrorCallback()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_setting) {
            // The step setting screen is opened without waiting for a result.
            open("SecurityGuard://device/health/step_setting");
        } else if (v.getId() == R.id.tv_set_target) {
            // the home screen hands request 1001 back to this page
            getBaseActivity().openForResult("SecurityGuard://device/health/step_target", 1001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer to 1001 reloads the target; a cancelled target screen changes nothing.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            loadTarget();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resets the header to "--", today's date and step 0 before any data arrives, then loads
        // the target.
        onHealthData(null);
        loadTarget();
    }

    @Override
    public void onHealthData(@Nullable HealthData data) {
        // This does nothing while valueText is null, e.g. before bindViews has run, and step is
        // then not updated either.
        if (valueText != null) {
            step = data == null ? 0 : data.step;
            valueText.setText(data == null ? "--" : String.valueOf(step));
            // The date appears in parentheses: the entry's currentday, or today formatted
            // yyyy-MM-dd when there is no data.
            lastTimeText.setText(String.format("(%1$s)", data == null ? DateUtils.format("yyyy-MM-dd", new Date()) : data.currentday));
            showTarget();
        }
    }
}
