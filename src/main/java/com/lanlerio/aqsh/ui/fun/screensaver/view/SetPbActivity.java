/*
 * Lists the watch's screen savers in a single-choice list and ticks the one whose use is 1. The
 * presenter reads them with queryPbInfo, and the show callback rebuilds the lists and installs the
 * adapter. Tapping a row sends the screen-saver command for that saver's id. The presenter's saved
 * hook is replaced on each tap, so a successful send moves the tick locally instead of reading the
 * list again.
 */
package com.lanlerio.aqsh.ui.fun.screensaver.view;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.fun.setting.SettingPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.PbInfoResponse;

import java.util.ArrayList;
import java.util.List;

import app.base.net.cmd.CommandBuilder;
import app.server.api.ServerApi;

/** The watch's screen savers (queryPbInfo), the one shown ticked; tapping one sends it to the watch. */
@Router("set/pb")
public class SetPbActivity extends BaseActivity<SettingPresenter<PbInfoResponse>> {
    /**
     * savers and rows stay aligned by index: row i is the name of savers.get(i), which the tick
     * and click lookups rely on.
     */
    private final List<PbInfoResponse.Pb> savers = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_setting_list;
    }

    @Override
    public SettingPresenter<PbInfoResponse> getAction() {
        return new SettingPresenter<>(this, () -> ServerApi.queryPbInfo(SettingPresenter.did(this)), response -> {
            savers.clear();
            rows.clear();
            // A failed status or missing data leaves both lists empty, so an empty list is shown.
            if (response.status == 1 && response.data != null) {
                savers.addAll(response.data);
            }
            for (PbInfoResponse.Pb saver : savers) {
                rows.add(saver.name);
            }
            // Every load builds a new adapter and layout manager for the same RecyclerView.
            SettingPresenter.rows(findViewById(R.id.recycler_view), android.R.layout.simple_list_item_single_choice, rows, i -> savers.get(i).use == 1,
                    (a, v, i) -> {
                        // The watch takes the saver; until the server reports it, the tick moves here.
                        mAction.saved = () -> {
                            for (PbInfoResponse.Pb saver : savers) {
                                // Compares by identity, so exactly one saver ends with use 1. For
                                // example, tapping row 2 of three gives 0, 0, 1.
                                saver.use = saver == savers.get(i) ? 1 : 0;
                            }
                            a.notifyDataSetChanged();
                        };
                        mAction.save(ServerApi.queryBaseCmd(CommandBuilder.buildScreenSaverCmd(SettingPresenter.did(this), savers.get(i).id)));
                    });
        });
    }
}
