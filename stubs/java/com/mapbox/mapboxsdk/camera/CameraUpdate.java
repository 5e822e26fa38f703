// Stand-in for com.mapbox.mapboxsdk.camera.CameraUpdate (Mapbox Android SDK 5.x), whose MapView is
// a native OpenGL renderer that cannot load on this JVM. A move of the camera of a MapboxMap.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {

    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
