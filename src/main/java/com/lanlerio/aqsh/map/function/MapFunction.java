/*
 * Base of the map's function-column entries. Each subclass runs its action in execute, reports a
 * TYPE_ constant and a label resource, and may release work in destroy, which does nothing here.
 */
package com.lanlerio.aqsh.map.function;

import android.content.Context;

import com.lanlerio.aqsh.common.base.BaseController;

/**
 * One entry of the map's function column.
 */
public abstract class MapFunction implements BaseController {
    public static final int TYPE_LOCATE_SELF = 1, TYPE_SHOW_ALL = 2, TYPE_HISTORY = 3, TYPE_REFRESH = 4, TYPE_FENCE = 5, TYPE_MAP_TYPE = 6;
    protected final Context context;

    MapFunction(Context context) {
        this.context = context;
    }

    public abstract void execute();

    public abstract int getType();

    /** The entry's label. */
    public abstract int getName();

    @Override
    public void destroy() {
    }
}
