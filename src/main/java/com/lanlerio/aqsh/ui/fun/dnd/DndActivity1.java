/*
 * Keeps two parallel lists, index for index: periods holds the raw period strings of the "dnd"
 * setting and rows their display text. The presenter's callback rebuilds both whenever the setting
 * is read. Add returns a new period from dnd_choose_date through onActivityResult, and a confirmed
 * tap deletes one by index. Both paths go through save, which writes the whole joined list.
 */
package com.lanlerio.aqsh.ui.fun.dnd;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.dialog.SgAlertDialog;
import com.lanlerio.aqsh.ui.fun.setting.SettingPresenter;
import com.lanlerio.digmakids2.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The watch's do-not-disturb periods, saved as the setting "dnd": "HH:mm-HH:mm|days" joined by
 * ";", days the digits 1 (Monday) to 7. Add picks one on dnd_choose_date; tapping one deletes it.
 */
@Router("device/dnd")
public class DndActivity1 extends BaseActivity<SettingPresenter<String>> {
    private final List<String> periods = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_setting_list;
    }

    @Override
    public SettingPresenter<String> getAction() {
        return SettingPresenter.of(this, "dnd", value -> {
            periods.clear();
            rows.clear();
            // An empty value gives no periods, since "".split(";") would yield one empty period.
            if (!TextUtils.isEmpty(value)) {
                periods.addAll(Arrays.asList(value.split(";")));
            }
            String[] days = getResources().getStringArray(R.array.week_days);
            for (String period : periods) {
                // For example, "22:00-07:00|135" gives parts "22:00-07:00" and "135", and the row
                // reads the time followed by days[0], days[2] and days[4].
                String[] parts = (period + "|").split("\\|");
                StringBuilder row = new StringBuilder(parts[0]);
                for (char day : parts[1].toCharArray()) {
                    // Subtracting '1' maps digit 1 to index 0 and digit 7 to index 6 of week_days.
                    row.append(' ').append(days[day - '1']);
                }
                rows.add(row.toString());
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = SettingPresenter.rows(findViewById(R.id.recycler_view), android.R.layout.simple_list_item_1, rows, null,
                (a, v, i) -> SgAlertDialog.newInstance(getString(R.string.dnd_delete_tip), x -> save(i, null))
                        .show(getSupportFragmentManager(), "delete"));
        TextView add = findViewById(R.id.tv_right);
        add.setText(R.string.dnd_add);
        add.setOnClickListener(v -> openForResult("SecurityGuard://dnd_choose_date", 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any request returning OK adds its "result" value.
        if (resultCode == RESULT_OK) {
            save(-1, data.getStringExtra("result"));
        }
    }

    /** Saves the periods without the one at remove, and with added when given. */
    private void save(int remove, String added) {
        // This works on a copy, so periods stays as last read until the presenter's callback runs
        // again.
        List<String> all = new ArrayList<>(periods);
        if (remove >= 0) {
            all.remove(remove);
        }
        if (added != null) {
            all.add(added);
        }
        // Removing the last period saves an empty string.
        mAction.save(TextUtils.join(";", all));
    }
}
