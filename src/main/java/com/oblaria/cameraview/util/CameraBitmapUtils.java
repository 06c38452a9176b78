/*
 * Bitmap helpers for the camera: turning, mirroring, naming a timestamped JPEG in the media
 * folder, and writing one.
 */
package com.oblaria.cameraview.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.oblaria.cameraview.CameraConfiguration;

import java.io.FileOutputStream;
import java.io.IOException;

public class CameraBitmapUtils {

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including 0 and -360, returns the same bitmap object rather than a
        // copy.
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Otherwise a new bitmap is returned and the source is not modified; a 90 degree turn
        // swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按 sx、sy 翻转，(-1, 1) 为左右镜像
     */
    public static Bitmap turnCurrentLayer(Bitmap bitmap, int sx, int sy) {
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static String buildImagePath(CameraConfiguration configuration) {
        return CameraUtils.getBaseVideoFolder(configuration) + "image_" + System.currentTimeMillis() + ".jpg";
    }

    public static boolean saveBitmap(String path, Bitmap bitmap) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
