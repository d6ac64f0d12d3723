/*
 * Lists the Wi-Fi networks the watch can see, ticks the ones it has saved and marks the one it is
 * connected to. The read zips three calls (search results, saved networks and connection info)
 * into one Runnable that calls show, and the presenter's show callback simply runs it. show
 * rebuilds ssids, rows and saved and notifies the adapter. Tapping a row sends the Wi-Fi command
 * with that SSID and the typed password, and the default saved action then reloads all three.
 */
package com.lanlerio.aqsh.ui.fun.wifi;

import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.fun.setting.SettingPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.FindSelectionWifiResponse;
import com.lanlerio.securitysdk.response.FindWifiInfoResponse;
import com.lanlerio.securitysdk.response.SearchWifiResponse;

import java.util.ArrayList;
import java.util.List;

import app.base.net.cmd.CommandBuilder;
import app.server.api.ServerApi;
import rx.Observable;

/**
 * The networks the watch sees (querySearchWifi), ticked when saved on it (querySelectionWifi), the
 * connected one marked (queryWifiInfo); tapping one sends it with the typed password.
 */
@Router("device/wifi")
public class WifiActivity extends BaseActivity<SettingPresenter<Runnable>> {
    /**
     * ssids holds the plain names and rows the displayed text. They stay aligned by index, so the
     * tick and click use ssids.get(i) even when the row text is the connected form.
     */
    private final List<String> ssids = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    /**
     * SSIDs saved on the watch; a row is ticked when its SSID is in this list.
     */
    private final List<String> saved = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_setting_list;
    }

    @Override
    public SettingPresenter<Runnable> getAction() {
        String did = SettingPresenter.did(this);
        return new SettingPresenter<>(this, () -> Observable.zip(ServerApi.querySearchWifi(did),
                ServerApi.querySelectionWifi(did), ServerApi.queryWifiInfo(SettingPresenter.user(this).loginname, did),
                (found, chosen, info) -> () -> show(found, chosen, info)), Runnable::run);
    }

    private void show(SearchWifiResponse found, FindSelectionWifiResponse chosen, FindWifiInfoResponse info) {
        ssids.clear();
        rows.clear();
        saved.clear();
        // Missing data leaves saved empty, so no row is ticked.
        for (SearchWifiResponse.Wifi wifi : chosen.data == null ? new ArrayList<SearchWifiResponse.Wifi>() : chosen.data) {
            saved.add(wifi.ssid);
        }
        for (SearchWifiResponse.Wifi wifi : found.data == null ? new ArrayList<SearchWifiResponse.Wifi>() : found.data) {
            ssids.add(wifi.ssid);
            // Exact SSID match with the connection info: for example, if info.ssid is "Home", that
            // row shows the wifi_connected string with "Home" formatted in.
            rows.add(wifi.ssid.equals(info.ssid) ? getString(R.string.wifi_connected, wifi.ssid) : wifi.ssid);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        super.initViews();
        EditText password = show(R.id.value);
        password.setHint(R.string.wifi_password);
        adapter = SettingPresenter.rows(findViewById(R.id.recycler_view), android.R.layout.simple_list_item_multiple_choice, rows,
                i -> saved.contains(ssids.get(i)), (a, v, i) -> mAction.save(ServerApi.queryBaseCmd(CommandBuilder.buildWifiCmd(
                        SettingPresenter.did(this), ssids.get(i), password.getText().toString()))));
    }
}
