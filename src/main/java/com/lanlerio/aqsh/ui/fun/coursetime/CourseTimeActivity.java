/*
 * Builds one text field per class time from the comma-separated "classtime" extra. On submit it
 * joins the trimmed field texts with commas into the "result" extra and closes with RESULT_OK; no
 * checking happens here.
 */
package com.lanlerio.aqsh.ui.fun.coursetime;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the sections' class times (extra "classtime": "HH:mm-HH:mm" each, separated by ",") and
 * hands them back as "result"; the timetable checks and saves them.
 */
public class CourseTimeActivity extends BaseActivity {
    private final List<EditText> fields = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_course_time;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.course_time);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ViewGroup list = findViewById(R.id.time_list);
        // The extra must be present. split drops trailing empty pieces, so "a,b," gives two
        // fields, and field i edits section i.
        for (String time : getIntent().getStringExtra("classtime").split(",")) {
            EditText field = new EditText(this);
            field.setText(time);
            list.addView(field);
            fields.add(field);
        }
        findViewById(R.id.submit).setOnClickListener(v -> {
            List<String> times = new ArrayList<>();
            for (EditText field : fields) {
                // Empty fields stay as empty pieces, so the count of pieces keeps matching the
                // count of fields.
                times.add(field.getText().toString().trim());
            }
            setResult(RESULT_OK, new Intent().putExtra("result", TextUtils.join(",", times)));
            finish();
        });
    }
}
