/*
 * Draws a row of five star shapes sized in density-independent units and turns touches into a
 * whole-number rating from 1 to 5. The constructor builds one star Path, and onDraw reuses it by
 * shifting the canvas to each slot, colouring slots below starRating differently from the rest.
 * onTouchEvent maps the finger's x to a slot, clamps it, stores it in starRating and redraws;
 * getStarRating reads the value back.
 */
package com.teldatro.saleonline.module.me.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 评分星条: five stars in a row; touching or sliding over the n-th star gives n stars, and the
 * release is a click.
 */
public class StarBarView extends View {

    private static final int STAR_COUNT = 5;
    /**
     * starSize is the side of the square box each star fills, and starSpace is the gap between
     * boxes, both in pixels.
     */
    private final float starSize;
    private final float starSpace;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Stays 0 until the first touch, then holds whole numbers from 1 to 5 kept as a float.
     */
    private float starRating;

    public StarBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = 28 * density;
        starSpace = 8 * density;
        // A five-pointed star in a box of starSize.
        float r = starSize / 2;
        // Ten vertices alternate between outer points (even i, radius r) and inner points (radius
        // 0.4r), 36° apart, starting at -90° so the first point sits straight up at (r, 0).
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float len = i % 2 == 0 ? r : r * 0.4f;
            float x = (float) (r + len * Math.cos(angle));
            float y = (float) (r + len * Math.sin(angle));
            if (i == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
    }

    public float getStarRating() {
        return starRating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2, starSize is 56 and starSpace is 16, so width = 5*56 + 4*16 = 344 px before
        // padding; the height is one starSize.
        int width = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpace);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STAR_COUNT; i++) {
            // With a rating of 3, slots 0, 1 and 2 get the first colour and slots 3 and 4 the
            // second.
            paint.setColor(i < starRating ? Color.parseColor("#FFFF9800") : Color.parseColor("#FFDDDDDD"));
            // save and restore undo the translate, so each slot is offset from the padded origin
            // rather than from the previous star.
            canvas.save();
            canvas.translate(getPaddingLeft() + i * (starSize + starSpace), getPaddingTop());
            canvas.drawPath(star, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Offset from the left padding divided by one star plus its gap: with starSize 56,
                // starSpace 16, padding 0 and x = 150, 150/72 = 2.08 truncates to 2, plus 1 gives
                // 3 stars; a touch in the gap after a star counts for that star.
                int stars = (int) ((event.getX() - getPaddingLeft()) / (starSize + starSpace)) + 1;
                // Clamped so moves past the last star give 5, and moves far left of the padding,
                // where the slot is 0 or less, give 1.
                starRating = Math.max(1, Math.min(STAR_COUNT, stars));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The release counts as a click, so a listener set with setOnClickListener sees
                // the rating already updated.
                performClick();
                return true;
            // Returning true for every action keeps the whole gesture coming to this view.
            default:
                return true;
        }
    }
}
