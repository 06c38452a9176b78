package com.teldatro.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.teldatro.common.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Where edited and signed pictures are written; ends with a slash.
     */
    public static final String EDIT_FOLDER_PATH = Constants.Path.BASE_PATH + "Edit/";

    /**
     * A new file in EDIT_FOLDER_PATH, named by the current time; the folder is made when missing.
     */
    public static File genEditFile() {
        File folder = new File(EDIT_FOLDER_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, "edit_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * false when the source cannot be read or the target cannot be written.
     */
    public static boolean copyFile(String src, String dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Has the media scanner add the file, so the system album shows it.
     */
    public static void updateAlbum(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
