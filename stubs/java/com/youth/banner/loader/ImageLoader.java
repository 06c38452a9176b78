// Stand-in for the youth Banner 1.4.x API (com.youth.banner, not served in a form this code can
// use): puts one item of the banner's images into the ImageView of its page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
