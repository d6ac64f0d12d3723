// Stand-in for the map engine's map-tap callback (mapsdk.base).
package mapsdk.base.engine.option.listener;

public interface OnMapClickListener {
    void onMapClick(double lat, double lng);
}
