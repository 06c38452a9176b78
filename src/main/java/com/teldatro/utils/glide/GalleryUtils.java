package com.teldatro.utils.glide;

import android.content.Context;

import cn.oblaria.gallery.GalleryManager;

import com.teldatro.common.Constants;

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

    /**
     * Opens the picture editor on source; the edited picture is saved to output and handed to
     * the callback.
     */
    public static void openImageEdit(String source, String output, GalleryManager.OnHandlerResultCallback callback) {
        GalleryManager.openEdit(sContext, Constants.Tags.REQUEST_CROP_CODE_GALLERY, source, output, callback);
    }

    /**
     * Lets the user pick at most max pictures in the system's picker; each comes back as a file.
     */
    public static void showGalleryMuti(int max, GalleryManager.OnHandlerResultCallback callback) {
        GalleryManager.openGalleryMuti(sContext, Constants.Tags.REQUEST_CODE_GALLERY, max, callback);
    }
}
