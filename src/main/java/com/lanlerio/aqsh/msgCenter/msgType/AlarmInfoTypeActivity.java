package com.lanlerio.aqsh.msgCenter.msgType;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.ui.common.core.BaseStatusLayoutActivity;
import com.lanlerio.aqsh.ui.manager.ActionCallback;
import com.lanlerio.digmakids2.R;

import java.util.List;

/**
 * 消息中心
 */

@Router(value = "device/alarmInfoType", intParams = "PARAM")
public class AlarmInfoTypeActivity extends BaseStatusLayoutActivity<AlarmInfoTypePresenter> implements AlarmInfoTypeView {

    private String deviceId = "";
    private RecyclerView recyclerView;

    @Override
    public FragmentManager getHostFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public AlarmInfoTypePresenter getAction() {
        return new AlarmInfoTypePresenter(this);
    }

    @Override
    public ActionCallback createActionCallback() {
        return new ActionCallback() {
            @Override
            public void onRetry() {
                getStatusLayoutManager().showLoading();

                mAction.reload();
            }
        };
    }

    @Override
    public String getDeviceDid() {
        return deviceId;
    }

    @Override
    public void finish() {
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_act_alarm_info_type;
    }

    @Override
    public int getStatusLayoutId() {
        return R.id.status_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();

        deviceId = getIntent().getStringExtra("PARAM3");
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        TextView right = (TextView) findViewById(R.id.tv_right);
        if (right != null) {
            right.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(deviceId)) {
                right.setText(getApp().getCurrentDevice().nickname);
            } else {
                right.setText(findDeviceById(deviceId).nickname);
            }
        }
    }

    @Override
    public Device findDeviceById(String id) {
        List<Device> deviceList = getApp().getDevices();
        for (int i = 0; i < deviceList.size(); i++) {
            if (id.equals(deviceList.get(i).did)) {
                return deviceList.get(i);
            }
        }
        return getApp().getCurrentDevice();
    }

    @Override
    public int getAlarmType() {
        return getIntent().getIntExtra("PARAM", 1);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public String getTitleString() {
        switch (getAlarmType()) {
            case 2:
                return getString(R.string.device_alarm_item_battery);
            case 3:
                return getString(R.string.device_alarm_item_outofzone);
            case 7:
            case 8:
                return getString(R.string.device_alarm_item_home_school);
            case 1:
                return getString(R.string.device_alarm_item_sos);
            case 6:
                return getString(R.string.device_alarm_item_falls);
            case 9:
                return getString(R.string.device_alarm_item_authcode);
            case 5:
                return getString(R.string.device_alarm_item_remove);
        }
        return super.getTitleString();
    }

    @Override
    public int getAlarmIcon(int type) {
        switch (type) {
            case 1:
                return R.drawable.device_sel_alarminfo_readable_sos;
            case 2:
                return R.drawable.device_sel_alarminfo_readable_battery;
            case 3:
            case 4:
                return R.drawable.device_sel_alarminfo_readable_safezone;
            case 6:
                return R.drawable.device_sel_alarminfo_readable_falls;
            case 7:
                return R.drawable.device_sel_alarminfo_readable_jxsh_in;
            case 8:
                return R.drawable.device_sel_alarminfo_readable_jxsh_out;
            case 9:
                return R.drawable.device_sel_alarminfo_readable_authcode;
            case 5:
                return R.drawable.device_sel_alarminfo_readable_remove;
        }
        return R.drawable.device_sel_alarminfo_readable_sos;
    }
}
