// Stand-in for com.mapbox.mapboxsdk.annotations.IconFactory (Mapbox Android SDK 5.x), whose
// MapView is a native OpenGL renderer that cannot load on this JVM. Decodes drawables to icons.
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;
import android.graphics.BitmapFactory;

public final class IconFactory {

    private final Context context;

    private IconFactory(Context context) {
        this.context = context;
    }

    public static IconFactory getInstance(Context context) {
        return new IconFactory(context.getApplicationContext());
    }

    public Icon fromResource(int resourceId) {
        return new Icon(BitmapFactory.decodeResource(context.getResources(), resourceId));
    }
}
