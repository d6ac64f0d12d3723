/*
 * Gives the app its own text view class so layouts can name it; it behaves as AppCompatTextView.
 */
package com.lanlerio.aqsh.ui.widget.refresh.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view (the positioning screen's pay button).
 */
public class TextView extends AppCompatTextView {

    /**
     * Only the XML constructor exists, so this view can be inflated from a layout but not built in
     * code with just a Context.
     */
    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
