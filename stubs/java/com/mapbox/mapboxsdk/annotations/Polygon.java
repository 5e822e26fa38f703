// Stand-in for com.mapbox.mapboxsdk.annotations.Polygon (Mapbox Android SDK 5.x), whose MapView is
// a native OpenGL renderer that cannot load on this JVM. Keeps its points and colours.
package com.mapbox.mapboxsdk.annotations;

import android.graphics.Color;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polygon extends Annotation {

    final List<LatLng> points = new ArrayList<>();
    float alpha = 1;
    int fillColor = Color.BLACK;
    int strokeColor = Color.BLACK;

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getAlpha() {
        return alpha;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }
}
