/*
 * Draws an ImageView's content clipped to a rectangle whose corners are rounded over 12 pixels.
 * onLayout caches the view size, and onDraw builds the clip path from that size before the image
 * is drawn.
 */
package com.teldatro.saleonline.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    float width, height;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Canvas.clipPath is not supported on hardware-accelerated canvases before API 18, so
        // older devices render this view in software.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = this.getWidth();
        height = this.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        // Views 12 pixels or smaller in either dimension are drawn unclipped. For a 100 by 50
        // view, the top edge runs from (12,0) to (88,0), then a quadratic curve with control point
        // (100,0) bends down to (100,12).
        if (width > 12 && height > 12) {
            float x = 12;
            path.moveTo(x, 0);
            path.lineTo(width - x, 0);
            path.quadTo(width, 0, width, x);
            path.lineTo(width, height - x);
            path.quadTo(width, height, width - x, height);
            path.lineTo(x, height);
            path.quadTo(0, height, 0, height - x);
            path.lineTo(0, x);
            path.quadTo(0, 0, x, 0);
            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }
}
