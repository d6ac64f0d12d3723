package com.lanlerio.aqsh.ui.common.util;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A divider line between the rows of a vertical list.
 */
public class BaseItemDecoration extends DividerItemDecoration {

    public BaseItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
