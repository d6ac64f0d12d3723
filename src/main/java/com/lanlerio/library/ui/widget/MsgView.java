/*
 * A platform TextView with only the layout-inflation constructor, so it is made from XML.
 */
package com.lanlerio.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A badge that shows a count or a short message.
 */
public class MsgView extends android.widget.TextView {

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
