/*
 * Opens the source picture named in the intent and lets the user turn it in quarter turns. On save
 * it writes the picture to the output path and reports it through the callback and request code
 * stored in GalleryManager. A failed read or a failed write finishes the screen and then reports
 * the failure through that same callback.
 */
package cn.oblaria.gallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.oblaria.gallery.model.PhotoInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;

/**
 * The picture editor: shows the picture, turns it a quarter clockwise per tap on rotate, and
 * on save writes it as a JPEG to the output file and answers with that file.
 */
public class PhotoEditActivity extends Activity {

    static final String EXTRA_SOURCE = "source";
    static final String EXTRA_OUTPUT = "output";

    private ImageView mImage;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);
        mImage = findViewById(R.id.photo_edit_image);
        // decodeFile returns null for a missing or undecodable file, and that ends the screen
        // through fail before any button listener is set.
        mBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra(EXTRA_SOURCE));
        if (mBitmap == null) {
            fail("图片无法读取");
            return;
        }
        mImage.setImageBitmap(mBitmap);
        findViewById(R.id.photo_edit_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // Each tap builds a new bitmap from the current one, so turns add up: a 400x300
                // picture becomes 300x400, and four taps bring it back to where it started.
                mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
                mImage.setImageBitmap(mBitmap);
            }
        });
        findViewById(R.id.photo_edit_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String output = getIntent().getStringExtra(EXTRA_OUTPUT);
        // FileOutputStream creates or truncates the output file, and try-with-resources closes it
        // before the result is reported.
        try (OutputStream out = new FileOutputStream(output)) {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            fail("图片保存失败");
            return;
        }
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setPhotoPath(output);
        // The screen is finished first, and then the stored callback gets a one-item list holding
        // the output path, with isOriginal false.
        finish();
        GalleryManager.sCallback.onHandlerSuccess(GalleryManager.sRequestCode, false, Collections.singletonList(photoInfo));
    }

    /**
     * Used for both the decode failure and the write failure; the message is passed to
     * onHandlerFailure unchanged.
     */
    private void fail(String message) {
        finish();
        GalleryManager.sCallback.onHandlerFailure(GalleryManager.sRequestCode, message);
    }
}
