/*
 * Shared base for the health pages. A subclass sets contentView to its inflated layout and then
 * calls bindViews, which looks up the common value, unit, last-time, button, tip and target
 * widgets by id, and starts with the tip block shown and the target block hidden. Results arrive
 * through the HealthDataView callbacks, which do nothing by default, so each page overrides only
 * the ones its presenter delivers. The date helpers parse and format one second-precision pattern,
 * and stopRefreshing ends whichever spinner of a pull-to-refresh layout is running.
 */
package com.lanlerio.aqsh.ui.fun.health;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlerio.aqsh.data.bean.HealthData;
import com.lanlerio.aqsh.data.entity.BpmBloodPressure;
import com.lanlerio.aqsh.ui.common.core.BaseFragmentView;
import com.lanlerio.aqsh.ui.common.core.BaseStatusFragment;
import com.lanlerio.digmakids2.R;
import com.lanlerio.library.ui.widget.MsgView;
import com.lanlerio.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class BaseHealthFragment<T> extends BaseStatusFragment<T> implements BaseFragmentView, View.OnClickListener, HealthDataView {
    /**
     * Root of the inflated page; bindViews does nothing while it is null, so this must be assigned
     * first.
     */
    protected View contentView;
    protected View healthBg;
    protected TextView valueText;
    protected TextView unitText;
    protected View calLayout;
    protected TextView calValueText;
    protected TextView lastTimeText;
    protected TextView lastTimeDescText;
    protected View settingButton;
    protected View sendButton;

    protected View tipLayout;
    protected TextView tipValue1Text;
    protected TextView tipDesc1Text;
    protected TextView tipValue2Text;
    protected TextView tipDesc2Text;
    protected View health3Layout;
    protected TextView tipValue3Text;
    protected TextView tipDesc3Text;

    protected View targetLayout;
    protected MsgView targetMsgView;
    protected ProgressBar progressBar;
    protected TextView setTargetText;

    /**
     * One Calendar per fragment instance, holding the current time when the fragment is
     * constructed.
     */
    protected Calendar calendar = Calendar.getInstance();

    protected void bindViews() {
        if (contentView != null) {
            healthBg = contentView.findViewById(R.id.root_health_bg);
            valueText = contentView.findViewById(R.id.tv_vaule);
            unitText = contentView.findViewById(R.id.tv_unit);
            calLayout = contentView.findViewById(R.id.ll_cal);
            calValueText = contentView.findViewById(R.id.tv_cal_vaule);
            lastTimeText = contentView.findViewById(R.id.tv_last_health_time);
            lastTimeDescText = contentView.findViewById(R.id.tv_last_time_desc);
            settingButton = contentView.findViewById(R.id.btn_setting);
            sendButton = contentView.findViewById(R.id.btn_send);

            tipLayout = contentView.findViewById(R.id.ll_health_tip);
            tipValue1Text = contentView.findViewById(R.id.tv_health_tip_value1);
            tipDesc1Text = contentView.findViewById(R.id.tv_health_tip_desc1);

            tipValue2Text = contentView.findViewById(R.id.tv_health_tip_value2);
            tipDesc2Text = contentView.findViewById(R.id.tv_health_tip_desc2);

            health3Layout = contentView.findViewById(R.id.ll_health_3);
            tipValue3Text = contentView.findViewById(R.id.tv_health_tip_value3);
            tipDesc3Text = contentView.findViewById(R.id.tv_health_tip_desc3);

            targetLayout = contentView.findViewById(R.id.ll_health_target);
            targetMsgView = contentView.findViewById(R.id.msg_target);
            progressBar = contentView.findViewById(R.id.progress_bar);
            setTargetText = contentView.findViewById(R.id.tv_set_target);

            // The layout must contain both ll_health_tip and ll_health_target, because this call
            // sets the visibility of both views found above.
            showTipHideTarget();
        }
    }

    /**
     * Reads the same pattern that formatDate writes, so a formatted value parses back to the same
     * second.
     */
    protected Date parseDate(String time) {
        return DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", time);
    }

    protected String formatDate(Date date) {
        return DateUtils.format("yyyy-MM-dd HH:mm:ss", date);
    }

    protected void showTipHideTarget() {
        this.targetLayout.setVisibility(View.GONE);
        this.tipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBloodPressureList(List<BpmBloodPressure> result, boolean isRefresh) {

    }

    @Override
    public void onHealthData(@Nullable HealthData result) {

    }

    @Override
    public void onHealthDataList(List<HealthData> result) {

    }

    /**
     * With a null layout it does nothing. Each flag is cleared only if it is set, so a pull-down
     * refresh, a load-more, or both are ended.
     */
    public void stopRefreshing(SwipeToLoadLayout refreshLayout) {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (refreshLayout.isLoadingMore()) {
                refreshLayout.setLoadingMore(false);
            }
        }
    }


}
