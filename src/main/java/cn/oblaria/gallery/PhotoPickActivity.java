/*
 * Runs the system content picker for images, copies each chosen picture into a gallery folder in
 * the app cache, and reports the copies' paths through the callback and request code stored in
 * GalleryManager. The max extra, which is 1 when absent, decides whether multiple selection is
 * offered and also caps how many picks are copied. A cancelled or empty pick, or a failed copy,
 * finishes the screen and reports a failure instead.
 */
package cn.oblaria.gallery;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import cn.oblaria.gallery.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker, with no screen of its own: opens the system's picker for images and answers with
 * a copy in the cache of each picture chosen, at most the given number.
 */
public class PhotoPickActivity extends Activity {

    static final String EXTRA_MAX = "max";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is launched only on first creation, so a recreated activity does not open a
        // second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
            startActivityForResult(intent, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> uris = new ArrayList<>();
        // Several picks arrive as ClipData, while a single pick may come only through getData,
        // which is read only when there is no ClipData.
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            if (clip == null && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // On every path below, the screen is finished before any outcome is reported.
        finish();
        if (uris.isEmpty()) {
            GalleryManager.sCallback.onHandlerFailure(GalleryManager.sRequestCode, "未选择图片");
            return;
        }
        List<PhotoInfo> photos = new ArrayList<>();
        try {
            // At most max picks are copied, in the order they were returned: with 5 picked and max
            // 3, only the first 3 are copied.
            for (Uri uri : uris.subList(0, Math.min(uris.size(), getIntent().getIntExtra(EXTRA_MAX, 1)))) {
                PhotoInfo photo = new PhotoInfo();
                // The count of copies already made serves as the index that keeps file names apart
                // within the same millisecond.
                photo.setPhotoPath(copy(uri, photos.size()));
                photos.add(photo);
            }
        } catch (IOException e) {
            GalleryManager.sCallback.onHandlerFailure(GalleryManager.sRequestCode, "图片读取失败");
            return;
        }
        GalleryManager.sCallback.onHandlerSuccess(GalleryManager.sRequestCode, false, photos);
    }

    private String copy(Uri uri, int index) throws IOException {
        // The extension comes from the MIME type that the resolver reports, and jpg is used when
        // no extension maps to it.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File folder = new File(getCacheDir(), "gallery");
        folder.mkdirs();
        File file = new File(folder, System.currentTimeMillis() + "_" + index + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports no more data.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }
}
