// Stand-in for com.mapbox.mapboxsdk.annotations.IconFactory (Mapbox Android SDK 5.x), whose
// MapView is a native OpenGL renderer that cannot load on this JVM. Hands out icons for drawables.
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;

public final class IconFactory {

    private IconFactory() {
    }

    public static IconFactory getInstance(Context context) {
        return new IconFactory();
    }

    public Icon fromResource(int resourceId) {
        return new Icon();
    }
}
