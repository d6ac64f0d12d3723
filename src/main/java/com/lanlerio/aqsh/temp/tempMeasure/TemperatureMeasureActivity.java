/*
 * Builds the plain reading list through the parent, then adds a measure button that sends a
 * measure command to the current watch.
 */
package com.lanlerio.aqsh.temp.tempMeasure;

import android.view.View;

import com.github.mzule.activityrouter.annotation.Router;
import com.lanlerio.aqsh.temp.tempOriginal.TemperatureActivity;
import com.lanlerio.digmakids2.R;

import app.base.net.cmd.CommandBuilder;
import app.server.api.ServerApi;

/** The readings of a watch that measures on demand, with a button that has it measure now. */
@Router("tempMeasure")
public class TemperatureMeasureActivity extends TemperatureActivity {

    @Override
    protected void initViews() {
        super.initViews();
        View measure = findViewById(R.id.measure);
        // The button stays hidden in the shared layout until this screen shows it.
        measure.setVisibility(View.VISIBLE);
        measure.setOnClickListener(v -> mAction.save("measure",
                ServerApi.queryBaseCmd(CommandBuilder.buildTempMeasureCmd(getApp().getCurrentDevice().did)), () -> { }));
    }
}
