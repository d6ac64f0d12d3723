package com.lanlerio.aqsh.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.CacheCmdEntry;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.fun.setting.SettingPresenter;
import com.lanlerio.aqsh.view2.CacheCmdListView;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.CacheCmdResponse;

import java.util.ArrayList;
import java.util.List;

import app.server.api.ServerApi;

/** The commands the server holds for the watch until it is online (queryCacheCmd). */
@Router("cachecmd")
public class CacheCmdActivity extends BaseActivity<SettingPresenter<CacheCmdResponse>> implements CacheCmdListView {
    private final List<String> rows = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_setting_list;
    }

    @Override
    public SettingPresenter<CacheCmdResponse> getAction() {
        return new SettingPresenter<>(this, () -> ServerApi.queryCacheCmd(SettingPresenter.did(this), getApp().getCurrentDevice().didId), response -> {
            if (response.status == 1 && response.data != null) {
                setData(response.data);
            } else {
                showShortToast(response.message);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = SettingPresenter.rows(findViewById(R.id.recycler_view), android.R.layout.simple_list_item_1, rows, null, null);
    }

    @Override
    public void setData(List<CacheCmdEntry> data) {
        rows.clear();
        for (CacheCmdEntry entry : data) {
            rows.add(entry.time + "  " + entry.cmd);
        }
        adapter.notifyDataSetChanged();
    }
}
