// Stand-in for com.mapbox.mapboxsdk.camera.CameraPosition (Mapbox Android SDK 5.x), whose MapView
// is a native OpenGL renderer that cannot load on this JVM. Where the camera looks, and how close.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class CameraPosition {

    public final LatLng target;
    public final double zoom;

    public CameraPosition(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "Target: " + target + ", Zoom:" + zoom;
    }
}
