/*
 * A function-column entry that leaves locating the phone to its callback. execute only calls
 * onLocateSelf, so the screen implementing MapFunctionCallback decides how its own position is
 * found and shown.
 */
package com.lanlerio.aqsh.map.function;

import android.content.Context;

import com.lanlerio.digmakids2.R;

/** Shows the phone's own position. */
public class LocateSelfFunction extends MapFunction {
    private final MapFunctionCallback callback;

    public LocateSelfFunction(Context context, MapFunctionCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void execute() {
        callback.onLocateSelf();
    }

    @Override
    public int getType() {
        return TYPE_LOCATE_SELF;
    }

    @Override
    public int getName() {
        return R.string.map_func_self;
    }
}
