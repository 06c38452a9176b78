package cn.oblaria.gallery;

import android.content.Context;
import android.content.Intent;

import cn.oblaria.gallery.model.PhotoInfo;

import java.util.List;

/**
 * Opens the gallery's screens; each answers the callback given when it was opened.
 */
public class GalleryManager {

    static int sRequestCode;
    static OnHandlerResultCallback sCallback;

    /**
     * Opens the editor on the source picture; saving writes it to output.
     */
    public static void openEdit(Context context, int requestCode, String source, String output, OnHandlerResultCallback callback) {
        sRequestCode = requestCode;
        sCallback = callback;
        Intent intent = new Intent(context, PhotoEditActivity.class);
        intent.putExtra(PhotoEditActivity.EXTRA_SOURCE, source);
        intent.putExtra(PhotoEditActivity.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the system's picker for pictures; at most max of those chosen are answered.
     */
    public static void openGalleryMuti(Context context, int requestCode, int max, OnHandlerResultCallback callback) {
        sRequestCode = requestCode;
        sCallback = callback;
        Intent intent = new Intent(context, PhotoPickActivity.class);
        intent.putExtra(PhotoPickActivity.EXTRA_MAX, max);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface OnHandlerResultCallback {
        void onHandlerSuccess(int requestCode, boolean isOriginal, List<PhotoInfo> list);

        void onHandlerFailure(int requestCode, String errorMsg);
    }
}
