package com.teldatro.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures into views through Glide.
 */
public class GlideUtils {

    public static void create(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
