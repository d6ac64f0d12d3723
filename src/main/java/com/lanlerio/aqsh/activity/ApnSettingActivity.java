package com.lanlerio.aqsh.activity;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.ApnEntry;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.fun.setting.SettingPresenter;
import com.lanlerio.aqsh.view2.ApnListView;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.ApnListResponse;

import java.util.ArrayList;
import java.util.List;

import app.base.net.cmd.CommandBuilder;
import app.server.api.ServerApi;

/** The APNs the server knows (queryApnList); tapping one sends it to the watch. */
@Router("apn/set")
public class ApnSettingActivity extends BaseActivity<SettingPresenter<ApnListResponse>> implements ApnListView {
    private final List<ApnEntry> apns = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_setting_list;
    }

    @Override
    public SettingPresenter<ApnListResponse> getAction() {
        SettingPresenter<ApnListResponse> presenter = new SettingPresenter<>(this, () -> ServerApi.queryApnList(SettingPresenter.user(this).loginname,
                SettingPresenter.did(this)), response -> {
            if (response.status == 1 && response.data != null) {
                showApnList(response.data);
            } else {
                showMessage(response.message);
            }
        });
        presenter.saved = () -> { };
        return presenter;
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = SettingPresenter.rows(findViewById(R.id.recycler_view), android.R.layout.simple_list_item_1, rows, null,
                (a, v, i) -> mAction.save(ServerApi.queryBaseCmd(CommandBuilder.buildApnCmd(SettingPresenter.did(this), apns.get(i).apn))));
        TextView about = findViewById(R.id.tv_right);
        about.setText(R.string.apn_about);
        about.setOnClickListener(v -> open("SecurityGuard://apn/about"));
    }

    @Override
    public void showMessage(String message) {
        showShortToast(message);
    }

    @Override
    public void showApnList(List<ApnEntry> data) {
        apns.clear();
        apns.addAll(data);
        rows.clear();
        for (ApnEntry apn : data) {
            rows.add(apn.name + "  " + apn.apn);
        }
        adapter.notifyDataSetChanged();
    }
}
