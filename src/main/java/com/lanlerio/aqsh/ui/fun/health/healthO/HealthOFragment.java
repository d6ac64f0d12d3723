/*
 * Shows a paged history of readings, each printed as its oxy value with a percent sign, above a
 * header that shows one reading and its time. initView builds the header and the list. The swipe
 * layout's refresh and load-more gestures call loadData with an id and time cursor. The presenter
 * answers through onHealthOList, which appends to the shared entries list that backs the adapter.
 * A refresh reply (clear true) first resets the header and empties the list. The initial load on
 * view creation goes through the same refresh path.
 */
package com.lanlerio.aqsh.ui.fun.health.healthO;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.aqsh.data.entity.HealthOEntry;
import com.lanlerio.aqsh.ui.fun.health.BaseHealthFragment;
import com.lanlerio.aqsh.ui.fun.health.HealthConfigView;
import com.lanlerio.aqsh.ui.fun.health.HealthOView;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HealthOFragment extends BaseHealthFragment<HealthConfigView> implements HealthOView, OnRefreshListener, OnLoadMoreListener {
    /**
     * The adapter holds this same list, so it is only changed in onHealthOList and each change is
     * followed by notifyDataSetChanged.
     */
    private final List<HealthOEntry> entries = new ArrayList<>();

    private BaseQuickAdapter<HealthOEntry, BaseViewHolder> adapter;
    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;
    private SimpleDateFormat dateFormat;
    private FrameLayout headContent;

    /**
     * An id of "0" with an empty time asks for the first page, which the presenter treats as a
     * refresh. The call is dropped while presenter is null.
     */
    private void loadData(String id, String time) {
        if (presenter != null) {
            presenter.loadHistory(getApp().getCurrentDevice(), id, time);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        headContent = view.findViewById(R.id.fl_health_head_content);
        swipeLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The header is inflated with the RecyclerView as parent only for layout params (attach
        // false), and is then added to headContent rather than to the list.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_health_headview, recyclerView, false);
        bindViews();

        headContent.addView(contentView);

        recyclerView.setAdapter(adapter = new BaseQuickAdapter<HealthOEntry, BaseViewHolder>(R.layout.health_item_o, entries) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, HealthOEntry entry) {
                TextView tv_value = baseViewHolder.getView(R.id.tv_value);
                TextView tv_date = baseViewHolder.getView(R.id.tv_date);
                TextView diver = baseViewHolder.getView(R.id.tv_diver);
                TextView diver2 = baseViewHolder.getView(R.id.tv_diver2);
                // Title rows and reading rows share one item layout, so each branch resets
                // visibility, size and typeface; otherwise a recycled title view would keep bold
                // 16sp text on a reading.
                if (entry.isTitle) {
                    tv_date.setVisibility(View.GONE);
                    diver.setVisibility(View.VISIBLE);
                    diver2.setVisibility(View.VISIBLE);
                    tv_value.setTextSize(16.0f);
                    tv_value.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_value.setText(entry.titleString);
                } else {
                    tv_date.setVisibility(View.VISIBLE);
                    diver.setVisibility(View.GONE);
                    diver2.setVisibility(View.GONE);
                    tv_value.setTextSize(14);
                    tv_value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    // A c_time that fails to parse is caught here so one bad entry does not abort
                    // binding. The value text is set before the date is parsed.
                    try {
                        tv_value.setText(entry.oxy + "%");
                        tv_date.setText(dateFormat.format(parseDate(entry.c_time)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        swipeLayout.setLoadMoreEnabled(true);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
    }

    @Override
    public HealthConfigView getAction() {
        return new HealthOPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_health_bp;
    }

    @Override
    public int getStatusLayoutId() {
        return R.id.status_layout;
    }

    @Override
    public void onHealthOList(@Nullable HealthOEntry latestEntry, @Nullable List<HealthOEntry> entries, boolean clear) {
        // A null swipeLayout means initView has not run, so the reply is ignored.
        if (swipeLayout == null) return;

        Logger.log("是否是刷新：" + clear);
        stopRefreshing(swipeLayout);

        // On refresh the header shows latestEntry's value and its time formatted as yyyy-MM-dd
        // HH:mm. With no latestEntry only the value becomes "--" and lastTimeText keeps its old
        // text. The old rows are cleared before the new page is appended.
        if (clear) {
            if (latestEntry != null) {
                valueText.setText(latestEntry.oxy);
                lastTimeText.setText(String.format("(%1$s)", DateUtils.format("yyyy-MM-dd HH:mm", parseDate(latestEntry.c_time))));
            } else {
                valueText.setText("--");
            }
            this.entries.clear();
        }

        // A null list, which the presenter sends on error or empty data, still stops the spinner
        // and updates the empty/content state below.
        if (entries != null) {
            this.entries.addAll(entries);
        }
        adapter.notifyDataSetChanged();
        // The status is decided on the merged list, so a later page with no rows keeps showing
        // content that was already loaded.
        if (this.entries.isEmpty()) {
            getStatusLayout().showEmpty();
        } else {
            getStatusLayout().showContent();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void showTipHideTarget() {
        super.showTipHideTarget();
        healthBg.setBackgroundResource(R.drawable.icon_bg_health_o);
        lastTimeDescText.setText(R.string.health_o);
        unitText.setText("%");
        settingButton.setVisibility(View.GONE);

        tipValue1Text.setText(R.string.health_o_tip1);
        tipDesc1Text.setText(R.string.health_o_tip1_1);
        tipValue2Text.setText(R.string.health_o_tip2);
        tipDesc2Text.setText(R.string.health_o_tip2_1);
        tipValue3Text.setText(R.string.health_o_tip3);
        tipDesc3Text.setText(R.string.health_o_tip3_1);
    }

    @Override
    public void onLoadMore() {
        // page on from the last loaded entry
        String id = "0";
        String time = "";
        // The presenter always puts a reading after each title, so the last entry is a reading
        // with a real id and c_time. For example, id 57 becomes "57", and its c_time lets the next
        // page skip a repeated day title.
        if (entries != null && entries.size() > 0) {
            HealthOEntry entry = entries.get(entries.size() - 1);
            if (entry != null) {
                id = String.valueOf(entry.id);
                time = entry.c_time;
            }
        }
        loadData(id, time);
    }

    @Override
    public void onRefresh() {
        // Passing "0" makes the presenter mark the reply as clear, which replaces the list and the
        // header.
        loadData("0", "");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load uses the refresh cursor, so the header is filled from the first page.
        loadData("0", "");
    }
}
