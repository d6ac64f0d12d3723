/*
 * Declares a settings panel exposing a save button, two switches and a default radio button, with
 * calls to apply or reset settings.
 */
package com.lanlerio.aqsh.view;

import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Switch;

import com.lanlerio.aqsh.ui.common.core.BaseView;

public interface SettingsPanelView extends BaseView {
    Button getSaveButton();

    Switch getAutoSwitch();

    Switch getNotifySwitch();

    RadioButton getDefaultRadio();

    void applySettings();

    void resetSettings();
}
