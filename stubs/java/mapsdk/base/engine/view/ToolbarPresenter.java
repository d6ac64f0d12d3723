// Stand-in for the map engine's map view (mapsdk.base): keeps markers, camera and map type, draws each marker as a filled circle; locating answers from the setting "MAP_LOCATION" ("lat,lng", SharedPreferences "stubs").
package mapsdk.base.engine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import mapsdk.base.engine.camera.CameraBuilder;
import mapsdk.base.engine.marker.MarkerBuilder;
import mapsdk.base.engine.option.MapOptions;
import mapsdk.base.engine.option.listener.OnLocateListener;

public class ToolbarPresenter extends View {
    private final Map<String, MarkerBuilder> markers = new LinkedHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MapOptions options;
    private double[] target = {0, 0};
    private float zoom = 10;
    private int mapType;

    public ToolbarPresenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Takes the listeners; the map reports itself loaded once the view runs its queue. */
    public void setOptions(final MapOptions options) {
        this.options = options;
        post(new Runnable() {
            @Override
            public void run() {
                if (options.mapLoadedListener != null) {
                    options.mapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    public void moveCamera(CameraBuilder camera) {
        if (camera.getTarget() != null) {
            target = camera.getTarget();
        }
        if (!Float.isNaN(camera.getZoom())) {
            zoom = camera.getZoom();
        }
        invalidate();
    }

    /** Adds the marker, replacing one with the same id. */
    public void addMarker(MarkerBuilder marker) {
        markers.remove(marker.id);
        markers.put(marker.id, marker);
        invalidate();
    }

    public void removeMarker(String id) {
        markers.remove(id);
        invalidate();
    }

    /** Draws the marker last, above the others. */
    public void setMarkerToTop(String id) {
        MarkerBuilder marker = markers.get(id);
        if (marker != null) {
            addMarker(marker);
        }
    }

    public void setMapType(int type) {
        mapType = type;
    }

    /** Answers once with the location of the setting "MAP_LOCATION", or null when it is unset. */
    public void startLocation(OnLocateListener listener) {
        String value = getContext().getSharedPreferences("stubs", Context.MODE_PRIVATE).getString("MAP_LOCATION", null);
        Location location = null;
        if (value != null) {
            String[] latLng = value.split(",");
            location = new Location("stub");
            location.setLatitude(Double.parseDouble(latLng[0].trim()));
            location.setLongitude(Double.parseDouble(latLng[1].trim()));
        }
        listener.onLocationChanged(location);
    }

    public void stopLocation() {
    }

    public Map<String, MarkerBuilder> getMarkers() {
        return markers;
    }

    public double[] getCameraTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }

    public int getMapType() {
        return mapType;
    }

    /** Pixels per degree at the current zoom (256 px show 360 degrees at zoom 0). */
    private float scale() {
        return (float) (256 * Math.pow(2, zoom) / 360);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = 12 * getResources().getDisplayMetrics().density;
        for (MarkerBuilder m : markers.values()) {
            canvas.drawCircle(getWidth() / 2f + (float) (m.longitude - target[1]) * scale(),
                    getHeight() / 2f - (float) (m.latitude - target[0]) * scale(), r, paint);
        }
    }

    /** A tap on a marker's circle reports the marker (topmost first), else the tapped point. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || options == null) {
            return true;
        }
        double lng = target[1] + (event.getX() - getWidth() / 2f) / scale();
        double lat = target[0] - (event.getY() - getHeight() / 2f) / scale();
        double radius = 12 * getResources().getDisplayMetrics().density / scale();
        MarkerBuilder hit = null;
        for (MarkerBuilder m : markers.values()) {
            if (Math.hypot(m.latitude - lat, m.longitude - lng) <= radius) {
                hit = m;
            }
        }
        if (hit != null && options.markerClickListener != null) {
            options.markerClickListener.onMarkerClick(hit.id, hit.title, hit.snippet, hit.latitude, hit.longitude);
        } else if (hit == null && options.mapClickListener != null) {
            options.mapClickListener.onMapClick(lat, lng);
        }
        return true;
    }
}
