package com.lanlerio.aqsh.msgCenter.msgList;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

/**
 * 消息中心主页面
 */


@Router("device/alarmInfo")
public class MessageCenterActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.act_content;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.message_center);
    }

    @Override
    protected void initViews() {
        super.initViews();
        zxResultActivtyByBase = true;

        DeviceAlarmInfoFragment fragment = (DeviceAlarmInfoFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = DeviceAlarmInfoFragment.newInstance();

            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
