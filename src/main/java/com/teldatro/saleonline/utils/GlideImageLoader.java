/*
 * Banner image loader that treats every banner item as a BannerBean and loads its URL into the
 * ImageView with Glide; any other item type fails the cast.
 */
package com.teldatro.saleonline.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teldatro.saleonline.bean.BannerBean;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        BannerBean bannerBean = (BannerBean) path;
        Glide.with(context).load(bannerBean.getUrl()).into(imageView);
    }
}
