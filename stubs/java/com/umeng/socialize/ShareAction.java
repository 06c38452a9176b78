// Stand-in for the Umeng Share SDK (not served): share() hands the content to the platform's app
// by an ACTION_SEND intent to its package (a picture as a file, a link card or text as text)
// when that app is installed, and reports to the listener: onError when it is not installed or
// the hand-over fails, onResult once it is handed over.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StrictMode;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private String subject;
    private UMImage image;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
                throw new IllegalStateException(platform + ": its app is not installed");
            }
            Intent intent = new Intent(Intent.ACTION_SEND).setPackage(UMShareAPI.packageOf(platform));
            if (subject != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            if (image != null && image.getBitmap() != null) {
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, save(image.getBitmap()));
            } else {
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, web != null ? web.toText() : image != null ? image.getUrl() : text);
            }
            activity.startActivity(intent);
            if (listener != null) {
                listener.onResult(platform);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }

    /** The picture as a JPEG file that the other app may read, as a file:// Uri. */
    private Uri save(Bitmap bitmap) throws Exception {
        File file = new File(activity.getExternalCacheDir(), "share_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // As the app's own ShareUtils does for videos: lets a file:// Uri leave the app.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        return Uri.fromFile(file);
    }
}
