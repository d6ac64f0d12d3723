/*
 * Keeps the watch's switches as one integer bitmask read from the "option" key. The show callback
 * stores it, ticks the top switch only when every bit is set, and refreshes the rows, which tick
 * when bit i is set. Tapping row i saves option with that bit flipped, and the top switch saves
 * either all bits or none. The presenter's default saved action reloads after each save, so the
 * shown state always comes from the server.
 */
package com.lanlerio.aqsh.ui.fun.switchs.view;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.fun.setting.SettingPresenter;
import com.lanlerio.aqsh.view.list.SwitchListView;
import com.lanlerio.digmakids2.R;

import java.util.Arrays;

import app.server.api.ServerApi;

/**
 * The watch's switches, one bit each of its "option" (bit i is row i); the top switch turns all of
 * them on or off. Each change is saved with updateDeviceOption.
 */
@Router("device/toggleSetting")
public class SwitchsActivity extends BaseActivity<SettingPresenter<String>> implements SwitchListView {
    /**
     * Changed only by a read, not by a tap, so two quick taps both flip bits of the same old
     * value.
     */
    private int option;
    /**
     * One bit per switch name: for example, 5 names give (1 << 5) - 1 = 31, binary 11111. This
     * holds up to 31 names; with 32, Java's 1 << 32 is 1 and all becomes 0.
     */
    private int all;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_setting_list;
    }

    @Override
    public SettingPresenter<String> getAction() {
        return SettingPresenter.of(this, "option", value -> {
            // A null value, meaning unset or a failed read, becomes 0 and so shows every switch
            // off. A value that isn't a number makes parseInt throw.
            option = value == null ? 0 : Integer.parseInt(value);
            getSwitch().setChecked(option == all);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        String[] names = getResources().getStringArray(R.array.switch_names);
        all = (1 << names.length) - 1;
        adapter = SettingPresenter.rows(getRecyclerView(), android.R.layout.simple_list_item_multiple_choice, Arrays.asList(names),
                i -> (option & 1 << i) != 0, (a, v, i) -> save(option ^ 1 << i));
        // A checked top switch saves all, turning every row on; an unchecked one saves 0.
        show(R.id.switch_compat, R.string.switch_all, v -> save(getSwitch().isChecked() ? all : 0));
    }

    private void save(int value) {
        mAction.save(ServerApi.updateDeviceOption(SettingPresenter.did(this), value));
    }

    @Override
    public SwitchCompat getSwitch() {
        return findViewById(R.id.switch_compat);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return findViewById(R.id.recycler_view);
    }
}
