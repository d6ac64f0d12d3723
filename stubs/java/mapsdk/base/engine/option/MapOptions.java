// Stand-in for the map engine's options (mapsdk.base): the listeners a map view reports to.
package mapsdk.base.engine.option;

import mapsdk.base.engine.option.listener.OnMapClickListener;
import mapsdk.base.engine.option.listener.OnMapLoadedListener;
import mapsdk.base.engine.option.listener.OnMarkerClickListener;

public class MapOptions {
    public final OnMapLoadedListener mapLoadedListener;
    public final OnMarkerClickListener markerClickListener;
    public final OnMapClickListener mapClickListener;

    MapOptions(OnMapLoadedListener loaded, OnMarkerClickListener marker, OnMapClickListener map) {
        mapLoadedListener = loaded;
        markerClickListener = marker;
        mapClickListener = map;
    }
}
