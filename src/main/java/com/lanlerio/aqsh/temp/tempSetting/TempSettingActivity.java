/*
 * Lists the temperature settings and opens the route that matches the tapped row.
 */
package com.lanlerio.aqsh.temp.tempSetting;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.temp.autoMeasure.AutoMeasureActivity;
import com.lanlerio.aqsh.temp.tempChange.TemperatureFormatChangeActivity;
import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

/** The temperature settings (param: the current format): format, exception alarm, auto and timed measuring. */
@Router(value = "tempSetting", intParams = "param")
public class TempSettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_list;
    }

    @Override
    protected void initViews() {
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.temp_settings)));
        list.setOnItemClickListener((parent, view, position, id) -> {
            int format = TemperatureFormatChangeActivity.getFormat(this);
            // Paths are indexed by row position, so their order must match R.array.temp_settings.
            // Values are read at click time. With format 1 and a stored auto-measure of 1 and 30,
            // the third row opens "tempAutoMeasure?param=1&param2=30".
            String[] paths = {"tempFormat?param=" + format, "tempExceptionAlarm?param=" + format,
                    "tempAutoMeasure?" + AutoMeasureActivity.savedParams(this, getApp().getCurrentDevice().did), "tempTimer"};
            open("SecurityGuard://" + paths[position]);
        });
    }
}
