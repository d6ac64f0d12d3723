/*
 * Elder-device home screen using HomeOldActivityPresenter, theme 1 and forced night mode, with its
 * tabs set up in elder mode. On create it shows startup dialogs on a fresh start, passes a launch
 * intent that carries "data" through onNewIntent, and builds the main page only for elder devices.
 * onStart and onNewIntent send non-elder devices back to HomeActivity, carrying the intent along.
 * For elder devices a new intent reaches the presenter only while skipOldActivity is set, and
 * using it clears the flag. onSaveInstanceState skips super, so no state is saved.
 */
package com.lanlerio.aqsh.main.aqshhome;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.config.DeviceModelUtils;
import com.lanlerio.aqsh.main.MainActivity;
import com.lanlerio.common.tabLayout.CommonTabLayout;
import com.lanlerio.common.wiget.MyViewPager;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.log.Logger;

public class HomeOldActivity  extends MainActivity<HomeOldActivityPresenter> implements HomeView {

    @Override
    protected void initViews() {
        super.initViews();

        viewPager = (MyViewPager) findViewById(R.id.main_view_pager);
        tabLayout = (CommonTabLayout) findViewById(R.id.main_tab_layout);
        setupTabs(true);
    }

    @Override
    public HomeOldActivityPresenter getAction() {
        return new HomeOldActivityPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setDefaultTheme(1);

        // Night mode is forced on before super.onCreate, the reverse of HomeActivity's forced day
        // mode.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        super.onCreate(savedInstanceState);

        initSecurityCache();

        if (savedInstanceState == null) {
            showModifyPasswordDialog();
            showAutoStartDialog();
        }

        // A launch intent with a notify goes through onNewIntent so that it follows the same
        // routing as intents that arrive later.
        if (getIntent() != null && getIntent().getParcelableExtra("data") != null) {
            onNewIntent(getIntent());
        }


        Logger.i("HomeOldActivity onCreate");
        if (DeviceModelUtils.isElderDevice(getApp().getCurrentDevice().model)) {
            Logger.i("当前设备是老人设备，执行后续操作");
            initMainPage();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.i("HomeOldActivity onStart");
        if (!DeviceModelUtils.isElderDevice(getApp().getCurrentDevice().model)) {
            Intent intent = getIntent();
            // The current intent is reused, so any notify extra carries over to HomeActivity.
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            openBuyMemberIfClicked();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        videoCallRoomChecked = true;
        Logger.v("ZhangSan HomeOldActivity--------------onNewIntent-------------");
        if (!DeviceModelUtils.isElderDevice(getApp().getCurrentDevice().model)) {
            Logger.v("ZhangSan HomeOldActivity跳转HomeActivity");
            //要调回到HomeActivity中处理
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else if (AQSHApplication.skipOldActivity) {
            AQSHApplication.skipOldActivity = false;
            if (mAction != null) {
                mAction.handleNotifyIntent(intent);
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Without the super call, neither fragments nor view state are saved, so a recreated
        // activity builds fresh fragments, as the log message says.
        Logger.i("注释后Activity销毁重新创建时不保存Fragment");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_main_home;
    }

}
