// Stand-in for com.mapbox.mapboxsdk.annotations.Marker (Mapbox Android SDK 5.x), whose MapView is
// a native OpenGL renderer that cannot load on this JVM. Keeps its position; nothing is drawn, so
// its texts and icon are not kept.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Marker extends Annotation {

    LatLng position;

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(Icon icon) {
    }
}
