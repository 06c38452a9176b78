package com.teldatro.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads pictures into views through Glide.
 */
public class GlideUtils {

    public static void create(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * A round picture; placeholder shows while it loads and when it fails.
     */
    public static void createRound(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(imageView);
    }

    /**
     * With corners of the given radius in pixels; the placeholder shows until the picture comes.
     */
    public static void createRound(Context context, String url, ImageView imageView, int placeholder, int radius) {
        Glide.with(context).load(url).placeholder(placeholder).transform(new RoundedCorners(radius)).into(imageView);
    }
}
