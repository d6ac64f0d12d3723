/*
 * Shows blood pressure history as a list of day title rows and readings, under a header card that
 * shows the latest reading. In home mode, refreshes and page loads go to the host
 * NewHealthActivity or HomeOldActivity, which pushes the combined heart rate and blood pressure
 * rows back through onBloodPressureList. Otherwise BPPresenter loads each page and answers through
 * onBpxyInfoList and onBpxyInfo. Both paths fill the shared dataList: id "0" with no time means a
 * first page that replaces the list, and any other id appends. A send button can ask the device to
 * measure now, and the first page is reloaded once the command succeeds.
 */
package com.lanlerio.aqsh.ui.fun.health.bp;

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
import com.lanlerio.aqsh.ui.fun.health.HealthSyncView;
import com.lanlerio.aqsh.ui.fun.health.BpxyView;
import com.lanlerio.aqsh.ui.fun.health.NewHealthActivity;
import com.lanlerio.aqsh.utils.DeviceUtils;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.response.FindBpxyInfoResponse.PcpPdp;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BPFragment extends BaseHealthFragment<HealthSyncView> implements BpxyView, OnRefreshListener, OnLoadMoreListener {

    private RecyclerView recyclerView;
    private FrameLayout headContainer;
    private SwipeToLoadLayout refreshLayout;

    /**
     * Backs the adapter directly and mixes title rows, which use only titleString, with reading
     * rows. Every change to it is followed by notifyDataSetChanged.
     */
    private final List<PcpPdp> dataList = new ArrayList<>();
    private BaseQuickAdapter<PcpPdp, BaseViewHolder> adapter;

    private SimpleDateFormat timeFormat;
    /**
     * True makes the host activity load the data, false makes the presenter load it. It is set in
     * newInstance and read again from the arguments in initViews.
     */
    private boolean homeMode;

    public static BPFragment newInstance(boolean homeMode) {
        BPFragment fragment = new BPFragment();
        fragment.homeMode = homeMode;
        // kept in the arguments too, so a page that the system recreates stays in home mode
        Bundle args = new Bundle();
        args.putBoolean("homeMode", homeMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * In home mode the request goes only to one of the two known host activities, and any other
     * host gets nothing. Otherwise the presenter loads it for the current device, and nothing
     * happens while there is no presenter.
     */
    private void loadData(String lastId, Date lastTime) {
        if (homeMode) {
            Logger.info("\u66f4\u65b0\u5fc3\u7387\u8840\u538b\u4e00\u8d77\u7684\u6570\u636e");
            FragmentActivity activity = getActivity();
            if (activity instanceof NewHealthActivity) {
                ((NewHealthActivity) activity).loadHealthData(lastId, lastTime);
            } else if (activity instanceof HomeOldActivity) {
                ((HomeOldActivity) activity).updateHealthDate(lastId, lastTime);
            }
        } else if (presenter != null) {
            Device device = getApp().getCurrentDevice();
            presenter.loadHistory(device, lastId, lastTime);
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Read again here because a fragment that the system recreates keeps only its arguments,
        // not the field set in newInstance.
        homeMode = getArguments() != null && getArguments().getBoolean("homeMode");
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        headContainer = rootView.findViewById(R.id.fl_health_head_content);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Inflated with the RecyclerView only for layout parameters (attach false), then added to
        // headContainer, so the latest-reading card sits outside the list and is not a row.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_health_headview, recyclerView, false);
        bindViews();
        headContainer.addView(contentView);

        adapter = new BaseQuickAdapter<PcpPdp, BaseViewHolder>(R.layout.health_item_bpm, dataList) {

            @Override
            protected void convert(BaseViewHolder helper, PcpPdp item) {
                TextView tv_data = helper.getView(R.id.tv_data);
                // Rows are recycled, so each branch resets the text size, typeface and every
                // visibility the other branch changes. Leaving one out would carry a title's bold
                // text or dividers into a reading row, or the reverse.
                if (item.isTitle) {
                    tv_data.setTextSize(16);
                    tv_data.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_data.setText(item.titleString);
                    helper.setVisible(R.id.tv_diver, true);
                    helper.setVisible(R.id.tv_diver2, true);
                    helper.setVisible(R.id.tv_value, false);
                    helper.setVisible(R.id.tv_date, false);
                } else {
                    tv_data.setTextSize(14);
                    tv_data.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    helper.setVisible(R.id.tv_diver, false);
                    helper.setVisible(R.id.tv_diver2, false);
                    helper.setVisible(R.id.tv_date, true);
                    String value = getString(R.string.health_bcpbdp_value_format, item.pcp, item.pdp) + " " + getString(R.string.health_bp_unit);
                    helper.setText(R.id.tv_data, value);
                    // Only hour and minute are shown, because the day comes from the title row
                    // above the reading.
                    helper.setText(R.id.tv_date, timeFormat.format(item.createtime));
                    helper.setVisible(R.id.tv_value, false);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        refreshLayout.setLoadMoreEnabled(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * 心率和血压合并到一起后，展示数据的回调
     */
    @Override
    public void onBloodPressureList(List<BpmBloodPressure> bloodPressures, boolean clearAll) {
        if (refreshLayout == null) return;
        // Non-home mode ignores this callback, since the presenter feeds onBpxyInfoList instead.
        if (homeMode) {
            Logger.info("\u5fc3\u7387\u8840\u538b\u4e00\u8d77\u662f\u5426\u662f\u5237\u65b0 \u5fc3\u7387\uff1a" + clearAll);
            stopRefreshing(refreshLayout);
            if (clearAll) {
                dataList.clear();
            }
            if (bloodPressures != null) {
                BpmBloodPressure bean;
                for (int i = 0; i < bloodPressures.size(); i++) {
                    bean = bloodPressures.get(i);
                    // Each row is copied into a PcpPdp so that the list holds one type. Readings
                    // keep their id and time because onLoadMore continues from the last row.
                    if (bean.isTitle) {
                        PcpPdp pcpPdp = new PcpPdp();
                        pcpPdp.isTitle = true;
                        pcpPdp.titleString = bean.titleString;
                        dataList.add(pcpPdp);
                    } else {
                        PcpPdp pcpPdp = new PcpPdp();
                        pcpPdp.pcp = bean.pcp;
                        pcpPdp.pdp = bean.pdp;
                        pcpPdp.createtime = bean.createtime;
                        pcpPdp.id = bean.id;
                        dataList.add(pcpPdp);

                        // 刷新时展示最新的一条数据：列表中的第一个是标题，第二个是最新数据
                        if (clearAll && i == 1) {
                            onBpxyInfo(pcpPdp);
                        }
                    }
                }
            } else if (clearAll) {
                onBpxyInfo(null);
            }
            adapter.notifyDataSetChanged();
            // Empty is shown only when nothing remains after the merge, so an empty next page
            // keeps the rows already shown.
            if (dataList.isEmpty()) {
                getStatusLayout().showEmpty();
            } else {
                getStatusLayout().showContent();
            }
        }
    }

    @Override
    public void onBpxyInfo(PcpPdp pcpPdp) {
        if (pcpPdp != null) {
            // Systolic over diastolic: pcp 120 and pdp 80 give "120/80", with the full date and
            // time in lastTimeText.
            valueText.setText(String.format(Locale.getDefault(), "%1$d/%2$d", pcpPdp.pcp, pcpPdp.pdp));
            lastTimeText.setText(String.format("(%1$s)", DateUtils.format("yyyy-MM-dd HH:mm", pcpPdp.createtime)));
        } else {
            // lastTimeText is left unchanged, so only the value shows the placeholder.
            valueText.setText(R.string.health_bpm_quality_illegal);
        }
    }

    @Override
    public void onBpxyInfoList(List<PcpPdp> list, boolean clearAll) {
        // Called by BPPresenter. A true clearAll replaces the list with a first page, and false
        // appends the next page after the existing rows.
        if (refreshLayout == null) return;
        Logger.info("\u662f\u5426\u662f\u5237\u65b0\uff1a" + clearAll);
        stopRefreshing(refreshLayout);
        if (clearAll) {
            dataList.clear();
        }
        if (list != null) {
            dataList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (dataList.isEmpty()) {
            getStatusLayout().showEmpty();
        } else {
            getStatusLayout().showContent();
        }
    }

    @Override
    protected void showTipHideTarget() {
        super.showTipHideTarget();
        // Fills the shared header card with blood pressure texts and hides what this page does not
        // use. calLayout is set INVISIBLE, so it still takes up its space.
        healthBg.setBackgroundResource(R.drawable.icon_bg_blood);
        lastTimeDescText.setText(R.string.health_bp_title);
        unitText.setText(R.string.health_bp_unit);
        settingButton.setVisibility(View.GONE);
        // 收缩压
        tipDesc1Text.setText(R.string.health_bp_pcp_tip);
        tipValue1Text.setText(R.string.health_bp_pcp);
        // 舒张压
        tipDesc2Text.setText(R.string.health_bp_pdp_tip);
        tipValue2Text.setText(R.string.health_bp_pdp);
        health3Layout.setVisibility(View.GONE);
        calLayout.setVisibility(View.INVISIBLE);

        Device device = getApp().getCurrentDevice();
        // The button shows only for devices that DeviceUtils reports as able to measure on
        // request.
        if (DeviceUtils.supportsRemoteMeasure(device)) {
            sendButton.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.GONE);
        }
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // homeMode is passed as the combined flag, so home mode sends the joint measure
                // command. The dialog stays open until onCmdResponse closes it.
                showLoadingDialog(R.string.command_sending);
                presenter.sendMeasureCommand(getApp().getCurrentDevice(), homeMode);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // With no rows, the id stays "0", which BPPresenter treats as a refresh that clears the
        // list. Otherwise the last row gives the id to continue after and a time that lets the
        // next page skip a repeated day title.
        String lastId = "0";
        Date createtime = null;
        if (dataList != null && dataList.size() > 0) {
            PcpPdp item = dataList.get(dataList.size() - 1);
            if (item != null) {
                lastId = String.valueOf(item.id);
                createtime = item.createtime;
            }
        }
        loadData(lastId, createtime);
    }

    @Override
    public void onRefresh() {
        loadData("0", null);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // The headline starts as the placeholder. In home mode nothing is fetched here, because
        // the host activity pushes data through onBloodPressureList.
        onBpxyInfo(null);
        if (!homeMode) {
            loadData("0", null);
        }
    }

    @Override
    public int getStatusLayoutId() {
        return R.id.status_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_health_bp;
    }

    @Override
    public HealthSyncView getAction() {
        return new BPPresenter(this);
    }

    @Override
    public void onCmdResponse(BaseCmdResponse response) {
        closeDialog();
        // On success, the first page is reloaded to pick up the reading the device was asked to
        // send. Any other code only shows a toast.
        if (response.code == 200) {
            showShortToast(R.string.send_successfully);

            // 这里是主动发送命令让手表发送一次数据，这里更新下数据
            loadData("0", null);
        } else {
            showShortToast(R.string.send_failed);
        }
    }
}
