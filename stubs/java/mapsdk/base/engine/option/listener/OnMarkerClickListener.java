// Stand-in for the map engine's marker callbacks (mapsdk.base): a marker tap (its id, title, snippet and point) and an info-window tap.
package mapsdk.base.engine.option.listener;

public interface OnMarkerClickListener {
    boolean onMarkerClick(String id, String title, String snippet, double lat, double lng);

    void onInfoWindowClick();
}
