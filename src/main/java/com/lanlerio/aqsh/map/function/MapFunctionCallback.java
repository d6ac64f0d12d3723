package com.lanlerio.aqsh.map.function;

public interface MapFunctionCallback {
    void onLocateSelf();

    void onMapTypeChanged(int type);

    void onToggleShowAll();
}
