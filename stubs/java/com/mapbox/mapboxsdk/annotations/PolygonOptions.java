// Stand-in for com.mapbox.mapboxsdk.annotations.PolygonOptions (Mapbox Android SDK 5.x), whose
// MapView is a native OpenGL renderer that cannot load on this JVM.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class PolygonOptions {

    private final Polygon polygon = new Polygon();

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            polygon.points.add(point);
        }
        return this;
    }

    public PolygonOptions alpha(float alpha) {
        polygon.alpha = alpha;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        polygon.fillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        polygon.strokeColor = color;
        return this;
    }

    public Polygon getPolygon() {
        return polygon;
    }
}
