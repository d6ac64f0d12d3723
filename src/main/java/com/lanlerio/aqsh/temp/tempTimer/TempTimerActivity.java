/*
 * Shows the watch's measuring times and opens the edit screen for one of them. onResume fills
 * timers and rows together in the same order, so a tapped position picks the matching entry. The
 * edit screen gets the entry's fields as query values, or only a new time_id when adding.
 */
package com.lanlerio.aqsh.temp.tempTimer;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.data.entity.BTTimerMeasureEntry;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.BTTimerMeasureResponse;

import java.util.ArrayList;
import java.util.List;

import app.server.api.ServerApi;

/** The times of day the watch measures the temperature; a row opens its setting, "+" adds one. */
@Router("tempTimer")
public class TempTimerActivity extends BaseActivity<RequestPresenter> {
    private final List<BTTimerMeasureEntry> timers = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public RequestPresenter getAction() {
        return new RequestPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_list;
    }

    @Override
    protected void initViews() {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            BTTimerMeasureEntry t = timers.get(position);
            // Every value travels as a string in the query, and the edit screen parses them back.
            open("SecurityGuard://tempTimerSetting?time_id=" + t.time_id + "&time=" + t.time + "&open=" + t.open + "&type=" + t.type);
        });
        TextView add = findViewById(R.id.tv_right);
        add.setText("+");
        add.setOnClickListener(v -> {
            // The new id is one above the largest in the list and at least 1: ids 1 and 3 give 4,
            // and an empty list gives 1.
            int next = 1;
            for (BTTimerMeasureEntry t : timers) {
                next = Math.max(next, t.time_id + 1);
            }
            open("SecurityGuard://tempTimerSetting?time_id=" + next);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAction.request("queryBtTimerMeasure", ServerApi.queryBtTimerMeasure(getApp().getCurrentDevice().did), (BTTimerMeasureResponse r) -> {
            timers.clear();
            // Reloaded on each resume, so times saved on the edit screen show once it closes.
            timers.addAll(r.data);
            rows.clear();
            for (BTTimerMeasureEntry t : timers) {
                rows.add(t.time + "   " + getString(t.open == 1 ? R.string.temp_on : R.string.temp_off));
            }
            adapter.notifyDataSetChanged();
        });
    }
}
