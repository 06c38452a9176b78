/*
 * onDraw always strokes the same downward chevron. The state shows only through the rotation of
 * the whole view, so LESS turns it 180 degrees about its center to point up.
 */
package com.teldatro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A chevron beside a title: pointing down in state MORE, up in state LESS.
 */
public class ExpandIconView extends View {

    public static final int MORE = 0;
    public static final int LESS = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int state = MORE;

    public ExpandIconView(Context context) {
        this(context, null);
    }

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, e.g. 6 px on a screen of density 3.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setState(int state, boolean animate) {
        this.state = state;
        float rotation = state == LESS ? 180f : 0f;
        if (animate) {
            // Animates over 150 ms; switchState always takes this path.
            animate().rotation(rotation).setDuration(150).start();
        } else {
            setRotation(rotation);
        }
    }

    public void switchState() {
        setState(state == MORE ? LESS : MORE, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        path.reset();
        // The arms run from 20% and 80% of the width, at 35% of the height, down to the apex in
        // the middle at 65% of the height.
        path.moveTo(w * 0.2f, h * 0.35f);
        path.lineTo(w * 0.5f, h * 0.65f);
        path.lineTo(w * 0.8f, h * 0.35f);
        canvas.drawPath(path, paint);
    }
}
