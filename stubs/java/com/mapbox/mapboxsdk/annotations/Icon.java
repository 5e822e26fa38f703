// Stand-in for com.mapbox.mapboxsdk.annotations.Icon (Mapbox Android SDK 5.x), whose MapView is a
// native OpenGL renderer that cannot load on this JVM. What a marker is drawn with; nothing is
// drawn, so it holds nothing.
package com.mapbox.mapboxsdk.annotations;

public class Icon {
}
