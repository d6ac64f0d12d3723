package com.lanlerio.aqsh.msgCenter.msgList;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.ui.common.core.BaseStatusFragment;
import com.lanlerio.digmakids2.R;

/**
 * 报警消息列表界面
 */
public class DeviceAlarmInfoFragment extends BaseStatusFragment<AlarmInfoPresenter> implements AlarmInfoView {

    private RecyclerView recyclerView;

    public static DeviceAlarmInfoFragment newInstance() {
        return new DeviceAlarmInfoFragment();
    }

    @Override
    public String getTitleString() {
        return getString(R.string.message_center);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        getStatusLayoutManager().showContent();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public int getStatusLayoutId() {
        return R.id.status_layout;
    }

    @Override
    public AlarmInfoPresenter getAction() {
        return new AlarmInfoPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_frag_alarm_info;
    }
}
