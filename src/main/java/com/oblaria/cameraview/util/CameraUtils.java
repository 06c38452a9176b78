/*
 * Camera helpers: blank checks, media-scanner notification, converting screen and camera angles to
 * degrees, and resolving the folder where captures are saved.
 */
package com.oblaria.cameraview.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.Surface;
import android.view.WindowManager;

import com.oblaria.cameraview.CameraConfiguration;

import java.io.File;

public class CameraUtils {

    public static boolean isBlank(String s) {
        // A string of only whitespace counts as blank, so a folder path made of spaces falls back
        // to the default.
        return s == null || s.trim().length() == 0;
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        return CameraBitmapUtils.rotate(bitmap, degrees);
    }

    /**
     * 让相册看到新文件
     */
    public static void updateMedia(Context context, String path) {
        // With null MIME types and a null callback, the scanner works out the type itself and
        // reports nothing back.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * 屏幕转过的角度：0、90、180、270
     */
    public static int getDisplayRotation(Context context) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * 预览要转的角度（Camera.setDisplayOrientation 的值），前置摄像头已含镜像
     */
    public static int getDisplayOrientation(int rotation, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: the angle is negated to undo mirroring, so orientation 270 with
            // rotation 0 gives (360 - 270) % 360 = 90.
            return (360 - (info.orientation + rotation) % 360) % 360;
        }
        // Back camera: orientation 90 with the screen turned 90 gives 0; adding 360 keeps the
        // result from going negative.
        return (info.orientation - rotation + 360) % 360;
    }

    /**
     * 照片和视频的文件夹，以分隔符结尾；配置没给时为外部存储的 DCIM/Camera/
     */
    public static String getBaseVideoFolder(CameraConfiguration configuration) {
        String folder = configuration == null ? null : configuration.getVideoFolderPath();
        if (isBlank(folder)) {
            folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera").getPath();
        }
        File dir = new File(folder);
        if (!dir.exists()) {
            // The folder is created if missing, and the returned path always ends with a
            // separator, so /x/videos becomes /x/videos/.
            dir.mkdirs();
        }
        return folder.endsWith(File.separator) ? folder : folder + File.separator;
    }
}
