/*
 * Adds to the platform TextView a background colour per state, built as a StateListDrawable of
 * ColorDrawables. The class shares the platform's simple name, so it extends it by its full name.
 */
package com.lanlerio.library.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

/**
 * A TextView whose background colour follows its state: normal, pressed, selected, disabled.
 */
public class TextView extends android.widget.TextView {

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateColors(int normal, int pressed, int selected, int disabled) {
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so disabled comes first and wins
        // even over pressed, and pressed wins over selected.
        background.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(disabled));
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressed));
        background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(selected));
        // The empty state set matches any state, so it must stay last or it would hide the others.
        background.addState(new int[0], new ColorDrawable(normal));
        setBackground(background);
    }

    public void setBackgroundColors(int normal, int pressed, int selected, int disabled) {
        // Another name for setStateColors with the same order of arguments.
        setStateColors(normal, pressed, selected, disabled);
    }
}
