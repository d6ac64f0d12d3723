// Stand-in for the map engine's own-location callback (mapsdk.base): null when there is no fix.
package mapsdk.base.engine.option.listener;

import android.location.Location;

public interface OnLocateListener {
    void onLocationChanged(Location location);
}
