/*
 * Toggles the stored map type and tells the callback the new one.
 */
package com.lanlerio.aqsh.map.function;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.aqsh.utils.SpUtils;
import com.lanlerio.digmakids2.R;

/** Switches between the plain map (1) and the satellite map (2) and keeps the choice. */
public class MapTypeFunction extends MapFunction {
    private final MapFunctionCallback callback;

    public MapTypeFunction(BaseActivity activity, MapFunctionCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void execute() {
        // A stored 1 becomes 2 and any other value becomes 1; the new value is saved before the
        // callback hears of it.
        int type = SpUtils.getInstance().getMapType() == 1 ? 2 : 1;
        SpUtils.getInstance().setMapType(type);
        callback.onMapTypeChanged(type);
    }

    @Override
    public int getType() {
        return TYPE_MAP_TYPE;
    }

    @Override
    public int getName() {
        return R.string.map_func_map_type;
    }
}
