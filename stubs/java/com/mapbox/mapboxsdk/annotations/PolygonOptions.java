// Stand-in for com.mapbox.mapboxsdk.annotations.PolygonOptions (Mapbox Android SDK 5.x), whose
// MapView is a native OpenGL renderer that cannot load on this JVM.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class PolygonOptions {

    private final Polygon polygon = new Polygon();

    public PolygonOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolygonOptions alpha(float alpha) {
        return this;
    }

    public PolygonOptions fillColor(int color) {
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        return this;
    }

    public Polygon getPolygon() {
        return polygon;
    }
}
