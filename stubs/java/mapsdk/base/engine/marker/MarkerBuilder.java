// Stand-in for the map engine's marker (mapsdk.base): id, point, title and snippet (icons are not drawn).
package mapsdk.base.engine.marker;

import android.graphics.Bitmap;

public class MarkerBuilder {
    public String id, title, snippet;
    public double latitude, longitude;

    public static MarkerBuilder create() {
        return new MarkerBuilder();
    }

    public MarkerBuilder id(String id) {
        this.id = id;
        return this;
    }

    public MarkerBuilder icon(Bitmap icon) {
        return this;
    }

    public MarkerBuilder iconRes(int resId) {
        return this;
    }

    public MarkerBuilder latitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public MarkerBuilder longitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public MarkerBuilder title(String title) {
        this.title = title;
        return this;
    }

    public MarkerBuilder snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerBuilder anchor(float u, float v) {
        return this;
    }

    public MarkerBuilder build() {
        return this;
    }
}
