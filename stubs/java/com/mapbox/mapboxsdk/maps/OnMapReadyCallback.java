// Stand-in for com.mapbox.mapboxsdk.maps.OnMapReadyCallback (Mapbox Android SDK 5.x), whose
// MapView is a native OpenGL renderer that cannot load on this JVM.
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {

    void onMapReady(MapboxMap mapboxMap);
}
