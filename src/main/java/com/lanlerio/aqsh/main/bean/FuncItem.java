/*
 * An immutable value for one home function row. HomeFunctionPresenter builds the lists, and
 * openFunc reads route to choose between routing and opening the settings screen.
 */
package com.lanlerio.aqsh.main.bean;

/**
 * A function of the watch on the home page: its name, icon, row type (1 in the main grid and 2
 * in the other list carry the unread-alarm badge) and the route it opens (null: device settings).
 */
public class FuncItem {
    private final int nameRes;
    private final int iconRes;
    /**
     * Read by the adapters; HomeFunctionPresenter only ever uses 0 and 1.
     */
    private final int type;
    private final String route;

    public FuncItem(int nameRes, int iconRes, int type, String route) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
        this.type = type;
        this.route = route;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getType() {
        return type;
    }

    public String getRoute() {
        return route;
    }
}
