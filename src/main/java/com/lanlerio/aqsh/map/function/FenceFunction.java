/*
 * A function-column entry that opens the safe-zone route. The constructor only takes a
 * BaseActivity, so execute can cast context back to one to call open.
 */
package com.lanlerio.aqsh.map.function;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

/** Opens the current watch's safe zones. */
public class FenceFunction extends MapFunction {

    public FenceFunction(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void execute() {
        ((BaseActivity) context).open("SecurityGuard://device/safeZone");
    }

    @Override
    public int getType() {
        return TYPE_FENCE;
    }

    @Override
    public int getName() {
        return R.string.map_func_fence;
    }
}
