/*
 * Shows a device's heart-rate history as a list grouped by day, under a header that holds the
 * latest reading, with pull-to-refresh, paging and a remote-measure button. Data comes by one of
 * two routes chosen by fromSummary. On its own page the fragment asks its BpmPresenter, which
 * answers through onBpmList and onBpm. On the summary page it asks the host activity to reload,
 * and fills the list from the combined records passed to onBloodPressureList. On both routes a
 * refresh clears bpmList and a load-more appends to it, then the adapter is notified and the
 * status layout switches between empty and content.
 */
package com.lanlerio.aqsh.ui.fun.health.bpm;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.aqsh.data.entity.BpmBloodPressure;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.main.aqshhome.HomeOldActivity;
import com.lanlerio.aqsh.ui.fun.health.BaseHealthFragment;
import com.lanlerio.aqsh.ui.fun.health.BpmView;
import com.lanlerio.aqsh.ui.fun.health.HealthTimeView;
import com.lanlerio.aqsh.ui.fun.health.NewHealthActivity;
import com.lanlerio.aqsh.utils.DeviceUtils;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.bean.Bpm;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BpmFragment extends BaseHealthFragment<HealthTimeView> implements BpmView, OnRefreshListener, OnLoadMoreListener {
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    /**
     * Same list instance handed to the adapter in initView; day title rows and readings sit in it
     * in display order, and onLoadMore reads its last element as the paging cursor.
     */
    private final List<Bpm> bpmList = new ArrayList<>();
    private BaseQuickAdapter<Bpm, BaseViewHolder> adapter;
    /**
     * Built in initView; rows show only hour and minute because the day is carried by the title
     * row above them.
     */
    private SimpleDateFormat timeFormat;

    /**
     * fromSummary true means the host activity, not the presenter, loads this page's data.
     */
    public static BpmFragment newInstance(boolean fromSummary) {
        BpmFragment fragment = new BpmFragment();
        fragment.fromSummary = fromSummary;
        // kept in the arguments too, so a page that the system recreates stays on the summary
        Bundle args = new Bundle();
        args.putBoolean("fromSummary", fromSummary);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Layout container into which initView adds the inflated header view.
     */
    private FrameLayout headContainer;
    private boolean fromSummary;

    /**
     * lastId "0" with a null lastTime asks for the newest page; otherwise the id and time of the
     * last shown row continue from there. Summary pages hand off to whichever of the two host
     * activities is present and do nothing under any other host, while standalone pages go to the
     * presenter if it exists.
     */
    private void requestData(String lastId, Date lastTime) {
        if (fromSummary) {
            // 心率血压一起的
            Logger.info("更新心率血压一起的数据");
            FragmentActivity activity = getActivity();
            if (activity instanceof NewHealthActivity) {
                ((NewHealthActivity) activity).loadHealthData(lastId, lastTime);
            } else if (activity instanceof HomeOldActivity) {
                ((HomeOldActivity) activity).updateHealthDate(lastId, lastTime);
            }
        } else {
            if (presenter != null) {
                presenter.loadHistory(getApp().getDevice(), lastId, lastTime);
            }
        }
    }

    /**
     * Presenter callback with one page of rows already grouped under day titles. A null page still
     * stops the spinner, and on a refresh it also empties the list, so a failed first load ends on
     * the empty state while a failed load-more keeps what was shown.
     */
    @Override
    public void onBpmList(@Nullable List<Bpm> bpms, boolean isRefresh) {
        if (swipeLayout == null) {
            return;
        }
        Logger.info("是否是刷新：" + isRefresh);
        stopRefreshing(swipeLayout);

        if (isRefresh) {
            bpmList.clear();
        }
        if(bpms!=null) {
            bpmList.addAll(bpms);
        }
        adapter.notifyDataSetChanged();

        if (bpmList.isEmpty()) {
            getStatusLayout().showEmpty();
        } else {
            getStatusLayout().showContent();
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Read before the listeners are set, since onViewCreated, requestData and
        // onBloodPressureList all branch on this flag.
        fromSummary = getArguments() != null && getArguments().getBoolean("fromSummary");

        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        headContainer = rootView.findViewById(R.id.fl_health_head_content);
        swipeLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The header is inflated against the list only for its layout params and is added to
        // headContainer, not to the adapter as a row.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_health_headview, recyclerView, false);
        bindViews();

        headContainer.addView(contentView);

        recyclerView.setAdapter(adapter = new BaseQuickAdapter<Bpm, BaseViewHolder>(R.layout.health_item_bpm, bpmList) {
            @Override
            protected void convert(BaseViewHolder holder, Bpm bpm) {
                TextView valueText = holder.getView(R.id.tv_data);
                if (bpm.isTitle) {
                    valueText.setTextSize(16);
                    valueText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    valueText.setText(bpm.titleString);
                    holder.setVisible(R.id.tv_diver, true);
                    holder.setVisible(R.id.tv_diver2, true);
                    holder.setVisible(R.id.tv_value, false);
                    holder.setVisible(R.id.tv_date, false);
                } else {
                    valueText.setTextSize(14);
                    valueText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holder.setVisible(R.id.tv_diver, false);
                    holder.setVisible(R.id.tv_diver2, false);
                    holder.setVisible(R.id.tv_date, true);
                    holder.setText(R.id.tv_data, bpm.bpm + " " + getString(R.string.health_bpm_unit));
                    holder.setText(R.id.tv_date, timeFormat.format(parseDate(bpm.createtime)));

                    com.lanlerio.library.ui.widget.TextView qualityText = holder.getView(R.id.tv_value);
                    int color = 0;
                    int textColor = 0;

                    // Ranges: 1–59 gives quality_c in orange, 0 and below or 60–100 hide the
                    // badge, 101–200 gives quality_b, and above 200 replaces the value with the
                    // invalid text. For example, 45 shows the c badge, 72 shows none, 130 shows
                    // the b badge and 250 shows the invalid text.
                    if (bpm.bpm < 60 && bpm.bpm > 0) {
                        textColor = Color.parseColor("#FFAB2D");
                        color = Color.parseColor("#FFF6EA");

                        qualityText.setText(R.string.health_bpm_quality_c);
                        qualityText.setVisibility(View.VISIBLE);
                    } else if (bpm.bpm <= 100) {
                        qualityText.setVisibility(View.GONE);
                        color = 0;
                        textColor = 0;
                    } else if (bpm.bpm <= 200) {
                        textColor = Color.parseColor("#FF8446");
                        color = Color.parseColor("#FAEDE6");

                        qualityText.setText(R.string.health_bpm_quality_b);
                        qualityText.setVisibility(View.VISIBLE);
                    } else {
                        qualityText.setVisibility(View.GONE);
                        holder.setText(R.id.tv_data, R.string.health_bpm_quality_illegal);
                    }

                    // Colors stay 0 in the hidden cases, so a recycled badge is reset even though
                    // it is not visible.
                    qualityText.setTextColor(textColor);
                    qualityText.setBackgroundColors(color, color, color, color);
                }
            }
        });

        swipeLayout.setLoadMoreEnabled(true);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
    }

    /**
     * Fills the header with the latest reading; null or a value outside 1–200 shows the invalid
     * text and leaves the time line as it was.
     */
    @Override
    public void onBpm(@Nullable Bpm bpm) {
        if (bpm == null || bpm.bpm <= 0 || bpm.bpm > 200) {
            valueText.setText(R.string.health_bpm_quality_illegal);
        } else {
            valueText.setText(String.valueOf(bpm.bpm));
            lastTimeText.setText(String.format("(%1$s)", DateUtils.format("yyyy-MM-dd HH:mm", parseDate(bpm.createtime))));
        }
    }

    /**
     * 更新心率血压一起的
     */
    @Override
    public void onBloodPressureList(List<BpmBloodPressure> bloodPressures, boolean isRefresh) {
        // Checked first so a call before initView does nothing; after that only the summary route
        // uses this callback.
        if (swipeLayout == null) {
            return;
        }
        if (fromSummary) {
            Logger.info("心率血压一起是否是刷新 心率：" + isRefresh);
            stopRefreshing(swipeLayout);
            if (isRefresh) {
                bpmList.clear();
            }
            if(bloodPressures != null) {
                for (int i = 0; i < bloodPressures.size(); i++) {
                    // Each combined record becomes a Bpm: titles keep only their text, and
                    // readings take pm as the heart rate plus the id and time used for paging.
                    BpmBloodPressure bpmBloodPressure = bloodPressures.get(i);
                    if (bpmBloodPressure.isTitle) {
                        Bpm bpm = new Bpm();
                        bpm.isTitle = true;
                        bpm.titleString = bpmBloodPressure.titleString;
                        bpmList.add(bpm);
                    } else {
                        Bpm bpm = new Bpm();
                        bpm.bpm = bpmBloodPressure.pm;
                        bpm.createtime = formatDate(bpmBloodPressure.createtime);
                        bpm.id = bpmBloodPressure.id;
                        bpmList.add(bpm);
                        // Index 1 is taken as the newest reading, on the assumption that index 0
                        // is a day title; for example, [title, 72, 80] puts 72 in the header.
                        if(isRefresh && 1 == i) {
                            onBpm(bpm);
                        }
                    }
                }

            } else {
                // With no data on a refresh the header falls back to the invalid text.
                if(isRefresh) {
                    onBpm(null);
                }
            }

            adapter.notifyDataSetChanged();

            if (bpmList.isEmpty()) {
                getStatusLayout().showEmpty();
            } else {
                getStatusLayout().showContent();
            }


        }

    }

    /**
     * Sets up the shared header for heart rate: background, labels and the three tip rows, which
     * pair tip1 with quality_b, tip2 with quality_a and tip3 with quality_c.
     */
    @Override
    protected void showTipHideTarget() {
        super.showTipHideTarget();

        healthBg.setBackgroundResource(R.drawable.icon_bg_heart);

        lastTimeDescText.setText(R.string.health_bpm_title);
        unitText.setText(R.string.health_bpm_unit);

        settingButton.setVisibility(View.GONE);

        tipValue1Text.setText(R.string.health_bpm_tip1);
        tipDesc1Text.setText(R.string.health_bpm_quality_b);

        tipValue2Text.setText(R.string.health_bpm_tip2);
        tipDesc2Text.setText(R.string.health_bpm_quality_a);

        tipValue3Text.setText(R.string.health_bpm_tip3);
        tipDesc3Text.setText(R.string.health_bpm_quality_c);

        Device device = getApp().getDevice();
        // Remote measuring is offered only when the bound device supports the measure command.
        if (DeviceUtils.supportsMeasureCommand(device)) {
            sendButton.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.GONE);
        }

        sendButton.setOnClickListener(this);
    }

    // 发送测量命令按钮
    @Override
    public void onClick(View v) {
        // Only the send button is handled; the loading dialog stays up until onBpmCmdResponse
        // closes it.
        switch (v.getId()) {
            case R.id.btn_send:
                showLoadingDialog(R.string.command_sending);
                presenter.sendMeasureCommand(getApp().getDevice(), fromSummary);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Starts from the refresh cursor so that an empty list loads the first page.
        String lastId = "0";
        Date lastTime = null;
        if (bpmList != null && bpmList.size() > 0) {
            Bpm bpm = bpmList.get(bpmList.size() - 1);
            if (bpm != null) {
                // The last row's id and time continue the paging; the time also lets the presenter
                // avoid repeating that day's title.
                lastId = String.valueOf(bpm.id);
                lastTime = parseDate(bpm.createtime);
            }
        }

        requestData(lastId, lastTime);
    }

    @Override
    public void onRefresh() {
        // The "0" id is what the presenter reads as a refresh, which clears the list before the
        // new rows go in.
        requestData("0", null);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Shows the invalid text in the header until real data arrives.
        onBpm(null);

        // 不是从总的汇总界面过来的，请求一次
        if(!fromSummary) {
            // Summary pages wait for the host activity to supply data instead.
            requestData("0", null);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_health_bp;
    }

    @Override
    public int getStatusLayoutId() {
        return R.id.status_layout;
    }

    /**
     * Creates the presenter that the fragment later reaches through its presenter field.
     */
    @Override
    public HealthTimeView getAction() {
        return new BpmPresenter(this);
    }

    /**
     * A code of 200 counts as sent and reloads history from the newest page so the new measurement
     * can appear; any other code only shows the failure toast.
     */
    @Override
    public void onBpmCmdResponse(BaseCmdResponse response) {
        closeDialog();
        if (response.code == 200) {
            showShortToast(R.string.send_successfully);

            requestData("0", null);
        } else {
            showShortToast(R.string.send_failed);
        }
    }

}
