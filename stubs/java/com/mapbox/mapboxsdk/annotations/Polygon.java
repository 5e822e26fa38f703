// Stand-in for com.mapbox.mapboxsdk.annotations.Polygon (Mapbox Android SDK 5.x), whose MapView is
// a native OpenGL renderer that cannot load on this JVM. Nothing is drawn, so it keeps no points or
// colours.
package com.mapbox.mapboxsdk.annotations;

public final class Polygon extends Annotation {
}
