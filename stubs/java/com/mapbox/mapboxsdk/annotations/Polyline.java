// Stand-in for com.mapbox.mapboxsdk.annotations.Polyline (Mapbox Android SDK 5.x), whose MapView
// is a native OpenGL renderer that cannot load on this JVM. Nothing is drawn, so it keeps no points,
// colour or width.
package com.mapbox.mapboxsdk.annotations;

public final class Polyline extends Annotation {
}
