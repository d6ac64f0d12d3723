/*
 * Shows one store app for the current device: refreshData requests its details by the extra id and
 * the user's language, then fills the name, version, size and description views. The views are
 * reached through the AppInfoView getters, each a findViewById on this layout. Confirm sends an
 * install command for the loaded app's id to the current device, and its callback shows the
 * installing status.
 */
package com.lanlerio.aqsh.appstore.activities;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.AppInfoModel;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.aqsh.view.AppInfoView;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.AppDetailResponse;

import app.base.net.cmd.CommandBuilder;
import app.server.api.ServerApi;

/** One app of the store (extra "id"): name, version, size and description; confirm installs it on the watch. */
@Router("appStoreDetail")
public class AppDetailsActivity extends BaseActivity<RequestPresenter> implements AppInfoView {
    private AppInfoModel app;

    @Override
    public RequestPresenter getAction() {
        return new RequestPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_app_details;
    }

    @Override
    protected void initViews() {
        // Cancel only closes the screen.
        getCancelButton().setOnClickListener(v -> finish());
        // Reads app.id at tap time, so it needs the detail loaded; the button is enabled in
        // refreshData after app is set.
        getConfirmButton().setOnClickListener(v -> mAction.save("install", ServerApi.queryBaseCmd(
                CommandBuilder.buildAppInstallCmd(getApp().getCurrentDevice().did, app.id)), () -> getStatusText().setText(R.string.app_store_installing)));
        refreshData();
    }

    @Override
    public void refreshData() {
        // The language is the lowercase code of the current locale, for example 'en'.
        mAction.request("queryAppDetail", ServerApi.queryAppDetail(getResources().getConfiguration().locale.getLanguage(),
                getIntent().getStringExtra("id"), getApp().getCurrentDevice().did), (AppDetailResponse r) -> {
            app = r.data;
            getTitleText().setText(app.name);
            getHeaderText().setText(app.version);
            getCountText().setText(app.size);
            getSubtitleText().setText(app.desc);
            // Enabled only after app is set, which the confirm click needs.
            getConfirmButton().setEnabled(true);
        });
    }

    @Override
    public void selectItem(int position) {
    }

    @Override
    public AppInfoModel getAppInfo() {
        // Null until the detail reply has arrived.
        return app;
    }

    @Override
    public TextView getTitleText() {
        return findViewById(R.id.name);
    }

    @Override
    public Button getConfirmButton() {
        return findViewById(R.id.install);
    }

    @Override
    public Button getCancelButton() {
        return findViewById(R.id.cancel);
    }

    @Override
    public TextView getHeaderText() {
        return findViewById(R.id.version);
    }

    @Override
    public RecyclerView getItemList() {
        return findViewById(R.id.item_list);
    }

    @Override
    public TextView getStatusText() {
        return findViewById(R.id.status);
    }

    @Override
    public TextView getCountText() {
        return findViewById(R.id.size);
    }

    @Override
    public TextView getSubtitleText() {
        return findViewById(R.id.desc);
    }
}
