package com.lanlerio.aqsh.ui.common.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A scrolling number wheel.
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
