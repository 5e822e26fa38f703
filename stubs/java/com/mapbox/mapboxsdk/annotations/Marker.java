// Stand-in for com.mapbox.mapboxsdk.annotations.Marker (Mapbox Android SDK 5.x), whose MapView is
// a native OpenGL renderer that cannot load on this JVM. Keeps its position, texts and icon.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Marker extends Annotation {

    LatLng position;
    String title;
    String snippet;
    Icon icon;

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }
}
