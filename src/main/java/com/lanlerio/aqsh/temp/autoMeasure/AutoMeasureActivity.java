/*
 * Sends the watch an automatic-measure command from a switch and a minutes field, and remembers
 * the values per did. The route's int params fill the form. savedParams builds those params from
 * the stored values, so the form opens with what the watch last accepted.
 */
package com.lanlerio.aqsh.temp.autoMeasure;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.ui.common.core.RequestPresenter;
import com.lanlerio.digmakids2.R;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.SharedPrefs;

import app.base.net.cmd.CommandBuilder;
import app.server.api.ServerApi;

/** Turns the watch's automatic measuring on or off (param: 1 on) every param2 minutes, by a watch command. */
@Router(value = "tempAutoMeasure", intParams = {"param", "param2"})
public class AutoMeasureActivity extends BaseActivity<RequestPresenter> {

    /** The route's query for the values last sent to the watch. */
    public static String savedParams(Context context, String did) {
        SharedPrefs prefs = SharedPrefs.getInstance(context);
        // The defaults, off and 60 minutes, match the extras' defaults in initViews. Example: a
        // did stored with 1 and 30 gives "param=1&param2=30".
        return "param=" + prefs.getInt("temp_auto_open" + did, 0) + "&param2=" + prefs.getInt("temp_auto_interval" + did, 60);
    }

    @Override
    public RequestPresenter getAction() {
        return new RequestPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_health_set;
    }

    @Override
    protected void initViews() {
        CompoundButton open = findViewById(R.id.sw_health_open);
        EditText interval = findViewById(R.id.et_health_value);
        open.setText(R.string.temp_auto_measure);
        interval.setHint(R.string.temp_interval);
        // The route declares param and param2 as int params, so they arrive as ints.
        open.setChecked(getIntent().getIntExtra("param", 0) == 1);
        interval.setText(String.valueOf(getIntent().getIntExtra("param2", 60)));
        findViewById(R.id.btn_health_save).setOnClickListener(v -> {
            String did = getApp().getCurrentDevice().did;
            int on = open.isChecked() ? 1 : 0, minutes = DateUtils.parseInt(interval.getText().toString());
            // The preferences are written only in the success callback, so a failed command leaves
            // the stored values as they were.
            mAction.save("autoMeasure", ServerApi.queryBaseCmd(CommandBuilder.buildTempAutoMeasureCmd(did, on, minutes)), () -> {
                SharedPrefs prefs = SharedPrefs.getInstance(this);
                prefs.putInt("temp_auto_open" + did, on);
                prefs.putInt("temp_auto_interval" + did, minutes);
                finish();
            });
        });
    }
}
