// Stand-in for the map engine's options builder (mapsdk.base).
package mapsdk.base.engine.option;

import mapsdk.base.engine.option.listener.OnMapClickListener;
import mapsdk.base.engine.option.listener.OnMapLoadedListener;
import mapsdk.base.engine.option.listener.OnMarkerClickListener;

public class MapOptionsBuilder {
    private OnMapLoadedListener loaded;
    private OnMarkerClickListener marker;
    private OnMapClickListener map;

    public static MapOptionsBuilder create() {
        return new MapOptionsBuilder();
    }

    public MapOptionsBuilder setOnMapLoadedListener(OnMapLoadedListener listener) {
        loaded = listener;
        return this;
    }

    public MapOptionsBuilder setOnMarkerClickListener(OnMarkerClickListener listener) {
        marker = listener;
        return this;
    }

    public MapOptionsBuilder setOnMapClickListener(OnMapClickListener listener) {
        map = listener;
        return this;
    }

    public MapOptions build() {
        return new MapOptions(loaded, marker, map);
    }
}
