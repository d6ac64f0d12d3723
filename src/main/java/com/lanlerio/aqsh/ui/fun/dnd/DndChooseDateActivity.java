/*
 * Adds one checkbox per name in week_days. On OK it joins the start and end fields into
 * "start-end" and rejects the range when NightModeUtils cannot parse it. Otherwise it appends '|'
 * and the digits of the checked days and returns the whole string as "result".
 */
package com.lanlerio.aqsh.ui.fun.dnd;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.activity.nightmode.NightModeUtils;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

/**
 * Picks one do-not-disturb period: start, end and week days; hands it back as "result",
 * "HH:mm-HH:mm|days" (days 1 = Monday to 7).
 */
@Router("dnd_choose_date")
public class DndChooseDateActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_dnd_choose_date;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ViewGroup days = findViewById(R.id.week_days);
        for (String name : getResources().getStringArray(R.array.week_days)) {
            CheckBox day = new CheckBox(this);
            day.setText(name);
            // Child order follows the array, so child i stands for day digit i + 1.
            days.addView(day);
        }
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String time = ((EditText) findViewById(R.id.start_time)).getText().toString().trim() + "-"
                    + ((EditText) findViewById(R.id.end_time)).getText().toString().trim();
            // A null parse means the text is not an accepted time range; the screen stays open.
            if (NightModeUtils.parseNightModeTime(time) == null) {
                showShortToast(R.string.time_error);
                return;
            }
            // With no day checked, the result ends in '|' and has no digits.
            StringBuilder result = new StringBuilder(time).append('|');
            for (int i = 0; i < days.getChildCount(); i++) {
                if (((CheckBox) days.getChildAt(i)).isChecked()) {
                    // For example, children 0 and 2 checked give "13".
                    result.append(i + 1);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra("result", result.toString()));
            finish();
        });
    }
}
