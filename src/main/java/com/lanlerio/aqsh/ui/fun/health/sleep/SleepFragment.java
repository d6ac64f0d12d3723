/*
 * Shows a sleep-quality header and a list of seven rows, one per day from today back to six days
 * ago. Each row and the header are graded from turnover: under 28 gives quality a, 28 to 40 gives
 * b, and above 40 gives c. onHealthDataList lines the server records up against the calendar days.
 * It fills the entries list, with null for days that have no record, and a parallel positions list
 * of weekday indexes used for row labels. onHealthData fills the header, and onViewCreated shows a
 * placeholder there until data arrives.
 */
package com.lanlerio.aqsh.ui.fun.health.sleep;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.aqsh.data.bean.HealthData;
import com.lanlerio.aqsh.ui.fun.health.BaseHealthFragment;
import com.lanlerio.aqsh.ui.fun.health.HealthDataFragmentView;
import com.lanlerio.aqsh.ui.fun.health.HealthTaskView;
import com.lanlerio.digmakids2.R;
import com.lanlerio.library.ui.widget.TextView;
import com.lanlerio.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SleepFragment extends BaseHealthFragment<HealthTaskView> implements HealthDataFragmentView {
    /**
     * May hold null for days with no record; it always has the same size as positions.
     */
    private final List<HealthData> entries = new ArrayList<>(7);
    /**
     * Weekday index per row, Calendar.DAY_OF_WEEK minus one, so Sunday is 0 and Saturday is 6.
     */
    private final List<Integer> positions = new ArrayList<>(7);
    private final String[] weekNames = new String[7];

    private RecyclerView recyclerView;
    private BaseQuickAdapter<HealthData, BaseViewHolder> adapter;
    private FrameLayout headContent;

    @Override
    protected void initView(View view) {
        super.initView(view);
        weekNames[0] = getString(R.string.sunday);
        weekNames[1] = getString(R.string.monday);
        weekNames[2] = getString(R.string.tuesday);
        weekNames[3] = getString(R.string.wednesday);
        weekNames[4] = getString(R.string.thursday);
        weekNames[5] = getString(R.string.friday);
        weekNames[6] = getString(R.string.saturday);

        headContent = view.findViewById(R.id.fl_health_head_content);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_health_headview, recyclerView, false);
        bindViews();

        headContent.addView(contentView);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<HealthData, BaseViewHolder>(R.layout.item_sleep, entries) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, HealthData healthData) {
                TextView tv_value = baseViewHolder.getView(R.id.tv_value);
                // The label comes from positions at this row's adapter position. The modulo keeps
                // the index within the seven names.
                baseViewHolder.setText(R.id.tv_date, weekNames[positions.get(baseViewHolder.getAdapterPosition()) % weekNames.length]);
                // A null item is a day with no record, shown as "--" in the content color.
                if (healthData == null) {
                    tv_value.setText("--");
                    tv_value.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textColorContent, getContext().getTheme()));
                } else {
                    int color;
                    // Boundaries: a turnover of 27 gives quality a, 28 and 40 give b, and 41 gives
                    // c. onHealthData uses the same thresholds.
                    if (healthData.turnover < 28) {
                        tv_value.setText(R.string.health_sleep_quality_a);
                        color = ResourcesCompat.getColor(getResources(), R.color.health_sleep_quality_a, getContext().getTheme());
                    } else if (healthData.turnover <= 40) {
                        tv_value.setText(R.string.health_sleep_quality_b);
                        color = ResourcesCompat.getColor(getResources(), R.color.health_sleep_quality_b, getContext().getTheme());
                    } else {
                        tv_value.setText(R.string.health_sleep_quality_c);
                        color = ResourcesCompat.getColor(getResources(), R.color.health_sleep_quality_c, getContext().getTheme());
                    }

                    tv_value.setTextColor(Color.WHITE);
                    tv_value.setStateColors(color, color, color, color);
                }
            }
        });

        settingButton.setOnClickListener(this);
    }

    @Override
    public HealthTaskView getAction() {
        return new SleepPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_sleep;
    }

    @Override
    public void onHealthDataList(List<HealthData> healthDataList) {
        // Both lists are rebuilt from scratch. With a null or empty input they stay empty and the
        // list shows no rows.
        entries.clear();
        positions.clear();
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (healthDataList != null && !healthDataList.isEmpty()) {
            // walk the last seven days, starting six days ago
            calendar.add(Calendar.DAY_OF_MONTH, -6);
            // Only the day of month is compared, so records are matched to days without checking
            // month or year.
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int index = 0;
            // Each pass adds exactly one row, so the loop runs seven times. Inserting at index 0
            // puts today at the top and six days ago at the bottom. The input index only advances
            // on a match, so records must come oldest first. For example, with today the 10th and
            // records for the 5th and 7th, rows from top to bottom are 10, 9, 8, 7 (record), 6, 5
            // (record), 4.
            while (entries.size() < 7) {
                if (healthDataList.size() <= index) {
                    entries.add(0, null);
                } else if (day == DateUtils.getDayOfMonth(healthDataList.get(index).currentday)) {
                    entries.add(0, healthDataList.get(index));
                    index++;
                } else {
                    entries.add(0, null);
                }
                // Stored at index 0 as well, so it stays aligned with the entries row for the same
                // day.
                positions.add(0, calendar.get(Calendar.DAY_OF_WEEK) -1);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                day = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void showTipHideTarget() {
        super.showTipHideTarget();

        healthBg.setBackgroundResource(R.drawable.icon_bg_sleep);
        lastTimeDescText.setText(R.string.health_sleep_quality);
        unitText.setText("");

        tipValue1Text.setText(R.string.health_sleep_tip2);
        tipDesc1Text.setText(R.string.health_sleep_quality_a);
        tipValue2Text.setText(R.string.health_sleep_tip3);
        tipDesc2Text.setText(R.string.health_sleep_quality_b);
        tipValue3Text.setText(R.string.health_sleep_tip4);
        tipDesc3Text.setText(R.string.health_sleep_quality_c);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_setting) {
            // The setting button's click listener is set in initView; this opens the sleep
            // settings route.
            open("SecurityGuard://device/health/sleep_setting");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows "--" with today's date in the header until real data is delivered.
        onHealthData(null);
    }

    @Override
    public void onHealthData(@Nullable HealthData data) {
        // valueText is a header view and is null until the header is bound, so calls before then
        // do nothing.
        if (valueText != null) {
            if (data != null) {
                if (data.turnover < 28) {
                    valueText.setText(R.string.health_sleep_quality_a);
                } else if (data.turnover <= 40) {
                    valueText.setText(R.string.health_sleep_quality_b);
                } else {
                    valueText.setText(R.string.health_sleep_quality_c);
                }
                // The record's currentday string is shown as is, inside parentheses.
                lastTimeText.setText(String.format("(%1$s)", data.currentday));
            } else {
                valueText.setText("--");
                lastTimeText.setText(String.format("(%1$s)", DateUtils.format("yyyy-MM-dd", new Date())));
            }
        }
    }
}
