/*
 * A function-column entry that keeps no show-all state of its own. execute only asks the callback
 * to toggle, and MapOtherFuncAdapter.setShowAll highlights this TYPE_SHOW_ALL entry.
 */
package com.lanlerio.aqsh.map.function;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

/** Shows all watches at once, or the selected one again. */
public class ShowAllFunction extends MapFunction {
    private final MapFunctionCallback callback;

    public ShowAllFunction(BaseActivity activity, MapFunctionCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void execute() {
        callback.onToggleShowAll();
    }

    @Override
    public int getType() {
        return TYPE_SHOW_ALL;
    }

    @Override
    public int getName() {
        return R.string.map_func_all;
    }
}
