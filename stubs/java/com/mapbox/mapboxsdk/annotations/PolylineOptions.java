// Stand-in for com.mapbox.mapboxsdk.annotations.PolylineOptions (Mapbox Android SDK 5.x), whose
// MapView is a native OpenGL renderer that cannot load on this JVM.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class PolylineOptions {

    private final Polyline polyline = new Polyline();

    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public Polyline getPolyline() {
        return polyline;
    }
}
