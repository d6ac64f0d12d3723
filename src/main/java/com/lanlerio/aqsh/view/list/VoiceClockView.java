/*
 * View contract for a clock screen. It hands a presenter the VoiceTMClockInfo being edited
 * together with the screen's raw widgets (hour and minute wheels, text fields, plain View rows,
 * day check boxes), so the presenter reads input and fills the form itself.
 */
package com.lanlerio.aqsh.view.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanlerio.aqsh.data.entity.VoiceTMClockInfo;
import com.lanlerio.aqsh.ui.common.core.BaseView;
import com.lanlerio.aqsh.ui.common.widget.wheelview.WheelView;

public interface VoiceClockView extends BaseView {
    VoiceTMClockInfo getClockInfo();

    TextView getTimeText();

    WheelView getHourWheel();

    WheelView getMinuteWheel();

    TextView getLabelText();

    View getStartView();

    View getEndView();

    View getRepeatView();

    CheckBox getMondayBox();

    CheckBox getSundayBox();

    View getSwitchRow();

    TextView getDescText();
}
