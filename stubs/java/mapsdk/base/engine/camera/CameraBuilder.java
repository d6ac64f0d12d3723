// Stand-in for the map engine's camera move (mapsdk.base): a target, or the centre of the included points, and a zoom.
package mapsdk.base.engine.camera;

import java.util.ArrayList;
import java.util.List;

public class CameraBuilder {
    private final List<double[]> points = new ArrayList<>();
    private double[] target;
    private float zoom = Float.NaN;
    private boolean keepZoom;

    public static CameraBuilder create() {
        return new CameraBuilder();
    }

    /** No animation here: the camera just moves. */
    public CameraBuilder animate(boolean animate) {
        return this;
    }

    /** Padding only matters to a real map's fitting. */
    public CameraBuilder padding(int padding) {
        return this;
    }

    public CameraBuilder include(double[] latLng) {
        points.add(latLng);
        return this;
    }

    public CameraBuilder target(double lat, double lng) {
        target = new double[]{lat, lng};
        return this;
    }

    public CameraBuilder keepZoom(boolean keep) {
        keepZoom = keep;
        return this;
    }

    public CameraBuilder zoom(float zoom) {
        this.zoom = zoom;
        return this;
    }

    public CameraBuilder build() {
        return this;
    }

    /** The point to centre: the target, else the centre of the included points, else null. */
    public double[] getTarget() {
        if (target != null || points.isEmpty()) {
            return target;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (double[] p : points) {
            minLat = Math.min(minLat, p[0]);
            maxLat = Math.max(maxLat, p[0]);
            minLng = Math.min(minLng, p[1]);
            maxLng = Math.max(maxLng, p[1]);
        }
        return new double[]{(minLat + maxLat) / 2, (minLng + maxLng) / 2};
    }

    /** The new zoom, or NaN to keep the current one. */
    public float getZoom() {
        return keepZoom ? Float.NaN : zoom;
    }
}
