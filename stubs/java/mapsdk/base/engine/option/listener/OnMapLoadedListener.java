// Stand-in for the map engine's map-loaded callback (mapsdk.base).
package mapsdk.base.engine.option.listener;

public interface OnMapLoadedListener {
    void onMapLoaded();
}
