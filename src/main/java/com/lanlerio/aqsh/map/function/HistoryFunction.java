/*
 * A function-column entry that opens the trail route. The constructor only takes a BaseActivity,
 * so execute can cast context back to one to call open.
 */
package com.lanlerio.aqsh.map.function;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

/** Opens the current watch's positions of a day. */
public class HistoryFunction extends MapFunction {

    public HistoryFunction(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void execute() {
        ((BaseActivity) context).open("SecurityGuard://device/trail");
    }

    @Override
    public int getType() {
        return TYPE_HISTORY;
    }

    @Override
    public int getName() {
        return R.string.map_func_history;
    }
}
