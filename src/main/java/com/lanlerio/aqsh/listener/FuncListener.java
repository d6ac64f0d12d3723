package com.lanlerio.aqsh.listener;

import android.view.View;

/**
 * A tap on a function row.
 */
public interface FuncListener {
    void onFuncClick(View view, int position);
}
