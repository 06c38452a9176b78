package com.teldatro.utils.glide;

import android.content.Context;

/**
 * Entry to the picture gallery.
 */
public class GalleryUtils {

    private static Context sContext;

    /**
     * Sets the gallery up once per process: its screens open from the application's context, in
     * the application's theme.
     */
    public static void setGalleryTheme(Context context) {
        sContext = context.getApplicationContext();
    }
}
