// Stand-in for com.mapbox.mapboxsdk.annotations.Icon (Mapbox Android SDK 5.x), whose MapView is a
// native OpenGL renderer that cannot load on this JVM. The bitmap a marker is drawn with.
package com.mapbox.mapboxsdk.annotations;

import android.graphics.Bitmap;

public class Icon {

    private final Bitmap bitmap;

    Icon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
