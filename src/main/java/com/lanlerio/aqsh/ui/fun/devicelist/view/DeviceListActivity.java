/*
 * Device list screen, reachable through the router path below, that hands its behaviour to
 * DeviceListPresenter. It exposes its list, title buttons and panels through getters so the
 * presenter can drive them. The back key is offered to the presenter first. The right title button
 * is restyled as a visible edit button, and tapping the add-device panel opens the device-binding
 * route.
 */
package com.lanlerio.aqsh.ui.fun.devicelist.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.presenter.fun.devicelist.action.DeviceListPresenter;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

/**
 * Registers this activity with the activity router under "device/list".
 */
@Router("device/list")
public class DeviceListActivity extends BaseActivity<DeviceListPresenter> {

    RecyclerView recyclerView;
    Button mRightButton, mLeftButton;
    View addDeviceLayout, mEditNicknameLayout, mAddOrEditLayout;

    @Override
    public DeviceListPresenter getAction() {
        // Creates the presenter bound to this view; the back handling below goes through mAction.
        return new DeviceListPresenter(this);
    }

    public View getAddOrEditLayout() {
        return mAddOrEditLayout;
    }

    public View getEditNicknameLayout() {
        return mEditNicknameLayout;
    }

    public View getBackButton() {
        return mBtnBack;
    }

    public Button getLeftButton() {
        return mLeftButton;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected void initViews() {
        super.initViews();
        recyclerView = findViewById(R.id.recyclerView);
        mRightButton = findViewById(R.id.title_right_btn);
        mLeftButton = findViewById(R.id.title_left_btn);
        addDeviceLayout = findViewById(R.id.ll_add_device);
        mEditNicknameLayout = findViewById(R.id.ll_edit_nickname);
        mAddOrEditLayout = findViewById(R.id.ll_add_or_edit);
    }

    public Button getRightButton() {
        return mRightButton;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        // Default back handling, which may close the screen, runs only when the presenter reports
        // it did not consume the press.
        if(!mAction.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarTitle(R.string.device_list);
        // The title button may be missing from the layout, so it is guarded; addDeviceLayout is
        // not guarded, so initViews must already have bound it.
        if(null != mRightButton) {
            mRightButton.setBackgroundResource(R.color.trans);
            mRightButton.setText(R.string.edit1);
            mRightButton.setVisibility(View.VISIBLE);
        }
        addDeviceLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open("SecurityGuard://device/bind");
            }
        });

    }

    public int getLayoutId() {
        return R.layout.act_device_list;
    }
}
